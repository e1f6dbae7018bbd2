/*
 * A WebChromeClient that forwards WebView events to a BaseWebActivity without keeping it alive:
 * the activity and the listener are held through weak references. Every listener call and
 * file-chooser call is posted through the activity's main-looper handler onto the UI thread. Each
 * callback first checks isBadkToken, which is true when the handler is missing or the activity is
 * gone, finishing, or on API 17+ destroyed. In that case JS dialogs are cancelled and file
 * callbacks receive null, so the page is not left waiting. Titles that parse with a URI scheme are
 * reported as empty.
 */
package com.quarador.common.base.web;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarador.common.utils.PrintLog;

import java.lang.ref.WeakReference;

/**
 * 负责h5交互
 */
public class BaseWebChromeClient<T extends BaseWebActivity> extends WebChromeClient {
    private static final String TAG = "BaseWebChromeClient";
    private final Handler mUIHandler;
    private final WeakReference<T> mTarget;



    public BaseWebChromeClient(T baseWA) {
        super();
        mUIHandler = baseWA.getUIHandler();
        mTarget = new WeakReference<>(baseWA);
    }

    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
        if (isBadkToken()) return;
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Scaled and truncated: 50 gives 55 and 100 gives 110, so this value can exceed
                // 100.
                int borderLineProgress = (int) (newProgress * 1.1);
                Callback.WebChromeListener listener = getListener();
                if (null != listener) {
                    listener.onProgressChanged(newProgress, borderLineProgress);
                }
            }
        });
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (isBadkToken()) {
            result.cancel();
            return true;
        }
        // The alert is confirmed without showing any dialog; returning true tells the WebView the
        // alert was handled.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (isBadkToken()) {
            result.cancel();
            return true;
        }
        // Both branches cancel, so confirm() in page scripts always returns false.
        result.cancel();
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    public final void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "*/*");
    }

    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    public final void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
        if (isBadkToken()) {
            // Passing null tells the WebView no file was chosen, which releases the file input.
            uploadMsg.onReceiveValue(null);
            return;
        }
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                T baseWA = mTarget.get();
                if (null != baseWA) {
                    BaseFileChooser fileChooser = baseWA.createFileChooser();
                    if (null != fileChooser) {
                        fileChooser.openFileChooser(uploadMsg, acceptType, capture);
                    }
                } else {
                    // The activity was collected between posting and running, so the request is
                    // answered with null.
                    uploadMsg.onReceiveValue(null);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        if (isBadkToken()) {
            filePathCallback.onReceiveValue(null);
            return true;
        }
        mUIHandler.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void run() {
                T baseWA = mTarget.get();
                if (null != baseWA) {
                    BaseFileChooser fileChooser = baseWA.createFileChooser();
                    if (null != fileChooser) {
                        fileChooser.onShowFileChooser(filePathCallback, fileChooserParams);
                    }
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }
        });
        return true;
    }

    /**
     * 收到网页标题，带协议的标题按空标题处理
     *
     * @param view
     * @param title 网页标题
     */
    @Override
    public final void onReceivedTitle(WebView view, final String title) {
        // Logged before the token check, so titles are logged even after the activity is
        // finishing.
        PrintLog.e(TAG, "title: " + title);
        if (isBadkToken()) return;
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                Callback.WebChromeListener listener = getListener();
                if (null != listener) {
                    if (!isTitle(title)) {
                        listener.onReceivedTitle("");
                    } else {
                        listener.onReceivedTitle(title);
                    }
                }
            }
        });
    }

    protected final boolean isBadkToken() {
        boolean flag = false;
        if (null == mUIHandler) {
            flag = true;
        } else {
            T baseWA = getTarget();
            // Activity.isDestroyed exists only from API 17, so older versions check isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= 17) {
                if (null == baseWA || baseWA.isFinishing() || baseWA.isDestroyed()) {
                    flag = true;
                }
            } else {
                if (null == baseWA || baseWA.isFinishing()) {
                    flag = true;
                }
            }
        }
        return flag;
    }


    protected final T getTarget() {
        return null != mTarget ? mTarget.get() : null;
    }

    /**
     * Only one listener is kept; a later addWebChromeListener replaces the earlier one, and the
     * weak reference does not keep the listener alive.
     */
    private WeakReference<Callback.WebChromeListener> mListener;

    private Callback.WebChromeListener getListener() {
        return null != mListener ? mListener.get() : null;
    }

    public void addWebChromeListener(Callback.WebChromeListener listener) {
        mListener = new WeakReference<>(listener);
        PrintLog.e(TAG, "addWebChromeListener: " + listener);
    }

    /**
     * True only for a non-empty string without a URI scheme; any text before a colon that comes
     * before a slash counts as a scheme, so "Note: x" parses with scheme "Note" and is treated as
     * not a title.
     */
    private boolean isTitle(String title) {
        boolean flag = false;
        if (!TextUtils.isEmpty(title)) {
            Uri uri = Uri.parse(title);
            if (null == uri) {
                PrintLog.e(TAG, "uri = null");
                flag = true;
            } else {
                String scheme = uri.getScheme();// 判断 协议
                uri.getPath();
                flag = TextUtils.isEmpty(scheme);
            }
        }
        return flag;
    }
}
