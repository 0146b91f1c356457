/*
 * Looks up MyVisitorsActivity's views by id, stores them in its package-visible fields and routes
 * clicks on the back image to back(). unbind() reverses this.
 */
package com.velbevo.sns.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class MyVisitorsActivity_ViewBinding implements Unbinder {
  private MyVisitorsActivity target;
  private View backImgView;

  public MyVisitorsActivity_ViewBinding(MyVisitorsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyVisitorsActivity_ViewBinding(final MyVisitorsActivity target, View source) {
    this.target = target;

    View view;
    // The back image uses id back_img in this layout.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvVisitorNum = Utils.findRequiredViewAsType(source, R.id.visitor_num_tv, "field 'tvVisitorNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyVisitorsActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvVisitorNum = null;
    target.recyclerView = null;

    // The listener is removed so the view no longer holds the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
