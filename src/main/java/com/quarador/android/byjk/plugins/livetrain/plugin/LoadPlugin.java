/*
 * Downloads files over HttpURLConnection as background work and reports progress, completion,
 * cancellation and errors to a listener on the main thread. start registers each FileInfor in a
 * static map keyed by load path, so the same path is not downloaded twice at once, then hands a
 * LoadFileRunnable to AsyncWork. The runnable streams the response into the cache file and posts
 * messages to an LpHandler. On any final outcome the handler removes the map entry and forwards
 * the event to the FileInfor's listener. Cancel methods set the FileInfor flag that the read loop
 * checks and drop the entry.
 */
package com.quarador.android.byjk.plugins.livetrain.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.quarador.android.byjk.utils.asyncwork.AsyncWork;
import com.quarador.common.utils.PrintLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class LoadPlugin {

    private static final String TAG = "LoadPlugin";

    /**
     * Shared by every caller through the singleton and by LpHandler, which removes entries on the
     * main thread when a download ends.
     */
    private static final ArrayMap<String, FileInfor> EXIST_TASK = new ArrayMap<>();

    private LoadPlugin() {
    }

    /**
     * The Build holder class is loaded on the first call, so the single instance is created
     * lazily.
     */
    public static LoadPlugin build() {
        return Build.LOAD_PLUGIN;
    }

    public boolean start(FileInfor infor) {
        boolean bool = false;
        // checkArgs validates the cache path and file name but not the load path. An empty or
        // malformed URL fails later in the runnable and is reported through onLoadException.
        if (checkArgs(infor)) {
            FileInfor existInfor = EXIST_TASK.get(infor.getLoadPath());
            PrintLog.e(TAG, "existInfor: " + existInfor);
            // A second start for a path that is still registered returns false without queuing
            // anything, and the first FileInfor keeps receiving the events.
            if (existInfor == null || !TextUtils.equals(existInfor.getLoadPath(), infor.getLoadPath())) {
                EXIST_TASK.put(infor.getLoadPath(), infor);
                PrintLog.e(TAG, "start");
                AsyncWork.serialTask(new LoadFileRunnable(infor));
                bool = true;
            }
        } else {
            PrintLog.e(TAG, "FileInfor: " + infor);
        }
        return bool;
    }

    public boolean isExist(String loadPath) {
        // A null or empty path reports true, so callers treat it as already present and do not
        // start it.
        boolean bool = true;
        if (!TextUtils.isEmpty(loadPath)) {
            FileInfor infor = EXIST_TASK.get(loadPath);
            bool = infor != null;
        }
        return bool;
    }

    public void cancleAll() {
        if (EXIST_TASK.size() > 0) {
            Set<Map.Entry<String, FileInfor>> set = EXIST_TASK.entrySet();
            Iterator<Map.Entry<String, FileInfor>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FileInfor> next = iterator.next();
                FileInfor infor = next.getValue();
                if (infor != null) {
                    // Setting the flag lets each running download stop at its next read. Its
                    // listener still receives onLoadCancle once the runnable reaches that check.
                    infor.cancle();
                }
            }
            // The map is cleared at once, so the same paths can be started again before the old
            // runnables have finished.
            EXIST_TASK.clear();
        }
    }

    public void cancle(FileInfor infor) {
        if (checkArgs(infor)) {
            // Cancels the registered FileInfor for this path, which may be a different object from
            // the one passed in.
            FileInfor existInfor = EXIST_TASK.get(infor.getLoadPath());
            if (existInfor != null) {
                existInfor.cancle();
                EXIST_TASK.remove(existInfor.getLoadPath());
            }
        }
    }

    public void cancle(String loadPath) {
        if (!TextUtils.isEmpty(loadPath)) {
            FileInfor existInfor = EXIST_TASK.get(loadPath);
            if (existInfor != null) {
                existInfor.cancle();
                EXIST_TASK.remove(loadPath);
            }
        }
    }

    private boolean checkArgs(FileInfor infor) {
        boolean bool = false;
        if (infor != null && !TextUtils.isEmpty(infor.getCachePath())
                && !TextUtils.isEmpty(infor.getFileName())) {
            PrintLog.e(TAG, "loadPath: " + infor.getLoadPath());
            bool = true;
        }
        return bool;
    }

    private static final class Build {
        static final LoadPlugin LOAD_PLUGIN = new LoadPlugin();
    }

    private static final class LoadFileRunnable implements Runnable {

        private static final int RESPONSE_STATE_OK = 200;

        private FileOutputStream mFos = null;
        private HttpURLConnection mConnection;

        private final FileInfor mInfor;
        private volatile LpHandler mHandler;

        private LoadFileRunnable(FileInfor infor) {
            mInfor = infor;
            // The handler is bound to the main looper, so listener methods run on the UI thread
            // even though run() executes on a worker.
            mHandler = new LpHandler(Looper.getMainLooper(), infor);
        }

        private void sendMsgState(int what, Object obj, int max, int progress) {
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = what;
                msg.obj = obj;
                msg.arg1 = max;
                msg.arg2 = progress;
                mHandler.sendMessage(msg);
            }
        }

        private void sendMsgState(int what, Object obj) {
            sendMsgState(what, obj, -1, -1);
        }

        @Override
        public void run() {
            // A job cancelled before it was picked up sends -1, the MSG_CANCHEL code, without
            // opening a connection.
            if (mInfor != null && mInfor.isCancle()) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(-1);
                }
            } else {
                try {
                    init();
                } catch (Exception e) {
                    PrintLog.e(TAG, "Exception: " + e.getMessage());
                    // Any exception, including a bad URL or a timeout, is reported as MSG_UNKNOW
                    // (0) with the exception message.
                    sendMsgState(0, e.getMessage());
                } finally {
                    // The connection and file stream are released after every outcome, and close
                    // errors are ignored.
                    if (mConnection != null) {
                        mConnection.disconnect();
                    }
                    if (mFos != null) {
                        try {
                            mFos.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        private void init() throws Exception {
            final FileInfor infor = mInfor;

            URL url = new URL(infor.getLoadPath());
            mConnection = (HttpURLConnection) url.openConnection();
            mConnection.setRequestMethod(infor.getRequestMethod());
            mConnection.setConnectTimeout(infor.getConnectTimeOut());
            mConnection.setReadTimeout(infor.getReadTimeOut());
            mConnection.setRequestProperty(FileInfor.Conts.CHARSET, FileInfor.Conts.CHARSET_SET);
            mConnection.connect();
            int responseCode = mConnection.getResponseCode();

            int total = 0;
            if (responseCode == RESPONSE_STATE_OK) {
                // 返回的数据长度总长度, -1表示获取失败
                int contentLength = mConnection.getContentLength();
                // getContentLength returns -1 when the server sends no length, so such responses
                // are treated as errors and nothing is written.
                if (contentLength <= 0) {
                    sendMsgState(LpHandler.MSG_UNKNOW, "contentLength <= 0");
                    return;
                }
                InputStream fis = mConnection.getInputStream();
                if (fis == null && mHandler != null) {
                    sendMsgState(LpHandler.MSG_UNKNOW, "getInputStream == null");
                    return;
                }
                File cacheFile = new File(mInfor.getCachePath(), infor.getFileName());
                mFos = new FileOutputStream(cacheFile);
                int len;
                // Uses a 4096-byte buffer. Example: contentLength 10000 gives reads of 4096, 4096
                // and 1808, sending progress messages with totals 4096, 8192 and 10000.
                byte[] by = new byte[1024 << 2];
                while (fis != null) {
                    len = fis.read(by);
                    // The cancel flag is checked after each read, so a cancel stops the loop after
                    // at most one more buffer. The partly written file is left in place.
                    if (len == -1 || infor.isCancle())
                        break;
                    mFos.write(by, 0, len);
                    total += len;
                    sendMsgState(LpHandler.MSG_PROGRESS, null, contentLength, total);
                }
            } else {
                sendMsgState(LpHandler.MSG_UNKNOW, "responseCode: " + responseCode);
                return;
            }
            // A normal end and a cancel both leave the loop, so the flag decides which final
            // message is sent.
            if (infor.isCancle()) {
                sendMsgState(LpHandler.MSG_CANCHEL, null);
            } else {
                sendMsgState(LpHandler.MSG_FINISHED, null);
            }
        }

    }

    private static final class LpHandler extends Handler {

        private static final int MSG_UNKNOW = 0;
        private static final int MSG_FINISHED = 1;
        private static final int MSG_PROGRESS = 2;
        private static final int MSG_CANCHEL = -1;

        private final FileInfor mInfor;
        /**
         * Held weakly so a pending download does not keep the listener alive. Once the listener is
         * collected, messages are dropped.
         */
        private final WeakReference<LoadListener> mLoadListener;

        private LpHandler(Looper loop, FileInfor infor) {
            super(loop);
            mInfor = infor;
            mLoadListener = new WeakReference<>(infor.getCallback());
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (mLoadListener != null) {
                LoadListener listener = mLoadListener.get();
                if (listener != null) {
                    try {
                        handleMessage(msg, listener);
                    } catch (Exception e) {
                    }
                }
            }
        }

        // 清除文件任务, 防止任务重复下载
        private boolean removeTask(FileInfor infor) {
            boolean bool = false;
            if (infor != null) {
                FileInfor removedInfor = EXIST_TASK.remove(infor.getLoadPath());
                bool = removedInfor != null;
            }
            return bool;
        }

        public void handleMessage(Message msg, LoadListener loadListener) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // arg2 (bytes written so far) goes in the first parameter and arg1 (content
                    // length) in the second.
                    loadListener.onLoadProgress(msg.arg2, msg.arg1);
                    break;
                case MSG_FINISHED:
                    // Each final message removes the map entry before calling back, so the
                    // listener can start the same path again from inside its callback.
                    removeTask(mInfor);
                    loadListener.onLoadFinish(mInfor);
                    break;
                case MSG_CANCHEL:
                    removeTask(mInfor);
                    loadListener.onLoadCancle(mInfor, "FileInfor: "+mInfor.toString());
                    break;
                case MSG_UNKNOW:
                    removeTask(mInfor);
                    loadListener.onLoadException(mInfor, msg.obj != null ? msg.obj.toString() : "未知异常");
                    break;
                default:
                    PrintLog.e(TAG, "unknow");
                    break;
            }
        }

    }

    public interface LoadListener {

        void onLoadProgress(int total, int progress);

        void onLoadFinish(FileInfor infor);

        void onLoadCancle(FileInfor infor, String remark);

        void onLoadException(FileInfor infor, String errMsg);

    }

}
