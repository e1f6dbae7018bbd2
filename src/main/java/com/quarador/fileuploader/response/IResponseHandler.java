package com.quarador.fileuploader.response;

/**
 * 上传回调，在主线程调用。上传的数据全部写出时 onProgress 的 currentBytes 等于 totalBytes。
 */
public interface IResponseHandler {

    /**
     * @param statusCode HTTP状态码，没有收到响应时为 -1
     * @param error_msg  错误信息
     */
    void onFailure(int statusCode, String error_msg);

    void onProgress(long currentBytes, long totalBytes);
}
