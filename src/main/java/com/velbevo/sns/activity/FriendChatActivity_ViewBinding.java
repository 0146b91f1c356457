/*
 * Fills FriendChatActivity's chat-screen view fields from the window's view tree and wires two
 * click targets: the cancel-tip text calls cancelShowMsgCoinTips() and the more image calls
 * more(). Views are looked up by id and type-checked in constructor order, so a missing or
 * mistyped view stops binding at that point with an exception. Views with a listener are also kept
 * in this object's own fields, because unbind() needs them to remove the listeners and the
 * activity holds no field for the more image. unbind() nulls every bound field and listener and
 * may run only once.
 */
package com.velbevo.sns.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;
import com.velbevo.sns.view.GiftSurfaceView;
import com.velbevo.sns.view.GradeView;
import com.velbevo.sns.view.NoticeViewFlipperLayout;

public class FriendChatActivity_ViewBinding implements Unbinder {
  private FriendChatActivity target;

  private View  cancelShowTipView;
  private View  moreView;
  @UiThread
  public FriendChatActivity_ViewBinding(FriendChatActivity target) {
    // Searching from the decor view lets ids anywhere in the activity window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendChatActivity_ViewBinding(final FriendChatActivity target, View source) {
    this.target = target;

    View view;
    target.friendChatRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_rv, "field 'friendChatRv'", RecyclerView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    // The control at iv_send must be a TextView or a subclass, because the cast uses the class
    // given here.
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
    // ll and rlMiddle are both cast to ConstraintLayout, so the views at those ids must be
    // ConstraintLayouts.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", ConstraintLayout.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", ConstraintLayout.class);
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", GiftSurfaceView.class);
    target.messageCoinTipsLayout = Utils.findRequiredViewAsType(source, R.id.message_coin_tips_layout, "field 'messageCoinTipsLayout'", RelativeLayout.class);
    target.tvMsgMorMalCoin = Utils.findRequiredViewAsType(source, R.id.normal_msg_coin_tv, "field 'tvMsgMorMalCoin'", TextView.class);
    target.tvMsgVipCoin = Utils.findRequiredViewAsType(source, R.id.vip_msg_coin_tv, "field 'tvMsgVipCoin'", TextView.class);
    // Fetched untyped because this view feeds both a field and a click handler; it is then cast
    // and also kept in cancelShowTipView.
    view = Utils.findRequiredView(source, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips' and method 'cancelShowMsgCoinTips'");
    target.tvCancelShowTips = Utils.castView(view, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips'", TextView.class);
    cancelShowTipView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a quick double tap calls cancelShowMsgCoinTips() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelShowMsgCoinTips();
      }
    });
    target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeViewFlipperLayout.class);
    // The more image has a click handler but no activity field, so moreView is the only reference
    // that unbind() can use to detach it.
    view = Utils.findRequiredView(source, R.id.more_img, "method 'more'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendChatRv = null;
    target.etInputContent = null;
    target.ivSend = null;
    target.ivBack = null;
    target.refreshLayout = null;
    target.tvSendVoice = null;
    target.ll = null;
    target.rlMiddle = null;
    target.imgVipFlag = null;
    target.gradeView = null;
    target.tvTitleName = null;
    target.imgGift = null;
    target.messageCoinTipsLayout = null;
    target.tvMsgMorMalCoin = null;
    target.tvMsgVipCoin = null;
    target.tvCancelShowTips = null;
    target.viewFlipperLayout = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // now null.
    cancelShowTipView.setOnClickListener(null);
    cancelShowTipView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
