/*
 * Sends form fields and files as one multipart POST through a single shared OkHttp client,
 * attaching the header values passed in the latest getInstance call. The body is wrapped in a
 * QuaradorRequestBody whose loading callback drives progress, and every IResponseHandler callback
 * is posted to the main looper. Progress stops short of the end: onProgress(total, total) is sent
 * only after the server returns a successful HTTP code and a JSON body whose resultstate is 1, and
 * every other outcome ends in onFailure.
 */
package com.quarador.fileuploader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.loaddata.newloaddata.QuaradorRequestBody;
import com.quarador.fileuploader.response.IResponseHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传：multipart/form-data 表单（参数 + 文件），带与普通接口相同的请求头（App-Version、OSType、apptoken、bbkey），
 * 回调进度和失败。
 */
public class BBOkHttp {

    /**
     * One shared client; its header fields change on each getInstance call and are read when
     * upload runs.
     */
    private static BBOkHttp instance;

    private final OkHttpClient client;
    /**
     * Main-looper handler for all callbacks. Inside upload the parameter named handler hides this
     * field, so only post() reaches it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appVersion;
    private String token;
    private String bbkey;

    private BBOkHttp() {
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 获取实例并更新请求头信息
     */
    public static synchronized BBOkHttp getInstance(Context context, String appVersion, String token, String bbkey) {
        if (instance == null) {
            instance = new BBOkHttp();
        }
        // Overwritten on every call, even with null, and a null value leaves that header off later
        // uploads.
        instance.appVersion = appVersion;
        instance.token = token;
        instance.bbkey = bbkey;
        return instance;
    }

    /**
     * 上传文件
     * @param url     完整的上传地址
     * @param params  表单参数
     * @param files   文件，key 为表单字段名
     * @param handler 回调
     */
    public void upload(String url, Map<String, String> params, Map<String, File> files, final IResponseHandler handler) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field, not dropped.
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Null or missing files are skipped without notice, so the request can go out with
                // fewer files than were given.
                if (file != null && file.exists()) {
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                }
            }
        }
        RequestBody body = new QuaradorRequestBody(builder.build()) {
            @Override
            public void loading(final long current, final long total, boolean done) {
                // The last bytes are reported in onResponse, once the server has accepted the upload.
                if (done) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onProgress(current, total);
                        }
                    }
                });
            }
        };
        Request.Builder request = new Request.Builder().url(url).post(body).header("OSType", "android");
        if (appVersion != null) {
            request.header("App-Version", appVersion);
        }
        if (token != null) {
            request.header("apptoken", token);
        }
        if (bbkey != null) {
            request.header("bbkey", bbkey);
        }
        Request built;
        try {
            built = request.build();
        } catch (IllegalArgumentException e) {
            fail(handler, -1, e.getMessage());
            return;
        }
        client.newCall(built).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body() != null ? response.body().string() : "";
                EntityBean bean = (EntityBean) JSONSerializer.getInstance().DeSerialize(result, EntityBean.class);
                // A successful HTTP code still fails when the body can't be read as an EntityBean
                // or resultstate is not 1, and the raw body text is passed to onFailure as the
                // message.
                if (!response.isSuccessful() || bean == null || bean.getInt("resultstate") != 1) {
                    fail(handler, response.code(), result);
                } else {
                    // The length the wrapper reports, so the final callback gives two equal
                    // numbers; a 2048-byte body ends with onProgress(2048, 2048).
                    final long total = body.contentLength();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.onProgress(total, total);
                            }
                        }
                    });
                }
                response.close();
            }
        });
    }

    private void fail(final IResponseHandler handler, final int code, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Uses the main-looper field, never the callback parameter of upload.
     */
    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private static String guessMimeType(String name) {
        // Looks the type up by file extension; a name with no known extension is sent as
        // application/octet-stream.
        String type = URLConnection.getFileNameMap().getContentTypeFor(name);
        return type == null ? "application/octet-stream" : type;
    }
}
