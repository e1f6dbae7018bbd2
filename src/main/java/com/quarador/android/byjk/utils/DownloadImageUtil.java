/*
 * Saves a web image to the device. donwloadImg starts a background thread per call; that thread
 * runs save and then posts a success or failure toast to the main thread. save derives a file name
 * from the url, downloads into FolderConstants.SAVE_PHOTO over HttpURLConnection and removes a
 * partial file on failure. It then adds the file to MediaStore and asks the media scanner to index
 * it.
 */
package com.quarador.android.byjk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网络图片保存到本地相册：后台线程下载到 FolderConstants.SAVE_PHOTO，再登记到系统媒体库，
 * 完成后在主线程提示结果。
 */
public class DownloadImageUtil {

    private static final String TAG = "DownloadImageUtil";

    public static void donwloadImg(Context context, final String url) {
        // Returns without a toast, so the user sees nothing happen.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The thread keeps only the application context, so a screen that closes is not held for
        // the length of the download.
        final Context appContext = context.getApplicationContext();
        // Toasts need a Looper thread. Posting through a main-looper Handler moves the result
        // message onto the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = save(appContext, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, ok ? "图片已保存到本地相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "downloadImage").start();
    }

    private static boolean save(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            File dir = new File(FolderConstants.SAVE_PHOTO);
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // The name is the last path segment with any query removed. For example,
            // ".../a/pic.png?x=1" gives "pic.png".
            String name = url.substring(url.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            if (!name.endsWith(".jpg") && !name.endsWith(".png") && !name.endsWith(".jpeg")) {
                // The extension check is case-sensitive. "IMG.JPG", or "img" from ".../img?id=3",
                // is replaced by the current time in milliseconds plus ".jpg". An existing file
                // with the chosen name is overwritten.
                name = System.currentTimeMillis() + ".jpg";
            }
            File file = new File(dir, name);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            // A status other than 200 fails before any file is created, so there is nothing to
            // delete.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = null;
            FileOutputStream out = null;
            boolean copied = false;
            try {
                in = new BufferedInputStream(conn.getInputStream());
                out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // Closing here makes a failing close skip copied = true, so the finally deletes
                // the file. Setting out to null keeps the finally from closing it again.
                out.close();
                out = null;
                copied = true;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
                // An exception during the copy leaves copied false, so the partial file is removed
                // before the exception reaches the outer catch, which returns false.
                if (!copied) {
                    file.delete();
                }
            }
            try {
                // A failure to add the image to the gallery is only logged, and save still reports
                // success.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
            } catch (Exception e) {
                PrintLog.e(TAG, "insertImage: " + e.getMessage());
            }
            // 通知媒体库扫描新文件
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            // Any failure from folder creation through the broadcast, such as a malformed url or a
            // network error, becomes false.
            PrintLog.e(TAG, "donwloadImg: " + e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                // Runs on every path, so the connection is released after success, early failure
                // or an exception.
                conn.disconnect();
            }
        }
    }
}
