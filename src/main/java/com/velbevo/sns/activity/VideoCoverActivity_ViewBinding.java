/*
 * Binds the cover-picking screen's views into a VideoCoverActivity and wires two of them to its
 * methods: the back image calls back() and the right-hand text calls saveBmpToFileAndReturn(). The
 * constructor fills the activity's fields from a root view and keeps the two clickable views, so
 * unbind() can later detach their listeners and null every field it set.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class VideoCoverActivity_ViewBinding implements Unbinder {
  private VideoCoverActivity target;

  /**
   * The back image, kept so unbind() can remove its click listener; viewSource1 does the same for
   * the right-hand text.
   */
  private View viewSource;

  private View viewSource1;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public VideoCoverActivity_ViewBinding(VideoCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCoverActivity_ViewBinding(final VideoCoverActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws from findRequiredView; the description string names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views bound with findRequiredViewAsType are only stored, with no listener, so unbind() only
    // has to null them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'saveBmpToFileAndReturn'");
    target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBmpToFileAndReturn();
      }
    });
    target.imgCurrentFrame = Utils.findRequiredViewAsType(source, R.id.current_frame_img, "field 'imgCurrentFrame'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.frame_img_grid, "field 'gridView'", GridView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    VideoCoverActivity target = this.target;
    // A second unbind() throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.imgCurrentFrame = null;
    target.gridView = null;
    target.seekBar = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
