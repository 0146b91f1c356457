/*
 * Handles navigation and load events for the app's web pages. shouldOverrideUrlLoading turns
 * velbevo-scheme links, APK downloads, browser hand-offs and Alipay or WeChat payment links into
 * activity launches, a share dialog or external apps, and lets other URLs load in the WebView.
 * Share links are parsed into fields that showShareDialog and shareApp later read. Payment links
 * set a flag the host reads or resets through isClickToPay and setClickToPay. The first finished
 * URL is remembered so the page-load listener can tell the main page apart. Load errors go to
 * analytics and the error listener, and every SSL error cancels the load.
 */
package com.velbevo.sns.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velbevo.sns.activity.AccountDetailAcitivity;
import com.velbevo.sns.activity.CommissionPickActivity;
import com.velbevo.sns.activity.PersonalCenterActivity;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.view.ShareDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * web页面的共用的webViewClient
 */
public class MyWebViewClient extends WebViewClient {
    private BaseActivity activity;
    private WebView webView;
    private ShareDialog shareDialog;
    /**
     * Filled by parseShareUrl just before showShareDialog; shareApp reads them when a platform is
     * picked, so a later share link replaces them.
     */
    private String shareTitle;
    private String shareSubTitle;
    private String shareLogo;
    private String shareUrl;
    /**
     * The URL from the first onPageFinished is kept in firstLoadUrl and compared with each later
     * finished URL.
     */
    private boolean isFirstLoad = true;
    /**
     * Sent as the Referer header for WeChat pay pages; stays null when the one-argument
     * constructor is used.
     */
    private String wxpayReferer;
    private String firstLoadUrl;
    /**
     * Set true by every payment branch and cleared only through setClickToPay.
     */
    private boolean isClickToPay;
    private OnPageLoadListener onPageLoadListener;
    private OnLoadError loadErrorListener;

