/*
 * Sends Weex requests as POSTs and reports each outcome through OnRequestCompleteListener. The
 * request is built on the caller's thread as a form or multipart body, with headers copied from
 * LoadDataManager. It is then wrapped in an HttpRunnableFather, registered in httpRunnableHashMap
 * under its key and handed to ThreadPool. The runnable executes it with a lazily built
 * OkHttpClient and posts the parsed result through handler. cancelRequest removes the entry from
 * the same map and cancels the runnable; the runnable checks isCancelled before the call, after it
 * and again before delivering, so cancelling in time suppresses every callback.
 */
package com.quarador.android.loaddata.newloaddata;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarador.android.util.IntenetUtil;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Weex 页面的请求：参数是 JSON 字符串（每个顶层字段一个表单字段，对象和数组按 JSON 文本传），
 * 地址为 serviceUrl/serviceName/query，返回的 JSON 解析为 fastjson 的 JSONObject 交给回调。
 * 请求在 ThreadPool 中执行，可按 key 取消；Cookie 与 LoadDataManager4 共用。
 */
public class LoadDataManagerForWeex extends LoadDataManagerFather {

    /**
     * Process-wide singleton, set by whichever getInstance overload runs first; the other overload
     * then returns that same instance.
     */
    private static LoadDataManagerForWeex loadDataManagerForWeex = null;
    private OkHttpClient okHttpClient;

    public LoadDataManagerForWeex() {
        super();
    }

    public LoadDataManagerForWeex(Context context) {
        super(context);
        this.context = context;
    }

    public static LoadDataManagerForWeex getInstance(Context context) {
        if (loadDataManagerForWeex == null) {
            synchronized (LoadDataManagerForWeex.class) {
                if (loadDataManagerForWeex == null) {
                    // Only the application context is stored, so the singleton keeps no reference
                    // to the caller's context; a later call with another context still gets this
                    // first instance.
                    loadDataManagerForWeex = new LoadDataManagerForWeex(context.getApplicationContext());
                }
            }
        }
        return loadDataManagerForWeex;
    }

    public static LoadDataManagerForWeex getInstance() {
        if (loadDataManagerForWeex == null) {
            synchronized (LoadDataManagerForWeex.class) {
                if (loadDataManagerForWeex == null) {
                    // Created without a context: call then skips the network check and getClient
                    // falls back to LoadDataManager4.getInstance().
                    loadDataManagerForWeex = new LoadDataManagerForWeex();
                }
            }
        }
        return loadDataManagerForWeex;
    }

    /**
     * 普通请求
     * @param json 参数（JSON对象文本），可为空
     */
    public void callService(String key, String serviceUrl, String serviceName, String json, OnRequestCompleteListener onRequestCompleteListener) {
        // With no file, call builds a url-encoded form body instead of a multipart one.
        call(key, serviceUrl, serviceName, json, null, null, null, null, onRequestCompleteListener);
    }

    /**
     * 上传文件请求（multipart/form-data）
     */
    public void callService3(String key, String serviceUrl, String serviceName, String json, boolean openCache, String fileKey, File file, String mimeType, OnuploadFileLishtener onuploadFileLishtener, OnRequestCompleteListener onRequestCompleteListener) {
        // A non-null file switches call to a multipart body; fileKey and mimeType default to
        // "file" and application/octet-stream when null.
        call(key, serviceUrl, serviceName, json, fileKey, file, mimeType, onuploadFileLishtener, onRequestCompleteListener);
    }

    /**
     * 取消请求，已取消的请求不再回调
     */
    public void cancelRequest(String key) {
        // Unkeyed requests are stored under a random UUID the caller never sees, so a null key has
        // nothing to cancel.
        if (key == null) {
            return;
        }
        HttpRunnableFather runnable;
        synchronized (httpRunnableHashMap) {
            runnable = httpRunnableHashMap.remove(key);
        }
        // If the key is unknown or its request already finished, runnable is null and
        // ThreadPool.remove does nothing.
        ThreadPool.remove(runnable);
    }

