/*
 * Binds the activity's annotated views and its two click handlers from a root view, and clears
 * them again on unbind. tvCommission is not among them; the activity sets it itself.
 */
package com.velbevo.sns.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;
import com.velbevo.sns.view.NoticeViewFlipperLayout;

public class CommissionDetailActivity_ViewBinding implements Unbinder {
  private CommissionDetailActivity target;

  private View backClickView;
  private View crashClickView;

  @UiThread
  public CommissionDetailActivity_ViewBinding(CommissionDetailActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionDetailActivity_ViewBinding(final CommissionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view throws here instead of leaving a null field. Click views are kept in fields
    // so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
    target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
    backClickView = view;
    // The debouncing listener drops rapid repeat taps, so back or withdraw cannot fire twice in
    // one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.crash_tv, "field 'tvPickCrash' and method 'pickCrash'");
    target.tvPickCrash = Utils.castView(view, R.id.crash_tv, "field 'tvPickCrash'", TextView.class);
    crashClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickCrash();
      }
    });
    target.noticeViewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeViewFlipperLayout'", NoticeViewFlipperLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.commission_detail_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.conEmpty = Utils.findRequiredViewAsType(source, R.id.con_empty, "field 'conEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionDetailActivity target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvPickCrash = null;
    target.noticeViewFlipperLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.conEmpty = null;

    // Clearing the listeners drops their references to the activity held by the anonymous classes.
    backClickView.setOnClickListener(null);
    backClickView = null;
    crashClickView.setOnClickListener(null);
    crashClickView = null;
  }
}
