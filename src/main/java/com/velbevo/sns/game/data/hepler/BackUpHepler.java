/*
 * Looks up an alternative server host in the background and keeps it as the host the rest of the
 * app reads. startBackUp stores a callback and starts a thread whose run() only enqueues an
 * asynchronous request, so the reply arrives on the HTTP client's own thread in onResponse or
 * onFailure. A successful reply is parsed as a BaseResponse wrapping BackUpBean, and its address
 * replaces the default host. Either way the callback fires and is then cleared. A single instance,
 * created lazily by the nested holder class, owns all this state.
 */
package com.velbevo.sns.game.data.hepler;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.game.data.base.GoGson;
import com.velbevo.sns.game.data.response.BaseResponse;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 使用本地域名缓存帮助类
 *
 */
public class BackUpHepler implements Callback, Runnable {
    private final String HTTP_SITE = "https://api.backup.example/OpenAPI/v1/" + "Config/check_address_url";
    private static final String HOST = "api.test.sample.example";
    private final Object obj = new Object();
    /**
     * Volatile so a host written on the network thread is seen by readers on other threads; it
     * starts as the fixed default host.
     */
    private volatile String localHost = HOST;
    private OnBackUpCallBack callBack;
    private Thread thread;
    /**
     * Each phase times out after five seconds and failed connections are not retried, so an
     * unreachable backup server reports back quickly.
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.SECONDS).writeTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).followRedirects(true).retryOnConnectionFailure(false).build();

    private BackUpHepler() {
    }


    @Override
    public void onFailure(Call call, IOException e) {
        if (callBack != null) {
            callBack.onBackUpHostResult();
            callBack = null;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response == null || !response.isSuccessful())
                throw new IOException("unsuccess");

            Type type = new TypeToken<BaseResponse<BackUpBean>>() {
            }.getType();

            // A non-success status, an unparsable body or missing data all throw here and are
            // swallowed, leaving the current host unchanged.
            BackUpBean backUpBean = ((BaseResponse<BackUpBean>) GoGson.toClass(response.body().string(), type)).getData();

            _localHost(backUpBean.getAddress_url());
        } catch (Exception ignored) {
        } finally {
            if (response != null) {
                response.close();
            }
            // Clearing the callback after calling it means it runs at most once per start.
            if (callBack != null) {
                callBack.onBackUpHostResult();
                callBack = null;
            }
        }
    }

    /**
     * 获取域名
     */
    public static String getHttLocalHost() {
        return Helper.BACKUP_HELPER.getLocalHost();
    }

    private void _localHost(String host) {
        synchronized (obj) {
            if (!TextHelper.isEnEmpty(host)) {
                localHost = host;
                Log.e("localHost",localHost);
            }
        }
    }

    public synchronized String getLocalHost() {
        Log.e("localHostget",localHost);
        return localHost;
    }



    public static final void startBackUp(OnBackUpCallBack b) {
        Helper.BACKUP_HELPER.start(b);
    }

    private void start(OnBackUpCallBack callBack) {
        // Only interrupts the previous thread; a call it already enqueued is not cancelled here.
        if (thread != null) try {
            thread.interrupt();
        } catch (Exception ignored) {

        }
        this.callBack = callBack;
        thread = new Thread(this, "BackupHelper-Thread");
        thread.start();
    }

    @Override
    public void run() {


        final Request request = new Request.Builder()
                .url(HTTP_SITE)
                .addHeader("Cookie", HttpHelper.loadCookies())
                .build();
        okHttpClient.newCall(request).enqueue(this);

    }

    public static interface OnBackUpCallBack {

        public void onBackUpHostResult();
    }

    public static class BackUpBean implements Serializable {
        public String address_url;

        public String getAddress_url() {
            return address_url;
        }

        public void setAddress_url(String address_url) {
            this.address_url = address_url;
        }
    }

    private static final class Helper {
        private static final BackUpHepler BACKUP_HELPER = new BackUpHepler();
    }

}
