/*
 * Returns cached 120×120 cover thumbnails keyed by cover URL. A miss returns null at once and
 * starts a Glide load in the background. The load's callback fills the LruCache, so the bitmap
 * only comes back on a later call with the same bean.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioBean;
import com.quarador.common.utils.AppUtil;

/**
 * 音频封面缩略图缓存: 第一次请求时开始下载小封面, 下载完成后缓存, 之后直接返回
 */
public class CoverLoader {

    private static final int THUMBNAIL_SIZE = 120;
    /**
     * With the default sizeOf of 1 per entry, the cache holds up to 10 bitmaps and evicts the
     * least recently used.
     */
    private final LruCache<String, Bitmap> mThumbnailCache = new LruCache<>(10);

    private CoverLoader() {
    }

    public static CoverLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @return 已缓存的封面, 还没有时返回 null (并开始加载)
     */
    public Bitmap loadThumbnail(AudioBean music) {
        if (music == null) {
            return null;
        }
        // The small cover wins, and the big cover is used only when the small one is null or
        // empty. When both are empty, null is returned.
        final String url = !TextUtils.isEmpty(music.audiosmallurl) ? music.audiosmallurl : music.audiobigurl;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = mThumbnailCache.get(url);
        if (bitmap == null) {
            // Nothing records a load that is still running, so two calls made before the first
            // result arrives start two requests for the same URL.
            Glide.with(AppUtil.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>(THUMBNAIL_SIZE, THUMBNAIL_SIZE) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Runs later, after this method has already returned null. A second load of
                    // the same URL overwrites the entry.
                    mThumbnailCache.put(url, resource);
                }
            });
        }
        return bitmap;
    }

    private static class SingletonHolder {
        private static final CoverLoader INSTANCE = new CoverLoader();
    }
}
