/*
 * Connects PersonalCenterActivity's view fields to the screen's layout and routes taps on eleven
 * views to the activity's handler methods. The two-argument constructor looks up each view by id
 * under a root view and casts it to the field's type. For each clickable view, it keeps the view
 * in a view-number field and attaches a debouncing listener that calls the matching method on the
 * target. unbind reverses all of this once: it nulls the activity's bound fields and detaches
 * every listener, and a second call throws.
 */
package com.velbevo.sns.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;
import com.velbevo.sns.view.GradeView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays set until unbind, and null here means the bindings were
   * already cleared.
   */
  private PersonalCenterActivity target;

  /**
   * Each view-number field holds one clickable view so unbind can remove its listener; views that
   * are only assigned to activity fields need no such field.
   */
  private View view2131296346;

  private View view2131296410;

  private View view2131296426;

  private View view2131296447;

  private View view2131296595;

  private View view2131296596;

  private View view2131296750;

  private View view2131296751;

  private View view2131296752;

  private View view2131296791;

  private View view2131231103;

  /**
   * Searches the activity's whole window decor view, so every id below must already be inflated,
   * meaning this runs after the content view is set or the lookups fail.
   */
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException, quoting the
   * description string, when an id is absent from source; castView throws the same way when the
   * view's class does not match. Dropping or retyping any of these ids in the layout therefore
   * fails here, during construction, instead of leaving a null field.
   */
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    // Scratch slot reused for each clickable view, between its lookup and the attachment of its
    // listener.
    View view;
    target.hobbyTv = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'hobbyTv'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rlTitle'", RelativeLayout.class);
    // Views that have a handler are fetched untyped first so that one instance can be cast into
    // the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296346 = view;
    // A debouncing listener drops repeat clicks that arrive before the current one has been
    // handled, so a fast double tap does not run back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_img, "field 'imgMore' and method 'more'");
    target.imgMore = Utils.castView(view, R.id.more_img, "field 'imgMore'", ImageView.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.conVoice = Utils.findRequiredViewAsType(source, R.id.con_voice, "field 'conVoice'", ConstraintLayout.class);
    // This container both fills conOpenVoice and triggers playVoiceSignature, while conVoice just
    // above is bound with no listener.
    view = Utils.findRequiredView(source, R.id.con_open_voice, "field 'conOpenVoice' and method 'playVoiceSignature'");
    target.conOpenVoice = Utils.castView(view, R.id.con_open_voice, "field 'conOpenVoice'", ConstraintLayout.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVoiceSignature();
      }
    });
    target.imgVoiceSignaturePlay = Utils.findRequiredViewAsType(source, R.id.voice_signature_play_img, "field 'imgVoiceSignaturePlay'", ImageView.class);
    target.tvVoiceSignatureTime = Utils.findRequiredViewAsType(source, R.id.voice_seconds_tv, "field 'tvVoiceSignatureTime'", TextView.class);
    target.tvNotVoiceSignature = Utils.findRequiredViewAsType(source, R.id.tv_not_voice_signature, "field 'tvNotVoiceSignature'", TextView.class);
    target.imgUserOnlineStatus = Utils.findRequiredViewAsType(source, R.id.user_online_status_img, "field 'imgUserOnlineStatus'", ImageView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.user_id_tv, "field 'tvUserId'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvVideoQuote = Utils.findRequiredViewAsType(source, R.id.video_quote, "field 'tvVideoQuote'", TextView.class);
    target.tvVideoCall = Utils.findRequiredViewAsType(source, R.id.tv_video_call, "field 'tvVideoCall'", TextView.class);
    // Taps always go to addOrCancelFollow; choosing between follow and unfollow is left to the
    // activity.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'btnFollow' and method 'addOrCancelFollow'");
    target.btnFollow = Utils.castView(view, R.id.follow_btn, "field 'btnFollow'", Button.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrCancelFollow();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'tvAddress'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.profession_tv, "field 'tvProfession'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'tvAge'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'tvConstellation'", TextView.class);
    target.conWx = Utils.findRequiredViewAsType(source, R.id.con_wx, "field 'conWx'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.con_chat_img, "field 'conChatImg' and method 'messageChat'");
    target.conChatImg = Utils.castView(view, R.id.con_chat_img, "field 'conChatImg'", ConstraintLayout.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageChat();
      }
    });
    target.tvWechatNum = Utils.findRequiredViewAsType(source, R.id.wechat_num_tv, "field 'tvWechatNum'", TextView.class);
    target.imgWechatCover = Utils.findRequiredViewAsType(source, R.id.wechat_num_cover_img, "field 'imgWechatCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_wechat_tv, "field 'tvCheckWechat' and method 'checkOrCopyWechat'");
    target.tvCheckWechat = Utils.castView(view, R.id.check_wechat_tv, "field 'tvCheckWechat'", TextView.class);
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOrCopyWechat();
      }
    });
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'tvSignature'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'rvPhoto'", RecyclerView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'rvVideo'", RecyclerView.class);
    target.conChat = Utils.findRequiredViewAsType(source, R.id.con_chat, "field 'conChat'", ConstraintLayout.class);
    // The field is typed ConstraintLayout although the id reads video_call_img, so the layout
    // element with this id must be a ConstraintLayout or castView throws.
    view = Utils.findRequiredView(source, R.id.video_call_img, "field 'conVideoCall' and method 'onVideoCallClick'");
    target.conVideoCall = Utils.castView(view, R.id.video_call_img, "field 'conVideoCall'", ConstraintLayout.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info_tab, "field 'tvUserInfoTab' and method 'setUserInfoTab'");
    target.tvUserInfoTab = Utils.castView(view, R.id.tv_user_info_tab, "field 'tvUserInfoTab'", TextView.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUserInfoTab();
      }
    });
    // The underline views are bound as plain View, so no type check applies to them.
    target.viewUserInfoLine = Utils.findRequiredView(source, R.id.view_line_user_info, "field 'viewUserInfoLine'");
    target.conUserInfo = Utils.findRequiredViewAsType(source, R.id.con_user_info, "field 'conUserInfo'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_album_tab, "field 'tvAlbumTab' and method 'setAlbumTab'");
    target.tvAlbumTab = Utils.castView(view, R.id.tv_album_tab, "field 'tvAlbumTab'", TextView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlbumTab();
      }
    });
    target.viewAlbumLine = Utils.findRequiredView(source, R.id.view_line_album, "field 'viewAlbumLine'");
    view = Utils.findRequiredView(source, R.id.tv_video_tab, "field 'tvVideoTab' and method 'setVideoTab'");
    target.tvVideoTab = Utils.castView(view, R.id.tv_video_tab, "field 'tvVideoTab'", TextView.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVideoTab();
      }
    });
    target.viewVideoLine = Utils.findRequiredView(source, R.id.view_line_video, "field 'viewVideoLine'");
    // The copy icon has a handler but no activity field, so view2131231103 is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.iv_copy_user_id, "method 'copyUserId'");
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyUserId();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // A second unbind reaches this line with target already null and fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled on the activity itself, so after unbind the activity must not touch
    // any of these view fields.
    target.hobbyTv = null;
    target.smartRefreshLayout = null;
    target.scrollView = null;
    target.rlTitle = null;
    target.imgBack = null;
    target.imgVipFlag = null;
    target.gradeView = null;
    target.tvNickName = null;
    target.imgMore = null;
    target.conVoice = null;
    target.conOpenVoice = null;
    target.imgVoiceSignaturePlay = null;
    target.tvVoiceSignatureTime = null;
    target.tvNotVoiceSignature = null;
    target.imgUserOnlineStatus = null;
    target.tvUserId = null;
    target.imgHead = null;
    target.tvVideoQuote = null;
    target.tvVideoCall = null;
    target.btnFollow = null;
    target.tvAddress = null;
    target.tvProfession = null;
    target.tvAge = null;
    target.tvConstellation = null;
    target.conWx = null;
    target.conChatImg = null;
    target.tvWechatNum = null;
    target.imgWechatCover = null;
    target.tvCheckWechat = null;
    target.tvSignature = null;
    target.rvPhoto = null;
    target.rvVideo = null;
    target.conChat = null;
    target.conVideoCall = null;
    target.tvUserInfoTab = null;
    target.viewUserInfoLine = null;
    target.conUserInfo = null;
    target.tvAlbumTab = null;
    target.viewAlbumLine = null;
    target.tvVideoTab = null;
    target.viewVideoLine = null;

    // Each anonymous listener captures target; removing it stops the views from keeping the
    // activity reachable after unbind.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
  }
}
