/*
 * Builds the addresses of in-app H5 pages and opens each one in WebViewActivity through an Intent
 * that carries a "url" extra and, for all but the banner page, a "title" extra. Most launchers
 * read the web base domain from ConfigPreferenceUtil and the stored uid and token from
 * UserPreferenceUtil. They derive device_id by hashing the device MAC with MD5 and passing it,
 * together with uid and the current millisecond time, to EncryptUtils.encrypt. Then they append
 * RetrofitFactory's common parameter string. The Context given to the constructor is the one every
 * launcher builds its Intent with and starts the activity from.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velbevo.sns.MyApplication;
import com.velbevo.sns.activity.WebViewActivity;
import com.velbevo.sns.http.RetrofitFactory;

/**
 * 分享拉起web的工具类
 */

public class ShareUtils {
    /**
     * Context used to build every Intent and to call startActivity; it is held for the lifetime of
     * this object.
     */
    private Context context;

    public ShareUtils(Context context) {
        this.context=context;
    }

    /**邀请好友 web页面H5*/
    public void startShareWebView() {
        // When no webImBackUpDomain is stored, the built-in default host is used. The page path is
        // appended directly, so a stored domain ending in a slash would give a double slash.
        String webImBackUpDomain = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.sample.example");
        // A user who is not logged in yields empty strings here, so the URL still builds, with
        // empty uid= and token= values.
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String token = UserPreferenceUtil.getInstance().getString("user_token", "");
        //mac地址取md5，作为加密的参数
        String mac = SystemUtils.getMac(MyApplication.getAppContext());
        // The hash is only an input to encrypt below and does not appear in the URL by itself.
        String deviceId = EncryptUtils.newInstance().getMD5(mac);
        // Current time in milliseconds, so each call feeds encrypt a fresh time value.
        String time = String.valueOf(System.currentTimeMillis());
        //加密uid,deviceId,时间戳，结果作为device_id
        String s = EncryptUtils.newInstance().encrypt(uid, deviceId, time);

        StringBuffer stringBuffer = new StringBuffer();
        // Query order is uid, token, device_id, then a literal & before the common parameters. For
        // uid 42 this gives domain/share/allshare_home.html?uid=42&token=...&device_id=...&<common
        // params>.
        String url = stringBuffer.append(webImBackUpDomain).append("/share/allshare_home.html?")
                .append("uid=").append(uid)
                .append("&token=").append(token)
                .append("&device_id=").append(s)
                .append("&")
                .append(RetrofitFactory.getCommonParamsString())
                .toString();
        // Only the base page address is logged, not the query that holds uid and token.
        Log.i("xiaox", "url = " + webImBackUpDomain + "/share/allshare_home.html");
        Intent intent = new Intent(context, WebViewActivity.class);
        // Every launcher in this class uses the extra keys "url" and "title".
        intent.putExtra("url", url);
        intent.putExtra("title", "一恋-邀请好友");
        context.startActivity(intent);
    }

    /**主播邀请好友 web页面H5*/
    public void startAnchorShareWeb() {
        // The build steps are the same as in startShareWebView. Only the path /anchor/share/?
        // differs, and no log line is written.
        String webImBackUpDomain = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.sample.example");
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String token = UserPreferenceUtil.getInstance().getString("user_token", "");
        //mac地址取md5，作为加密的参数
        String mac = SystemUtils.getMac(MyApplication.getAppContext());
        String deviceId = EncryptUtils.newInstance().getMD5(mac);
        String time = String.valueOf(System.currentTimeMillis());
        //加密uid,deviceId,时间戳，结果作为device_id
        String s = EncryptUtils.newInstance().encrypt(uid, deviceId, time);

        StringBuffer stringBuffer = new StringBuffer();
        String url = stringBuffer.append(webImBackUpDomain).append("/anchor/share/?")
                .append("uid=").append(uid)
                .append("&token=").append(token)
                .append("&device_id=").append(s)
                .append("&")
                .append(RetrofitFactory.getCommonParamsString())
                .toString();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "一恋-邀请好友");
        context.startActivity(intent);
    }
