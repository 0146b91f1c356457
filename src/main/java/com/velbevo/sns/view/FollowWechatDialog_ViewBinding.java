/*
 * Wires a FollowWechatDialog to its layout. The constructor finds the title and dismiss views and
 * stores them in the dialog's fields. Taps on the dismiss view are sent to the dialog's
 * onViewClicked. unbind clears those fields and the click listener, and it can run once per
 * binding.
 */
package com.velbevo.sns.view;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class FollowWechatDialog_ViewBinding implements Unbinder {
  private FollowWechatDialog target;

  private View tvDismissView;

  public FollowWechatDialog_ViewBinding(FollowWechatDialog target) {
    // Lookups start at the dialog window's decor view, so the content layout must be in place
    // first; a missing required view ends binding with an exception.
    this(target, target.getWindow().getDecorView());
  }

  public FollowWechatDialog_ViewBinding(final FollowWechatDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_dismiss, "field 'tvDiss' and method 'onViewClicked'");
    target.tvDiss = Utils.castView(view, R.id.tv_dismiss, "field 'tvDiss'", TextView.class);
    tvDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowWechatDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDiss = null;

    tvDismissView.setOnClickListener(null);
    tvDismissView = null;
  }
}
