/*
 * Builds the server URLs and request paths the client uses, starting from the host that
 * BackUpHepler currently holds. The static host fields are computed once when the class is first
 * loaded, so they keep the default host unless HTTP_HOST() is called after BackUpHepler has stored
 * a new one. The getter methods instead recompute from the current host on every call. Most other
 * fields are path fragments that get joined to those hosts.
 */
package com.velbevo.sns.game.data.constant;

/**
 * http常量
 */
public class HttpConstant extends BasicConst {
    /**
     * Must stay above every field that reads it: static fields initialize in source order, so a
     * field declared earlier would concatenate null instead of the host.
     */
    public static String HTTP_HOST = getHostName();
    public static String HTTP_MAIN_HOST = "api." + HTTP_HOST;
    /**
     * Not recomputed by HTTP_HOST(), so it never follows a host change.
     */
    public static String HTTP_MAIN_IMG = MAIN_HOST_SCHEME_HTTP + "img.images.example";
    public static String getAPiHostName() {
        return "api." + getHostName();
    }

    public static String getAPIUrlAbs() {
        return "/OpenAPI/v1/";
    }

    public static String HTTP_WEB_BASE_URL = MAIN_HOST_SCHEME_HTTP + HTTP_MAIN_HOST + "/OpenAPI/v1/";

    public static String getAPIHostBaseUrlABS() {
        return getAPIHostBaseUrl() + getAPIUrlAbs();
    }

    public static String getAPIHostBaseUrl() {
        return MAIN_HOST_SCHEME_HTTP + getAPiHostName();
    }

    /**
     * Reassigns each host-derived field from the current host; call it after the backup lookup
     * finishes for these fields to change. The image host and the plain path fields are left as
     * they are.
     */
    public static void HTTP_HOST() {
        HTTP_HOST = getHostName();
        HTTP_MAIN_HOST = "api." + HTTP_HOST;
        HTTP_WEB_BASE_URL = MAIN_HOST_SCHEME_HTTP + HTTP_MAIN_HOST + "/OpenAPI/v1/";
        HTTP_GAME_HOST = MAIN_HOST_SCHEME_HTTP + "gapi." + HTTP_HOST;
        HTTP_TASK_HOST = MAIN_HOST_SCHEME_HTTP + "gapi." + HTTP_HOST;
        HTTP_MAIL_HOST = MAIN_HOST_SCHEME_HTTP + "gapi." + HTTP_HOST + "/Home/";
        // Unlike the others, the pay page uses the plain http scheme and a www prefix.
        HTTP_PAY_URL = MAIN_HOST_SCHEME_HTTP_ + "www." + HTTP_HOST + "/charge/charge_channel.html";
    }

    /************************ 直播开始  *************************/
    public static final String LOCAL_HTTP_HOST = "api.test.sample.example";
    public static final String UPLOAD_AVATAR_LIVE = "upload_avatar_live";//上传头像
    public static final String UPLOAD_SNAP_LIVE = "upload_snap_live";//上传主播封面
    public static final String UPLOAD_GOOD_LIVE = "upload__live";
    public static String HTTP_GET_GIFT_TYPE = "APIgame/giveGift";
    /**
     * APi签到
     */
    public static String HTTP_SIGN_API_DAY = "APIgame/sign";
    /**
     * APi签到奖励
     */
    public static String HTTP_SIGN_IN_API_DAY = "APIgame/sign_reward";

    /************************** 游戏 *********************************/
    public static String HTTP_API_GET_GAME_SKIN = "Api/gameUpload";//get_game_skin    游戏皮肤
    public static String HTTP_API_GAME_BIG_WIN = "gift/gameWinFly";//游戏中大奖

    /************************ 直播结束  *************************/

    /*************************游戏********************************/
    public static String  HTTP_GAME_HOST = MAIN_HOST_SCHEME_HTTP + "gapi."+HTTP_HOST;  //请求地址
    public static String HTTP_GAME_INFO = "/Home/api/game_info";  //房间信息,用户信息，游戏皮肤
    public static String HTTP_GAME_HISTORY = "/Home/Api/openCard";   //房间跑动历史
    public static String HTTP_GAME_USER_MOENY_URL = "user/profile";  //用户钱包信息
    // 任务

    public static String HTTP_DAILY_TASK_ICON_URL  = "http://img.images.example/style/task/";
    public static String HTTP_TASK_HOST = MAIN_HOST_SCHEME_HTTP + "gapi."+HTTP_HOST;  //请求任务地址
    public static  String HTTP_TASK_LIST_API = "/Home/Api/game_task"; //签到分享任务列表
    public static  String HTTP_TASK_INFORM_SERVER_ALREADY_GET_STAR = "/Home/Api/get_task";  //吃星星成功 通知服务器
    public static String HTTP_TASK_THE_LEFT_TIME = "APIgame/getCoinTime";  //获取倒计时
    public static String HTTP_TASK_THE_COIN = "APIgame/getCoin";   //获取金币


    //邮箱
    public static String HTTP_MAIL_HOST = MAIN_HOST_SCHEME_HTTP + "gapi."+HTTP_HOST+"/Home/";  //邮箱

    /*************************商城********************************/
    /*用户添加*/
    public static  String HTTP_MALL_USER_ADD_API = "api/useradd";
    public static  String HTTP_MALL_API = "api/login_shop";

    /**************************APIURL ********************************/
    public static String HTTP_CONTACT_URL = "/app/about_lianxi";
    public static String HTTP_FEEDBACK_URL = "/app/help_and_feedback";
    public static String HTTP_TROUBLESHOT_URL = "/public/help.html";

    /**************************充值URL ********************************/
    public static String HTTP_PAY_URL = MAIN_HOST_SCHEME_HTTP_ + "www."+HTTP_HOST+"/charge/charge_channel.html";
}
