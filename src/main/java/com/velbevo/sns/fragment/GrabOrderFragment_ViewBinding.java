/*
 * Looks up the refresh layout and recycler view of GrabOrderFragment by id in the given root view,
 * failing if either is missing or of the wrong type. unbind clears both fields and throws if
 * called a second time.
 */
package com.velbevo.sns.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;

public class GrabOrderFragment_ViewBinding implements Unbinder {
  private GrabOrderFragment target;

  public GrabOrderFragment_ViewBinding(GrabOrderFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvGrabOrder = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'rvGrabOrder'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GrabOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvGrabOrder = null;
  }
}
