/*
 * Builds the OkHttpClient and RetrofitService used for HTTP calls and supplies shared request
 * metadata. An interceptor rebuilds each outgoing request with a Cookie header from
 * getCommonParameter, so timestamp, token, uid and the derived device_id are recomputed per
 * request, and getCookiesString serializes that map. getCommonParamsString gives a similar set as
 * a query string. getUserAgent produces a printable user-agent string that is cached in
 * USER_AGENT. The static fields initialise in declaration order when the class loads.
 */
package com.velbevo.sns.http;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.AnalyticsConfig;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.EncryptUtils;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetrofitFactory {


    /**
     * Applied in seconds to both connect and read, so a server that stalls in either phase ends in
     * onFailure after 10 seconds.
     */
    private final static long TIMEOUT = 10;

    private static final String BASE_URL = ConfigPreferenceUtil.getInstance().getString("apiBackUpDomain", "http://api.chatapp.example");
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    //拿到原始的请求
                    Request.Builder request = chain.request().newBuilder();

                    // addHeader appends rather than replaces, so a request that already has a
                    // Cookie header ends up with two.
                    request.addHeader("Cookie", getCommonParameter());
                    return chain.proceed(request.build());
                }
            }) /*公共参数*/
            .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                }
            }).setLevel(HttpLoggingInterceptor.Level.BASIC))                                                                                                      /*日志拦截器*/
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)                                                                                                            /*超时时间*/
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();


    private static String getCommonParameter() {

        HashMap<String, Object> commonParameter = new HashMap<>();

        commonParameter.put("os", "android");


        commonParameter.put("device", Build.MODEL);

        commonParameter.put("version", Util.getInstance().getLocalVersion(MyApplication.getAppContext()));

        commonParameter.put("channel", UserPreferenceUtil.getInstance().getString("app_channel", ""));

        // token is added only when a non-empty one is stored, so a logged-out request carries no
        // token key.
        final String token = UserPreferenceUtil.getInstance().getString("user_token", "");
        if (!TextUtils.isEmpty(token)) {
            commonParameter.put("token", token);
        }
        final String timestamp = String.valueOf(System.currentTimeMillis());
        commonParameter.put("timestamp", timestamp);
        // uid defaults to "0" when absent, so it is normally sent; it also feeds device_id below.
        String uid = UserPreferenceUtil.getInstance().getString("user_uid", "0");
        if (!TextUtils.isEmpty(uid)) {
            commonParameter.put("uid", uid);
        }
        // device_id is computed per request from uid, an MD5 of the getMac value, and the same
        // timestamp string put in the cookie.
        String id = SystemUtils.getMac(MyApplication.getAppContext());

        String factor = EncryptUtils.newInstance().getMD5(id);

        String dId = EncryptUtils.newInstance().encrypt(uid, factor, timestamp);

        commonParameter.put("device_id", dId);

        commonParameter.put("system_version", Build.VERSION.RELEASE);
        // lat and lng default to 0 when no location is stored and go out as Float text such as
        // 0.0.
        commonParameter.put("lat", ConfigPreferenceUtil.getInstance().getFloat("latitude", 0));
        commonParameter.put("lng", ConfigPreferenceUtil.getInstance().getFloat("longitude", 0));
        String channel = AnalyticsConfig.getChannel(MyApplication.getAppContext());
        if (!TextUtils.isEmpty(channel)) {
            // Only the part before the first underscore is kept, e.g. channel "abc_store" gives
            // package_name "abc"; an empty channel adds no key.
            if (channel.contains("_")) {
                commonParameter.put("package_name", channel.split("_")[0]);
            } else {
                commonParameter.put("package_name", channel);
            }
        }
        return getCookiesString(commonParameter);
    }

    private static String appenDeviceId(String deviceId) {
        if (deviceId.length() < 16) {
            int count = 16 - deviceId.length();
            for (int i = 0; i < count; i++) {
                deviceId += "0";
            }
        }
        return deviceId;
    }


    private static RetrofitService retrofitService = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(httpClient)
            .build()
            .create(RetrofitService.class);


    public static RetrofitService getInstance() {
        return retrofitService;
    }

    public static String getCommonParamsString() {
        final StringBuilder builder = new StringBuilder();
        // Unlike the cookie, values are appended without URL encoding, token and uid fall back to
        // empty, and device_id is the raw getMac value, e.g.
        // "os=android&uid=&token=&device_id=..." when logged out.
        builder.append("os=")
                .append("android")
                .append("&")
                .append("uid=")
                .append(UserPreferenceUtil.getInstance().getString("user_uid", ""))
                .append("&")
                .append("token=")
                .append(UserPreferenceUtil.getInstance().getString("user_token", ""))
                .append("&")
                .append("device_id=")
                .append(SystemUtils.getMac(MyApplication.getAppContext()))
                .append("&")
                .append("version=")
                .append(Util.getInstance().getLocalVersion(MyApplication.getAppContext()))
                .append("&")
                .append("channel=")
                .append(UserPreferenceUtil.getInstance().getString("app_channel", ""))
                .append("&")
                .append("device=")
                .append(Build.MODEL);
        return builder.toString();
    }

    private static Gson buildGson() {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                .create();
        return gson;
    }


    /**
     * Initialised by calling getUserAgent while USER_AGENT is still null, so the first call
     * computes the value and later calls return it from the early check.
     */
    public static String USER_AGENT = getUserAgent();


    /**
     * Returns the User Agent String to be used in WebRequests,
     * with non-printable characters escaped.
     *
     * @return the User Agent String
     */
    public static String getUserAgent() {
        if (!TextUtils.isEmpty(USER_AGENT)) return USER_AGENT;

        String userAgent;
        String webkit = "Version/4.0";
        String chrome = "Chrome/40.0.2214.127";
        String mobileSafari = "Mobile Safari/537.36";
        String linux = "Linux; Android";

        String model = Build.MODEL;
        String build = "Build/LMY47I";
        String mozilla = "Mozilla/5.0";
        String appleWebKit = "AppleWebKit/537.36";
        String kthmlLikeGecko = "(KHTML, like Gecko)";

        // API 17 and up reads the WebView default agent. If that throws, or below API 17, the JVM
        // http.agent property is used, and the hard-coded template fills in only when both are
        // empty.
        if (Build.VERSION.SDK_INT >= 17) {//17以上 可以使用native 获取 ua
            try {
                userAgent = WebSettings.getDefaultUserAgent(MyApplication.getAppContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = String.format("%s (%s %s; %s %s) %s %s %s %s %s",
                    mozilla, linux, Build.VERSION.RELEASE, model, build, appleWebKit, kthmlLikeGecko, webkit, chrome, mobileSafari);
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Emits key=value; for each entry in HashMap iteration order, which is unspecified, e.g.
     * {os=android} gives "os=android;" with a trailing semicolon. Keys and values must be
     * non-null, since toString is called on each.
     */
    public static String getCookiesString(HashMap commonParameter) {
        StringBuilder builder = new StringBuilder();
        for (Object o : commonParameter.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            builder.append(key).append("=").append(value).append(";");
        }
        return builder.toString();
    }

}
