package com.velbevo.sns.oss;

/**
 * Adds upload progress reports on top of the success and failure callbacks.
 */
public interface ProgressCallback<Request,Result> extends Callback<Request,Result> {
    /**
     * 上传进度的回调
     * @param request
     * @param currentSize
     * @param totalSize
     */
    void onProgress(Request request, long currentSize, long totalSize);
}
