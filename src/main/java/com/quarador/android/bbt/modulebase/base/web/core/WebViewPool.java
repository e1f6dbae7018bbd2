/*
 * Keeps up to three idle BbWebView instances for reuse, synchronizing on the list itself; callers
 * take one with getRecycleWebView and hand it back with recycleWebView.
 */
package com.quarador.android.bbt.modulebase.base.web.core;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class WebViewPool {

    private static final int MAX_RECYCLE_WEB_SIZE = 3;
    private static final List<BbWebView> WEB_RECYCLES = new ArrayList<>(MAX_RECYCLE_WEB_SIZE);

    public static void recycleWebView(BbWebView wv) {
        synchronized (WEB_RECYCLES) {
            // When the pool already holds three, the view is not kept.
            if (WEB_RECYCLES.size() < MAX_RECYCLE_WEB_SIZE) {
                WEB_RECYCLES.add(wv);
            }
        }
    }

    @Nullable
    public static BbWebView getRecycleWebView() {
        synchronized (WEB_RECYCLES) {
            BbWebView webView = null;
            if (WEB_RECYCLES.size() > 0) {
                // The oldest entry is taken first; an empty pool or a null entry falls through to
                // creating a new view, which can itself be null.
                webView = WEB_RECYCLES.remove(0);
            }
            if (webView == null) {
                webView = InitedWebView.createWebView();
            }
            return webView;
        }
    }
}
