/*
 * Sends form or multipart POST requests with OkHttp to serviceUrl/serviceName/query, decodes the
 * JSON reply into an EntityBean, and reports the result to an OnRequestCompleteListener through
 * the inherited handler. Every public callService variant passes its arguments to
 * callServiceWithFile2. That method checks connectivity, turns the bean into form fields, builds a
 * client for the request (optionally trusting a certificate asset), and stores the Call in
 * mCallMap under the caller's key. cancelRequest uses that entry to stop the call, and isLive uses
 * it to drop the call's callbacks. The reply's status code, read under restateKey, leads to one of
 * three outcomes: a logout broadcast, a relogin through getCookIdService2, or success. The shared
 * count field caps how many session timeouts in a row may trigger a relogin.
 */
package com.quarador.android.loaddata.newloaddata;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSetMetaData;
import com.quarador.android.loaddata.cookie.CookiesManager;
import com.quarador.android.util.IntenetUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Process-wide request manager built on the fields of LoadDataManagerFather (context, handler,
 * cerName, cookiesManager, the status-code arrays and the relogin settings), which every request
 * path reads.
 */
public class LoadDataManager4 extends LoadDataManagerFather {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private static volatile LoadDataManager4 loadDataManager4 = null;
    /**
     * Created lazily by getGson and used only to write non-scalar bean values as JSON in
     * callServiceWithFile2.
     */
    private Gson mGson;
    private boolean mWeexService;
    private boolean mWeexRelogin;
    /** 已发出的请求，按请求key保存，供 cancelRequest 取消；已取消的请求不再回调 */
    protected final HashMap<String, Call> mCallMap = new HashMap<>();

    /**
     * Leaves the inherited context null, so callServiceWithFile2 and getVersion skip their
     * connectivity check and never show the no-network toast.
     */
    public LoadDataManager4() {
    }

    public LoadDataManager4(Context context) {
        super(context);
        // Sets context again after super(context), so this instance holds the given context
        // whatever the parent constructor does with it.
        this.context = context;
    }

    /**
     * Whichever getInstance overload runs first creates the singleton, and later calls return it
     * unchanged; if getInstance() ran first, this overload returns an instance without a context
     * and ignores the argument.
     */
    public static LoadDataManager4 getInstance(Context context) {
        if (loadDataManager4 == null) {
            synchronized (LoadDataManager4.class) {
                if (loadDataManager4 == null) {
                    // Stores the application context rather than the caller's context, so the
                    // long-lived singleton keeps no reference to a short-lived component.
                    loadDataManager4 = new LoadDataManager4(context.getApplicationContext());
                }
            }
        }
        return loadDataManager4;
    }

    /**
     * Builds the singleton without a context when it does not exist yet; see the context overload
     * for the first-call-wins rule.
     */
    public static LoadDataManager4 getInstance() {
        if (loadDataManager4 == null) {
            synchronized (LoadDataManager4.class) {
                if (loadDataManager4 == null) {
                    loadDataManager4 = new LoadDataManager4();
                }
            }
        }
        return loadDataManager4;
    }

