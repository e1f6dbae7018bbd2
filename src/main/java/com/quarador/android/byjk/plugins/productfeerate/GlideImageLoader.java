/*
 * Adapts the image picker's loader interface to Glide: each displayImage call turns the path into
 * a URL or a local File and has Glide load it into the given view with full disk caching.
 */
package com.quarador.android.byjk.plugins.productfeerate;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器的图片加载器:用Glide把本地图片(或网络地址)显示到ImageView。
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        if (activity == null || imageView == null || path == null) {
            return;
        }
        // Any path that starts with "http", which also matches "https", goes to Glide as a URL
        // string; everything else is wrapped as a File.
        Object source = path.startsWith("http") ? path : new File(path);
        Glide.with(activity)
                .load(source)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
