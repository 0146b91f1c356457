/*
 * Holds shared response codes, an app folder name and URL scheme prefixes, and exposes the current
 * server host by reading it from BackUpHepler on each call.
 */
package com.velbevo.sns.game.data.constant;

import com.velbevo.sns.game.data.hepler.BackUpHepler;

class BasicConst {

    /**
     * 操作成功时代码
     */
    public static final int HTTP_CODE_SUCCESS = 0;
    /**
     * 操作失败时代码
     */
    public static final int HTTP_CODE_FAIL = 1;
    /**
     * 未知操作代码
     */
    public static final int HTTP_CODE_UNKONW = -1;

    public static final String APP_FILE_DIR = "huYuLive";
    /**
     * 获取服务器域名
     */
    public static String getHostName() {
        return BackUpHepler.getHttLocalHost();
    }

    public static String getLocalHostName() {
        return "api.test.sample.example";
    }
    /**
     * Holds the secure scheme despite its name; the plain scheme is the field ending in an
     * underscore.
     */
    public static String MAIN_HOST_SCHEME_HTTP = "https://";
    public static String MAIN_HOST_SCHEME_HTTP_ = "http://";
    public static String MAIN_HOST_SCHEME_RTMP = "rtmp://";
    public static String MAIN_HOST_SCHEME_WS = "ws://";

}