    /**
     * The check-then-create is not synchronized, so two threads may each build a Gson; either
     * instance serializes the same way.
     */
    private Gson getGson(){
        if (mGson == null){
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * @api {OkHttp} com.quarador.android.loaddata.newloaddata.LoadDataManager4.callService 默认请求方法
     * @apiName callService
     * @apiDescription OkHttp 默认请求方法
     * @apiGroup Request_FullPath
     * @apiParam {String} String key 请求返回 标识key
     * @apiParam {String} String serviceUrl 服务地址
     * @apiParam {String} String serviceName 请求服务名
     * @apiParam {EntityBean} EntityBean bean 请求参数
     * @apiParam {OnRequestCompleteListener} OnRequestCompleteListener onRequestCompleteListener 请求回调函数
     */
    public void callService(String key, String serviceUrl, String serviceName, EntityBean bean, final OnRequestCompleteListener onRequestCompleteListener) {
        // Type 1 selects a URL-encoded form body, with no extra headers, no file and caching off.
        callServiceWithFile2(1, key, serviceUrl, serviceName, bean, false, null, null, null, null, null, onRequestCompleteListener);
    }

    /**
     * @api {OkHttp} com.quarador.android.loaddata.newloaddata.LoadDataManager4.callService2 默认请求方法(是否开启本地缓存)
     * @apiName callService2
     * @apiDescription OkHttp 默认请求方法(是否开启本地缓存)
     * @apiGroup Request_FullPath
     * @apiParam {String} String key 请求返回 标识key
     * @apiParam {String} String serviceUrl 服务地址
     * @apiParam {String} String serviceName 请求服务名
     * @apiParam {EntityBean} EntityBean bean 请求参数
     * @apiParam {boolean} boolean openCache 是否开启本地缓存(true 开启; false 不开启)
     * @apiParam {OnRequestCompleteListener} OnRequestCompleteListener onRequestCompleteListener 请求回调函数
     */
    public void callService2(String key, String serviceUrl, String serviceName, EntityBean bean, boolean openCache, final OnRequestCompleteListener onRequestCompleteListener) {
        // Same form request as callService, with openCache passed through to the shared request
        // path.
        callServiceWithFile2(1, key, serviceUrl, serviceName, bean, openCache, null, null, null, null, null, onRequestCompleteListener);
    }

    /**
     * @api {OkHttp} com.quarador.android.loaddata.newloaddata.LoadDataManager4.callService3 上传文件请求方法
     * @apiName callService3
     * @apiDescription OkHttp 上传文件请求方法
     * @apiGroup Request_FullPath
     * @apiParam {String} String key 请求返回 标识key
     * @apiParam {String} String serviceUrl 服务地址
     * @apiParam {String} String serviceName 请求服务名
     * @apiParam {EntityBean} EntityBean bean 请求参数
     * @apiParam {boolean} boolean openCache 是否开启本地缓存
     * @apiParam {String} String fileKey 文件Key
     * @apiParam {File} File file 上传文件
     * @apiParam {String} String mimeType 文件类型
     * @apiParam {OnuploadFileLishtener} OnuploadFileLishtener onuploadFileLishtener 上传文件回调进度
     * @apiParam {OnRequestCompleteListener} OnRequestCompleteListener onRequestCompleteListener 请求回调函数
     */
    public void callService3(String key, String serviceUrl, String serviceName, EntityBean bean, boolean openCache, String fileKey, File file, String mimeType, OnuploadFileLishtener onuploadFileLishtener, final OnRequestCompleteListener onRequestCompleteListener) {
        // Type 2 selects a multipart body; if file is null or does not exist, no request is built
        // and the listener gets Failure.
        callServiceWithFile2(2, key, serviceUrl, serviceName, bean, openCache, fileKey, file, mimeType, null, onuploadFileLishtener, onRequestCompleteListener);
    }

    /**
     * @api {OkHttp} com.quarador.android.loaddata.newloaddata.LoadDataManager4.callService4 添加请求头
     * @apiName callService4
     * @apiDescription OkHttp 添加请求头
     * @apiGroup Request_FullPath
     * @apiParam {String} String key 请求返回 标识key
     * @apiParam {String} String serviceUrl 服务地址
     * @apiParam {String} String serviceName 请求服务名
     * @apiParam {EntityBean} EntityBean bean 请求参数
     * @apiParam {boolean} boolean openCache 是否开启本地缓存
     * @apiParam {Map} Map headMap 添加头部
     * @apiParam {OnRequestCompleteListener} OnRequestCompleteListener onRequestCompleteListener 请求回调函数
     */
    public void callService4(String key, String serviceUrl, String serviceName, EntityBean bean, boolean openCache, Map headMap, final OnRequestCompleteListener onRequestCompleteListener) {
        // Form request (type 1) that also sends the String entries of headMap as HTTP headers.
        callServiceWithFile2(1, key, serviceUrl, serviceName, bean, openCache, null, null, null, headMap, null, onRequestCompleteListener);
    }

    /**
     * @api {OkHttp} com.quarador.android.loaddata.newloaddata.LoadDataManager4.callService5 上传文件请求方法(添加请求头)
     * @apiName callService5
     * @apiDescription OkHttp 上传文件请求方法
     * @apiGroup Request_FullPath
     * @apiParam {String} String key 请求返回 标识key
     * @apiParam {String} String serviceUrl 服务地址
     * @apiParam {String} String serviceName 请求服务名
     * @apiParam {EntityBean} EntityBean bean 请求参数
     * @apiParam {boolean} boolean openCache 是否开启本地缓存
     * @apiParam {Map} Map headMap 添加头部
     * @apiParam {String} String fileKey 文件Key
     * @apiParam {File} File file 上传文件
     * @apiParam {String} String mimeType 文件类型
     * @apiParam {OnuploadFileLishtener} OnuploadFileLishtener onuploadFileLishtener 上传文件回调进度
     * @apiParam {OnRequestCompleteListener} OnRequestCompleteListener onRequestCompleteListener 请求回调函数
     */
    public void callService5(String key, String serviceUrl, String serviceName, EntityBean bean, boolean openCache, Map headMap, String fileKey, File file, String mimeType, OnuploadFileLishtener onuploadFileLishtener, final OnRequestCompleteListener onRequestCompleteListener) {
        // Multipart request (type 2) that combines the headers of headMap with a file part and
        // upload progress reporting.
        callServiceWithFile2(2, key, serviceUrl, serviceName, bean, openCache, fileKey, file, mimeType, headMap, onuploadFileLishtener, onRequestCompleteListener);
    }

    /**
     * @param bean                    请求参数
     * @param openCache               是否打开缓存
     * @param key                     请求标识的key
     * @param serviceUrl              请求地址
     * @param headMap                 添加请求头
     * @param serviceName             请求服务名
     * @param onRequestCompleteListener 回调函数
     * @api {OkHttp} com.quarador.android.loaddata.newloaddata.LoadDataManager4.callWeexRelogin WEEX 重新登录请求
     * @apiName callWeexRelogin
     * @apiDescription OkHttp 自定义请求方法
     * @apiGroup Request_FullPath
     * @apiParam {boolean} boolean openCache 是否打开缓存, true打开，false 关闭
     * @apiParam {EntityBean} EntityBean bean 需要加载的参数
     * @apiParam {String} String key 请求标识的key
     * @apiParam {String} String serviceUrl 请求IP地址
     * @apiParam {String} String serviceName 请求服务接口名称
     * @apiParam {Map} Map headMap 请求头部
     * @apiParam {OnRequestCompleteListener} OnRequestCompleteListener onRequestCompleteListener 请求回调参数
     */
    public void callWeexRelogin(String key, String serviceUrl, String serviceName, EntityBean bean, boolean openCache, Map headMap, final OnRequestCompleteListener onRequestCompleteListener) {
        // Sets both instance-wide flags before sending the same form request as callService4;
        // nothing in this class reads or clears them afterwards.
        mWeexService = true;
        mWeexRelogin = true;
        callServiceWithFile2(1, key, serviceUrl, serviceName, bean, openCache, null, null, null, headMap, null, onRequestCompleteListener);
    }

    /**
     * @param bean                    请求参数
     * @param openCache               是否打开缓存
     * @param key                     请求标识的key
     * @param serviceUrl              请求地址
     * @param headMap                 添加请求头
     * @param serviceName             请求服务名
     * @param onRequestCompleteListener 回调函数
     * @api {OkHttp} com.quarador.android.loaddata.newloaddata.LoadDataManager4.callWeexService WEEX 请求
     * @apiName callWeexService
     * @apiDescription OkHttp 自定义请求方法
     * @apiGroup Request_FullPath
     * @apiParam {boolean} boolean openCache 是否打开缓存, true打开，false 关闭
     * @apiParam {EntityBean} EntityBean bean 需要加载的参数
     * @apiParam {String} String key 请求标识的key
     * @apiParam {String} String serviceUrl 请求IP地址
     * @apiParam {String} String serviceName 请求服务接口名称
     * @apiParam {Map} Map headMap 请求头部
     * @apiParam {OnRequestCompleteListener} OnRequestCompleteListener onRequestCompleteListener 请求回调参数
     */
    public void callWeexService(String key, String serviceUrl, String serviceName, EntityBean bean, boolean openCache, Map headMap, final OnRequestCompleteListener onRequestCompleteListener) {
        // Sets only mWeexService, then sends the same form request as callService4.
        mWeexService = true;
        callServiceWithFile2(1, key, serviceUrl, serviceName, bean, openCache, null, null, null, headMap, null, onRequestCompleteListener);
    }

    /**
     * Shared request path: type 1 or 3 builds a URL-encoded form, type 2 or 4 a multipart form.
     * For any other type, request stays null and the listener gets Failure. Every outcome ends
     * with onError or onSuccess followed by onFinished, unless the call was cancelled or handler
     * is null.
     */
    private void callServiceWithFile2(final int type, final String key, final String serviceUrl, final String serviceName, final EntityBean requestBean, final boolean openCache, final String fileKey , final File file, final String mimeType, final Map headMap, final OnuploadFileLishtener onuploadFileLishtener, final OnRequestCompleteListener onRequestCompleteListener) {
        if (context != null) {
            // A network state of 0 ends the request at once with NoNetWorks, before any body is
            // built or any call is stored in mCallMap.
            if (IntenetUtil.getNetworkState(context) == 0) {
                if (onRequestCompleteListener != null) {
                    onRequestCompleteListener.onError(key, serviceName, ResultType.NoNetWorks);
                    onRequestCompleteListener.onFinished(key,serviceName);
                }
                // showNetNotice is inherited; the toast is shown only when it is set and a context
                // exists.
                if (showNetNotice){
                    Toast.makeText(context, "没有网络连接", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        FormBody.Builder builder = null;
        MultipartBody.Builder builderFile = null;
        // Exactly one builder is non-null after this block, and it matches the type; the loop
        // below and the request step choose the builder by the same type test.
        if (type == 1 || type == 3) {
            builder = new FormBody.Builder();
        }else {
            if (type == 2 || type == 4) {
                builderFile = new MultipartBody.Builder().setType(MultipartBody.FORM);
            }
        }
        ResultSetMetaData[] keys = null;
        // A null bean gives no fields, so the request is sent with an empty form body.
        if (requestBean != null) {
            keys = requestBean.toResultSet().getMetaData();
        }
        // Each field named in the bean's result-set metadata becomes one form part, keeping the
        // metadata order.
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                final String beanKey = keys[i].getName();
                String value = null;
                final Object object = requestBean.get(beanKey);
                if (object != null) {
                    // Integer, Long and BigDecimal are all Number subclasses, so each numeric
                    // branch gives the same String.valueOf text; for example, Integer 5 becomes
                    // "5" and Boolean true becomes "true".
                    if (object instanceof String) {
                        value = object.toString();
                    } else if (object instanceof Integer) {
                        value = String.valueOf(object);
                    } else if (object instanceof Long) {
                        value = String.valueOf(object);
                    } else if (object instanceof Number) {
                        value = String.valueOf(object);
                    } else if (object instanceof Boolean) {
                        value = String.valueOf(object);
                    } else if (object instanceof BigDecimal) {
                        value = String.valueOf(object);
                    } else {
                        // Any other object is written as JSON, for example a List holding "a" and
                        // "b" becomes ["a","b"].
                        value = getGson().toJson(object);
                    }
                }
                // A missing or null value is sent as an empty string, so the field name is still
                // present in the body.
                if (value == null) {
                    value = "";
                }
                if (type == 1 || type == 3) {
                    builder.add(beanKey, value);
                }else {
                    if (type == 2 || type == 4) {
                        builderFile.addFormDataPart(beanKey, value);
                    }
                }
            }
        }
        // Only headMap entries with non-null String values become headers; an entry holding
        // Integer 7, for example, is left out.
        final Headers.Builder tempBuild = new Headers.Builder();
        if (headMap != null){
            final Set<String> tempSet = headMap.keySet();
            if (tempSet != null){
                for (final String tempKey : tempSet){
                    final Object tempobj = headMap.get(tempKey);
                    if (tempobj != null && tempobj instanceof String){
                        tempBuild.add(tempKey,(String)tempobj);
                    }
                }
            }
        }
        Request request = null;
        if (type == 1 || type == 3) {
            // The endpoint is built by plain concatenation: serviceUrl "A" and serviceName "B"
            // give "A/B/query", so serviceUrl must not end with a slash if a double slash is
            // unwanted.
            request = new Request.Builder().url(serviceUrl+ "/" +serviceName+ "/query").headers(tempBuild.build()).post(builder.build()).build();
        }else {
            if (type == 2 || type == 4) {
                // The file part is added only when the file exists; otherwise request stays null
                // and the block below reports Failure.
                if (file != null && file.exists()){
                    builderFile.addFormDataPart(fileKey,file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
                    // QuaradorRequestBody wraps the multipart body and reports bytes written
                    // through loading; the done flag is ignored, and only current and total reach
                    // onUpload.
                    request = new Request.Builder().url(serviceUrl + "/" + serviceName+ "/query").headers(tempBuild.build()).post(new QuaradorRequestBody(builderFile.build()) {
                        @Override
                        public void loading(long current, long total, boolean done) {
                            if (onuploadFileLishtener != null) {
                                onuploadFileLishtener.onUpload(current, total);
                            }
                        }
                    }).build();
                }
            }
        }
        // Reached for an unknown type or a missing upload file; the listener gets Failure and
        // onFinished, and nothing is stored in mCallMap.
        if (request == null) {
            if (onRequestCompleteListener != null) {
                onRequestCompleteListener.onError(key, serviceName, ResultType.Failure);
                onRequestCompleteListener.onFinished(key, serviceName);
            }
            return;
        }
        OkHttpClient okHttpClient = null;
        SSLSocketFactory sslSocketFactory = null;
        // A non-empty cerName means the server certificate is checked against that asset's
        // certificates instead of the platform's default trust store.
        if (cerName != null && !cerName.isEmpty()) {
            try {
                // trustManagerForCertificates is inherited; it builds an X509TrustManager from the
                // asset stream, and the TLS context below uses only that manager.
                X509TrustManager trustManager = trustManagerForCertificates(context.getAssets().open(cerName));
                //创建SSLContext，设定证书信任管理器
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
                okHttpClient = new OkHttpClient.Builder().
                        sslSocketFactory(sslSocketFactory, trustManager).
                        connectTimeout(60, TimeUnit.SECONDS).
                        writeTimeout(60, TimeUnit.SECONDS)
                        .cookieJar(cookiesManager)
                        .build();
            } catch (Exception e) {
                // Any failure while loading the certificate or setting up TLS is reported as
                // NoNetWorks, and the request is never sent.
                e.printStackTrace();
                onRequestCompleteListener.onError(key, serviceName, ResultType.NoNetWorks);
                onRequestCompleteListener.onFinished(key,serviceName);
                return;
            }
        } else {
            // A new client is built for each request, with 60-second connect and write timeouts
            // and cookiesManager as the cookie jar, so cookies from earlier replies are sent.
            okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                    .cookieJar(cookiesManager)
                    .build();
        }
        final Call call = okHttpClient.newCall(request);
        // A second request with the same key replaces the first entry, so cancelRequest then
        // cancels only the newest call under that key.
        synchronized (mCallMap) {
            mCallMap.put(key, call);
        }
        // OkHttp runs these callbacks on a background thread; each one posts to handler, so
        // listener methods run on the handler's thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // With no handler, nothing is posted and the listener is never called for this
                // request.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // isLive removes this call's entry and returns false for a cancelled
                            // call; OkHttp reports cancellation through onFailure, and this check
                            // keeps that from reaching the listener.
                            if (!isLive(key, call)) {
                                return;
                            }
                            if (onRequestCompleteListener != null) {
                                // onError receives a null key here, while onFinished receives the
                                // caller's key.
                                onRequestCompleteListener.onError(null,serviceName, ResultType.Failure);
                                onRequestCompleteListener.onFinished(key, serviceName);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the OkHttp thread, whatever the HTTP status, so
                // the handler's thread does no parsing; a null result is reported as Failure
                // below.
                final EntityBean bean = (EntityBean) JSONSerializer.getInstance().DeSerialize(response.body().string(), EntityBean.class);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLive(key, call)) {
                                return;
                            }
                            if (bean == null) {
                                if (onRequestCompleteListener != null) {
                                    onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                    onRequestCompleteListener.onFinished(key, serviceName);
                                }
                            } else {
                                // restateKey is inherited and names the reply field that carries
                                // the status code matched against the arrays below.
                                final String restate = bean.getString(restateKey);
                                if (restate == null || restate.isEmpty()) {
                                    // A reply without a status code also resets the
                                    // session-timeout counter to 0.
                                    count = 0;
                                    if (onRequestCompleteListener != null) {
                                        onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                    }
                                    if (onRequestCompleteListener != null) {
                                        onRequestCompleteListener.onFinished(key, serviceName);
                                    }
                                } else {
                                    //需要退出登录的返回码
                                    final String[] tempLoginOutArray = loginOutArray;
                                    // Logout codes are checked before session-timeout codes; the
                                    // first match sends the "com.quarador.loginout" broadcast
                                    // (only when a context exists) and ends with Failure.
                                    if (tempLoginOutArray != null && tempLoginOutArray.length > 0) {
                                        for (int i = 0; i < tempLoginOutArray.length; i++) {
                                            if (restate.equals(tempLoginOutArray[i])) {
                                                Intent intent = new Intent("com.quarador.loginout");
                                                intent.putExtra("data",android.R.attr.data);
                                                if (context != null) {
                                                    intent.putExtra("packageName", context.getPackageName());
                                                    context.sendBroadcast(intent);
                                                }
                                                if (onRequestCompleteListener != null) {
                                                    onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                                }
                                                if (onRequestCompleteListener != null) {
                                                    onRequestCompleteListener.onFinished(key, serviceName);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                    //会话超时的返回码
                                    String[] tempSessionTimeOutArray = sessionTimeOutArray;
                                    // The counter is shared by all requests, and only an empty
                                    // status code or passing the limit resets it. The first three
                                    // timeout replies in a row each start a relogin; on the
                                    // fourth, count becomes 4, which is greater than 3, so the
                                    // "com.quarador.loginForCookId" broadcast is sent instead.
                                    if (tempSessionTimeOutArray != null && tempSessionTimeOutArray.length > 0) {
                                        for (int i = 0; i < tempSessionTimeOutArray.length; i++) {
                                            if (restate.equals(tempSessionTimeOutArray[i])) {
                                                //调用登录接口
                                                count += 1;
                                                if (count > 3) {
                                                    Intent intent = new Intent("com.quarador.loginForCookId");
                                                    intent.putExtra("data","");
                                                    if (context != null) {
                                                        intent.putExtra("packageName", context.getPackageName());
                                                        context.sendBroadcast(intent);
                                                    }
                                                    count = 0;
                                                    if (onRequestCompleteListener != null) {
                                                        onRequestCompleteListener.onError(null,serviceName, ResultType.Failure);
                                                    }
                                                    if (onRequestCompleteListener != null) {
                                                        onRequestCompleteListener.onFinished(key,serviceName);
                                                    }
                                                    return;
                                                }
                                                // The relogin receives every original argument, so
                                                // the login handler can send the same request again.
                                                getCookIdService2(type, key, serviceUrl, serviceName, requestBean, openCache, fileKey, file, mimeType, headMap, onuploadFileLishtener, onRequestCompleteListener);
                                                return;
                                            }
                                        }
                                    }
                                    // A status code that is neither a logout code nor a
                                    // session-timeout code counts as success, and the parsed bean
                                    // is handed to the listener.
                                    if (onRequestCompleteListener != null) {
                                        onRequestCompleteListener.onSuccess(key, serviceName, bean);
                                        onRequestCompleteListener.onFinished(key,serviceName);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Relogin request: it posts the stored login parameters to the address in loginInfoBean. It
     * then either hands the login reply to a LoadDataUtil named by loginAgainClassFullPath, or
     * sends the logout broadcast.
     */
    private void getCookIdService2(final int type, final String key, final String serviceUrl, final String serviceName, final EntityBean tempEntityBean, final boolean openCache, final String fileKey , final File file, final String mimeType, final Map headMap, final OnuploadFileLishtener onuploadFileLishtener, final OnRequestCompleteListener onRequestCompleteListener) {
        // After a logout the login info is kept empty (LoadDataManager.setReloginBean(null)): no relogin.
        if (loginInfoBean == null || "".equals(loginInfoBean.getString("ipKeyName"))) {
            if (onRequestCompleteListener != null) {
                onRequestCompleteListener.onError(key, serviceName, ResultType.Failure);
                onRequestCompleteListener.onFinished(key, serviceName);
            }
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // The login form fields come from the bean stored in loginInfoBean under
        // "paramBeanKeyName"; if that bean is null, an empty form is sent.
        EntityBean tempBean = loginInfoBean.getBean("paramBeanKeyName");
        ResultSetMetaData[] keys = null;
        if (tempBean != null) {
            keys = tempBean.toResultSet().getMetaData();
        }
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                final String beanKey = keys[i].getName();
                String value = null;
                final Object object = tempBean.get(beanKey);
                if (object != null) {
                    if (object instanceof String) {
                        value = object.toString();
                    } else if (object instanceof Integer) {
                        value = String.valueOf(object);
                    } else if (object instanceof Long) {
                        value = String.valueOf(object);
                    } else if (object instanceof Number) {
                        value = String.valueOf(object);
                    } else if (object instanceof Boolean) {
                        value = String.valueOf(object);
                    } else if (object instanceof BigDecimal) {
                        value = String.valueOf(object);
                    } else {
                        // Values here are written to JSON with JSONSerializer instead of Gson.
                        value = JSONSerializer.getInstance().Serialize(object);
                    }
                }
                if (value == null) {
                    value = "";
                }
                builder.add(beanKey, value);
            }
        }
        final Headers.Builder tempBuild = new Headers.Builder();
        if (headMap != null){
            final Set<String> tempSet = headMap.keySet();
            if (tempSet != null){
                for (final String tempKey : tempSet){
                    final Object tempobj = headMap.get(tempKey);
                    if (tempobj != null && tempobj instanceof String){
                        tempBuild.add(tempKey,(String)tempobj);
                    }
                }
            }
        }
        // The relogin endpoint joins the stored "ipKeyName" and "serviceNameKeyName" values
        // exactly as callServiceWithFile2 joins serviceUrl and serviceName, and it sends the
        // caller's headMap headers.
        Request.Builder request = new Request.Builder().url(loginInfoBean.getString("ipKeyName") + "/" + loginInfoBean.getString("serviceNameKeyName") + "/query").headers(tempBuild.build()).post(builder.build());
        OkHttpClient okHttpClient = null;
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        SSLSocketFactory sslSocketFactory = null;
        if (cerName != null && !cerName.isEmpty()) {
            try {
                X509TrustManager trustManager = trustManagerForCertificates(context.getAssets().open(cerName));
                //创建SSLContext，设定证书信任管理器
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
                // The certificate and timeout setup matches callServiceWithFile2, but neither
                // client here is given cookiesManager as its cookie jar.
                okHttpClient = new OkHttpClient.Builder().
                        sslSocketFactory(sslSocketFactory, trustManager).
                        connectTimeout(60, TimeUnit.SECONDS).
                        writeTimeout(60, TimeUnit.SECONDS).build();
            } catch (Exception e) {
                e.printStackTrace();
                // Certificate or TLS setup failures are reported as NoNetWorks, as in
                // callServiceWithFile2.
                if (onRequestCompleteListener != null) {
                    onRequestCompleteListener.onError(key, serviceName, ResultType.NoNetWorks);
                    onRequestCompleteListener.onFinished(key, serviceName);
                }
                return;
            }
        } else {
            okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
        }
        // This call is not stored in mCallMap, so cancelRequest cannot stop a relogin and no
        // isLive check runs on its callbacks.
        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure during relogin is treated like a logout code: the
                // "com.quarador.loginout" broadcast, then Failure.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent("com.quarador.loginout");
                            intent.putExtra("data",android.R.attr.data);
                            if (context != null) {
                                intent.putExtra("packageName", context.getPackageName());
                                context.sendBroadcast(intent);
                            }
                            if (onRequestCompleteListener != null) {
                                onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                onRequestCompleteListener.onFinished(key, serviceName);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The login reply is parsed on the OkHttp thread; a null result leads to the
                // logout branch below.
                final EntityBean loginAgainBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(response.body().string(), EntityBean.class);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The class named by loginAgainClassFullPath must have a public
                            // no-argument constructor and must be a LoadDataUtil. Its loginFinish
                            // receives the login reply and all original request arguments and
                            // takes charge of the listener from then on.
                            if (loginAgainBean != null && loginAgainClassFullPath != null && !loginAgainClassFullPath.isEmpty()) {
                                try {
                                    Class c = Class.forName(loginAgainClassFullPath);
                                    if (c != null) {
                                        Constructor constructor = c.getConstructor();
                                        LoadDataUtil loadDataUtil = (LoadDataUtil) constructor.newInstance();
                                        if (loadDataUtil != null) {
                                            loadDataUtil.loginFinish(loginAgainBean, type, key, serviceUrl, serviceName, tempEntityBean, openCache, fileKey, file, mimeType, headMap, onuploadFileLishtener, onRequestCompleteListener);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    // A missing class, a missing constructor or a failed cast ends
                                    // up in the logout branch below.
                                    e.printStackTrace();
                                }
                            }
                            // Used when no login handler is set, when the reply did not parse, or
                            // when reflection failed.
                            Intent intent = new Intent("com.quarador.loginout");
                            intent.putExtra("data",android.R.attr.data);
                            if (context != null) {
                                intent.putExtra("packageName", context.getPackageName());
                                context.sendBroadcast(intent);
                            }
                            if (onRequestCompleteListener != null) {
                                onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                onRequestCompleteListener.onFinished(key, serviceName);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 取消请求
     *
     * @param key 请求标识的key
     */
    public void cancelRequest(String key) {
        // A null or empty key does nothing.
        if (key != null && !key.isEmpty()) {
            Call call;
            synchronized (mCallMap) {
                // The entry is removed before cancel, so isLive finds no match and returns false
                // for the cancelled call.
                call = mCallMap.remove(key);
            }
            if (call != null) {
                call.cancel();
            }
            // Also removes a runnable stored under the same key in the inherited
            // httpRunnableHashMap from ThreadPool, stopping at the first matching key.
            if (httpRunnableHashMap != null) {
                for (Map.Entry<String, HttpRunnableFather> entry : httpRunnableHashMap.entrySet()) {
                    String tempKey = entry.getKey();
                    if (key.equals(tempKey)) {
                        HttpRunnableFather httpRunnable = httpRunnableHashMap.get(tempKey);
                        ThreadPool.remove(httpRunnable);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 请求结束时从 mCallMap 中移除
     *
     * @return 请求未被 cancelRequest 取消时为 true
     */
    protected boolean isLive(String key, Call call) {
        // The entry is removed only if it still holds this call; an older call under a reused key
        // never removes the newer one.
        synchronized (mCallMap) {
            if (mCallMap.get(key) == call) {
                mCallMap.remove(key);
            }
        }
        // A call counts as live if cancel was never called on it, whether or not it still had an
        // entry in the map.
        return !call.isCanceled();
    }

    /**
     * @api {OkHttp} com.quarador.android.loaddata.newloaddata.LoadDataManager4.getVersion 获取版本信息
     * @apiName getVersion
     * @apiDescription OkHttp 自定义请求方法
     * @apiGroup Request_FullPath
     * @apiParam {String} String serviceUrl 请求IP地址
     * @apiParam {String} String serviceName 请求服务接口名称
     * @apiParam {EntityBean} EntityBean bean 需要加载的参数
     * @apiParam {OnRequestCompleteListener} OnRequestCompleteListener onRequestCompleteListener 请求回调参数
     */
    public void getVersion(String serviceUrl, String serviceName, EntityBean bean, final OnRequestCompleteListener onRequestCompleteListener) {
        // Version check: when the context is null, the connectivity check is skipped; every
        // listener callback here gets a null key.
        if (context != null) {
            if (IntenetUtil.getNetworkState(context) == 0) {
                if (onRequestCompleteListener != null) {
                    onRequestCompleteListener.onError(null, serviceName, ResultType.NoNetWorks);
                    onRequestCompleteListener.onFinished(null,serviceName);
                }
                if (showNetNotice){
                    Toast.makeText(context, "没有网络连接", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        // Field values are converted the same way as in callServiceWithFile2, except that
        // non-scalar values are written with JSONSerializer.
        FormBody.Builder builder = new FormBody.Builder();
        ResultSetMetaData[] keys = null;
        if (bean != null) {
            keys = bean.toResultSet().getMetaData();
        }
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                final String beanKey = keys[i].getName();
                String value = null;
                final Object object = bean.get(beanKey);
                if (object != null) {
                    if (object instanceof String) {
                        value = object.toString();
                    } else if (object instanceof Integer) {
                        value = String.valueOf(object);
                    } else if (object instanceof Long) {
                        value = String.valueOf(object);
                    } else if (object instanceof Number) {
                        value = String.valueOf(object);
                    } else if (object instanceof Boolean) {
                        value = String.valueOf(object);
                    } else if (object instanceof BigDecimal) {
                        value = String.valueOf(object);
                    } else {
                        value = JSONSerializer.getInstance().Serialize(object);
                    }
                }
                if (value == null) {
                    value = "";
                }
                builder.add(beanKey, value);
            }
        }
        // No custom headers, certificate or cookie jar are used, and the call is not stored in
        // mCallMap, so cancelRequest cannot stop it.
        Request request = new Request.Builder().url(serviceUrl + "/" +serviceName+ "/query").post(builder.build()).build();
        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient.Builder httpBuilder = okHttpClient.newBuilder();
        // Builds a client with 60-second connect and write timeouts from a default client.
        okHttpClient = httpBuilder.connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // As in the other paths, a null handler means the listener is never called.
                if (handler != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (onRequestCompleteListener != null) {
                                onRequestCompleteListener.onError(null,serviceName, ResultType.Failure);
                                onRequestCompleteListener.onFinished(null,serviceName);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final EntityBean bean = (EntityBean) JSONSerializer.getInstance().DeSerialize(response.body().string(), EntityBean.class);
                if (handler != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // The version reply is not checked against restateKey; any bean that
                            // parses counts as success.
                            if (bean == null) {
                                if (onRequestCompleteListener != null) {
                                    onRequestCompleteListener.onError(null,serviceName, ResultType.Failure);
                                    onRequestCompleteListener.onFinished(null,serviceName);
                                }
                                return;
                            } else {
                                if (onRequestCompleteListener != null) {
                                    onRequestCompleteListener.onSuccess(null, serviceName, bean);
                                    onRequestCompleteListener.onFinished(null,serviceName);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns a random UUID string that callers can use as a request key, so concurrent requests
     * do not replace each other in mCallMap.
     */
    public String getKey() {
        return UUID.randomUUID().toString();
    }


    public String getCookieString() {
        // Creates the cookie manager on first use when none exists yet.
        if (cookiesManager == null) {
            cookiesManager = new CookiesManager(context);
        }
        return cookiesManager.getCookieString();
    }

    public void addCookie(HttpUrl url, Cookie cookie, String cookieString) {
        // Creates the cookie manager on first use, as getCookieString does, before storing the
        // cookie for url.
        if (cookiesManager == null) {
            cookiesManager = new CookiesManager(context);
        }
        cookiesManager.addCookie(url, cookie, cookieString);
    }
}
