/*
 * Binds FaceUBaseDialog's close icon, close view, panel layout, title text and three sliders to
 * its fields, and throws if any required view is missing or has the wrong type. The close icon and
 * the close view each get a debouncing click listener that calls close. unbind clears every field
 * and both listeners exactly once, and throws if it is called again.
 */
package com.velbevo.sns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class FaceUBaseDialog_ViewBinding implements Unbinder {
  private FaceUBaseDialog target;

  private View imgCloseClickView;

  private View viewCloseClickView;

  @UiThread
  public FaceUBaseDialog_ViewBinding(FaceUBaseDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceUBaseDialog_ViewBinding(final FaceUBaseDialog target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing dialog_close_img reports both.
    view = Utils.findRequiredView(source, R.id.dialog_close_img, "field 'imgClose' and method 'close'");
    target.imgClose = Utils.castView(view, R.id.dialog_close_img, "field 'imgClose'", ImageView.class);
    imgCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_view, "field 'viewClose' and method 'close'");
    // viewClose is declared as a plain View, so no cast is needed.
    target.viewClose = view;
    viewCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // findRequiredViewAsType looks up and casts in one step. These views get no click handling
    // here.
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'llDialog'", LinearLayout.class);
    target.tvBlur = Utils.findRequiredViewAsType(source, R.id.meiyan_tv, "field 'tvBlur'", TextView.class);
    // beauty_seek_sb, white_skin_sb and red_skin_sb are the same ids the dialog's slider listener
    // switches on, so the two must stay in step.
    target.sbBlur = Utils.findRequiredViewAsType(source, R.id.beauty_seek_sb, "field 'sbBlur'", SeekBar.class);
    target.sbWhiteSkin = Utils.findRequiredViewAsType(source, R.id.white_skin_sb, "field 'sbWhiteSkin'", SeekBar.class);
    target.sbRedSkin = Utils.findRequiredViewAsType(source, R.id.red_skin_sb, "field 'sbRedSkin'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceUBaseDialog target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.viewClose = null;
    target.llDialog = null;
    target.tvBlur = null;
    target.sbBlur = null;
    target.sbWhiteSkin = null;
    target.sbRedSkin = null;

    // The listeners are detached through the stored views, because the matching fields on target
    // have already been nulled.
    imgCloseClickView.setOnClickListener(null);
    imgCloseClickView = null;
    viewCloseClickView.setOnClickListener(null);
    viewCloseClickView = null;
  }
}
