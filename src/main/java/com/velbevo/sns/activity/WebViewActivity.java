/*
 * Shows a web page in a WebView with a title bar, progress bar and refresh button, or runs a web
 * game full screen in landscape. The intent extras title, url and isWebGame are read in onCreate.
 * They decide which bars are shown and how the WebView caches. The WebView client keeps url and
 * isFistPage current as pages load, and those two fields drive refreshWebView and both back paths.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.utils.JSUtils;
import com.velbevo.sns.utils.MyBrowserClient;
import com.velbevo.sns.utils.MyWebViewClient;

public class WebViewActivity extends BaseActivity {
    RelativeLayout rlTitle;
    TextView tvTile;
    ImageView imgBack;
    ImageView imgRefresh;
    WebView webView;
    ProgressBar progressBar;
    ImageView lotteryBack;
    TextView lotteryTitle;

    private boolean isFistPage = true;//判断是否第一次加载页面
    private String url;//加载的Url
    private String strTitleExtra;
    private MyWebViewClient myWebViewClient;
    private MyBrowserClient myBrowserClient;
    private boolean isWebGame;

    @Override
    public int initContentView() {
        return R.layout.web_view_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so the fields are set before any setup it
        // runs, and requestWindowFeature has to be called before content is added to the window.
        strTitleExtra = getIntent().getStringExtra("title");
        //获取跳转h5的地址
        url = getIntent().getStringExtra("url");
        //查看是不是Web游戏
        isWebGame = getIntent().getBooleanExtra("isWebGame", false);
        if (isWebGame) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //强制全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        if (isWebGame) {
            rlTitle.setVisibility(View.GONE);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Each link the page follows is saved into url, so refreshWebView reloads the latest page
        // instead of the intent's address; the refresh button is hidden again.
        myWebViewClient = new MyWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebViewActivity.this.url = url;
                imgRefresh.setVisibility(View.GONE);
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        if (!TextUtils.isEmpty(strTitleExtra)) {
            // Two exact title strings switch to a layout without the standard title bar and
            // progress bar, using the separate back button wired to lotteryBack; the second also
            // shows the title in its own text view.
            if (strTitleExtra.equals("幸运大转盘")) {
                rlTitle.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                lotteryBack.setVisibility(View.VISIBLE);
            }
            if (strTitleExtra.equals("我的等级")) {//判断是否等级，如果是，就把标题赋值
                lotteryTitle.setVisibility(View.VISIBLE);
                lotteryTitle.setText(strTitleExtra);
                rlTitle.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                lotteryBack.setVisibility(View.VISIBLE);
            }
        }
        //页面加载回调，设置标题
        myWebViewClient.setOnPageLoadListener((isFirst) -> {
            // isFirst is stored because onBackPressed and lotteryBack close the activity while it
            // is true instead of stepping back in history.
            WebViewActivity.this.isFistPage = isFirst;
            if (!TextUtils.isEmpty(strTitleExtra)) {
                tvTile.setText(strTitleExtra);
            }
        });
        //加载失败或者错误时显示刷新按钮
        myWebViewClient.setLoadErrorListener(() -> {
            imgRefresh.setVisibility(View.VISIBLE);
        });
        webView.setWebViewClient(myWebViewClient);

        //显示进度条
        myBrowserClient = new MyBrowserClient(this, progressBar, tvTile);
        myBrowserClient.setLoadErrorListener(() -> {
            imgRefresh.setVisibility(View.VISIBLE);
        });
        webView.setWebChromeClient(myBrowserClient);

        //启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置是否显示网络图像
        webView.getSettings().setBlockNetworkImage(false);
        if (isWebGame) {
            // 开启 DOM storage API 功能
            webView.getSettings().setDomStorageEnabled(true);
            // 1024 * 1024 * 8 is 8,388,608 bytes. The LOAD_NO_CACHE mode set below replaces the
            // LOAD_DEFAULT set earlier, so game pages load from the network.
            webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);//设置缓冲大小，我们设置的是8M
            String cacheDirPath = getCacheDir().getAbsolutePath();//设置缓存路径
            webView.getSettings().setAppCachePath(cacheDirPath);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setAppCacheEnabled(false);
        }
        //设置访问文件
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(false);
        //自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);

        // Pages loaded here reach the JSUtils methods exposed to JavaScript through the object
        // named meiliao, which depends on JavaScript being enabled above.
        webView.addJavascriptInterface(new JSUtils(this), "meiliao");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current orientation is checked first so landscape is not requested again on every
        // resume.
        if (isWebGame) {
            //强制横屏
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    public void initData() {
        super.initData();
        webView.loadUrl(url);
    }

    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // On the first page back closes the screen even if the WebView has history. Later, it
        // steps back until no history is left, then closes.
        if (isFistPage) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    public void lotteryBack() {
        // Handles the alternate back button. It closes on the first page and otherwise steps the
        // WebView back one page.
        if (isFistPage)
            finish();
        else
            webView.goBack();
    }


    public void refreshWebView() {
        imgRefresh.setVisibility(View.GONE);
        // Reloads url, which holds the last link followed and is not always the intent's address.
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy, the field is nulled so it no longer points at the destroyed view.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to Umeng's share API so share flows started from this screen
        // receive it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
