/*
 * Connects the views of a VoiceSignatureActivity to its fields and sends clicks on five of them to
 * its methods, as a Butter Knife Unbinder. The constructor finds every view under a source view
 * and stores it on the target. It also keeps each clickable view in a field of its own. unbind
 * later nulls the target's fields and removes those listeners, and it may run only once.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;
import com.velbevo.sns.view.CircleProgressBar;

public class VoiceSignatureActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what makes a second unbind
   * throw.
   */
  private VoiceSignatureActivity target;

  /**
   * This field and the four below hold the clickable views so unbind can remove their listeners.
   */
  private View view2131230792;

  private View view2131231338;

  private View view2131231291;

  private View view2131231315;

  private View view2131231749;

  /**
   * Uses the window's decor view as the source, so the lookups search the whole activity layout.
   */
  public VoiceSignatureActivity_ViewBinding(VoiceSignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceSignatureActivity_ViewBinding(final VoiceSignatureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so a
    // layout without back_img stops binding at once instead of leaving imgBack null.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131230792 = view;
    // The debouncing listener drops a click that comes before the previous click's reset has run,
    // so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvDelete' and method 'delete'");
    target.tvDelete = Utils.castView(view, R.id.right_tv, "field 'tvDelete'", TextView.class);
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'tvRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_img, "field 'imgPlay' and method 'playOrPause'");
    target.imgPlay = Utils.castView(view, R.id.play_img, "field 'imgPlay'", ImageView.class);
    view2131231291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOrPause();
      }
    });
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvPlayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'tvRecord' and method 'onRecordBtnClick'");
    target.tvRecord = Utils.castView(view, R.id.record_tv, "field 'tvRecord'", TextView.class);
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_tv, "field 'tvUpload' and method 'upload'");
    target.tvUpload = Utils.castView(view, R.id.upload_tv, "field 'tvUpload'", TextView.class);
    view2131231749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    // A view of another type under time_progress_bar makes the cast throw an exception naming
    // pbTime.
    target.pbTime = Utils.findRequiredViewAsType(source, R.id.time_progress_bar, "field 'pbTime'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    VoiceSignatureActivity target = this.target;
    // Copying to a local and nulling the field first makes a repeated call see null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvDelete = null;
    target.imgHead = null;
    target.tvTips = null;
    target.tvRecordTime = null;
    target.imgPlay = null;
    target.tvPlayTime = null;
    target.tvRecord = null;
    target.tvUpload = null;
    target.pbTime = null;

    // Removing the listeners drops their references to the activity.
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131231291.setOnClickListener(null);
    view2131231291 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231749.setOnClickListener(null);
    view2131231749 = null;
  }
}
