package com.quarador.fileuploader.response;

/**
 * 上传回调，在主线程调用。服务器接受上传（resultstate 为 1）时 onProgress 的 currentBytes 等于 totalBytes；否则回调 onFailure。
 */
public interface IResponseHandler {

    /**
     * @param statusCode HTTP状态码，没有收到响应时为 -1
     * @param error_msg  错误信息
     */
    void onFailure(int statusCode, String error_msg);

    void onProgress(long currentBytes, long totalBytes);
}
