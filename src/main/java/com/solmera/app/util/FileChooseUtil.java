/*
 * Turns a Uri from a file picker into a local file path. File Uris and Uris without a scheme give
 * their path directly. Any other Uri is copied through the content resolver into a "choose" folder
 * in the app cache, named after the provider's display name. Returns null for a null Uri or any
 * copy failure, and the copy runs on the calling thread.
 */
package com.solmera.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把系统文件选择器返回的 Uri 转成本地文件路径（content 类型的先复制到缓存目录）
 */
public final class FileChooseUtil {

    private final Context mContext;

    private FileChooseUtil(Context context) {
        // Keeps the application context, so the helper holds no Activity; a null context throws
        // here.
        mContext = context.getApplicationContext();
    }

    public static FileChooseUtil getInstance(Context context) {
        return new FileChooseUtil(context);
    }

    public String getChooseFileResultPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String name = queryName(uri);
        if (name == null) {
            // Clock-based fallback name, used when neither the display name nor the last path
            // segment exists.
            name = "choose_" + System.currentTimeMillis();
        }
        File dir = new File(mContext.getCacheDir(), "choose");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // getName keeps only the last path part, so "x/y.pdf" is written as y.pdf in the folder;
        // an earlier copy with the same name is overwritten.
        File out = new File(dir, new File(name).getName());
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            in = mContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            fos = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Prefers DISPLAY_NAME from the provider. A query error, an empty cursor or a missing column
     * falls back to the Uri's last path segment, which may itself be null.
     */
    private String queryName(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (idx >= 0) {
                    return cursor.getString(idx);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return uri.getLastPathSegment();
    }
}
