/*
 * Binds LoginActivity's views through ButterKnife. The constructor looks up five required views
 * into the activity's fields and puts a debouncing click listener on shanyan_login_tv that calls
 * shanyanLogin. unbind clears those fields and the listener, and works only once; a second call
 * throws IllegalStateException.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View shanyanLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type.
    target.weChat = Utils.findRequiredViewAsType(source, R.id.weChat, "field 'weChat'", ImageView.class);
    target.QQ = Utils.findRequiredViewAsType(source, R.id.QQ, "field 'QQ'", ImageView.class);
    target.sina = Utils.findRequiredViewAsType(source, R.id.sina, "field 'sina'", ImageView.class);
    target.telephoneIcon = Utils.findRequiredViewAsType(source, R.id.telephone_icon, "field 'telephoneIcon'", ImageView.class);
    target.llUserAgreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'llUserAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shanyan_login_tv, "method 'shanyanLogin'");
    shanyanLoginView = view;
    // DebouncingOnClickListener drops further clicks posted in the same frame, so one burst of
    // taps opens the auth page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shanyanLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weChat = null;
    target.QQ = null;
    target.sina = null;
    target.telephoneIcon = null;
    target.llUserAgreement = null;

    shanyanLoginView.setOnClickListener(null);
    shanyanLoginView = null;
  }
}
