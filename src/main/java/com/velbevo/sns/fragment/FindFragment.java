/*
 * Hosts a web page in a WebView, with back and close buttons that appear only when off the first
 * page. initView inflates and binds the layout. initData then configures the WebView, wires the
 * hardware back key and the page-load callback, and builds a URL carrying the stored user id,
 * token, an encrypted device id and the common request parameters before loading it. goFirstPage
 * reloads that stored URL, and onDestroyView clears and destroys the WebView.
 */
package com.velbevo.sns.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.base.BaseFragment;
import com.velbevo.sns.http.RetrofitFactory;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.EncryptUtils;
import com.velbevo.sns.utils.JSUtils;
import com.velbevo.sns.utils.MyBrowserClient;
import com.velbevo.sns.utils.MyWebViewClient;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

public class FindFragment extends BaseFragment {

    ImageView backImg;
    ImageView imgClose;
    WebView webView;
    ProgressBar webProgress;
    private View view;

    private String url;

    /**
     * Set by the page-load callback; while it is true, the back key is left to the host instead of
     * going back in the page history.
     */
    private boolean isFistPage;

    private MyWebViewClient myWebViewClient;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_find, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /*返回上一级*/
    public void webViewGoBack() {
        webView.goBack();
    }

    public void goFirstPage() {
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //键盘监听事件
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //是否是返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The back press is consumed only when off the first page and history
                        // exists; returning false lets the activity handle it.
                        if (!isFistPage && webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        myWebViewClient = new MyWebViewClient((BaseActivity) getActivity());
        myWebViewClient.setOnPageLoadListener(new MyWebViewClient.OnPageLoadListener() {
            @Override
            public void onPageLoad(boolean isFirst) {
                // Keeps the back-key rule and the visibility of both buttons in step with the
                // latest page load.
                isFistPage = isFirst;
                backImg.setVisibility(isFirst ? View.GONE : View.VISIBLE);
                imgClose.setVisibility(isFirst ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(myWebViewClient);
        MyBrowserClient myBrowserClient = new MyBrowserClient(getActivity(), webProgress);
        webView.setWebChromeClient(myBrowserClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setAllowFileAccess(true);
        // Replaces the LOAD_DEFAULT mode set at the top of this method, so this later setting is
        // the one in effect.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // Exposes JSUtils to page scripts under the given name; this relies on JavaScript, which
        // is enabled above.
        webView.addJavascriptInterface(new JSUtils(getContext()), "meiliao");

        String webUrl = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.app.example");
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String token = UserPreferenceUtil.getInstance().getString("user_token", "");

        String deviceId = SystemUtils.getMac(MyApplication.getAppContext());
        String macMd5 = EncryptUtils.newInstance().getMD5(deviceId);
        // The device MAC is hashed with MD5 and then passed with the uid and the current time in
        // milliseconds to encrypt, so the device_id value changes on every load.
        String encrypt = EncryptUtils.newInstance().encrypt(uid, macMd5, System.currentTimeMillis() + "");
        String commonParamsString = RetrofitFactory.getCommonParamsString();

        // Stored in the field so the close button can return to this exact page later.
        url = webUrl + "/welfare/?uid=" + uid + "&token=" + token + "&device_id=" + encrypt + "&" + commonParamsString;

        webView.loadUrl(url);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.destroy();
        // Nulled after destroy, so calls such as goFirstPage must not run once the view is gone.
        webView = null;
    }
}
