/*
 * Gathers fixed keys and values for stored client settings: the channel number, config keys for
 * the game, shop, share and pay switches, the on and off values the server sends, and a banner
 * scale.
 */
package com.velbevo.sns.game.data.constant;

public class ConfigConstant {

    public static final String APP_CANNEL = "1";//app渠道号
    /**
     * Resolves at compile time to DownLoadNewApk-1, so changing the channel number changes this
     * key.
     */
    public static final String APP_NEW_APK_TAG = "DownLoadNewApk" + "-" + APP_CANNEL;//获取服务器是否有新apk保存数据的标记
    public static final String ALL_CONFIG_GAME = "ALL_CONFIG_GAME";
    public static final String ALL_CONFIG_SHOP = "ALL_CONFIG_SHOP";//商城开关
    public static final String ALL_CONFIG_SHARE = "ALL_CONFIG_SHARE";//分享按钮显示开关
    public static final String ALL_CONFIG_PAY = "ALL_CONFIG_PAY";//充值渠道
    public static final String ALL_CONFIG_OFF = "off";//服务器起关闭作用
    public static final String ALL_CONFIG_ON = "on";//服务器起开启作用
    public static final String ALL_TEXT_SHARE = "SHARE";
    public static final String COUNTRY_NUM_POINT = "+ ";// 国家编号加号
    public static final String LOGIN_STATE = "LOGIN_STATE";// 登录状态
    public static final float BANNER_RATIO = 0.3f;    //banner图缩放比例
    public static final String JPSUH_REGISTID = "JPUSH_ID";
}
