/*
 * Copies the nickname popup's five views out of an inflated layout into the fields of a
 * PopupNickname, and clears those fields again on unbind.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class PerfectInformationActivity$PopupNickname_ViewBinding implements Unbinder {
  private PerfectInformationActivity.PopupNickname target;

  public PerfectInformationActivity$PopupNickname_ViewBinding(PerfectInformationActivity.PopupNickname target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has
    // another type, so a layout mismatch fails here at bind time.
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickname'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    PerfectInformationActivity.PopupNickname target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExit = null;
    target.etNickname = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.tvSave = null;
  }
}
