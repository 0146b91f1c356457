/*
 * Binds a WebViewActivity's title bar, web view, progress bar and three clickable images to its
 * fields. Clicks on the images go to back, refreshWebView and lotteryBack. The constructor does
 * all lookups and listener wiring; unbind undoes both and may be called only once.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a second unbind throw.
   */
  private WebViewActivity target;

  /**
   * These three fields keep the clicked views so unbind can take their listeners off.
   */
  private View view2131230792;

  private View view2131231324;

  private View view2131231203;

  /**
   * Searches the whole window through its decor view.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class);
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTile'", TextView.class);
    // A missing id or a view of the wrong type throws an exception naming the field, so binding
    // fails at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The debouncing listener ignores a click that arrives before the last one's reset, so a
    // double tap on refresh reloads once.
    view = Utils.findRequiredView(source, R.id.refresh_img, "field 'imgRefresh' and method 'refreshWebView'");
    target.imgRefresh = Utils.castView(view, R.id.refresh_img, "field 'imgRefresh'", ImageView.class);
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshWebView();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.lottery_back_img, "field 'lotteryBack' and method 'lotteryBack'");
    target.lotteryBack = Utils.castView(view, R.id.lottery_back_img, "field 'lotteryBack'", ImageView.class);
    view2131231203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lotteryBack();
      }
    });
    target.lotteryTitle = Utils.findRequiredViewAsType(source, R.id.lottery_title_tv, "field 'lotteryTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before anything else makes any later unbind throw.
    this.target = null;

    target.rlTitle = null;
    target.tvTile = null;
    target.imgBack = null;
    target.imgRefresh = null;
    target.webView = null;
    target.progressBar = null;
    target.lotteryBack = null;
    target.lotteryTitle = null;

    // Detaching the listeners ends the views' references to the activity.
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131231203.setOnClickListener(null);
    view2131231203 = null;
  }
}
