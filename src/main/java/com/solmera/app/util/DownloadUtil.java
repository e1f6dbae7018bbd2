/*
 * Streams a URL's response body into a file through one shared OkHttp client, and reports
 * progress, success or failure to a listener. The request is queued asynchronously, so download
 * returns at once and the listener is called on OkHttp's worker thread, not the UI thread. A
 * non-2xx status, a missing body or a directory that cannot be created is reported as failed
 * before any file is written.
 */
package com.solmera.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（OkHttp），回调在后台线程
 */
public final class DownloadUtil {

    /**
     * Created lazily; get is synchronized, so two threads cannot build two clients.
     */
    private static DownloadUtil sInstance;
    private final OkHttpClient mClient;

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** @param progress 0-100 */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    private DownloadUtil() {
        // 15 s to connect and 60 s between reads; neither limits the length of the whole download.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized DownloadUtil get() {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        return sInstance;
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存目录
     * @param fileName 文件名
     */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        // Request.Builder.url throws IllegalArgumentException for a malformed url, on the caller's
        // thread before anything is queued.
        Request request = new Request.Builder().url(url).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadFailed(new IOException("http " + response.code()));
                    // The response is closed on every early return so its connection is released.
                    response.close();
                    return;
                }
                File dir = new File(saveDir);
                // A false result from mkdirs counts only when the directory still does not exist
                // afterwards.
                if (!dir.exists() && !dir.mkdirs()) {
                    listener.onDownloadFailed(new IOException("cannot create " + saveDir));
                    response.close();
                    return;
                }
                File file = new File(dir, fileName);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = body.byteStream();
                    long total = body.contentLength();
                    // An existing file with the same name is overwritten.
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len;
                    int last = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when unknown, which keeps progress at 0 throughout;
                        // for example, 3,000 of 12,000 bytes gives 25.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // Reports only when the whole-percent value changes, at most 101 calls,
                        // instead of one call per 8 KB chunk.
                        if (progress != last) {
                            last = progress;
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // Success is reported after the flush but before finally closes the streams.
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                    response.close();
                }
            }
        });
    }
}
