/*
 * Connects CommentDialogFragment's fields to views in its inflated layout and routes their clicks
 * to the fragment. The constructor looks up each required view by id, casts it and stores it in
 * the target's field. For the four clickable views it also keeps a reference so that unbind can
 * later detach the debounced listener. unbind clears all of this once.
 */
package com.velbevo.sns.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  /**
   * These references are held only so unbind can remove the listeners after the target's fields
   * are nulled.
   */
  private View btnAiteView;
  private View btnFaceView;
  private View rlContainView;
  private View tvCloseView;

  public CommentDialogFragment_ViewBinding(final CommentDialogFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception when the layout lacks this id or the view has another type, naming
    // the field in the message.
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_aite, "field 'btnAite' and method 'onViewClicked'");
    target.btnAite = Utils.castView(view, R.id.btn_aite, "field 'btnAite'", Button.class);
    btnAiteView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face, "field 'btnFace' and method 'onViewClicked'");
    target.btnFace = Utils.castView(view, R.id.btn_face, "field 'btnFace'", Button.class);
    btnFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contain, "field 'rlContain' and method 'onViewClicked'");
    target.rlContain = Utils.castView(view, R.id.rl_contain, "field 'rlContain'", RelativeLayout.class);
    rlContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The close text calls the no-argument overload, which dismisses the dialog, while the
        // other three views pass the clicked view to onViewClicked.
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommentDialogFragment target = this.target;
    // A second unbind throws instead of silently running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.btnAite = null;
    target.btnFace = null;
    target.rlContain = null;
    target.tvClose = null;
    target.refreshLayout = null;

    btnAiteView.setOnClickListener(null);
    btnAiteView = null;
    btnFaceView.setOnClickListener(null);
    btnFaceView = null;
    rlContainView.setOnClickListener(null);
    rlContainView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
