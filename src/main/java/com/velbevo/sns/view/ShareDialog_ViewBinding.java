/*
 * Binds ShareDialog to its layout. Each of the four share ids is looked up, cast to TextView and
 * stored in the dialog's field, then given a click listener that calls the matching share method.
 * The binding also keeps the view references, so unbind() can clear the dialog's fields and remove
 * every listener; each binding can be unbound only once.
 */
package com.velbevo.sns.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View view2131231466;

  private View view2131231467;

  private View view2131231463;

  private View view2131231464;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Looks in the window's decor view, which holds the content that onCreate sets before calling
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // If share_wechat is missing, this throws an error naming this field and method. A view that
    // is not a TextView makes castView throw.
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'tvShareWechat' and method 'shareWechat'");
    target.tvShareWechat = Utils.castView(view, R.id.share_wechat, "field 'tvShareWechat'", TextView.class);
    view2131231466 = view;
    // Clicks are debounced, so a quick double tap sends one share request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechat();
      }
    });
    // share_wxcircle goes to setTvShareWxCircle, which sends WEIXIN_CIRCLE.
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'tvShareWxCircle' and method 'setTvShareWxCircle'");
    target.tvShareWxCircle = Utils.castView(view, R.id.share_wxcircle, "field 'tvShareWxCircle'", TextView.class);
    view2131231467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvShareWxCircle();
      }
    });
    // share_qq and share_qzone follow the same pattern and call shareQQ and shareQzone.
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'tvShareQQ' and method 'shareQQ'");
    target.tvShareQQ = Utils.castView(view, R.id.share_qq, "field 'tvShareQQ'", TextView.class);
    view2131231463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'tvShareQzone' and method 'shareQzone'");
    target.tvShareQzone = Utils.castView(view, R.id.share_qzone, "field 'tvShareQzone'", TextView.class);
    view2131231464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQzone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Throws on a second call, because a null target marks the binding as already used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields releases its references to the views of the bound layout.
    target.tvShareWechat = null;
    target.tvShareWxCircle = null;
    target.tvShareQQ = null;
    target.tvShareQzone = null;

    // Each listener holds target, so removing them lets the dialog be collected even if the views
    // stay alive.
    view2131231466.setOnClickListener(null);
    view2131231466 = null;
    view2131231467.setOnClickListener(null);
    view2131231467 = null;
    view2131231463.setOnClickListener(null);
    view2131231463 = null;
    view2131231464.setOnClickListener(null);
    view2131231464 = null;
  }
}
