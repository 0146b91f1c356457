/*
 * Fills GiftsReceivedActivity's four view fields (back image, title, refresh layout and recycler
 * view) from the activity window and sends back-image clicks to back(). The back image is also
 * kept in imgBackView, so unbind() can remove its listener after nulling the activity's fields.
 * Calling unbind() a second time throws.
 */
package com.velbevo.sns.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbevo.sns.R;

public class GiftsReceivedActivity_ViewBinding implements Unbinder {
  private GiftsReceivedActivity target;

  private View  imgBackView;
  @UiThread
  public GiftsReceivedActivity_ViewBinding(GiftsReceivedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftsReceivedActivity_ViewBinding(final GiftsReceivedActivity target, View source) {
    this.target = target;

    View view;
    // Looked up untyped and then cast, because the same view feeds both the imgBack field and the
    // back() click handler.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // The view at swipeLayout must be a SmartRefreshLayout; any other class makes binding fail
    // with an exception.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gifts_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsReceivedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
