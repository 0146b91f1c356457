/*
 * Binds the account detail screen's views into the activity's fields and routes four taps to its
 * methods. The back image calls back, and the three tab containers call onCallDetail,
 * onConsumeDetail and onCallRecordDetail. Each clickable view is kept in a field so that unbind
 * can detach its listener, and unbind nulls every field it set on the activity. Binding and
 * unbinding must each happen once, in that order.
 */
package com.velbevo.sns.activity;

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

public class AccountDetailAcitivity_ViewBinding implements Unbinder {
  private AccountDetailAcitivity target;

  private View view7f080081;

  private View view7f0800cd;

  private View view7f0800cc;

  private View view7f0800ca;

  public AccountDetailAcitivity_ViewBinding(AccountDetailAcitivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountDetailAcitivity_ViewBinding(final AccountDetailAcitivity target, View source) {
    this.target = target;

    View view;
    // back_img is stored as imageView and also wired to back, so its lookup message names both the
    // field and the method.
    target.imageView = Utils.castView(view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'"), R.id.back_img, "field 'imageView'", ImageView.class);
    view7f080081 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; the tab
    // handlers also guard themselves with isLoading.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.tvCallDetail = Utils.findRequiredViewAsType(source, R.id.tv_call_detail, "field 'tvCallDetail'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvConsumeDetail = Utils.findRequiredViewAsType(source, R.id.tv_consume_detail, "field 'tvConsumeDetail'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvRecordDetail = Utils.findRequiredViewAsType(source, R.id.tv_record_detail, "field 'tvRecordDetail'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.conEmpty = Utils.findRequiredViewAsType(source, R.id.con_empty, "field 'conEmpty'", ConstraintLayout.class);
    // The three tab containers are bound only for clicks and are not stored on the activity; their
    // references are kept here so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.con_call, "method 'onCallDetail'");
    view7f0800cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.con_consume, "method 'onConsumeDetail'");
    view7f0800cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsumeDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.con_call_records, "method 'onCallRecordDetail'");
    view7f0800ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallRecordDetail();
      }
    });
  }

  @Override
  public void unbind() {
    AccountDetailAcitivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvCallDetail = null;
    target.line1 = null;
    target.tvConsumeDetail = null;
    target.line2 = null;
    target.tvRecordDetail = null;
    target.line3 = null;
    target.conEmpty = null;

    // The listeners are detached so these views stop holding the activity through the anonymous
    // listeners.
    view7f080081.setOnClickListener(null);
    view7f080081 = null;
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
    view7f0800cc.setOnClickListener(null);
    view7f0800cc = null;
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
  }
}
