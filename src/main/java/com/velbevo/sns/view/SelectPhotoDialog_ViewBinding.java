/*
 * Wires the three buttons in SelectPhotoDialog's layout to cancel(), selectPhoto() and
 * takePhoto(). No view is stored in the dialog. The binding keeps each clicked view itself so that
 * unbind() can detach its listener.
 */
package com.velbevo.sns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class SelectPhotoDialog_ViewBinding implements Unbinder {
  private SelectPhotoDialog target;

  private View view2131231619;

  private View view2131231674;

  private View view2131231700;

  @UiThread
  public SelectPhotoDialog_ViewBinding(SelectPhotoDialog target) {
    // Searches the decor view, so this must run after setContentView, as it does in
    // SelectPhotoDialog.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoDialog_ViewBinding(final SelectPhotoDialog target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout does not contain the id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131231619 = view;
    // Debouncing drops a repeat tap that arrives before clicks are re-enabled, so a double tap
    // does not start two permission requests or open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_album, "method 'selectPhoto'");
    view2131231674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'takePhoto'");
    view2131231700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoDialog target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to target, so the views no longer hold the
    // dialog.
    view2131231619.setOnClickListener(null);
    view2131231619 = null;
    view2131231674.setOnClickListener(null);
    view2131231674 = null;
    view2131231700.setOnClickListener(null);
    view2131231700 = null;
  }
}
