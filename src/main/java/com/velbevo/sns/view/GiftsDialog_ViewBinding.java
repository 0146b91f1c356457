/*
 * Binds the GiftsDialog fields to views in its layout and wires clicks. The charge view calls
 * charge, the send view calls sendGift, and the five quantity views call sendSmallGift with the
 * clicked view. Each clickable view is kept in a field so that unbind can remove its listener
 * later. unbind then clears the dialog's fields and the listeners, and a second call fails.
 */
package com.velbevo.sns.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

/**
 * Holds the dialog and the clicked views until unbind releases them.
 */
public class GiftsDialog_ViewBinding implements Unbinder {
  private GiftsDialog target;

  /**
   * These fields keep the clickable views so that unbind can detach their listeners after the
   * dialog's fields are cleared.
   */
  private View view2131230856;

  private View view2131231434;

  private View view2131231563;

  private View view2131231565;

  private View view2131231564;

  private View view2131231566;

  private View view2131231562;

  /**
   * Uses the dialog window's decor view as the root, so it must be called after the content view
   * is set.
   */
  public GiftsDialog_ViewBinding(GiftsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftsDialog_ViewBinding(final GiftsDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has the wrong type, so a layout
    // change breaks the binding at once.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.gold_num_tv, "field 'tvGoldNum'", TextView.class);
    // Clickable views are found once, then cast to the field type and given a click listener.
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'charge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    view2131230856 = view;
    // The debouncing listener stops repeated clicks in quick succession from calling the method
    // more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'tvSend' and method 'sendGift'");
    target.tvSend = Utils.castView(view, R.id.send_tv, "field 'tvSend'", TextView.class);
    view2131231434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    target.tvShowGift = Utils.findRequiredViewAsType(source, R.id.gift_show_tv, "field 'tvShowGift'", TextView.class);
    target.rlDoubleHit = Utils.findRequiredViewAsType(source, R.id.double_hit_layout, "field 'rlDoubleHit'", RelativeLayout.class);
    // All five quantity buttons call the same method with the clicked view, which picks the count
    // from the view id.
    view = Utils.findRequiredView(source, R.id.time_30, "field 'tvTime30' and method 'sendSmallGift'");
    target.tvTime30 = Utils.castView(view, R.id.time_30, "field 'tvTime30'", TextView.class);
    view2131231563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_99, "field 'tvTime99' and method 'sendSmallGift'");
    target.tvTime99 = Utils.castView(view, R.id.time_99, "field 'tvTime99'", TextView.class);
    view2131231565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_520, "field 'tvTime520' and method 'sendSmallGift'");
    target.tvTime520 = Utils.castView(view, R.id.time_520, "field 'tvTime520'", TextView.class);
    view2131231564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_999, "field 'tvTime999' and method 'sendSmallGift'");
    target.tvTime999 = Utils.castView(view, R.id.time_999, "field 'tvTime999'", TextView.class);
    view2131231566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_1314, "field 'tvTime1314' and method 'sendSmallGift'");
    target.tvTime1314 = Utils.castView(view, R.id.time_1314, "field 'tvTime1314'", TextView.class);
    view2131231562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    GiftsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.viewPager = null;
    target.tvGoldNum = null;
    target.tvCharge = null;
    target.tvSend = null;
    target.tvShowGift = null;
    target.rlDoubleHit = null;
    target.tvTime30 = null;
    target.tvTime99 = null;
    target.tvTime520 = null;
    target.tvTime999 = null;
    target.tvTime1314 = null;

    // Removes each listener so that the views no longer hold the dialog through their click
    // callbacks.
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131231434.setOnClickListener(null);
    view2131231434 = null;
    view2131231563.setOnClickListener(null);
    view2131231563 = null;
    view2131231565.setOnClickListener(null);
    view2131231565 = null;
    view2131231564.setOnClickListener(null);
    view2131231564 = null;
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
    view2131231562.setOnClickListener(null);
    view2131231562 = null;
  }
}
