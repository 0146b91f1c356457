/*
 * Binds the revenue activity's eight view fields to the views in its layout and sends clicks on
 * the back image and on the confirm button to back(). The two clickable views are kept only so
 * unbind can detach their listeners. unbind clears the fields and listeners once and throws if it
 * is called again.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;
import com.velbevo.sns.view.CircleImageView;

public class LiveRevenueActivity_ViewBinding implements Unbinder {
  private LiveRevenueActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View backImgView;
  private View confirmBtnView;

  public LiveRevenueActivity_ViewBinding(LiveRevenueActivity target) {
    // Uses the window's decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LiveRevenueActivity_ViewBinding(final LiveRevenueActivity target, View source) {
    this.target = target;

    View view;
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'imgBg'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    target.tvRevenue = Utils.findRequiredViewAsType(source, R.id.revenue_amount_tv, "field 'tvRevenue'", TextView.class);
    target.imgUnit = Utils.findRequiredViewAsType(source, R.id.unit_img, "field 'imgUnit'", ImageView.class);
    target.tvNoRevenuTips = Utils.findRequiredViewAsType(source, R.id.no_revenue_tips, "field 'tvNoRevenuTips'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvLiveTime'", TextView.class);
    // back_img and confirm_btn have no activity field; both are bound only for the click, and both
    // call back().
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'back'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LiveRevenueActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvRevenue = null;
    target.imgUnit = null;
    target.tvNoRevenuTips = null;
    target.tvLiveTime = null;

    // Removing the listeners drops the references the anonymous classes hold to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
