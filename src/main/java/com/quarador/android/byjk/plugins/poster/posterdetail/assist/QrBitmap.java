/*
 * Builds a QR code bitmap for the current user's URL with a logo drawn on it, and caches the
 * result so repeat calls reuse it. The cache holds the bitmap through a SoftReference, so the
 * garbage collector may drop it under memory pressure, and the next call then rebuilds it.
 * Building fails softly: any exception is printed and null is returned without caching. One
 * instance is created by the enum holder.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 方便二维码生成的工具类.
 */

public final class QrBitmap {
    /**
     * Only the TAG key is ever used, so the map holds at most one cached bitmap.
     */
    private HashMap<String, SoftReference<Bitmap>> mMap;
    private final static String TAG = "QrBitmap";

    private QrBitmap() {
        mMap = new HashMap<>();
    }

    public static QrBitmap getInstance() {
        return Single.INSTANCE.getInstance();
    }

    /**
     * 创建或者获取二维码图.
     */
    public Bitmap createAndGetQrBitmap(Context context) {
        SoftReference<Bitmap> bitmapSoftReference = mMap.get(TAG);
        Bitmap bitmap = null;
        if (bitmapSoftReference != null) {
            bitmap = bitmapSoftReference.get();
        }
        // Rebuilt when nothing was cached yet, after clearBitmap, or after the soft reference was
        // cleared.
        if (bitmap == null) {
            bitmap = createQrBitmap(context);
        }
        return bitmap;
    }

    /**
     * 清除缓存数据.
     */
    public void clearBitmap() {
        if (mMap != null) {
            mMap.clear();
        }
    }

    private void addBitmap(Bitmap bitmap) {
        SoftReference<Bitmap> bitmapSoftReference = new SoftReference<>(bitmap);
        mMap.put(TAG, bitmapSoftReference);
    }

    private Bitmap createQrBitmap(Context mContext) {
        try {
            String url = UserInfor.getInstance().getUrl();
            //下载的二维码大小根据当前图片宽高决定
            float width = ImageUtil.getImgWidth(mContext);
            Bitmap bitmap = ImageUtil.generateBitmap(url, AppUtil.dip2px(width), AppUtil.dip2px(width));

            PrintLog.e(TAG, "createQrBitmap width dp = " + width + " width px = " + AppUtil.dip2px(width));

            //======二维码按需求加载logo
            Bitmap logo = UserInfor.getInstance().getBitmap();
            // Falls back to the bundled default_pic drawable when the user has no logo bitmap.
            if (logo == null) {
                logo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_pic);

            }
            Bitmap bm = ImageUtil.addLogo(bitmap, logo);
            // Only the final bitmap with the logo is cached, not the bare QR code.
            addBitmap(bm);
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and the cache is left unchanged, so the next call tries
        // to build again.
        return null;

    }


    private enum Single {
        INSTANCE;
        private QrBitmap mQrBitmap;

        /**
         * Runs once when the enum initializes, creating the single QrBitmap.
         */
        Single() {
            mQrBitmap = new QrBitmap();
        }

        private QrBitmap getInstance() {
            return mQrBitmap;
        }
    }

}