    /**
     * 注册分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        // Share callbacks toast the platform name on success or failure; start and cancel do
        // nothing.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.debug("plat", "platform" + platform);
            ToastUtils.showToast(activity, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(activity, platform + " 分享失败啦");
            LogUtil.debug("throw", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    public MyWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    public MyWebViewClient(BaseActivity activity, String wxPayReferer) {
        this.activity = activity;
        this.wxpayReferer = wxPayReferer;

    }

    public boolean isClickToPay() {
        return isClickToPay;
    }

    public void setClickToPay(boolean clickToPay) {
        isClickToPay = clickToPay;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs before the listener call, so firstLoadUrl is set by then; the listener gets true
        // for the first page and for any later load of that same URL.
        if (isFirstLoad) {
            firstLoadUrl = url;
            isFirstLoad = false;
        }
        if (onPageLoadListener != null) {//完成加载
            onPageLoadListener.onPageLoad(firstLoadUrl.equals(url));
        }
    }


    /**
     * Returns true when a branch consumes the link and falls back to super otherwise. The base
     * method returns false here, so the branches run in order and the first match wins; for
     * example, a URL ending in apk that also has goto_browser=1 takes the storage-permission
     * branch. Any exception from parsing or launching is caught, and the URL is handed to super,
     * so the WebView tries to load it.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {

        LogUtil.error("MESSI", "url: " + url);
        try {
            if (!super.shouldOverrideUrlLoading(view, url)) {
                if (url.startsWith("velbevo://share")) {
                    parseShareUrl(url);
                    showShareDialog();
                    return true;

                } else if (url.startsWith("velbevo://user/withdraw")) {

                    Intent intent = new Intent(activity, CommissionPickActivity.class);
                    activity.startActivity(intent);
                    return true;
                } else if (url.endsWith("apk")) {
                    // Opens the APK link in a browsable app only if storage permission is granted;
                    // the link is consumed either way, and a refusal does nothing.
                    new PermissionUtils(activity).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            Intent browserIntent = new Intent("android.intent.action.VIEW");
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            browserIntent.setData(Uri.parse(url));
                            activity.startActivity(browserIntent);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                    return true;
                } else if (url.contains("goto_browser=1")) { //跳转浏览器
                    Intent browserIntent = new Intent("android.intent.action.VIEW");
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    browserIntent.setData(Uri.parse(url));
                    activity.startActivity(browserIntent);
                    return true;
                } else if (url.startsWith("velbevo://coinDetail")) {//跳转金币明细
                    Intent intent = new Intent(activity, AccountDetailAcitivity.class);
                    activity.startActivity(intent);
                    return true;

                } else if (url.startsWith("velbevo://withdrawCash")) {//从提现按钮页面跳转
                    UserPreferenceUtil.getInstance().putBoolean("withdrawcash_status", true);
                    Intent intent = new Intent(activity, CommissionPickActivity.class);
                    activity.startActivity(intent);
                    return true;
                } else if (url.contains("platformapi/startApp")) {//跳转到支付宝
                    isClickToPay = true;
                    startAlipayActivity(url);
                    return true;
                } else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startApp")) { //高版本系统按分开的关键字匹配支付宝链接
                    isClickToPay = true;
                    startAlipayActivity(url);
                    return true;
                } else if (url.contains("charge/index.html")) {//充值页面交给默认处理

                } else if (url.contains("wx.tenpay.com")) {
                    isClickToPay = true;

                    // Above API 19 the page loads with the stored Referer header. On older
                    // versions, a tiny HTML page at the same base URL redirects with a script,
                    // with the URL inserted directly into the script text.
                    if (Build.VERSION.SDK_INT > 19) {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", wxpayReferer);
                        view.loadUrl(url, extraHeaders);
                    } else {
                        String newHtmlContent = "<script>\n" +
                                "   window.location.href=\"" + url + "\";\n" +
                                "    </script>";
                        view.loadDataWithBaseURL(url, newHtmlContent, "text/html", "UTF-8", null);
                    }
                    return true;

                } else if (url.startsWith("weixin://wap/pay?")) {
                    isClickToPay = true;

                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return true;
                    }
                    return true;
                } else if (url.startsWith("velbevo://user_info?uid=")) {
                    int uidStart = url.indexOf("uid=");
                    int uid_end = url.indexOf("&user_type=");
                    String uid = url.substring(uidStart + 4, uid_end);
                    String userType = url.substring(uid_end + 11, url.length());
                    if (!UserPreferenceUtil.getInstance().getString("userType", "1").equals(userType)) {
                        Intent intent = new Intent(activity, PersonalCenterActivity.class);
                        intent.putExtra("toUid", uid);
                        activity.startActivity(intent);
                    }

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 跳转支付宝
     *
     * @param url
     */
    private void startAlipayActivity(String url) {
        // Parses an intent: URI, clears any explicit component and selector and adds the browsable
        // category, so only the parsed action and data choose the target app. A parse error or
        // missing app is printed and swallowed.
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析分享模块的链接
     *
     * @param url
     * @throws UnsupportedEncodingException
     */
    private void parseShareUrl(String url) throws UnsupportedEncodingException {
        // Decodes the whole link first, then slices it at fixed markers that must appear in the
        // order title=, &sub_title=, &domain=, &logo=; the offsets 6, 11, 8 and 6 are the markers'
        // lengths. For ...?title=A&sub_title=B&domain=D&logo=L this gives title A, subtitle B,
        // share URL D and logo L. A missing marker makes substring throw, and the catch in
        // shouldOverrideUrlLoading skips the dialog.
        String realUrl = URLDecoder.decode(url, "utf-8");
        int title_start = realUrl.indexOf("title=");
        int title_end = realUrl.indexOf("&sub_title=");
        int subTitle_end = realUrl.indexOf("&domain=");
        int domain_end = realUrl.indexOf("&logo=");
        shareTitle = realUrl.substring(title_start + 6, title_end);
        shareSubTitle = realUrl.substring(title_end + 11, subTitle_end);
        shareUrl = realUrl.substring(subTitle_end + 8, domain_end);
        shareLogo = realUrl.substring(domain_end + 6, realUrl.length());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Older overload: every error is logged with its code and description and always notifies
        // the error listener.
        CustomEventUtils.webViewFail(activity.getApplicationContext(), errorCode, description);
        if (loadErrorListener != null) {
            loadErrorListener.loadError();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Fires for any failed HTTP response, including subresources. Only a main frame failure
        // notifies the listener.
        CustomEventUtils.webViewFail(activity.getApplicationContext(), errorResponse.toString());
        if (loadErrorListener != null && request.isForMainFrame()) {
            loadErrorListener.loadError();
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels the load on every certificate error without asking the user; super is not
        // called.
        handler.cancel();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Adds nothing here; the base implementation forwards main-frame errors to the older
        // overload above, which logs them and notifies the listener.
        super.onReceivedError(view, request, error);

    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        // The dialog and its listener are built once and reused. Each pick asks for storage
        // permission and, on success, shares whatever the share fields hold at that moment.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
            shareDialog.setShareClickListener(new ShareDialog.OnShareBoardClickListener() {
                @Override
                public void share(final SHARE_MEDIA share_media) {
                    new PermissionUtils(activity).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            shareApp(share_media);
                        }

                        @Override
                        public void fail() {

                        }
                    });

                }
            });
        }
        shareDialog.show();
    }

    /**
     * 分享app
     *
     * @param share_media
     */
    private void shareApp(SHARE_MEDIA share_media) {
        // Shares a web card with the parsed URL, title and subtitle; the logo string serves as
        // both image and thumbnail, and results go to umShareListener.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        UMImage umImage = new UMImage(activity, shareLogo);
        umImage.setThumb(new UMImage(activity, shareLogo));
        web.setThumb(umImage);
        web.setDescription(shareSubTitle);
        new ShareAction(activity).withMedia(web)
                .setPlatform(share_media)
                .setCallback(umShareListener).share();
    }

    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.onPageLoadListener = onPageLoadListener;
    }

    /**
     * Told after each finished page whether it was the first URL loaded.
     */
    public interface OnPageLoadListener {
        void onPageLoad(boolean isMainUrlLoadFinish);
    }


    public void setLoadErrorListener(OnLoadError loadErrorListener) {
        this.loadErrorListener = loadErrorListener;
    }

    /**
     * Told when the older error callback fires or an HTTP error hits the main frame.
     */
    public interface OnLoadError {
        void loadError();
    }

}
