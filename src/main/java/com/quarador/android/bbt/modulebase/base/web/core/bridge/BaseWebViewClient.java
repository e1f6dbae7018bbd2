/*
 * Decides for each navigation in the WebView whether the page loads in place or leaves the app as
 * an Intent, and reports page start and main-page errors to the hosting activity. The activity is
 * held weakly and also serves as the WebViewClientListener, so every callback first checks that it
 * is still alive and does nothing once it is gone. A bad URI, a url no app can handle and a failed
 * start all end in beforeUrlLoadingException for subclasses.
 */
package com.quarador.android.bbt.modulebase.base.web.core.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.base.web.common.SchemeConts;
import com.quarador.android.bbt.modulebase.base.web.webcallback.Callback.WebViewClientListener;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.WeakReference;

/**
 * Loads http(s) and file pages in place and hands any other scheme (tel:, weixin://, alipays://,
 * intent:) to the host as an Intent. When no app can take it, beforeUrlLoadingException is told.
 */
public class BaseWebViewClient extends WebViewClient {

    private static final String TAG = "BaseWebViewClient";

    /**
     * Weak so that the client, which the WebView keeps, does not keep a finished activity alive.
     */
    private final WeakReference<BaseWebActivity> mTarget;

    public BaseWebViewClient(BaseWebActivity target) {
        this.mTarget = new WeakReference<>(target);
    }

    private WebViewClientListener getListener() {
        return mTarget.get();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        // Only the prefix test uses the lowercased copy; the original url is what gets parsed
        // below.
        String lower = url.toLowerCase();
        if (lower.startsWith(SchemeConts.HTTP) || lower.startsWith(SchemeConts.FILE_PATH)
                || lower.startsWith(SchemeConts.ABOUT_BLANK)) {
            // Returning false lets the WebView load these urls itself.
            return false;
        }
        BaseWebActivity target = mTarget.get();
        if (target == null) {
            // With the activity gone there is nowhere to start an Intent, so the url is swallowed
            // rather than loaded as a page.
            return true;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Requiring BROWSABLE and clearing component and selector means the link can only
            // reach activities that accept browsable links, never a component it names itself.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent.resolveActivity(target.getPackageManager()) == null) {
                // Thrown so that a url with no handler takes the same catch path as a parse
                // failure or a failed start.
                throw new ActivityNotFoundException("no activity for " + url);
            }
            target.startIntent(intent);
        } catch (Exception e) {
            PrintLog.e(TAG, "url loading: " + e.getMessage());
            beforeUrlLoadingException(e);
        }
        return true;
    }

    /**
     * Called when a non-web url cannot be opened by any app. Subclasses tell the user.
     */
    protected void beforeUrlLoadingException(Exception e) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewClientListener listener = getListener();
        if (listener != null) {
            listener.loadingStart();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From M on, the request overload below reports errors, so this one stays silent there to
        // avoid a second loadingError.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notifyError();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only a failing main page counts; a missing image or script does not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request != null && request.isForMainFrame()) {
            notifyError();
        }
    }

    private void notifyError() {
        WebViewClientListener listener = getListener();
        if (listener != null) {
            listener.loadingError();
        }
    }
}
