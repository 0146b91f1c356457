/*
 * Binds ReplaceAlipayActivity's title, back image and account input. It routes taps on the back
 * image to back() and taps on the next button to onClickReplaceNext(). unbind nulls the fields and
 * detaches both listeners, and throws if called again.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class ReplaceAlipayActivity_ViewBinding implements Unbinder {
  private ReplaceAlipayActivity target;

  private View view2131296346;

  /**
   * The next button has no activity field, so this is its only reference, kept so unbind can
   * detach its listener.
   */
  private View view2131296381;

  public ReplaceAlipayActivity_ViewBinding(ReplaceAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws IllegalStateException when its id is missing from source or its view has
   * the wrong type.
   */
  public ReplaceAlipayActivity_ViewBinding(final ReplaceAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.edtAliAccount = Utils.findRequiredViewAsType(source, R.id.ali_account_edt, "field 'edtAliAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_replace_next, "method 'onClickReplaceNext'");
    view2131296381 = view;
    // Debouncing keeps a fast double tap from running the account check, and possibly starting
    // BindAlipayActivity, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReplaceNext();
      }
    });
  }

  @Override
  public void unbind() {
    ReplaceAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;
    target.edtAliAccount = null;

    // Both listeners capture target, so they are removed to let the activity be released.
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
