/*
 * Wires the nine views of the ordinary-user section of the profile screen into a
 * MyFragment.UserView holder, as the counterpart of the anchor binding. Construction resolves each
 * field from the source view by id, and unbind drops every reference, so both lists must name the
 * same fields.
 */
package com.velbevo.sns.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class MyFragment$UserView_ViewBinding implements Unbinder {
  private MyFragment.UserView target;

  /**
   * A missing id or a wrong view type makes the lookup throw, with the quoted field name in the
   * message, so the inflated user layout must contain all nine ids.
   */
  public MyFragment$UserView_ViewBinding(MyFragment.UserView target, View source) {
    this.target = target;

    target.rlCharge = Utils.findRequiredViewAsType(source, R.id.charge_layout, "field 'rlCharge'", RelativeLayout.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'tvLevel'", TextView.class);
    target.rlBeVip = Utils.findRequiredViewAsType(source, R.id.vip_layout, "field 'rlBeVip'", RelativeLayout.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
    target.tvCallRecords = Utils.findRequiredViewAsType(source, R.id.call_records_tv, "field 'tvCallRecords'", TextView.class);
    target.tvBecomeAnchor = Utils.findRequiredViewAsType(source, R.id.become_anchor_tv, "field 'tvBecomeAnchor'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'rlShare'", RelativeLayout.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'tvSetting'", TextView.class);
    target.tvWelfare = Utils.findRequiredViewAsType(source, R.id.welfare_tv, "field 'tvWelfare'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFragment.UserView target = this.target;
    // Nulling the holder reference before the fields means only the first unbind succeeds; any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCharge = null;
    target.tvLevel = null;
    target.rlBeVip = null;
    target.tvDetails = null;
    target.tvCallRecords = null;
    target.tvBecomeAnchor = null;
    target.rlShare = null;
    target.tvSetting = null;
    target.tvWelfare = null;
  }
}
