/*
 * Binds the four views of CoverBackgroundActivity's layout by id into its fields, throwing if any
 * is missing or of the wrong type. Clicks are wired by the activity itself.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class CoverBackgroundActivity_ViewBinding implements Unbinder {
  private CoverBackgroundActivity target;

  public CoverBackgroundActivity_ViewBinding(CoverBackgroundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoverBackgroundActivity_ViewBinding(CoverBackgroundActivity target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvReplaceCover = Utils.findRequiredViewAsType(source, R.id.tv_replace_cover, "field 'tvReplaceCover'", TextView.class);
    target.ivCoverBackground = Utils.findRequiredViewAsType(source, R.id.iv_cover_background, "field 'ivCoverBackground'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  /**
   * Nulls the activity's view fields. A second call throws because target is cleared first.
   */
  @Override
  public void unbind() {
    CoverBackgroundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvReplaceCover = null;
    target.ivCoverBackground = null;
    target.ivBack = null;
  }
}
