package com.velbevo.sns.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows page load progress in a bar that hides at 100%, puts the page title into the title view
 * when one is given, and reports error pages (by their title) to the load error listener.
 */
public class MyBrowserClient extends WebChromeClient {
    private final Activity activity;
    private final ProgressBar progressBar;
    private final TextView tvTitle;
    private MyWebViewClient.OnLoadError loadErrorListener;

    public MyBrowserClient(Activity activity, ProgressBar progressBar) {
        this(activity, progressBar, null);
    }

    public MyBrowserClient(Activity activity, ProgressBar progressBar, TextView tvTitle) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.tvTitle = tvTitle;
    }

    public void setLoadErrorListener(MyWebViewClient.OnLoadError loadErrorListener) {
        this.loadErrorListener = loadErrorListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title == null || activity.isFinishing()) {
            return;
        }
        // WebView titles its own error pages, and servers title theirs with the status.
        if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("网页无法打开")) {
            if (loadErrorListener != null) {
                loadErrorListener.loadError();
            }
        } else if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
