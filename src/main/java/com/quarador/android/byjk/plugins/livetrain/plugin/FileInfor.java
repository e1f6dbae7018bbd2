/*
 * Describes one download job: source URL, target directory and file name, HTTP method and
 * timeouts, plus a cancel flag and the listener that receives results. LoadPlugin keys its task
 * map by the load path and reads these settings on a worker thread to open the connection. It
 * checks the cancel flag between reads, so settings should be fixed before the job is started.
 */
package com.quarador.android.byjk.plugins.livetrain.plugin;

public final class FileInfor {

    public FileInfor() {
    }

    public FileInfor(String loadPath) {
        mLoadPath = loadPath;
    }

    public FileInfor(String loadPath, String cachePath, String fileName) {
        mLoadPath = loadPath;
        mCachePath = cachePath;
        mFileName = fileName;
    }

    private String mLoadPath;           // 下载路径
    private String mCachePath;          // 本地路径
    private String mFileName;           // 文件名称
    /**
     * Defaults to POST with 5000 ms connect and read timeouts from Conts unless the setters change
     * them. HttpURLConnection takes the timeouts in milliseconds.
     */
    private String mRequestMethod = Conts.REQUEST_METHOD_POST;      // 默认POST请求
    private int mConnectTimeout = Conts.CONNECT_TIME_OUT;           // 5秒连接超时
    private int mReadTimeout = Conts.READ_TIME_OUT;                 // 5秒读超时

    /**
     * Marked volatile because cancle() is called from the caller's thread while the download loop
     * reads isCancle() on a worker thread.
     */
    private volatile boolean mShutdown;        // 是否取消下载

    public void setLoadPath(String loadPath) {
        mLoadPath = loadPath;
    }

    public String getLoadPath() {
        return mLoadPath;
    }

    public void setCachePath(String cachePath) {
        mCachePath = cachePath;
    }

    public String getCachePath() {
        return mCachePath;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setRequestMethod(String requestMethod) {
        mRequestMethod = requestMethod;
    }

    public String getRequestMethod() {
        return mRequestMethod;
    }

    public void setConnectTimeOut(int connectTimeOut) {
        mConnectTimeout = connectTimeOut;
    }

    public int getConnectTimeOut() {
        return mConnectTimeout;
    }

    public void setReadTimeOut(int readTimeOut) {
        mReadTimeout = readTimeOut;
    }

    public int getReadTimeOut() {
        return mReadTimeout;
    }

    /**
     * Only sets the flag: the running download stops at its next read and reports a cancel. The
     * flag is never reset.
     */
    public void cancle() {
        mShutdown = true;
    }

    public boolean isCancle() {
        return mShutdown;
    }

    /**
     * LoadPlugin's handler captures this listener when the job is started, so addCallback must be
     * called before LoadPlugin.start.
     */
    private LoadPlugin.LoadListener mListener;

    public void addCallback(LoadPlugin.LoadListener listener) {
        mListener = listener;
    }

    public LoadPlugin.LoadListener getCallback() {
        return mListener;
    }

    /**
     * The read timeout and the listener are left out of the text.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("mLoadPath='").append(mLoadPath).append('\'');
        sb.append(", mCachePath='").append(mCachePath).append('\'');
        sb.append(", mFileName='").append(mFileName).append('\'');
        sb.append(", mRequestMethod='").append(mRequestMethod).append('\'');
        sb.append(", mConnectTimeout=").append(mConnectTimeout);
        sb.append(", mShutdown=").append(mShutdown);
        sb.append('}');
        return sb.toString();
    }

    public static final class Conts {
        /**
         * CHARSET is sent as a request header name, with CHARSET_SET as its value.
         */
        public static final String CHARSET = "Charset";
        public static final String REQUEST_METHOD_POST = "POST";
        public static final String REQUEST_METHOD_GET = "GET";
        public static final String CHARSET_SET = "UTF-8";
        public static final int CONNECT_TIME_OUT = 5 * 1000;
        public static final int READ_TIME_OUT = 5 * 1000;
    }

}
