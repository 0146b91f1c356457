/*
 * Connects RuleGameDialog's three view fields and its close click. The constructors look up each
 * view by id in the source view and store it on the dialog; unbind reverses this, clearing the
 * fields and the listener, and throws if called a second time.
 */
package com.velbevo.sns.game.data.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

/**
 * 规则对话框的绑定
 *
 */
public class RuleGameDialog_ViewBinding implements Unbinder {
  private RuleGameDialog target;

  private View closeView;

  @UiThread
  public RuleGameDialog_ViewBinding(final RuleGameDialog target) {
    // Uses the dialog window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleGameDialog_ViewBinding(final RuleGameDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent; the view is kept in closeView so unbind can
    // remove its listener.
    View closeView = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(closeView, R.id.tv_close, "field 'tvClose'", ImageView.class);
    this.closeView = closeView;
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to onViewClicked.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvGameHints = Utils.findRequiredViewAsType(source, R.id.tv_game_hints, "field 'tvGameHints'", TextView.class);
    target.tvGameRule = Utils.findRequiredViewAsType(source, R.id.tv_game_rule, "field 'tvGameRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleGameDialog target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvClose = null;
    target.tvGameHints = null;
    target.tvGameRule = null;

    closeView.setOnClickListener(null);
    closeView = null;

  }
}
