/*
 * Sends POST requests for Weex pages through OkHttp to "<ipName>/<serviceName>/query", decodes the
 * JSON reply into an EntityBean and reports the outcome through OnRequestCompleteListener on the
 * inherited handler. callWeexService and callWeexRelogin set two instance flags that
 * callServiceWithFile2 reads and clears at once, so the flags choose the body layout for that one
 * call only. Replies whose resultstate is in loginOutArray broadcast a logout. Replies whose
 * resultstate is in sessionTimeOutArray raise a shared counter and, while it stays at three or
 * less, go to getCookIdService2, which posts the stored login parameters and hands the reply to a
 * LoadDataUtil class loaded by name. One shared instance is handed out by getInstance.
 */
package com.quarador.android.bbt.modulebase.weex.loaddataex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSetMetaData;
import com.quarador.android.loaddata.newloaddata.LoadDataManager4;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.loaddata.newloaddata.LoadDataUtil;
import com.quarador.android.loaddata.newloaddata.QuaradorRequestBody;
import com.quarador.android.util.IntenetUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoadDataManager4Ex extends LoadDataManager4 {
    /**
     * Holds the shared instance; volatile so the unlocked first check in getInstance sees a fully
     * built object.
     */
    private static volatile LoadDataManager4Ex loadDataManager4 = null;

    /**
     * Creates the shared instance lazily with double-checked locking and keeps only the
     * application context, so no Activity is held. Whichever getInstance overload runs first
     * builds the instance, and later calls return it unchanged, so the context passed here is
     * ignored once an instance exists.
     */
    public static LoadDataManager4Ex getInstance(Context context) {
        //如果loadDataManager不存在，就新建一个;如果存在的话，就直接返回存在的loadDataManager
        if (loadDataManager4 == null) {
            synchronized (LoadDataManager4Ex.class) {
                //新建一个
                if (loadDataManager4 == null) {
                    loadDataManager4 = new LoadDataManager4Ex(context.getApplicationContext());
                }
            }
        }
        return loadDataManager4;
    }

    /**
     * Same lazy creation as the overload above, but it builds the instance with the no-argument
     * constructor, so no Context is handed over here.
     */
    public static LoadDataManager4Ex getInstance() {
        //如果loadDataManager不存在，就新建一个;如果存在的话，就直接返回存在的loadDataManager
        if (loadDataManager4 == null) {
            synchronized (LoadDataManager4Ex.class) {
                //新建一个
                if (loadDataManager4 == null) {
                    loadDataManager4 = new LoadDataManager4Ex();
                }
            }
        }
        return loadDataManager4;
    }


    public LoadDataManager4Ex() {
        super();
    }

    public LoadDataManager4Ex(Context context) {
        super(context);
        // Also stores the context in the inherited field, which the network check, the asset
        // loading and the broadcasts read.
        this.context = context;
    }


    /**
     * 处理weex容器的其它请求
     */
    private boolean mWeexService;
    /**
     * mWeexService and mWeexRelogin are one-shot flags: the public entry points set them and
     * callServiceWithFile2 copies and clears them first. They therefore carry the mode only into
     * the very next callServiceWithFile2 call.
     */
    private boolean mWeexRelogin;

    @Override
    public void callWeexRelogin(String key, String ipName, String serviceName, EntityBean bean, boolean isCache, Map headMap, LoadDataManagerFather.OnRequestCompleteListener onRequestCompleteListener) {
        mWeexService = true;
        mWeexRelogin = true;
        callServiceWithFile2(1, key, ipName, serviceName, bean, isCache, null, null, null, headMap, null, onRequestCompleteListener);
    }

    @Override
    public void callWeexService(String key, String ipName, String serviceName, EntityBean bean, boolean isCache, Map headMap, LoadDataManagerFather.OnRequestCompleteListener onRequestCompleteListener) {
        mWeexService = true;
        callServiceWithFile2(1, key, ipName, serviceName, bean, isCache, null, null, null, headMap, null, onRequestCompleteListener);
    }


    /**
     * Builds and sends one request. Type 1 or 3 gives a form body and type 2 or 4 gives a
     * multipart body with a file. It then parses the reply and either reports it, broadcasts a
     * logout or starts a relogin. Every path that reaches the listener calls onError or onSuccess
     * first and onFinished last. The isCache argument is only passed on to getCookIdService2.
     */
    private void callServiceWithFile2(final int type, final String key, final String ipName, final String serviceName
            , final EntityBean tempEntityBean, boolean isCache, String filename, File file
            , String picType, Map headMap
            , final LoadDataManagerFather.OnuploadFileLishtener onuploadFileLishtener, final LoadDataManagerFather.OnRequestCompleteListener onRequestCompleteListener) {

        // The flags are copied into locals and reset before anything else, so an early return, for
        // example on no network, still leaves the next call in the default mode.
        final boolean weexService = mWeexService;
        final boolean weexRelogin = mWeexRelogin;
        mWeexService = false;
        mWeexRelogin = false;

        if (context != null) {
            int tempNet = IntenetUtil.getNetworkState(context);
            // A network state of 0 is treated as no connection: the listener gets NoNetWorks and
            // then onFinished, and a toast follows when showNetNotice is set. With a null context
            // this check is skipped.
            if (tempNet == 0) {
                if (onRequestCompleteListener != null) {
                    onRequestCompleteListener.onError(key, serviceName, ResultType.NoNetWorks);
                    onRequestCompleteListener.onFinished(key, serviceName);
                }

                if (showNetNotice) {
                    Toast.makeText(context, "没有网络连接", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

        FormBody.Builder builder = null;
        MultipartBody.Builder builderFile = null;

        // Only one builder is created, depending on type; for any other type both stay null.
        if (type == 1 || type == 3) {
            builder = new FormBody.Builder();
        } else if (type == 2 || type == 4) {
            builderFile = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
        }

        if (tempEntityBean != null) {
            // In Weex mode only encryData (sent as "bean") and, for relogin, devicebean are sent.
            // All other bean fields are ignored, and values that are empty or null are left out.
            if (weexService) {
                if (weexRelogin) {
                    String devicebean = tempEntityBean.getString("devicebean");
                    if (!TextUtils.isEmpty(devicebean)) {
                        builder.add("devicebean", devicebean);
                    }
                }
                String encryData = tempEntityBean.getString("encryData");
                if (!TextUtils.isEmpty(encryData)) {
                    builder.add("bean", encryData);
                }
            } else {
                // In the general mode every field in the bean's metadata becomes a form field or
                // multipart part. Strings, numbers and booleans are turned into text with
                // String.valueOf, and any other object becomes Gson JSON. For example, Integer 5
                // gives "5" and Boolean true gives "true".
                ResultSetMetaData[] keys = tempEntityBean.toResultSet().getMetaData();
                if (keys != null) {
                    for (int i = 0; i < keys.length; i++) {
                        String beanKey = keys[i].getName();
                        Object object = tempEntityBean.get(beanKey);
                        String value = null;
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
                                value = getGson().toJson(object);
                            }
                        }
                        // A missing value is sent as an empty string, because OkHttp's form and
                        // multipart builders reject null values.
                        if (value == null)  {
                            value = "";
                        }

                        if (type == 1 || type == 3) {
                            builder.add(beanKey, value);
                        } else if (type == 2 || type == 4) {
                            builderFile.addFormDataPart(beanKey, value);
                        }

                    }/*end for*/
                }
            }
        }

        // Only entries whose value is a String are copied as headers; other value types are
        // skipped.
        Headers.Builder tempBuild = new Headers.Builder();
        if (headMap != null) {
            Set<String> tempSet = headMap.keySet();
            if (tempSet != null) {
                for (String tempKey : tempSet) {
                    Object tempobj = headMap.get(tempKey);
                    if (tempobj != null && tempobj instanceof String) {
                        tempBuild.add(tempKey, (String) tempobj);
                    }
                }
            }
        }

        Request request = null;
        // The URL is joined as ipName + "/" + serviceName + "/query", so ipName "H" and
        // serviceName "S" give "H/S/query". Both types post to the same endpoint.
        if (type == 1 || type == 3) {
            request = new Request.Builder()
                    .url(ipName + "/" + serviceName + "/" + "query")
                    .headers(tempBuild.build())
                    .post(builder.build())
                    .build();
        } else if (type == 2 || type == 4) {
            //创建一个上传文件请求
            if (file != null && file.exists()) {
                // The file part is named by filename, keeps the file's own name and takes its
                // media type from picType. When the file is absent, request stays null.
                builderFile.addFormDataPart(filename, file.getName(), RequestBody.create(MediaType.parse(picType), file));//添加上传的文件
                // QuaradorRequestBody wraps the multipart body and forwards each loading progress
                // step to onUpload as current and total byte counts.
                request = new Request.Builder()
                        .url(ipName + "/" + serviceName + "/" + "query")
                        .headers(tempBuild.build())
                        .post(new QuaradorRequestBody(builderFile.build()) {  //创建上传请求体
                            @Override
                            public void loading(long current, long total, boolean done) {
                                if (onuploadFileLishtener != null) {
                                    onuploadFileLishtener.onUpload(current, total);
                                }
                            }
                        })
                        .build();
            }
        }

        // 配置了证书时使用该证书建立HTTPS连接
        OkHttpClient okHttpClient = null;
        // When cerName names an asset, that certificate is used to build the trust manager for a
        // TLS context. The stream is closed in finally even if parsing throws. Any failure here
        // reports NoNetWorks, ends the request and sends nothing.
        if (null != cerName && !cerName.isEmpty()) {
            try {
                InputStream inputStream = context.getAssets().open(cerName);
                X509TrustManager trustManager;
                try {
                    trustManager = trustManagerForCertificates(inputStream);
                } finally {
                    inputStream.close();
                }

                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager},
                        new SecureRandom());

                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                // The client shares cookiesManager as its cookie jar, so cookies from earlier
                // responses go out with this request. Connect and write timeouts are 30 seconds
                // each.
                okHttpClient = new OkHttpClient.Builder()
                        .sslSocketFactory(sslSocketFactory, trustManager)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .cookieJar(cookiesManager)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                onRequestCompleteListener.onError(key, serviceName, ResultType.NoNetWorks);
                onRequestCompleteListener.onFinished(key, serviceName);
                return;
            }
        } else {
            // Without a certificate name the platform's default trust is used, with the same
            // timeouts and cookie jar.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .cookieJar(cookiesManager)
                    .build();
        }

        final Call call = okHttpClient.newCall(request);
        // The call is stored in the shared mCallMap under key while holding the map's lock. A
        // later call with the same key replaces the entry. Both callbacks ask isLive(key, call)
        // before reporting, and drop the result when it returns false.
        synchronized (mCallMap) {
            mCallMap.put(key, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on its own thread, so every listener call is posted to
                // handler. With a null handler nothing is reported at all.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLive(key, call)) {
                                return;
                            }
                            if (onRequestCompleteListener != null) {
                                // The listener gets a null key in onError here but the real key in
                                // onFinished.
                                onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                onRequestCompleteListener.onFinished(key, serviceName);
                            }
                            return;
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and deserialized on the network thread before posting, so only
                // the parsed bean reaches the handler.
                String tempMsg = response.body().string();
                final EntityBean resultBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(tempMsg, EntityBean.class);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLive(key, call)) {
                                return;
                            }
                            // A reply that does not parse into an EntityBean is reported as
                            // Failure.
                            if (resultBean == null) {
                                if (onRequestCompleteListener != null) {
                                    onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                    onRequestCompleteListener.onFinished(key, serviceName);
                                }
                                return;
                            }

                            //检查是否登录了
                            String restate = resultBean.getString("resultstate");
                            // An empty or missing resultstate goes to the else branch at the end.
                            // That branch resets the session-timeout counter and reports Failure.
                            if (restate != null && !restate.isEmpty()) {
                                // Local copies of the arrays are read, so the loops see one array
                                // even if the field is swapped in the meantime.
                                final String[] tempLoginOutArray = loginOutArray;
                                if (tempLoginOutArray != null && tempLoginOutArray.length > 0) {
                                    for (int i = 0; i < tempLoginOutArray.length; i++) {
                                        if (restate.equals(tempLoginOutArray[i])) {
                                            // A logout state broadcasts "com.quarador.loginout",
                                            // carrying this app's package name when a context
                                            // exists, and then reports Failure.
                                            Intent intent = new Intent("com.quarador.loginout");
                                            intent.putExtra("data", android.R.attr.data);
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

                                final String[] tempSessionTimeOutArray = sessionTimeOutArray;
                                if (tempSessionTimeOutArray != null && tempSessionTimeOutArray.length > 0) {
                                    for (int i = 0; i < tempSessionTimeOutArray.length; i++) {
                                        if (restate.equals(tempSessionTimeOutArray[i])) {
                                            // count lives on the shared instance, so timeouts from
                                            // different requests add up. Example: three timeouts
                                            // take count to 1, 2 and 3, and each one starts a
                                            // relogin. The fourth makes count 4, broadcasts
                                            // "com.quarador.loginForCookId", resets count to 0 and
                                            // reports Failure.
                                            count++;
                                            if (count > 3) {
                                                Intent intent = new Intent("com.quarador.loginForCookId");
                                                intent.putExtra("data", "");
                                                if (context != null) {
                                                    intent.putExtra("packageName", context.getPackageName());
                                                    context.sendBroadcast(intent);
                                                }
                                                count = 0;
                                                if (onRequestCompleteListener != null) {
                                                    onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                                }
                                                if (onRequestCompleteListener != null) {
                                                    onRequestCompleteListener.onFinished(key, serviceName);
                                                }

                                                return;
                                            } else {
                                                // 会话超时：重新登录获取cookid后再继续
                                                getCookIdService2(type, key, ipName, serviceName, tempEntityBean, isCache, filename, file, picType, headMap, onuploadFileLishtener, onRequestCompleteListener);
                                                return;
                                            }
                                        }
                                    }
                                }
                                // Any other resultstate counts as success and the whole bean is
                                // passed to onSuccess. The timeout counter is not reset on this
                                // path.
                                if (onRequestCompleteListener != null) {
                                    onRequestCompleteListener.onSuccess(key, serviceName, resultBean);
                                    onRequestCompleteListener.onFinished(key, serviceName);
                                }
                                return;
                            } else {
                                count = 0;
                                if (onRequestCompleteListener != null) {
                                    onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                }
                                if (onRequestCompleteListener != null) {
                                    onRequestCompleteListener.onFinished(key, serviceName);
                                }
                                return;
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Sends a login request built from loginInfoBean: form fields come from its "paramBeanKeyName"
     * sub-bean, and the URL from its "ipKeyName" and "serviceNameKeyName" entries. The original
     * request's arguments, with ipName arriving as serviceUrl, are carried along so that
     * loginFinish can replay the request.
     */
    private void getCookIdService2(final int type, final String key, final String serviceUrl, final String serviceName
            , final EntityBean tempEntityBean, boolean isCache, String filename, File file
            , String picType, Map headMap, final LoadDataManagerFather.OnuploadFileLishtener onuploadFileLishtener
            , final LoadDataManagerFather.OnRequestCompleteListener onRequestCompleteListener) {

        final EntityBean tempLoginInfoBean = loginInfoBean;
        // Without stored login info there is nothing to send, so the original request ends with
        // Failure.
        if (tempLoginInfoBean == null) {
            if (onRequestCompleteListener != null) {
                onRequestCompleteListener.onError(key, serviceName, ResultType.Failure);
                onRequestCompleteListener.onFinished(key, serviceName);
            }
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        ResultSetMetaData[] keys = null;
        // If the sub-bean is missing, keys stays null and the login form is sent with no fields.
        EntityBean tempBean = tempLoginInfoBean.getBean("paramBeanKeyName");
        if (tempBean != null) {
            keys = tempBean.toResultSet().getMetaData();
        }
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                String beanKey = keys[i].getName();
                Object object = tempBean.get(beanKey);
                String value = null;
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
                        // bean 类型的转换成json字符串
                        value = JSONSerializer.getInstance().Serialize(object);
                    }
                }
                if (value == null)  {
                    value = "";
                }
                builder.add(beanKey, value);
            }/*end for*/
        }

        // The original request's String headers are sent again on the login request.
        Headers.Builder tempBuild = new Headers.Builder();
        if (headMap != null) {
            Set<String> tempSet = headMap.keySet();
            if (tempSet != null) {
                for (String tempKey : tempSet) {
                    Object tempobj = headMap.get(tempKey);
                    if (tempobj != null && tempobj instanceof String) {
                        tempBuild.add(tempKey, (String) tempobj);
                    }
                }
            }
        }

        Request.Builder request = new Request.Builder()
                .url(tempLoginInfoBean.getString("ipKeyName") + "/" + tempLoginInfoBean.getString("serviceNameKeyName") + "/" + "query")
                .headers(tempBuild.build())
                .post(builder.build());


        OkHttpClient.Builder okHttpBuild = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = null;
        if (null != cerName && !cerName.isEmpty()) {
            try {
                InputStream inputStream = context.getAssets().open(cerName);
                X509TrustManager trustManager;
                try {
                    trustManager = trustManagerForCertificates(inputStream);
                } finally {
                    inputStream.close();
                }

                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager},
                        new SecureRandom());

                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                // Same certificate handling as in callServiceWithFile2, but this client is built
                // without cookiesManager as its cookie jar.
                okHttpClient = new OkHttpClient.Builder()
                        .sslSocketFactory(sslSocketFactory, trustManager)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS).build();
            } catch (Exception e) {
                e.printStackTrace();
                onRequestCompleteListener.onError(key, serviceName, ResultType.NoNetWorks);
                onRequestCompleteListener.onFinished(key, serviceName);
                return;
            }
        } else {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).build();
        }

        // This call is neither stored in mCallMap nor checked with isLive, so its outcome is
        // always posted when a handler exists.
        okHttpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent("com.quarador.loginout");
                            intent.putExtra("data", android.R.attr.data);
                            if (context != null) {
                                intent.putExtra("packageName", context.getPackageName());
                                context.sendBroadcast(intent);
                            }

                            if (onRequestCompleteListener != null) {
                                onRequestCompleteListener.onError(null, serviceName, ResultType.Failure);
                                onRequestCompleteListener.onFinished(key, serviceName);
                            }
                            return;
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String tempMsg = response.body().string();
                final EntityBean loginAgainBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(tempMsg, EntityBean.class);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The class named by loginAgainClassFullPath is loaded and created
                            // through its public no-argument constructor. It must be a
                            // LoadDataUtil, and it receives the login reply and every original
                            // argument. Once loginFinish is called, this method reports nothing
                            // more. A missing class, a wrong type or any thrown exception falls
                            // through to the logout below.
                            if (loginAgainBean != null && loginAgainClassFullPath != null && !loginAgainClassFullPath.isEmpty()) {
                                try {
                                    Class<?> c = Class.forName(loginAgainClassFullPath);
                                    if (c != null) {
                                        Constructor<?> constructor = c.getConstructor();
                                        LoadDataUtil loadDataUtil = (LoadDataUtil) constructor.newInstance();
                                        if (loadDataUtil != null) {
                                            loadDataUtil.loginFinish(loginAgainBean, type, key, serviceUrl, serviceName, tempEntityBean, isCache, filename, file, picType, headMap, onuploadFileLishtener, onRequestCompleteListener);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // This is reached when the reply did not parse, when no class is
                            // configured or when loading the class failed; in each case a logout
                            // is broadcast and Failure reported.
                            Intent intent = new Intent("com.quarador.loginout");
                            intent.putExtra("data", android.R.attr.data);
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
     * 提供给处理Weex的gson
     */
    private Gson mGson;
    /**
     * The Gson is created on first use and then reused, without locking.
     */
    private Gson getGson() {
        if (null == mGson) {
            mGson = new Gson();
        }
        return mGson;
    }


    class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

}
