/*
 * Connects OpenVipActivity's eight view fields to their layout ids. It also routes clicks on
 * tv_goto_pay to gotoPay and on iv_back to back through debouncing listeners. unbind nulls those
 * fields, detaches both listeners and may run only once.
 */
package com.velbevo.sns.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;
import com.velbevo.sns.view.NoticeViewFlipperLayout;

public class OpenVipActivity_ViewBinding implements Unbinder {
  private OpenVipActivity target;

  /**
   * view2131231648 keeps the tv_goto_pay view and view2131231095 the iv_back view, so unbind can
   * detach their listeners.
   */
  private View view2131231648;

  private View view2131231095;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * when this runs.
   */
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeViewFlipperLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvVipInfo = Utils.findRequiredViewAsType(source, R.id.vip_info_tv, "field 'tvVipInfo'", TextView.class);
    target.rvVipPackage = Utils.findRequiredViewAsType(source, R.id.vip_package_rv, "field 'rvVipPackage'", RecyclerView.class);
    target.rvVipAuthority = Utils.findRequiredViewAsType(source, R.id.vip_authority_rv, "field 'rvVipAuthority'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_pay, "method 'gotoPay'");
    view2131231648 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap opens the pay dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    OpenVipActivity target = this.target;
    // Clearing target first makes a second call fail with this exception rather than touch the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvTitle = null;
    target.viewFlipperLayout = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvVipInfo = null;
    target.rvVipPackage = null;
    target.rvVipAuthority = null;

    // Detaching the listeners drops their references to target, after which the saved views are
    // released.
    view2131231648.setOnClickListener(null);
    view2131231648 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
  }
}
