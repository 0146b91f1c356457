/*
 * Sends HTTP requests through the shared RetrofitService and funnels text replies into one
 * callback. loadNetData picks GET or POST. Each of these paths prefixes a relative URL with the
 * configured API domain, enqueues the call, and passes the body text to analysisResponse.
 * analysisResponse parses the common envelope and lets getErrorCode react to session codes by
 * opening an activity. It then decrypts a string data field in place and only after that calls
 * onSuccess. dowload skips the envelope handling and hands over the raw byte stream.
 */
package com.velbevo.sns.http;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.activity.LoginActivity;
import com.velbevo.sns.activity.NewPftInformationActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.aes.AesUtil;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求
 */

public class NetRequest {
    private Gson gson;
    private static NetRequest netRequest;

    /**
     * Returns the instance held by NetRequestFactory, which is created when that holder class is
     * first loaded, so creation is lazy and happens once.
     */
    public static NetRequest getInstance() {
        return NetRequestFactory.NET_INSTANCE;
    }

    public NetRequest() {
        gson = new Gson();
    }

    static class NetRequestFactory {
        private final static NetRequest NET_INSTANCE = new NetRequest();
    }

    /**
     * 网络请求统一入口
     *
     * @param callBack
     * @param method
     * @param params
     */
    public void loadNetData(final CallBack callBack, String method, Object params, String url) {
        // method must be exactly lowercase "post" or "get"; any other value, including null, sends
        // nothing and never calls callBack. params must be a HashMap, or the cast throws
        // ClassCastException.
        if ("post".equals(method)) {
            postNetData(callBack, (HashMap<String, Object>) params, url);
        } else if ("get".equals(method)) {
            getNetData(callBack, (HashMap<String, Object>) params, url);
        }
    }


    /**
     * get方式
     *
     * @param callBack
     * @param params
     * @param url
     */
    private void getNetData(final CallBack callBack, HashMap<String, Object> params, String url) {

        // The domain is read on every call, so a changed apiBackUpDomain preference applies to the
        // next request; a url starting with http passes through unchanged, e.g. "user/info"
        // becomes the domain plus "/user/info".
        String baseUrl = ConfigPreferenceUtil.getInstance().getString("apiBackUpDomain", "http://api.chatapp.example");
        if (!url.startsWith("http") && !url.startsWith("https")) {
            url = baseUrl + "/" + url;
        }

        Call<ResponseBody> call = RetrofitFactory.getInstance().getRequestData(url, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a reply with a body reaches analysisResponse; the bytes are decoded with
                // the platform default charset, and any read or parse exception is printed and
                // swallowed.
                if (response != null && response.body() != null) {
                    try {
                        String json = new String(response.body().bytes());
                        analysisResponse(json, callBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail(t);
            }
        });
    }


    /**
     * post 请求方式
     *
     * @param callBack
     * @param params
     * @param url
     */
    private void postNetData(final CallBack callBack, HashMap<String, Object> params, String url) {
        String baseUrl = ConfigPreferenceUtil.getInstance().getString("apiBackUpDomain", "http://api.chatapp.example");
        if (!url.startsWith("http") && !url.startsWith("https")) {
            url = baseUrl + "/" + url;
        }

        Call<ResponseBody> call = RetrofitFactory.getInstance().postRequestData(url, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    try {
                        String json = new String(response.body().bytes());
                        Log.i("xiaox", "url = " + call.request().toString());
                        analysisResponse(json, callBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail(t);
            }
        });
    }

    public void dowload(final CallBack callBack, String fileUrl) {
        Call<ResponseBody> call = RetrofitFactory.getInstance().downloadFileWithDynamicUrlSync(fileUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    try {
                        // callBack receives the body's byte stream unread, so the caller must
                        // consume and close it; getErrorCode and decryption are not applied here.
                        InputStream inputStream = response.body().byteStream();
                        callBack.onSuccess(inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail(t);
            }
        });
    }


    /**
     * 数据统一处理
     * 解密数据
     *
     * @param result
     * @param callBack
     */
    public void analysisResponse(String result, CallBack callBack) {
        // A null callBack skips everything, including the getErrorCode side effects. Any
        // exception, such as malformed JSON or a non-numeric code, is printed, and no callback is
        // made.
        if (callBack != null) {
            try {
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(result, BaseBean.class);
                // getErrorCode runs before the 401 check, so on 401 the login screen is already
                // launched and the method returns without calling onSuccess; code 1007 navigates
                // and still continues to onSuccess.
                getErrorCode(bean.getCode());
                if ("401".equals(bean.getCode())) {
                    return;
                }
                Object data = bean.getData();

                // Gson maps a JSON string value to String and an object or array to other types,
                // so only a string data field is treated as AES ciphertext.
                if (data instanceof String) {/*如果是加密的*/
                    String d = AesUtil.decryptFromBase64((String) data);
                    if (!TextUtils.isEmpty(d)) {
                        // tag skips the six characters of data, its closing quote and the colon,
                        // and end drops the final brace. For {"code":"200","data":"X"} the
                        // substring is "X" with its quotes, which is replaced by the decrypted
                        // text so data becomes a nested value. This relies on no space after the
                        // colon.
                        int tag = result.lastIndexOf("data") + 6;
                        int end = result.length() - 1;
                        if (tag < end) {
                            String json = result.substring(tag, end);
                            if (!TextUtils.isEmpty(json)) {
                                result = result.replace(json, d);
                            }
                        }
                    }
                }
                Log.i("xiaox", "json received");
                callBack.onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 服务器返回码过滤
     *
     * @param code
     */
    public void getErrorCode(String code) {
        // parseInt throws NumberFormatException on a null or non-numeric code. Activities start
        // from the application context, which needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK drops
        // the existing back stack.
        int errorCode = Integer.parseInt(code);
        switch (errorCode) {
            case 401:
                /*登录过期（token有效期为1个月）*/
                MobclickAgent.onProfileSignIn(UserPreferenceUtil.getInstance().getString("user_uid", ""));
                UserPreferenceUtil.getInstance().clean(MyApplication.getAppContext());
                Intent intent = new Intent(MyApplication.getAppContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyApplication.getAppContext().startActivity(intent);
                break;
            case 1007:
                /*跳转到个人信息页面*/
                Intent intent2 = new Intent(MyApplication.getAppContext(), NewPftInformationActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MyApplication.getAppContext().startActivity(intent2);
                break;
            default:
                break;
        }
    }

}
