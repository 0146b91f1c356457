/*
 * Sends custom analytics events through Umeng's MobclickAgent. Most methods read the signed-in
 * user's id from UserPreferenceUtil under "user_uid", which is empty when absent, and join it with
 * their arguments using "/" to form the event label. playWebGame sends the same data as a
 * key-value map instead, and the channel methods pass their argument alone. nativePaySuccessByGame
 * reports only when a flag in ConfigPreferenceUtil is set.
 */
package com.velbevo.sns.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义埋点类
 */

public class CustomEventUtils {
    /**
     * 统计主播端游戏场充值完成次数
     *
     * @param context
     */
    public static void nativePaySuccessByGame(Context context) {
        // The default is false, so nothing is sent until "isInGameRoom" has been stored as true.
        if (ConfigPreferenceUtil.getInstance().getBoolean("isInGameRoom", false)) {
            MobclickAgent.onEvent(context, "native_pay_success_by_game");
        }
    }

    /**
     * 统计除主播端游戏场之外的游戏场的充值完成次数
     *
     * @param context
     * @param uid     用户id
     */
    public static void nativePaySuccess(Context context, String uid) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        // Month-day and time with no year, in the device's default time zone, from a new formatter
        // on each call; the label reads userId/uid/time, e.g. "123/9/" followed by the time.
        String time = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "native_pay_success", userId + "/" + uid + "/" + time);
    }

    public static void nativePayCancel(Context context, String uid) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String time = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "native_pay_cancel", userId + "/" + uid + "/" + time);
    }

    public static void nativePayFail(Context context, String uid) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        String time = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        MobclickAgent.onEvent(context, "native_pay_fail", userId + "/" + uid + "/" + time);
    }

    /**
     * 开通vip时的埋点
     *
     * @param context
     * @param way     开通vip的方式
     */
    public static void openVipClick(Context context, String way) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        // When no user id is stored the first segment is empty, so the label begins with "/".
        MobclickAgent.onEvent(context, "open_vip", userId + "/" + way);
    }

    /**
     * 进入能量商城选择套餐对应的埋点
     *
     * @param context
     * @param uid     进入埋点后从服务端返回的uid
     */
    public static void selectChargePackage(Context context, String uid) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        MobclickAgent.onEvent(context, "select_charge_package", userId + "/" + uid);
    }

    /**
     * 统计充值努比时的用户uid，用于统计员工给用户充值的信息
     *
     * @param context
     * @param uid
     */
    public static void chargeBean(Context context, String uid) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        MobclickAgent.onEvent(context, "charge_meidou", userId + "/" + uid);
    }

    /**
     * 通过分享安装的渠道用户为哪个渠道
     *
     * @param context
     * @param channelInstall
     */
    public static void channelInstall(Context context, String channelInstall) {
        // No user id is attached; the channel string is the whole label.
        MobclickAgent.onEvent(context, "statistics_channel_install", channelInstall);
    }

    /**
     * 邀请渠道的号码统计
     *
     * @param context
     * @param channelInstall
     */
    public static void channelRegister(Context context, String channelInstall) {
        MobclickAgent.onEvent(context, "statistics_channel_register", channelInstall);
    }

    /**
     * 游戏跳转失败
     *
     * @param context
     * @param uid
     */
    public static void webViewFail(Context context, String uid) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        MobclickAgent.onEvent(context, "webview_fail", userId + "/" + uid);
    }

    /**
     * Shares the "webview_fail" event id with the overload above, so labels from this overload
     * have three segments (user/code/uid) while the others have two.
     */
    public static void webViewFail(Context context, int code, String uid) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        MobclickAgent.onEvent(context, "webview_fail", userId + "/" + code + "/" + uid);
    }

    /**
     * 统计游戏访问量
     *
     * @param context
     * @param gameId  游戏id
     */
    public static void playWebGame(Context context, String gameId) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        // A map keeps uid and gameId as separate attributes instead of one joined label.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("uid", userId);
        eventMap.put("gameId", gameId);
        MobclickAgent.onEvent(context, "play_web_game", eventMap);
    }

}
