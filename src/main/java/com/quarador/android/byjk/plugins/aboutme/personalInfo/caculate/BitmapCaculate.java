/*
 * Loads an image file scaled down toward a requested size, and turns a bitmap into Base64 JPEG
 * text. Decoding reads the same file twice: a bounds-only pass fills the options with the image
 * size, caculateInSampleSize turns that size into a divisor, and a second pass decodes the pixels
 * with it.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.caculate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapCaculate {

    /**
     * 根据路径解析图片
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeBitmapFromLocalPath(String path, int reqWidth, int reqHeight) {

        // 读取图片的头文件,并不将图片加载进内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeFile allocates no pixels and returns null; it only fills
        // outWidth and outHeight, so its return value is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 计算图片应该缩小的比例
        options.inSampleSize = caculateInSampleSize(options, reqWidth, reqHeight);

        // 根据计算的结果,加载出图片,设置为false
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    /**
     * 计算要缩放的比例
     * options.inSampleSize设置为2,则会将图片缩小为原来的1/2
     *
     * @param options
     * @param reqWidth  要缩放的图片的宽
     * @param reqHeight 要缩放的图片的高
     * @return
     */
    private static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {

        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            // Each side is rounded up and the larger ratio wins, so both sides end at or below the
            // request: 4000x3000 into 1000x1000 gives 4 and 3, so 4; 1200x800 gives 2 and 1, so 2;
            // an image already within both limits keeps 1.
            int widthRadio = (int) Math.ceil(width * 1.0f / reqWidth);
            int heightRadio = (int) Math.ceil(height * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays empty when the bitmap is null or when compression or encoding throws;
        // Base64.DEFAULT output contains line breaks.
        String result = "";
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
