/*
 * Static helpers for the Weex host: dp-to-pixel and screen measures, image sampling, JPEG
 * re-compression and Base64 encoding, an extension-to-MIME lookup, and a debug log writer. The
 * image path runs from getimage, which decodes a down-sampled bitmap, to scal, which re-compresses
 * it into a new file next to the source. compressImage and file2Base64 work on a bitmap or a path
 * of their own. save2DebugDB writes only when the debug preference is set, and does its database
 * work on a new thread.
 */
package com.solmera.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.util.PrefUtils;
import com.solmera.app.log.LogBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Weex 宿主的工具方法：尺寸换算、图片压缩与 Base64、MIME 类型、调试日志
 */
public final class Util {

    private Util() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a WindowManager the resources' display metrics supply the height instead.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimension.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 在应用的图片目录下创建一个新的 jpg 文件
     */
    public static File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so a Pictures
        // folder under the app-private files directory is used instead.
        if (storageDir == null) {
            storageDir = new File(context.getFilesDir(), "Pictures");
        }
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("cannot create " + storageDir);
        }
        // createTempFile adds its own generated part to the name, so two calls within the same
        // second still get different files.
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * 按 800x480 采样读取图片，路径为空或不是图片时返回 null
     */
    public static Bitmap getimage(String srcPath) {
        if (srcPath == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        int be = 1;
        // The sample factor comes from the longer side: a 1920x1080 image gives 1920 / 480 = 4, a
        // 1000x3000 image gives 3000 / 800 = 3, and an image whose longer side is within its limit
        // keeps factor 1.
        if (w >= h && w > 480) {
            be = w / 480;
        } else if (w < h && h > 800) {
            be = h / 800;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = be <= 0 ? 1 : be;
        // The second decode yields null when the file cannot be decoded as an image, and scal
        // relies on that.
        return BitmapFactory.decodeFile(srcPath, opts);
    }

    /**
     * 压缩到 100KB 以内写入文件
     */
    public static void compressImage(Bitmap image, File file) {
        if (image == null || file == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops in steps of 10 while the JPEG is over the limit, stopping at quality 10,
        // so a large image can still be written above 100 KB. Because of the integer division, the
        // loop stops once the output is below 103424 bytes.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 图片文件转 Base64（按质量重新压缩为 jpg）；读取失败返回 null
     */
    public static String file2Base64(String path, int quality) {
        // A decodable image is re-encoded as JPEG at the given quality; NO_WRAP keeps the Base64
        // text on one line.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
        }
        // When decoding fails but the path is a regular file, its raw bytes are encoded unchanged,
        // so non-image files also come back as Base64. Only a null path, a missing file or a read
        // error gives null.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 把图片压缩到 size KB 以内，写到同目录的新文件；不是图片时返回 null
     */
    public static File scal(String path, int size) {
        // Reuses getimage's down-sampling and its null result for paths that are not decodable
        // images.
        Bitmap bitmap = getimage(path);
        if (bitmap == null) {
            return null;
        }
        File src = new File(path);
        // The output goes beside the source with a millisecond time stamp in its name; the source
        // file is not changed.
        File out = new File(src.getParentFile(), "scal_" + System.currentTimeMillis() + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // This is the same quality loop as in compressImage, but measured against the caller's
        // size in KB. With size 0 the quality keeps dropping to 10 unless the JPEG is under 1024
        // bytes.
        while (baos.toByteArray().length / 1024 > size && options > 10) {
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            fos.write(baos.toByteArray());
            // The file is returned after the finally block has closed the stream.
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Pairs of an extension with its leading dot and a MIME type, scanned in order by getMIME.
     */
    private static final String[][] MIME_MAP = {
            {".3gp", "video/3gpp"}, {".apk", "application/vnd.android.package-archive"},
            {".avi", "video/x-msvideo"}, {".bmp", "image/bmp"}, {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".gif", "image/gif"}, {".htm", "text/html"}, {".html", "text/html"}, {".jpeg", "image/jpeg"},
            {".jpg", "image/jpeg"}, {".png", "image/png"}, {".mp3", "audio/x-mpeg"}, {".mp4", "video/mp4"},
            {".pdf", "application/pdf"}, {".txt", "text/plain"}, {".wav", "audio/x-wav"},
            {".zip", "application/x-zip-compressed"}, {".rar", "application/x-rar-compressed"}
    };

    /**
     * 扩展名（含点，小写）对应的 MIME 类型，未知时为 * / *
     */
    public static String getMIME(String end) {
        for (String[] pair : MIME_MAP) {
            if (pair[0].equals(end)) {
                return pair[1];
            }
        }
        return "*/*";
    }

    /**
     * 调试模式下把一次 http 调用写入日志表（type 1）
     */
    public static void save2DebugDB(final Context context, final String url, final String serviceName,
                                    final String json, final Object result) {
        // Nothing is logged without a context or when the isDebugModeKey preference is off, which
        // is also its default.
        if (context == null || !PrefUtils.getBoolean(context, "isDebugModeKey", false)) {
            return;
        }
        // The table check and the insert run on a new thread, so the caller never waits on the
        // database.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int version = LDBHelper.getTableVision(context, LogBean.class);
                // A version of 0 or less is taken to mean the LogBean table is absent, so it is
                // created. If creation also yields no positive version, the entry is dropped.
                if (version <= 0) {
                    version = LDBHelper.createTable(context, LogBean.class);
                }
                if (version <= 0) {
                    return;
                }
                LogBean logBean = new LogBean();
                logBean.setId(UUID.randomUUID().toString());
                logBean.setType("1");
                // The url goes into the ip field, and the service name fills both serviceName and
                // title.
                logBean.setIp(url);
                logBean.setServiceName(serviceName);
                logBean.setTitle(serviceName);
                logBean.setDateString(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(new Date()));
                // The request JSON is stored inside a one-element array. A String result is stored
                // as it is, any other non-null result is serialized, and null becomes an empty
                // message.
                logBean.setOtherString(JSONSerializer.getInstance().Serialize(new String[]{json}));
                logBean.setMessage(result == null ? "" : (result instanceof String ? (String) result
                        : JSONSerializer.getInstance().Serialize(result)));
                LDBHelper.create(context, LogBean.class, logBean);
            }
        }).start();
    }
}
