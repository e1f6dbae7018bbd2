/*
 * Holds the settings shared by request managers: the context, a main-thread Handler for callbacks,
 * a CookiesManager, the result-code key, the logout and session-timeout code lists, and the
 * re-login data, all given through setters before requests run. It also builds an X509TrustManager
 * that trusts only the certificates read from a stream. Running requests are kept in
 * httpRunnableHashMap by key.
 */
package com.quarador.android.loaddata.newloaddata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.loaddata.cookie.CookiesManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 网络请求的公共父类：保存请求所需的配置（上下文、主线程Handler、Cookie、返回码规则、重新登录信息），
 * 并定义请求回调接口。子类（LoadDataManager4 等）负责真正发送请求。
 */
public class LoadDataManagerFather {

    /** 请求失败的类型 */
    public enum ResultType {
        /** 请求失败（网络错误、返回数据无法解析、返回码为空或会话失效） */
        Failure,
        /** 没有网络连接，请求未发送 */
        NoNetWorks
    }

    /** 请求回调，三个方法都在主线程调用 */
    public interface OnRequestCompleteListener {
        void onSuccess(String key, String service, Object result);

        void onError(String key, String service, ResultType resultType);

        void onFinished(String key, String service);
    }

    /** 上传文件进度回调（已写字节数，总字节数） */
    public interface OnuploadFileLishtener {
        void onUpload(long current, long total);
    }

    protected Context context;
    /** 回调统一投递到主线程 */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** 没有网络时是否弹出提示 */
    protected boolean showNetNotice = true;
    /** assets 中的证书文件名，为空时使用系统默认证书 */
    protected String cerName;
    /**
     * Cookies persist only when a context was given; the no-argument constructor creates a
     * memory-only manager.
     */
    protected CookiesManager cookiesManager;
    /** 返回数据中表示返回码的key */
    protected String restateKey = "resultstate";
    /** 需要退出登录的返回码 */
    protected String[] loginOutArray;
    /** 会话超时（需要重新登录）的返回码 */
    protected String[] sessionTimeOutArray;
    /** 连续重新登录的次数 */
    protected int count = 0;
    /** 重新登录的信息：ipKeyName、serviceNameKeyName、paramBeanKeyName */
    protected EntityBean loginInfoBean;
    /** 重新登录返回后处理结果的类（LoadDataUtil 的子类）的完整类名 */
    protected String loginAgainClassFullPath;
    /** 正在执行的请求，按请求key保存 */
    protected HashMap<String, HttpRunnableFather> httpRunnableHashMap = new HashMap<>();

    public LoadDataManagerFather() {
        // Without a context, cookies live only in memory and are lost with this manager.
        cookiesManager = new CookiesManager(null);
    }

    public LoadDataManagerFather(Context context) {
        this.context = context;
        // Restores cookies saved in earlier runs from preferences.
        cookiesManager = new CookiesManager(context);
    }

    public void setRestateKey(String restateKey) {
        this.restateKey = restateKey;
    }

    public void setLoginOutArray(String[] loginOutArray) {
        this.loginOutArray = loginOutArray;
    }

    public void setSessionTimeOutArray(String[] sessionTimeOutArray) {
        this.sessionTimeOutArray = sessionTimeOutArray;
    }

    public void setLoginInfoBean(EntityBean loginInfoBean) {
        this.loginInfoBean = loginInfoBean;
    }

    public void setLoginAgainClassFullPath(String loginAgainClassFullPath) {
        this.loginAgainClassFullPath = loginAgainClassFullPath;
    }

    public void setShowNetNotice(boolean showNetNotice) {
        this.showNetNotice = showNetNotice;
    }

    public void setCerName(String cerName) {
        this.cerName = cerName;
    }

    /**
     * 只信任给定证书（PEM/DER，可多个）的 TrustManager
     */
    protected X509TrustManager trustManagerForCertificates(InputStream in) throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // Reads every certificate in the stream, so one file can hold several, such as an
        // intermediate and a root.
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(in);
        // An empty set would give a trust manager that accepts no server, so this fails early
        // instead.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }
        char[] password = "password".toCharArray();
        // The keystore exists only in memory; the password is needed only by the KeyStore and
        // KeyManagerFactory calls below.
        KeyStore keyStore = newEmptyKeyStore(password);
        int index = 0;
        for (Certificate certificate : certificates) {
            // Aliases are 0, 1, 2 and so on in stream order, and each certificate becomes a
            // trusted entry.
            keyStore.setCertificateEntry(Integer.toString(index++), certificate);
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Requires exactly one X509TrustManager from the default factory; any other result is
        // rejected rather than guessed at.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        try {
            // The stream is closed here, so the caller must not reuse it.
            in.close();
        } catch (IOException ignored) {
        }
        return (X509TrustManager) trustManagers[0];
    }

    private KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A null stream creates an empty keystore; since nothing is read, an IOException is
            // treated as impossible and wrapped in an AssertionError.
            keyStore.load(null, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** 使用自带证书时不校验主机名 */
    protected static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}
