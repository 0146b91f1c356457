/*
 * Finds the five views of a gift grid cell by id and stores them in the matching fields of a
 * GiftsItemAdapter.ViewHolder. ButterKnife's required-view lookup fails at bind time if an id is
 * missing or the view has another type. unbind sets those fields and the stored target to null, so
 * the holder stops referring to the views.
 */
package com.velbevo.sns.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class GiftsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftsItemAdapter.ViewHolder target;

  @UiThread
  public GiftsItemAdapter$ViewHolder_ViewBinding(GiftsItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field description is what the lookup puts in its error message when the view is
    // missing.
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", RelativeLayout.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'tvFlag'", TextView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", ImageView.class);
    target.ivGiftGold = Utils.findRequiredViewAsType(source, R.id.gift_gold_tv, "field 'ivGiftGold'", TextView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'tvGiftName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsItemAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgLayout = null;
    target.tvFlag = null;
    target.imgGift = null;
    target.ivGiftGold = null;
    target.tvGiftName = null;
  }
}
