/*
 * Connects a QuoteSelectDialog to its layout. It finds the cancel, confirm and loop views, stores
 * them in the dialog's fields, and routes clicks on the two text views to cancel() and confirm().
 * unbind() undoes all of this and may run only once.
 */
package com.velbevo.sns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weigan.loopview.LoopView;
import com.velbevo.sns.R;

public class QuoteSelectDialog_ViewBinding implements Unbinder {
  private QuoteSelectDialog target;

  private View view2131230841;

  private View view2131230903;

  @UiThread
  public QuoteSelectDialog_ViewBinding(QuoteSelectDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuoteSelectDialog_ViewBinding(final QuoteSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is not in the layout. castView
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.cancel_tv, "field 'tvCancel'", TextView.class);
    view2131230841 = view;
    // The debounced listener drops a tap that arrives before clicks are re-enabled, so one double
    // tap does not run cancel() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteSelectDialog target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.loopView = null;

    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
  }
}
