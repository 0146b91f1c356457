/*
 * Connects NewPftInformationActivity's fields to views under a root view: each id is looked up,
 * cast to the field's type and assigned. Ten views (nine rows and the submit view) get debounced
 * listeners. Every one of them calls the same onViewClicked(View), passing the clicked view, so
 * that method must tell the clicks apart by that argument. Those ten views are also kept in this
 * object's own fields. This is needed because unbind first sets all 28 activity fields to null and
 * then removes the listeners through the saved copies. A second unbind throws
 * IllegalStateException.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class NewPftInformationActivity_ViewBinding implements Unbinder {
  private NewPftInformationActivity target;

  /**
   * There is one saved reference per clickable view; these are the only way unbind can still reach
   * the listeners once the activity fields are null.
   */
  private View rlNicknameView;
  private View rlCoverBackgroundView;
  private View rlSignatureView;
  private View rlAgeView;
  private View rlVoiceSignatureView;
  private View rlPictureView;
  private View rlVideoView;
  private View rlNumberView;
  private View rlHeadPortraiView;
  private View btnSubmitView;

  /**
   * This constructor binds against the decor view, so the activity's content view must be set
   * before it is called.
   */
  public NewPftInformationActivity_ViewBinding(NewPftInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPftInformationActivity_ViewBinding(final NewPftInformationActivity target, View source) {
    this.target = target;

    // A reused local for views that need both a typed field and a saved raw reference for their
    // listener.
    View view;
    // findRequiredViewAsType finds and casts in one call. A missing id or a wrong view class
    // throws, and the error quotes the description string.
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'tvTelephone'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.tvNicknameHint = Utils.findRequiredViewAsType(source, R.id.tv_nickname_hint, "field 'tvNicknameHint'", TextView.class);
    target.myNickname = Utils.findRequiredViewAsType(source, R.id.my_nickname, "field 'myNickname'", TextView.class);
    // Clickable views use a separate find and castView, because the untyped view is also needed
    // for the listener and for rlNicknameView.
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    rlNicknameView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, here the one with id rl_nickname, and it is passed
        // through unchanged.
        target.onViewClicked(p0);
      }
    });
    target.tvHeadPortraiHint = Utils.findRequiredViewAsType(source, R.id.tv_head_portrai_hint, "field 'tvHeadPortraiHint'", TextView.class);
    target.tvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.tv_head_portrait, "field 'tvHeadPortrait'", TextView.class);
    target.tvvCoverBj = Utils.findRequiredViewAsType(source, R.id.tvv_cover_bj, "field 'tvvCoverBj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cover_background, "field 'rlCoverBackground' and method 'onViewClicked'");
    target.rlCoverBackground = Utils.castView(view, R.id.rl_cover_background, "field 'rlCoverBackground'", RelativeLayout.class);
    rlCoverBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignatureLable = Utils.findRequiredViewAsType(source, R.id.tv_signature_lable, "field 'tvSignatureLable'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_signature, "field 'rlSignature' and method 'onViewClicked'");
    target.rlSignature = Utils.castView(view, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
    rlSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_age, "field 'rlAge' and method 'onViewClicked'");
    target.rlAge = Utils.castView(view, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
    rlAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etHobby = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etHobby'", EditText.class);
    // rlHobby is bound but gets no listener, unlike the clickable rows, so taps on it call nothing
    // here.
    target.rlHobby = Utils.findRequiredViewAsType(source, R.id.rl_hobby, "field 'rlHobby'", RelativeLayout.class);
    target.etProfessional = Utils.findRequiredViewAsType(source, R.id.et_professional, "field 'etProfessional'", EditText.class);
    target.tvVoiceLable = Utils.findRequiredViewAsType(source, R.id.tv_voice_lable, "field 'tvVoiceLable'", TextView.class);
    target.voiceSignatureStatus = Utils.findRequiredViewAsType(source, R.id.voice_signature_status, "field 'voiceSignatureStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_voice_signature, "field 'rlVoiceSignature' and method 'onViewClicked'");
    target.rlVoiceSignature = Utils.castView(view, R.id.rl_voice_signature, "field 'rlVoiceSignature'", RelativeLayout.class);
    rlVoiceSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPictureStatus = Utils.findRequiredViewAsType(source, R.id.tv_picture_status, "field 'tvPictureStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_picture, "field 'rlPicture' and method 'onViewClicked'");
    target.rlPicture = Utils.castView(view, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
    rlPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_status, "field 'tvVideoStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
    target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast type must match the view class in the layout; for rlParent that is LinearLayout,
    // and a mismatch throws during binding.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_number, "field 'rlNumber' and method 'onViewClicked'");
    target.rlNumber = Utils.castView(view, R.id.rl_number, "field 'rlNumber'", RelativeLayout.class);
    rlNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head_portrai, "field 'rlHeadPortrai' and method 'onViewClicked'");
    target.rlHeadPortrai = Utils.castView(view, R.id.rl_head_portrai, "field 'rlHeadPortrai'", RelativeLayout.class);
    rlHeadPortraiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // btnSubmit is cast as TextView, so any TextView subclass in the layout, such as a Button,
    // satisfies the cast.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewPftInformationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first so a repeated call fails at the check above instead of clearing
    // fields twice.
    this.target = null;

    // After this block the activity holds no references to these views, and any later use of these
    // fields in the activity would throw NullPointerException.
    target.tvTelephone = null;
    target.ivPhone = null;
    target.tvNicknameHint = null;
    target.myNickname = null;
    target.rlNickname = null;
    target.tvHeadPortraiHint = null;
    target.tvHeadPortrait = null;
    target.tvvCoverBj = null;
    target.rlCoverBackground = null;
    target.tvSignatureLable = null;
    target.tvSignature = null;
    target.rlSignature = null;
    target.tvAge = null;
    target.rlAge = null;
    target.etHobby = null;
    target.rlHobby = null;
    target.etProfessional = null;
    target.tvVoiceLable = null;
    target.voiceSignatureStatus = null;
    target.rlVoiceSignature = null;
    target.tvPictureStatus = null;
    target.rlPicture = null;
    target.tvVideoStatus = null;
    target.rlVideo = null;
    target.rlParent = null;
    target.rlNumber = null;
    target.rlHeadPortrai = null;
    target.btnSubmit = null;

    // Listeners are removed through the saved copies because the matching activity fields were set
    // to null above; each saved copy is then set to null too.
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlCoverBackgroundView.setOnClickListener(null);
    rlCoverBackgroundView = null;
    rlSignatureView.setOnClickListener(null);
    rlSignatureView = null;
    rlAgeView.setOnClickListener(null);
    rlAgeView = null;
    rlVoiceSignatureView.setOnClickListener(null);
    rlVoiceSignatureView = null;
    rlPictureView.setOnClickListener(null);
    rlPictureView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
    rlNumberView.setOnClickListener(null);
    rlNumberView = null;
    rlHeadPortraiView.setOnClickListener(null);
    rlHeadPortraiView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
