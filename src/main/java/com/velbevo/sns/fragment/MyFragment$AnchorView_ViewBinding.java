/*
 * Wires the ten views of the anchor section of the profile screen into a MyFragment.AnchorView
 * holder and clears them again. The constructor looks up each field by its layout id inside the
 * given source view, and unbind nulls the same fields, so the two lists must stay in step whenever
 * a field is added or removed.
 */
package com.velbevo.sns.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class MyFragment$AnchorView_ViewBinding implements Unbinder {
  private MyFragment.AnchorView target;

  /**
   * Each lookup throws if its id is absent from source or the view has a different type, naming
   * the quoted field in the message. iv_setting and level_tv are ids that the user holder also
   * binds.
   */
  public MyFragment$AnchorView_ViewBinding(MyFragment.AnchorView target, View source) {
    this.target = target;

    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.online_status_tv, "field 'tvOnlineStatus'", TextView.class);
    target.tvMyOffer = Utils.findRequiredViewAsType(source, R.id.offer_tv, "field 'tvMyOffer'", TextView.class);
    target.tvWeChatSell = Utils.findRequiredViewAsType(source, R.id.wechat_sell_tv, "field 'tvWeChatSell'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'tvLevel'", TextView.class);
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.commission_tv, "field 'tvCommission'", TextView.class);
    target.tvCallRecords = Utils.findRequiredViewAsType(source, R.id.anchor_call_record_tv, "field 'tvCallRecords'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'tvSetting'", TextView.class);
    target.tvLiveNotice = Utils.findRequiredViewAsType(source, R.id.live_notice, "field 'tvLiveNotice'", TextView.class);
    target.tvGiftReceived = Utils.findRequiredViewAsType(source, R.id.gif_tv, "field 'tvGiftReceived'", TextView.class);
    target.rlAnchorShare = Utils.findRequiredViewAsType(source, R.id.share_anchor_layout, "field 'rlAnchorShare'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment.AnchorView target = this.target;
    // Because target is cleared first, a second unbind call fails here instead of quietly
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnlineStatus = null;
    target.tvMyOffer = null;
    target.tvWeChatSell = null;
    target.tvLevel = null;
    target.tvCommission = null;
    target.tvCallRecords = null;
    target.tvSetting = null;
    target.tvLiveNotice = null;
    target.tvGiftReceived = null;
    target.rlAnchorShare = null;
  }
}
