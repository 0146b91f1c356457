/*
 * Connects CommentDelDialog's layout to its fields: it finds the tv_delete view, stores it as
 * tvDelete and wires its click to onViewClicked through a debouncing listener. unbind reverses
 * this exactly once, clearing both the field and the listener, and a second call throws.
 */
package com.velbevo.sns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class CommentDelDialog_ViewBinding implements Unbinder {
  private CommentDelDialog target;

  private View tvDeleteClickView;

  @UiThread
  public CommentDelDialog_ViewBinding(CommentDelDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDelDialog_ViewBinding(final CommentDelDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no tv_delete view, and puts the quoted field and method names in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", Button.class);
    // Kept so that unbind can detach the click listener later.
    tvDeleteClickView = view;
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
    CommentDelDialog target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;

    tvDeleteClickView.setOnClickListener(null);
    tvDeleteClickView = null;
  }
}
