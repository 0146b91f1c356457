/*
 * Connects FindFragment's back image, close image, WebView and progress bar to views in its
 * layout. Through debounced listeners, the back image is routed to webViewGoBack and the close
 * image to goFirstPage. unbind nulls those fields, detaches both listeners and throws if called a
 * second time.
 */
package com.velbevo.sns.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View backImgView;
  private View imgCloseView;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'webViewGoBack'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    // Kept so unbind can detach its listener after the target field is cleared.
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webViewGoBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'goFirstPage'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFirstPage();
      }
    });
    // Views without click handlers are only looked up and stored, so unbind needs no extra
    // reference for them.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'webProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.imgClose = null;
    target.webView = null;
    target.webProgress = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
