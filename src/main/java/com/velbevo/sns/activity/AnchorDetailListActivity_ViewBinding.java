/*
 * Binds the anchor detail list screen's RecyclerView, SmartRefreshLayout and SVGA animation view
 * into the activity's fields, with no click handlers wired. unbind nulls those three fields and
 * may run only once.
 */
package com.velbevo.sns.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;

public class AnchorDetailListActivity_ViewBinding implements Unbinder {
  private AnchorDetailListActivity target;

  public AnchorDetailListActivity_ViewBinding(AnchorDetailListActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AnchorDetailListActivity_ViewBinding(AnchorDetailListActivity target, View source) {
    this.target = target;

    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svg_view, "field 'svgaImageView'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    AnchorDetailListActivity target = this.target;
    // Throws if unbind has already run, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerList = null;
    target.refreshLayout = null;
    target.svgaImageView = null;
  }
}