    private void call(final String key, final String serviceUrl, final String serviceName, String json, String fileKey, File file, String mimeType, final OnuploadFileLishtener onuploadFileLishtener, final OnRequestCompleteListener listener) {
        // A network state of 0 fails fast: the listener gets NoNetWorks and then onFinished on the
        // calling thread, and nothing is queued.
        if (context != null && IntenetUtil.getNetworkState(context) == 0) {
            if (listener != null) {
                listener.onError(key, serviceName, ResultType.NoNetWorks);
                listener.onFinished(key, serviceName);
            }
            if (showNetNotice) {
                Toast.makeText(context, "没有网络连接", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        final Request request;
        try {
            // Null or blank json means no parameters; text that is not a JSON object makes
            // parseObject throw, and the catch below reports Failure.
            JSONObject params = json == null || json.trim().isEmpty() ? null : JSON.parseObject(json);
            RequestBody body;
            if (file == null) {
                FormBody.Builder builder = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        // Each top-level field becomes one form field, e.g. {"id":3,"tags":["a"]}
                        // gives id=3 and tags=["a"].
                        builder.add(entry.getKey(), toFormValue(entry.getValue()));
                    }
                }
                body = builder.build();
            } else {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        builder.addFormDataPart(entry.getKey(), toFormValue(entry.getValue()));
                    }
                }
                // The file part is added after all parameter parts and is sent under
                // file.getName().
                builder.addFormDataPart(fileKey == null ? "file" : fileKey, file.getName(), RequestBody.create(MediaType.parse(mimeType == null ? "application/octet-stream" : mimeType), file));
                // Wrapping the finished multipart body lets upload progress reach
                // onuploadFileLishtener from the thread that writes the request.
                body = new QuaradorRequestBody(builder.build()) {
                    @Override
                    public void loading(long current, long total, boolean done) {
                        if (onuploadFileLishtener != null) {
                            onuploadFileLishtener.onUpload(current, total);
                        }
                    }
                };
            }
            // e.g. serviceUrl "base" and serviceName "user" give "base/user/query".
            Request.Builder requestBuilder = new Request.Builder().url(serviceUrl + "/" + serviceName + "/query").post(body);
            // 与 LoadDataManager 相同的请求头（apptoken、App-Version、OSType、bbkey）
            for (Map.Entry<String, String> head : LoadDataManager.getInstance().getHeadMap().entrySet()) {
                // Null header values are skipped because OkHttp's builder rejects a null value.
                if (head.getValue() != null) {
                    requestBuilder.header(head.getKey(), head.getValue());
                }
            }
            request = requestBuilder.build();
        } catch (RuntimeException e) {
            // 参数不是JSON对象或地址无效
            e.printStackTrace();
            // Build errors are reported synchronously, like the no-network case, before any
            // runnable is registered.
            if (listener != null) {
                listener.onError(key, serviceName, ResultType.Failure);
                listener.onFinished(key, serviceName);
            }
            return;
        }
        final String mapKey = key != null ? key : UUID.randomUUID().toString();
        HttpRunnableFather runnable = new HttpRunnableFather(mapKey) {
            @Override
            public void run() {
                Object result = null;
                try {
                    // A runnable cancelled while queued skips the network call and leaves result
                    // null.
                    if (!isCancelled()) {
                        Response response = getClient().newCall(request).execute();
                        String text = response.body() != null ? response.body().string() : null;
                        // The body is read fully before the response is closed; only a 2xx status
                        // with a body is parsed.
                        response.close();
                        if (response.isSuccessful() && text != null) {
                            result = JSON.parseObject(text);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (httpRunnableHashMap) {
                    // Remove the entry only if it is still this runnable: when two calls share a
                    // key such as "list", the first to finish must not drop the second one's
                    // entry, or the second could no longer be cancelled.
                    if (httpRunnableHashMap.get(mapKey) == this) {
                        httpRunnableHashMap.remove(mapKey);
                    }
                }
                if (isCancelled()) {
                    return;
                }
                final Object finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the handler's thread, because cancelRequest may run
                        // after the post but before this executes.
                        if (listener == null || isCancelled()) {
                            return;
                        }
                        // A null result covers network errors, a non-2xx status, an empty body and
                        // JSON that failed to parse; all of them are reported as Failure.
                        if (finalResult == null) {
                            listener.onError(key, serviceName, ResultType.Failure);
                        } else {
                            listener.onSuccess(key, serviceName, finalResult);
                        }
                        listener.onFinished(key, serviceName);
                    }
                });
            }
        };
        // Registered before execute so cancelRequest can find the runnable even before a pool
        // thread starts it.
        synchronized (httpRunnableHashMap) {
            httpRunnableHashMap.put(mapKey, runnable);
        }
        ThreadPool.execute(runnable);
    }

    private static String toFormValue(Object value) {
        if (value == null) {
            // Null becomes an empty value rather than the text "null" that String.valueOf would
            // give.
            return "";
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            // Nested objects and arrays are sent as their JSON text; numbers, booleans and strings
            // go through String.valueOf.
            return JSON.toJSONString(value);
        }
        return String.valueOf(value);
    }

    /**
     * Synchronized so concurrent pool threads build only one client; it is created on the first
     * request, not in a constructor.
     */
    private synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            // 与普通接口共用 Cookie（同一后台的会话）
            LoadDataManager4 manager4 = context != null ? LoadDataManager4.getInstance(context) : LoadDataManager4.getInstance();
            // Connect, write and read timeouts are 60 seconds each; the cookie jar falls back to
            // this manager's own cookiesManager when LoadDataManager4 has none.
            okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .cookieJar(manager4.cookiesManager != null ? manager4.cookiesManager : cookiesManager)
                    .build();
        }
        return okHttpClient;
    }
}
