/*
 * Builds the pieces every request needs: absolute URLs from relative paths, a cookie header
 * describing the device, app and login token, and a parameter map that starts with the token. The
 * version, device model and language are read once in the static initializer when the class is
 * first used, so the application context must already be available by then.
 */
package com.velbevo.sns.game.data.hepler;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velbevo.sns.MyApplication;
import com.velbevo.sns.game.data.base.GoGson;
import com.velbevo.sns.game.data.bean.Live;
import com.velbevo.sns.game.data.constant.ConfigConstant;
import com.velbevo.sns.game.data.constant.HttpConstant;
import com.velbevo.sns.utils.Util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 请求参数封装
 *
 */
public final class HttpHelper {
    public static final String version;
    public static final String device;
    public static final String lang;

    static {
        version = Util.getInstance().getLocalVersion(MyApplication.getAppContext());
        device = Build.MODEL;
        lang = Locale.getDefault()
                .getLanguage();


    }

    /**
     * 图片  https:// 与 http:// 开头则原样返回 否则加入图片host为前缀
     * schema
     *
     * @param relativePath 参数
     */
    public static String schemaImage(String relativePath) {
        return schema(relativePath, HttpConstant.HTTP_MAIN_IMG);
    }

    /**
     * https:// 与 http:// 开头则原样返回 否则加入http-host为前缀
     * schema
     *
     * @param relativePath 参数
     */
    public static String schema(String relativePath) {
        // Reads the host on every call, so it follows a host replaced by BackUpHepler.
        return schema(relativePath, HttpConstant.MAIN_HOST_SCHEME_HTTP + "api."+HttpConstant.getHostName());
    }

    public static String schema(String relativePath, String host) {
        if (!TextHelper.isEnEmpty(relativePath)) {
            return relativePath.startsWith("https://") || relativePath.startsWith("http://") ? relativePath : (host + relativePath);
        } else
            return "";
    }

    /**
     * 获取默认cookies
     * loadCookies
     */
    public static String loadCookies() {

        String channel;

        try {
            PackageManager packageManager = MyApplication.getAppContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(MyApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            // The channel comes from application meta-data; only a missing package falls back to
            // the fixed name below.
            channel =applicationInfo.metaData.getString("UMENG_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            channel = "yingyongbao";
            e.printStackTrace();
        }

        // Produces semicolon-terminated key=value pairs, such as device=MODEL;version=V;, with the
        // package name's dots removed for the application entry.
        return new StringBuffer()
                .append("device=" + device + ";")
                .append("version=" + version + ";")
                .append("lang=" + lang + ";")
                .append("application=" + "com.velbevo.sns".replaceAll("\\.", "") + ";")
                .append("channel="+ConfigConstant.APP_CANNEL+";")
                .append("mchannel="+channel+";")
                .append("platform=android;")
                .append("token=" + TextHelper.isUnEmpty(getToken()) + ";").toString();
    }

    /**
     * 获取登录用户token信息
     * getToken
     */
    private static String getToken() {
        return TextHelper.isUnEmpty(Live.getToken());
    }

    public static class Builder {
        private Map<String, Object> map = new HashMap<>();

        public Builder() {
            // Every request map starts with the token entry; calling add with the same key
            // overwrites it.
            add("token", TextHelper.isUnEmpty(Live.getToken()));

        }

        public Builder add(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Builder remove(String key) {
            map.remove(key);
            return this;
        }

        /**
         * Returns the builder's own map, so later add or remove calls still change it.
         */
        public Map<String, Object> buildMap() {
            return map;
        }

        public String buildJson() {
            return GoGson.toJson(map);
        }
    }
}
