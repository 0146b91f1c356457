/*
 * Binds the income-details screen's views to fields of an IncomeDetailsActivity and sends clicks
 * on the back image to its onViewClicked method. The constructor looks each view up under a root
 * view, so it must run after the layout is inflated. unbind clears those fields and the click
 * listener, and may be called only once.
 */
package com.velbevo.sns.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class IncomeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect a second call, which throws.
   */
  private IncomeDetailsActivity target;
  /**
   * Kept so unbind can remove the click listener it set on the back image.
   */
  private View backImgView;

  public IncomeDetailsActivity_ViewBinding(IncomeDetailsActivity activity) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(activity, activity.getWindow().getDecorView());
  }

  public IncomeDetailsActivity_ViewBinding(final IncomeDetailsActivity target, View source) {
    this.target = target;
    // Each lookup fails with an error naming the field in the description string if the id is
    // missing or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.inviteNum = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'inviteNum'", TextView.class);
    target.commissionAmountTv = Utils.findRequiredViewAsType(source, R.id.commission_amount_tv, "field 'commissionAmountTv'", TextView.class);
    target.sumTodayPick = Utils.findRequiredViewAsType(source, R.id.sum_today_pick, "field 'sumTodayPick'", TextView.class);
    View backImg = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(backImg, R.id.back_img, "field 'backImg'", ImageView.class);
    this.backImgView = backImg;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    backImg.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.titleTv = null;
      target.rightTv = null;
      target.rightImg = null;
      target.divider = null;
      target.titleLayout = null;
      target.inviteNum = null;
      target.commissionAmountTv = null;
      target.sumTodayPick = null;
      target.backImg = null;
      target.recyclerList = null;
      this.backImgView.setOnClickListener(null);
      this.backImgView = null;
    }
  }
}