/**主播开播福利 web页面H5 */
    public void startAnchorOPlayerShareWeb() {
        // Built like the other anchor page, but with the path /anchor/welfare/? and its own title.
        String webImBackUpDomain = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.sample.example");
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String token = UserPreferenceUtil.getInstance().getString("user_token", "");
        //mac地址取md5，作为加密的参数
        String mac = SystemUtils.getMac(MyApplication.getAppContext());
        String deviceId = EncryptUtils.newInstance().getMD5(mac);
        String time = String.valueOf(System.currentTimeMillis());
        //加密uid,deviceId,时间戳，结果作为device_id
        String s = EncryptUtils.newInstance().encrypt(uid, deviceId, time);

        StringBuffer stringBuffer = new StringBuffer();
        String url = stringBuffer.append(webImBackUpDomain).append("/anchor/welfare/?")
                .append("uid=").append(uid)
                .append("&token=").append(token)
                .append("&device_id=").append(s)
                .append("&")
                .append(RetrofitFactory.getCommonParamsString())
                .toString();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "开播须知");
        context.startActivity(intent);
    }
    /**幸运大转盘 web页面H5*/
    public void startLotteryWeb() {
        String webImBackUpDomain = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.sample.example");
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String token = UserPreferenceUtil.getInstance().getString("user_token", "");
        // The page path comes from the stored lottery_url instead of a constant.
        String lotteryurl = UserPreferenceUtil.getInstance().getString("lottery_url", "");
        //mac地址取md5，作为加密的参数
        String mac = SystemUtils.getMac(MyApplication.getAppContext());
        String deviceId = EncryptUtils.newInstance().getMD5(mac);
        String time = String.valueOf(System.currentTimeMillis());
        //加密uid,deviceId,时间戳，结果作为device_id
        String s = EncryptUtils.newInstance().encrypt(uid, deviceId, time);

        StringBuffer stringBuffer = new StringBuffer();
        // A "&" is appended straight after lottery_url, so the stored value must already hold its
        // own query start. For example, a stored /x.html?a=1 gives domain/x.html?a=1&uid=...
        String url = stringBuffer.append(webImBackUpDomain).append(lotteryurl).append("&")
                .append("uid=").append(uid)
                .append("&token=").append(token)
                .append("&device_id=").append(s)
                .append("&")
                .append(RetrofitFactory.getCommonParamsString())
                .toString();
        // Logs the domain plus lottery path without the query part.
        LogUtil.debug("startLotteryWeb url=", webImBackUpDomain + lotteryurl);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "幸运大转盘");
        context.startActivity(intent);
    }
    /*中奖记录*/
    public void startWinningWeb() {
        // Win-record page at a fixed path, with the same parameters as the share page.
        String webImBackUpDomain = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.sample.example");
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String token = UserPreferenceUtil.getInstance().getString("user_token", "");
        //mac地址取md5，作为加密的参数
        String mac = SystemUtils.getMac(MyApplication.getAppContext());
        String deviceId = EncryptUtils.newInstance().getMD5(mac);
        String time = String.valueOf(System.currentTimeMillis());
        //加密uid,deviceId,时间戳，结果作为device_id
        String s = EncryptUtils.newInstance().encrypt(uid, deviceId, time);

        StringBuffer stringBuffer = new StringBuffer();
        String url = stringBuffer.append(webImBackUpDomain).append("/activity/lotterydraw/record.html?")
                .append("uid=").append(uid)
                .append("&token=").append(token)
                .append("&device_id=").append(s)
                .append("&")
                .append(RetrofitFactory.getCommonParamsString())
                .toString();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "中奖记录");
        context.startActivity(intent);
    }
    /**
     * H5活动
     */

    public void startBannerWeb(String url) {
        // The separator depends on whether the caller's URL already has a query: "a.html" becomes
        // "a.html?<common>", and "a.html?id=3" becomes "a.html?id=3&<common>". No uid, token or
        // device_id is added, and no title extra is set. A null url throws at contains.
        String activityUrl = url + (url.contains("?") ? "&" : "?") + RetrofitFactory.getCommonParamsString();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", activityUrl);
        context.startActivity(intent);
    }
    /**我的等级*/
    public void startLevelWeb() {
        String webImBackUpDomain = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.sample.example");
        // The level page sends only the stored level and level_percent, which
        // UserInfoUtils.saveUserInfo writes. There is no uid, token, device_id or common parameter
        // string, and missing values become empty.
        String level = UserPreferenceUtil.getInstance().getString("user_level", "");
        String level_percent = UserPreferenceUtil.getInstance().getString("user_level_percent", "");
        StringBuffer stringBuffer = new StringBuffer();
        String url = stringBuffer.append(webImBackUpDomain).append("/client/level.html?")
                .append("level=").append(level)
                .append("&level_percent=").append(level_percent).toString();
        Log.i("xiaox", "url = " + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "我的等级");
        context.startActivity(intent);
    }
    /*排行榜*/
    public void startBillboardWeb() {
        // Ranking page, built like the share page but with the path /activity/rank/list.html?.
        String webImBackUpDomain = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.sample.example");
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String token = UserPreferenceUtil.getInstance().getString("user_token", "");
        //mac地址取md5，作为加密的参数
        String mac = SystemUtils.getMac(MyApplication.getAppContext());
        String deviceId = EncryptUtils.newInstance().getMD5(mac);
        String time = String.valueOf(System.currentTimeMillis());
        //加密uid,deviceId,时间戳，结果作为device_id
        String s = EncryptUtils.newInstance().encrypt(uid, deviceId, time);

        StringBuffer stringBuffer = new StringBuffer();
        String url = stringBuffer.append(webImBackUpDomain).append("/activity/rank/list.html?")
                .append("uid=").append(uid)
                .append("&token=").append(token)
                .append("&device_id=").append(s)
                .append("&")
                .append(RetrofitFactory.getCommonParamsString())
                .toString();
        Log.i("xiaox", "rul = " + webImBackUpDomain + "/activity/rank/list.html");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "排行榜");
        context.startActivity(intent);
    }

}
