package com.velbevo.sns.utils;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.constants.Constants;
import com.velbevo.sns.constants.WebUrl;
import com.velbevo.sns.http.RetrofitFactory;
import com.velbevo.sns.oss.Callback;
import com.velbevo.sns.utils.aes.AesUtil;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Uploads local files to the OSS bucket from the server config ("ossEndPoint", "ossBucket") and
 * builds their public URLs from "ossHost". Temporary STS credentials come from the API's
 * api/User.File/sign, whose data holds AccessKeyId, AccessKeySecret, SecurityToken and
 * Expiration. The callback runs on an upload thread, never on the main thread, and gets the
 * object key as its file URL. Callbacks are handed over one at a time, across all uploads, since
 * callers add their results to plain lists and count them.
 */
public class AliOssUtil {
    private static final String TAG = "AliOssUtil";
    private OSS oss;

    public void ossUpload(final String path, final Callback callback) {
        String bucket = ConfigPreferenceUtil.getInstance().getString(Constants.OSS_BUCKET, "");
        final OSS client = client();
        if (client == null || TextUtils.isEmpty(bucket) || TextUtils.isEmpty(path)) {
            ThreadPoolUtils.getInstant().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (AliOssUtil.class) {
                        callback.onFailure(null, new ClientException("OSS endpoint, bucket or file missing"), null);
                    }
                }
            });
            return;
        }
        // Example: /sdcard/a/b.jpg becomes android/<uuid>.jpg.
        int dot = path.lastIndexOf('.');
        String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        final String objectKey = "android/" + UUID.randomUUID().toString().replace("-", "") + ext;
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, path);
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                synchronized (AliOssUtil.class) {
                    callback.onSuccess(request, result, objectKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                LogUtil.error(TAG, "upload " + objectKey + " failed: " + clientException + " " + serviceException);
                synchronized (AliOssUtil.class) {
                    callback.onFailure(request, clientException, serviceException);
                }
            }
        });
    }

    /**
     * ossHost joined to the object key with one slash between them.
     */
    public String appendOssHost(String objectName) {
        String host = ConfigPreferenceUtil.getInstance().getString(Constants.OSS_HOST, "");
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + "/" + (objectName.startsWith("/") ? objectName.substring(1) : objectName);
    }

    /**
     * Built on first use, so a screen made before the config arrives still uploads later.
     */
    private synchronized OSS client() {
        String endpoint = ConfigPreferenceUtil.getInstance().getString(Constants.OSS_ENDPOINT, "");
        if (oss == null && !TextUtils.isEmpty(endpoint)) {
            ClientConfiguration conf = new ClientConfiguration();
            // With an IP endpoint the SDK sends this as the Host header (it throws when unset).
            conf.setIpWithHeader(android.net.Uri.parse(endpoint).getAuthority());
            oss = new OSSClient(MyApplication.getAppContext(), endpoint, new SignCredentialProvider(), conf);
        }
        return oss;
    }

    /**
     * Fetches STS credentials from the API; called by the SDK on its own thread when it needs
     * them.
     */
    private static class SignCredentialProvider extends OSSFederationCredentialProvider {
        @Override
        public OSSFederationToken getFederationToken() throws ClientException {
            String url = ConfigPreferenceUtil.getInstance().getString("apiBackUpDomain", "http://api.chatapp.example")
                    + "/" + WebUrl.OSS_APPLICATION_SERVER_ADDRESS;
            try {
                Response<ResponseBody> response = RetrofitFactory.getInstance().postRequestData(url, new HashMap<String, Object>()).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    throw new ClientException("sign request failed: HTTP " + response.code());
                }
                JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
                if (!reply.has("code") || !"0".equals(reply.get("code").getAsString())) {
                    throw new ClientException("sign request refused: " + reply);
                }
                JsonElement data = reply.get("data");
                // Encrypted replies carry data as a string, like every other API reply.
                if (data.isJsonPrimitive()) {
                    data = new JsonParser().parse(AesUtil.decryptFromBase64(data.getAsString()));
                }
                JsonObject sts = data.getAsJsonObject();
                return new OSSFederationToken(sts.get("AccessKeyId").getAsString(), sts.get("AccessKeySecret").getAsString(),
                        sts.get("SecurityToken").getAsString(), sts.get("Expiration").getAsString());
            } catch (ClientException e) {
                throw e;
            } catch (Exception e) {
                throw new ClientException("sign request failed", e);
            }
        }
    }
}
