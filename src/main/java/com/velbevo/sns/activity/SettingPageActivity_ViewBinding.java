/*
 * Binds the logout button of SettingPageActivity by id from a source view and nulls it in unbind.
 * A second unbind throws IllegalStateException.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class SettingPageActivity_ViewBinding implements Unbinder {
  private SettingPageActivity target;

  public SettingPageActivity_ViewBinding(SettingPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingPageActivity_ViewBinding(SettingPageActivity target, View source) {
    this.target = target;

    // Throws at construction if the log_out view is absent or is not a Button.
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.log_out, "field 'btnLogout'", Button.class);
  }

  @Override
  public void unbind() {
    SettingPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogout = null;
  }
}
