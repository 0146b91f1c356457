/*
 * Connects sixteen view fields of PerfectInformationActivity to their layout ids and sets no click
 * listeners. unbind nulls the same sixteen fields and may run only once.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

/**
 * Holds the activity only between construction and unbind.
 */
public class PerfectInformationActivity_ViewBinding implements Unbinder {
  private PerfectInformationActivity target;

  /**
   * Looks the views up under the window's decor view, which needs the activity's content to be set
   * first.
   */
  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerfectInformationActivity_ViewBinding(PerfectInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not the stated type. headPortrait,
    // myNickname and gender are typed as TextView.
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'tvTelephone'", TextView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'headPortrait'", TextView.class);
    target.myNickname = Utils.findRequiredViewAsType(source, R.id.my_nickname, "field 'myNickname'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.telephonePromat = Utils.findRequiredViewAsType(source, R.id.telephone_promat, "field 'telephonePromat'", TextView.class);
    target.nicknamePrompt = Utils.findRequiredViewAsType(source, R.id.nickname_prompt, "field 'nicknamePrompt'", TextView.class);
    target.videoUpload = Utils.findRequiredViewAsType(source, R.id.video_upload, "field 'videoUpload'", Button.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.ivVideoFrame = Utils.findRequiredViewAsType(source, R.id.iv_video_frame, "field 'ivVideoFrame'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.llUpload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    target.rlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PerfectInformationActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so the activity no longer refers to
    // its old views.
    target.submit = null;
    target.tvTelephone = null;
    target.headPortrait = null;
    target.myNickname = null;
    target.gender = null;
    target.tvAge = null;
    target.ivPhone = null;
    target.telephonePromat = null;
    target.nicknamePrompt = null;
    target.videoUpload = null;
    target.llParent = null;
    target.ivVideoFrame = null;
    target.rlVideo = null;
    target.llUpload = null;
    target.rlAge = null;
    target.rlNickname = null;
  }
}
