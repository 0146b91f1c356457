package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.utils.MyWebViewClient;
import com.velbevo.sns.utils.SystemUtils;

/**
 * The web pay page in a bottom sheet. MyWebViewClient hands the page's Alipay and WeChat links to
 * those apps (WeChat's with the given Referer) and records that pay was tapped, which
 * isClickToPay() reports. The context must be a BaseActivity.
 */
public class WebViewPayDialog extends Dialog {
    private final WebView webView;
    private final MyWebViewClient webViewClient;
    private String url;

    public WebViewPayDialog(Context context, int theme, String url, String wxReferer) {
        super(context, theme);
        this.url = url;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webViewClient = new MyWebViewClient((BaseActivity) context, wxReferer);
        webView.setWebViewClient(webViewClient);
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SystemUtils.getDisplayHeight(context) * 3 / 5));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Loaded the next time the dialog shows.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isClickToPay() {
        return webViewClient.isClickToPay();
    }

    @Override
    public void show() {
        webViewClient.setClickToPay(false);
        webView.loadUrl(url);
        super.show();
    }
}
