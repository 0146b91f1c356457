/*
 * Connects CommissionPickActivity's view fields and click methods to its layout through
 * ButterKnife. The constructor looks up each required view by id and assigns it to a field on the
 * target. It attaches debouncing click listeners that call back, bindAccount, pickAll and
 * pickMoney. The four clicked views are kept in fields so unbind can detach their listeners.
 * unbind clears everything, and it can run only once.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class CommissionPickActivity_ViewBinding implements Unbinder {
  private CommissionPickActivity target;

  private View viewBack;

  private View viewBind;

  private View viewPickAll;

  private View viewConfirm;

  public CommissionPickActivity_ViewBinding(CommissionPickActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommissionPickActivity_ViewBinding(final CommissionPickActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when an id is missing from the layout or has a
    // different type, so a layout change that removes one of these ids fails here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // One lookup serves both a field and a click method. castView then checks the type, and the
    // same view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap on the confirm
    // button does not send two requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'tvInviteNum'", TextView.class);
    target.tvTotalConmission = Utils.findRequiredViewAsType(source, R.id.commission_total_tv, "field 'tvTotalConmission'", TextView.class);
    target.tvSumHasPick = Utils.findRequiredViewAsType(source, R.id.sum_has_pick, "field 'tvSumHasPick'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'tvAccount'", TextView.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.unbind_tv, "field 'tvUnbind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_tv, "field 'tvBind' and method 'bindAccount'");
    target.tvBind = Utils.castView(view, R.id.bind_tv, "field 'tvBind'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindAccount();
      }
    });
    target.tvCommissonCanPick = Utils.findRequiredViewAsType(source, R.id.commission_can_pick, "field 'tvCommissonCanPick'", TextView.class);
    target.tvInputTips = Utils.findRequiredViewAsType(source, R.id.input_tips_tv, "field 'tvInputTips'", TextView.class);
    target.tvMinPickTips = Utils.findRequiredViewAsType(source, R.id.pick_min_sum_tips_tv, "field 'tvMinPickTips'", TextView.class);
    target.edtCommissionPick = Utils.findRequiredViewAsType(source, R.id.sum_edit, "field 'edtCommissionPick'", EditText.class);
    // pick_all_tv and comfirm_btn are bound only for clicks, so the target has no field for them.
    view = Utils.findRequiredView(source, R.id.pick_all_tv, "method 'pickAll'");
    viewPickAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "method 'pickMoney'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickMoney();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second unbind reaches
    // the IllegalStateException.
    CommissionPickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;
    target.tvInviteNum = null;
    target.tvTotalConmission = null;
    target.tvSumHasPick = null;
    target.tvAccount = null;
    target.tvUnbind = null;
    target.tvBind = null;
    target.tvCommissonCanPick = null;
    target.tvInputTips = null;
    target.tvMinPickTips = null;
    target.edtCommissionPick = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous callbacks.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewPickAll.setOnClickListener(null);
    viewPickAll = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
