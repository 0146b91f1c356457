/*
 * Connects VoiceLiveActivity to its layout. The constructor finds each view by id and assigns it
 * to the activity's field of the same name. For eight of these views it also attaches a listener
 * that calls an activity handler, and keeps that view so unbind can detach it. Clicks go through
 * DebouncingOnClickListener, while the microphone and speaker check boxes pass on their checked
 * state. unbind nulls every activity field and removes every listener, and it can succeed only
 * once per instance.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;
import com.velbevo.sns.view.CircleProgressBar;
import com.velbevo.sns.view.GiftItemView;
import com.velbevo.sns.view.GiftSurfaceView;
import com.velbevo.sns.view.MaxListView;

public class VoiceLiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private VoiceLiveActivity target;

  /**
   * These view fields keep the views that carry listeners, so unbind can still reach them after
   * the activity's fields are nulled.
   */
  private View view2131230832;

  private View view2131230856;

  private View view2131231044;

  private View view2131231228;

  private View view2131231022;

  private View view2131231494;

  private View view2131230868;

  private View view2131231003;

  public VoiceLiveActivity_ViewBinding(VoiceLiveActivity target) {
    // Searches from the window's decor view, so the whole content hierarchy is covered.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceLiveActivity_ViewBinding(final VoiceLiveActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws, naming the field given in the description string.
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvGoldLackTips'", TextView.class);
    // Finding and casting are separate steps so the same view can be stored, cast into the field,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.buy_wechat, "field 'tvBuyWechat' and method 'recommendOrBuyWechat'");
    target.tvBuyWechat = Utils.castView(view, R.id.buy_wechat, "field 'tvBuyWechat'", TextView.class);
    view2131230832 = view;
    // The debounced click forwards to recommendOrBuyWechat and ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.recommendOrBuyWechat();
      }
    });
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", CircleProgressBar.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img, "field 'imgHead' and method 'onHeadClick'");
    target.imgHead = Utils.castView(view, R.id.head_img, "field 'imgHead'", ImageView.class);
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeadClick();
      }
    });
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.microphone_cb, "field 'cbMic' and method 'onMicCloseChecked'");
    target.cbMic = Utils.castView(view, R.id.microphone_cb, "field 'cbMic'", CheckBox.class);
    // A checked-change listener is used instead of a click, so the handler gets the new state. It
    // also fires when setChecked changes the state in code.
    view2131231228 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onMicCloseChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_img, "field 'imgGift' and method 'sendGift'");
    target.imgGift = Utils.castView(view, R.id.gift_img, "field 'imgGift'", ImageView.class);
    view2131231022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.speaker_cb, "field 'cbSpeaker' and method 'onSpeakerOpenChecked'");
    target.cbSpeaker = Utils.castView(view, R.id.speaker_cb, "field 'cbSpeaker'", CheckBox.class);
    view2131231494 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSpeakerOpenChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'closeVoiceLive'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeVoiceLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'btnFollow' and method 'onFollowBtnClick'");
    target.btnFollow = Utils.castView(view, R.id.follow_btn, "field 'btnFollow'", Button.class);
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFollowBtnClick();
      }
    });
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_view, "field 'giftItemView'", GiftItemView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.giftSurfaceView = Utils.findRequiredViewAsType(source, R.id.large_gift_image_view, "field 'giftSurfaceView'", GiftSurfaceView.class);
    // The topic list view is bound like the others, although its field is declared further down in
    // the activity.
    target.lvRecommendTopic = Utils.findRequiredViewAsType(source, R.id.recommend_topic_lv, "field 'lvRecommendTopic'", MaxListView.class);
  }

  @Override
  public void unbind() {
    VoiceLiveActivity target = this.target;
    // A second unbind throws instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind fails at the check
    // above.
    this.target = null;

    target.tvGoldLackTips = null;
    target.tvBuyWechat = null;
    target.rlTimeRemain = null;
    target.pbTimeRemain = null;
    target.tvTimeRemain = null;
    target.tvCharge = null;
    target.imgHead = null;
    target.imgVipFlag = null;
    target.tvNickName = null;
    target.tvId = null;
    target.llBottom = null;
    target.cbMic = null;
    target.imgGift = null;
    target.cbSpeaker = null;
    target.imgClose = null;
    target.btnFollow = null;
    target.giftItemView = null;
    target.tvTotalTime = null;
    target.giftSurfaceView = null;
    target.lvRecommendTopic = null;

    // Listeners are removed through the kept view fields, because the activity's own references
    // are already null at this point.
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    ((CompoundButton) view2131231228).setOnCheckedChangeListener(null);
    view2131231228 = null;
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
    ((CompoundButton) view2131231494).setOnCheckedChangeListener(null);
    view2131231494 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
  }
}
