/*
 * Binds a WithdrawCrashActivity's account, amount and tip views to its fields. Clicks on four
 * views go to back, setAllCommission, bindAccount and confirmWithdraw. The constructor sets up
 * lookups and listeners together, and unbind clears both; a second unbind throws.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class WithdrawCrashActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WithdrawCrashActivity target;

  /**
   * The four View fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131230792;

  private View view2131231285;

  private View view2131230811;

  private View view2131230876;

  /**
   * Uses the window's decor view, so ids are found anywhere in the activity layout.
   */
  public WithdrawCrashActivity_ViewBinding(WithdrawCrashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawCrashActivity_ViewBinding(final WithdrawCrashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'tvAccount'", TextView.class);
    // A view of another type under sum_edit makes binding throw an exception naming edtSum.
    target.edtSum = Utils.findRequiredViewAsType(source, R.id.sum_edit, "field 'edtSum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pick_all_tv, "field 'tvAllSum' and method 'setAllCommission'");
    target.tvAllSum = Utils.castView(view, R.id.pick_all_tv, "field 'tvAllSum'", TextView.class);
    view2131231285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAllCommission();
      }
    });
    target.tvInputErrorTips = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'tvInputErrorTips'", TextView.class);
    target.tvPickTips = Utils.findRequiredViewAsType(source, R.id.pick_tips_tv, "field 'tvPickTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_tv, "field 'tvBind' and method 'bindAccount'");
    target.tvBind = Utils.castView(view, R.id.bind_tv, "field 'tvBind'", TextView.class);
    view2131230811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'btnConfirm' and method 'confirmWithdraw'");
    target.btnConfirm = Utils.castView(view, R.id.comfirm_btn, "field 'btnConfirm'", Button.class);
    view2131230876 = view;
    // With the debouncing listener, a quick double tap on confirm calls confirmWithdraw once and
    // does not start two withdraw requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmWithdraw();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawCrashActivity target = this.target;
    // Nulling the field first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvAccount = null;
    target.edtSum = null;
    target.tvAllSum = null;
    target.tvInputErrorTips = null;
    target.tvPickTips = null;
    target.tvBind = null;
    target.btnConfirm = null;

    // Removing the listeners drops the views' references to the activity.
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131231285.setOnClickListener(null);
    view2131231285 = null;
    view2131230811.setOnClickListener(null);
    view2131230811 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
  }
}
