/*
 * Finds MyWeChatActivity's views by id under a root view and stores them in the activity's fields.
 * It attaches debounced click listeners to the back image and the submit button, which call
 * onBackImgClick and submitWeChatAccount. unbind sets those fields to null and removes both
 * listeners. unbind can run only once; a second call throws IllegalStateException.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class MyWeChatActivity_ViewBinding implements Unbinder {
  private MyWeChatActivity target;

  private View backImgView;
  private View submitBtnView;

  /**
   * This constructor binds against the window's decor view, so the activity's content view must
   * already be set.
   */
  public MyWeChatActivity_ViewBinding(MyWeChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWeChatActivity_ViewBinding(final MyWeChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'onBackImgClick'");
    target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
    // The raw view is kept here so unbind can remove its listener after the activity field has
    // been set to null.
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackImgClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'edtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submitWeChatAccount'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitWeChatAccount();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWeChatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before anything else, so a repeated unbind fails at the check above.
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.edtInput = null;
    target.btnSubmit = null;
    target.tvTips = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
