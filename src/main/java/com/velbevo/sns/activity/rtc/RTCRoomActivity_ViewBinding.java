/*
 * Binds the views of an RTC room activity's layout to that activity's fields and routes clicks on
 * five of them to the activity's handler methods. The constructor looks up each view by id under a
 * root view and casts it to the field's type. It also keeps the five clickable views in its own
 * fields so that unbind can detach their listeners later. unbind may run only once: it nulls the
 * activity's view fields, then clears and releases the listener-bearing views, and a second call
 * throws.
 */
package com.velbevo.sns.activity.rtc;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.velbevo.sns.R;
import com.velbevo.sns.view.CircleImageView;
import com.velbevo.sns.view.MaxListView;

public class RTCRoomActivity_ViewBinding implements Unbinder {
  private RTCRoomActivity target;

  private View headImgView;
  private View followBtnView;
  private View chargeTvView;
  private View selfVideoContainerView;
  private View sendGiftImgView;

  /**
   * Uses the window's decor view as the lookup root, so it can only be called after the activity's
   * content view is set. Butter Knife's required lookups throw when an id is absent from the tree.
   */
  public RTCRoomActivity_ViewBinding(RTCRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RTCRoomActivity_ViewBinding(final RTCRoomActivity target, View source) {
    this.target = target;

    target.conMain = Utils.findRequiredViewAsType(source, R.id.con_main, "field 'conMain'", ConstraintLayout.class);
    View view;
    // The description string names both the field and the click method, so a failed lookup reports
    // which bindings needed this view.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'ivHead' and method 'sendUserInfo'");
    target.ivHead = Utils.castView(view, R.id.head_img, "field 'ivHead'", CircleImageView.class);
    // Kept so that unbind can remove the click listener from this same view.
    headImgView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before an earlier
    // debounced click has been posted, so a quick double tap calls sendUserInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendUserInfo();
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollowBtn' and method 'addAttention'");
    target.tvFollowBtn = Utils.castView(view, R.id.follow_btn, "field 'tvFollowBtn'", TextView.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAttention();
      }
    });
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    chargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge();
      }
    });
    target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EditText.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svg_view, "field 'svgaImageView'", SVGAImageView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'lvMessage'", MaxListView.class);
    // This view has a click binding but no activity field, so it is looked up without a cast and
    // is held only here.
    view = Utils.findRequiredView(source, R.id.self_video_container, "method 'changeSelfVideo'");
    selfVideoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSelfVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_gift_img, "method 'sendGift'");
    sendGiftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
  }

  @Override
  public void unbind() {
    RTCRoomActivity target = this.target;
    // target is nulled right after this check, so any repeat call to unbind hits the exception
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conMain = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvFollowBtn = null;
    target.tvGold = null;
    target.tvCharge = null;
    target.etChat = null;
    target.tvTotalTime = null;
    target.tvTimeRemain = null;
    target.svgaImageView = null;
    target.lvMessage = null;

    // Removing each listener drops the anonymous class's reference to the activity, so these views
    // no longer keep it reachable after unbind.
    headImgView.setOnClickListener(null);
    headImgView = null;
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    chargeTvView.setOnClickListener(null);
    chargeTvView = null;
    selfVideoContainerView.setOnClickListener(null);
    selfVideoContainerView = null;
    sendGiftImgView.setOnClickListener(null);
    sendGiftImgView = null;
  }
}
