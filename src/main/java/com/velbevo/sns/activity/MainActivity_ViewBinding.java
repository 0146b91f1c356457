/*
 * Looks up MainActivity's content frame, bottom XRadioGroup, three RadioButtons and red-dot view
 * by id and stores them in its fields, and unbind sets them back to null. Every lookup is
 * required, so a layout missing any of these ids fails at bind time. unbind works only once and
 * throws IllegalStateException on a second call.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

import me.shihao.library.XRadioGroup;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.bottom_rg, "field 'radioGroup'", XRadioGroup.class);
    target.rbTongcheng = Utils.findRequiredViewAsType(source, R.id.tongcheng_rb, "field 'rbTongcheng'", RadioButton.class);
    target.rbMatch = Utils.findRequiredViewAsType(source, R.id.match_rb, "field 'rbMatch'", RadioButton.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.message_rb, "field 'rbMessage'", RadioButton.class);
    // redDot is looked up without a type check, so it stays a plain View.
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.radioGroup = null;
    target.rbTongcheng = null;
    target.rbMatch = null;
    target.rbMessage = null;
    target.redDot = null;
  }
}
