/*
 * Static helpers that shrink Android bitmaps in three ways: lowering JPEG quality until a size
 * limit is met, drawing the image into a canvas reduced by an integer factor, or decoding with a
 * sample size so fewer pixels reach memory. The two file-writing methods catch and print their
 * exceptions, so callers cannot tell from the return whether the file was written. The two
 * decoding methods read bounds first and then decode again with inSampleSize set.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail.assist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类.
 */

public class ImgCompress {


    /**
     * 质量压缩方法.
     *
     * @param bitmap          原bitmap对象
     * @param qualitySize     质量压缩百分比，比如80即表示压缩20%
     * @param targetCompressF 目的压缩文件
     * @param maxSizeLimit    需要压缩到kb，300即表示为300kb
     */
    public static void imgQualityCompress(Bitmap bitmap, int qualitySize, File targetCompressF, int maxSizeLimit) {
        // Encodes at qualitySize, then lowers quality by 5 per pass until the JPEG is at most
        // maxSizeLimit KB; e.g. 80 with a 300 KB limit tries 80, 75, 70 and so on, and writes the
        // first result that fits, or the lowest-quality result when none does.
        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        try {
            baos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.JPEG, qualitySize, baos);

            // Integer division rounds down, so a 300.9 KB result counts as 300 and already meets a
            // 300 KB limit.
            int besize = baos.toByteArray().length / 1024;

            // The quality floor stops the loop: starting from 80 it can go down to 0, while
            // starting from 82 it stops at 2 because the next step would go below 5.
            while (besize > maxSizeLimit && qualitySize >= 5) {
                // 重置baos即清空baos
                baos.reset();
                //每次都减少5
                qualitySize -= 5;
                // 按qualitySize%压缩，把压缩后的数据存放到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualitySize, baos);
                besize = baos.toByteArray().length / 1024;
            }

            // The target file is opened only after the loop ends, so a failure in the
            // loop leaves it untouched.
            fos = new FileOutputStream(targetCompressF);
            fos.write(baos.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Errors while flushing or closing are only printed.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }

                if (baos != null) {
                    baos.flush();
                    baos.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 采样率压缩方法.
     */
    public static void imgSamplingRateCompress() {

    }

    /**
     * 尺寸压缩方法.
     *
     * @param bitmap          原bitmap对象
     * @param scalar          scalar：按多少倍压缩，比如2即表示缩小为原来的1/2以缩放图像
     * @param targetCompressF 目的压缩文件
     */
    public static void imgDimensionCompress(Bitmap bitmap, int scalar, File targetCompressF) {


        // Runs outside the try, so failures here reach the caller: a scalar of 0 throws
        // ArithmeticException, and a scalar larger than a side yields a 0 size that
        // Bitmap.createBitmap rejects.
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();

        // Integer division, so a 1080×1920 bitmap with scalar 2 gives 540×960, and a 1001-pixel
        // width with scalar 2 gives 500.
        int areaW = bitmapW / scalar;
        int areaH = bitmapH / scalar;

        Bitmap scalarBitmap = Bitmap.createBitmap(areaW, areaH, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(scalarBitmap);

        Rect rect = new Rect(0,0,areaW,areaH);

        // A null source rect draws the whole bitmap, scaled into the smaller destination rect.
        canvas.drawBitmap(bitmap,null,rect,null);

        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;

        try {
            baos = new ByteArrayOutputStream();

            // Quality 100 keeps the full JPEG quality, so the size saving comes only from the
            // smaller dimensions.
            scalarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            fos = new FileOutputStream(targetCompressF);

            fos.write(baos.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * JPEG原生压缩方法.
     */
    public static void imgJPEGNativeCompress() {

    }


    /**
     * 按照固定尺寸，对图像进行采样压缩,根据路径中的图片.
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读取图片宽高，不把图片加载进内存.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

        // Must be reset before the second decode, or it would again return only the bounds and no
        // pixels.
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        // The sample size follows the height against a 400 target, so a 1080×1920 image gives 1920
        // / 400 = 4.8, truncated to 4, and decodes at about 270×480. BitmapFactory rounds any
        // other value down to a power of two.
        int h = newOpts.outHeight;
        float hh = 400f;//这里设置高度为400f
        float ww = 225f;//这里设置宽度为225f
        int zoom_size = 1;
        if (h / w > 1) {
            zoom_size = (int) (newOpts.outWidth / ww);
        }
        //按高度计算缩放比例.
        zoom_size = (int) (newOpts.outHeight / hh);
        //缩放比小于等于0时设为1,即不进行缩放.
        if (zoom_size <= 0) {
            zoom_size = 1;
        }
        //采样率.
        newOpts.inSampleSize = zoom_size;
        //再次读入根据inSampleSize采样率读入图片进内存。
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // Null when the file at srcPath cannot be decoded.
        return bitmap;
    }

    /**
     * 图片按比例大小压缩方法（根据Bitmap图片压缩）
     */
    public static Bitmap compressScale(Bitmap image) {
        // The bitmap is first encoded as JPEG at full quality, and it is re-encoded at 80 if that
        // output exceeds 1024 KB, before measuring its dimensions.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //判断如果图片大于1M，质量压缩至80%
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        float hh = 512;
        float ww = 512;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        // Integer h / w exceeds 1 only when the height is at least twice the width. A 1000×1200
        // image instead falls to the height branch: 1200 / 512 = 2.34, so the sample size is 2.
        if (h / w > 1) {
            be = (int) (newOpts.outWidth / ww);
        } else {
            if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
                be = (int) (newOpts.outHeight / hh);
            } else if (w >= h && w > ww) {
                be = (int) (newOpts.outWidth / ww);
            }
        }
        // Images already within 512 on the chosen side give 0 or keep 1, so they decode at full
        // size.
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置采样率
        // The first stream was already read by the bounds-only decode, so a fresh stream starts
        // again at byte 0 of the same JPEG data.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return bitmap;
    }
}
