/*
 * Binds three views of the PopupOftenUseLanguage popup into that popup's fields: the language
 * list, the send text and the back image. unbind() clears them. No click listeners are attached
 * here, so unbind() only nulls fields, and a second call throws because the first call clears
 * target.
 */
package com.velbevo.sns.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class FriendChatActivity$PopupOftenUseLanguage_ViewBinding implements Unbinder {
  private FriendChatActivity.PopupOftenUseLanguage target;

  @UiThread
  public FriendChatActivity$PopupOftenUseLanguage_ViewBinding(
      FriendChatActivity.PopupOftenUseLanguage target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or if the view there is not of the
    // requested class.
    target.oftenLanguageRv = Utils.findRequiredViewAsType(source, R.id.often_language_rv, "field 'oftenLanguageRv'", RecyclerView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendChatActivity.PopupOftenUseLanguage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oftenLanguageRv = null;
    target.tvSend = null;
    target.ivBack = null;
  }
}
