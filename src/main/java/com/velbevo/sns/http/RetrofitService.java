/*
 * Declares the Retrofit endpoints that RetrofitFactory builds. Each method takes a full or
 * relative URL through @Url, which replaces the base URL path, and returns the raw ResponseBody
 * for the caller to decode.
 */
package com.velbevo.sns.http;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitService {

    /**
     * get方法
     *
     * @param url
     * @param params
     * @return
     */
    @GET
    Call<ResponseBody> getRequestData(@Url String url, @QueryMap HashMap<String, Object> params);

    /**
     * post方法
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postRequestData(@Url String url, @FieldMap HashMap<String, Object> params);

    /**
     * get方法
     *
     * @param fileUrl
     * @return
     */
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String  fileUrl);
}
