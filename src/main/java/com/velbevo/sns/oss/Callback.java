package com.velbevo.sns.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * Upload result callback; success also gets the file URL, failure gets client and service errors.
 */
public interface Callback<Request,Result> {

    /**
     * 上传成功
     * @param request
     * @param result
     */
    void onSuccess(Request request, Result result,String fileUrl);

    /**
     * 上传失败
     * @param request
     * @param error
     */
    void onFailure(Request request, ClientException error, ServiceException serviceException);

}
