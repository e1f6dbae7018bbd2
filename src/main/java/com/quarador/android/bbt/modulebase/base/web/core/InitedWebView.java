/*
 * Configures, creates and tears down the app's BbWebView instances. createWebView builds a
 * full-size view on the application context and runs it through init, which sets the JavaScript,
 * storage, cache, zoom and user-agent options; WebViewPool calls createWebView when its pool is
 * empty. release ends a view's life: it detaches the view, turns off the script bridge registered
 * under JS_BRIDGE_NAME and destroys the view.
 */
package com.quarador.android.bbt.modulebase.base.web.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;

import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.base.assist.StrictConsts;
import com.quarador.android.bbt.modulebase.utils.app.ApkUtil;

public class InitedWebView {

    /**
     * The same name is returned by BaseBridge.getBridgeName, removed as the interface in release
     * and used in the user-agent suffix.
     */
    public static final String JS_BRIDGE_NAME = "bb";
    private static final String CACHE_DIR_NAME = "bb/";

    /**
     * Returns the settings object it changed, so callers can adjust it further.
     */
    public static WebSettings init(BbWebView bbWebView) {
        WebSettings webSettings = bbWebView.getSettings();

        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setTextZoom(100);

        // The app cache and the web database share this one directory under the app's private
        // files dir.
        String webCachePath = AppContext.get().getFilesDir().getAbsolutePath() + "/cache/";
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(webCachePath);
        // The cap is set only below API 18; setAppCacheMaxSize takes bytes, so 10485760 is 10 x
        // 1024 x 1024, that is 10 MiB.
        if (Build.VERSION.SDK_INT < 18) {
            webSettings.setAppCacheMaxSize(10485760L);
        }

        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(webCachePath);

        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);

        // bb/ and the version name are appended directly after the default agent with no
        // separator; for a version name of 2.1 the agent ends in bb/2.1.
        String userAgent = webSettings.getUserAgentString()
                + JS_BRIDGE_NAME
                + "/"
                + ApkUtil.getVersionName();
        webSettings.setUserAgentString(userAgent);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        return webSettings;
    }

    /**
     * Does nothing for null; otherwise the view is destroyed and cannot be used or pooled again.
     */
    public static void release(BbWebView wv) {
        if (wv == null) {
            return;
        }

        // The view is removed from its parent before destroy, since WebView expects destroy to be
        // called on a detached view.
        ViewParent parent = wv.getParent();
        if (parent != null) {
            ((ViewGroup)parent).removeView(wv);
        }

        wv.stopLoading();
        wv.clearMatches();
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(false);
        wv.removeJavascriptInterface(JS_BRIDGE_NAME);
        wv.clearHistory();
        wv.clearSslPreferences();
        wv.clearView();
        wv.removeAllViews();
        // Dropping both clients means no further events reach the activity through them after
        // teardown.
        wv.setWebViewClient(null);
        wv.setWebChromeClient(null);
        wv.destroy();

        Bitmap drawCache = wv.getDrawingCache();
        if (drawCache != null) {
            if (!drawCache.isRecycled()) {
                drawCache.recycle();
            }
        }
        Drawable bg = wv.getBackground();
        if (bg != null) {
            wv.setBackground(null);
            bg.setCallback(null);
        }
    }

    /**
     * Returns null when constructing the view throws, after the exception is passed to
     * StrictConsts, so callers must handle null.
     */
    @Nullable
    static BbWebView createWebView() {
        BbWebView bbWebView = null;
        try {
            bbWebView = new BbWebView(AppContext.get());
        } catch (Exception ignore) {
            StrictConsts.releaseExceptionCatch(ignore);
        }

        if (bbWebView != null) {
            // -1 is MATCH_PARENT for both width and height.
            bbWebView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            init(bbWebView);
        }
        return bbWebView;
    }
}
