/*
 * Turns WebView chrome events into UI-thread actions on a weakly held BaseWebActivity, and that
 * same activity is registered as the WebChromeListener that receives progress, title and
 * page-error callbacks. Each event checks isBadkToken and then posts to the activity's UI handler.
 * JavaScript alert and confirm are shown as the app's own BbDialog, and file selection is handed
 * to the activity's BaseFileChooser. When the activity cannot take a request, the pending JsResult
 * is cancelled or the file callback gets null, so that request is answered at once.
 */
package com.quarador.android.bbt.modulebase.base.web.core.bridge;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.base.web.common.SchemeConts;
import com.quarador.android.bbt.modulebase.base.web.webcallback.Callback.WebChromeListener;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.BbBuild;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.BbDialog;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.Callback.BbDialogClickListener;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.Callback.BbDialogConfirmListener;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.WeakReference;

public class BaseWebChromeClient<T extends BaseWebActivity> extends WebChromeClient {

    private static final String TAG = "BaseWebChromeClient";

    /**
     * Weak like mTarget and set once in the constructor to the target itself, so getListener
     * returns null once the activity is collected.
     */
    private WeakReference<WebChromeListener> mListener;

    private final WeakReference<T> mTarget;
    private final Handler mUIHandler;

    public BaseWebChromeClient(T target) {
        // target must be non-null and, through addWebChromeListener, also serves as the listener.
        this.mUIHandler = target.getUIHandler();
        this.mTarget = new WeakReference<>(target);
        this.addWebChromeListener(target);
    }

    public void onProgressChanged(WebView view, final int newProgress) {
        if (!isBadkToken()) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The second value is 1.1 times the progress, truncated: 50 gives 55 and 100
                    // gives 110, so it can exceed 100.
                    int secondProgress = (int) (newProgress * 1.1);
                    WebChromeListener callback = getListener();
                    if (callback != null) {
                        callback.onProgressChanged(newProgress, secondProgress);
                    }
                }
            });
        }
    }

    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
        // Returning true tells WebView the app handles the dialog, so result must be confirmed or
        // cancelled; with no usable activity it is cancelled at once.
        if (!isBadkToken()) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    nativeJsAlert(message, result);
                }
            });
        } else {
            result.cancel();
        }
        return true;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Prompts keep WebView's default handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
        // Same pattern as onJsAlert: true is returned either way, and the result is cancelled when
        // no dialog can be shown.
        if (!isBadkToken()) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    nativeJsConfirm(message, result);
                }
            });
        } else {
            result.cancel();
        }
        return true;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            // Logs every console message at error level with its level name, then uses the default
            // handling.
            PrintLog.e(TAG, consoleMessage.messageLevel().name() + " : " + consoleMessage.message());
        }
        return super.onConsoleMessage(consoleMessage);
    }

    public final void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.openFileChooser(uploadMsg, "*/*");
    }

    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.openFileChooser(uploadMsg, acceptType, null);
    }

    @Override
    public final void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
        // Each path that does not reach a file chooser answers uploadMsg with null, so the page's
        // upload request ends.
        if (!isBadkToken()) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    T target = mTarget.get();
                    if (target != null) {
                        BaseFileChooser fileChooser = target.createFileChooser();
                        if (fileChooser != null) {
                            fileChooser.openFileChooser(uploadMsg, acceptType, capture);
                        } else {
                            uploadMsg.onReceiveValue(null);
                        }
                    } else {
                        uploadMsg.onReceiveValue(null);
                    }
                }
            });
        } else {
            uploadMsg.onReceiveValue(null);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean onShowFileChooser(WebView webView,
                                           final ValueCallback<Uri[]> filePathCallback,
                                           final WebChromeClient.FileChooserParams fileChooserParams) {
        // Same delegation for the API 21 chooser; returning true claims the request, so
        // filePathCallback must get a value, null when no chooser is available.
        if (!isBadkToken()) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    T target = mTarget.get();
                    if (target != null) {
                        BaseFileChooser fileChooser = target.createFileChooser();
                        if (fileChooser != null) {
                            fileChooser.onShowFileChooser(filePathCallback, fileChooserParams);
                        } else {
                            filePathCallback.onReceiveValue(null);
                        }
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                }
            });
        } else {
            filePathCallback.onReceiveValue(null);
        }
        return true;
    }

    public final void onReceivedTitle(WebView view, final String title) {
        // The raw title is logged before the token check, so it appears even when no callback
        // runs.
        PrintLog.e(TAG, "title: " + title);
        if (!isBadkToken()) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebChromeListener callback = getListener();
                    // The test asks whether the constant contains the title, so the full text or
                    // any part of it, including an empty title, counts as a page that cannot open.
                    if (SchemeConts.WEB_PAGE_CANNOT_OPEN.contains(title)) {
                        if (callback != null) {
                            callback.webPageCannotOpen();
                        }
                    } else {
                        if (callback != null) {
                            // Titles rejected by isTitle reach the listener as an empty string.
                            callback.onReceivedTitle(!isTitle(title) ? "" : title);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same rules as BaseBridge.isBadToken: no handler, no activity, a finishing activity, or on
     * API 17 and up a destroyed one.
     */
    protected final boolean isBadkToken() {
        if (mUIHandler == null) {
            return true;
        } else {
            boolean isBadToken = false;
            T t = getTarget();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (t == null || t.isFinishing() || t.isDestroyed()) {
                    isBadToken = true;
                }
            } else {
                if (t == null || t.isFinishing()) {
                    isBadToken = true;
                }
            }
            return isBadToken;
        }
    }

    protected final T getTarget() {
        return this.mTarget != null ? this.mTarget.get() : null;
    }

    /**
     * Shows a one-button dialog with the page message, and the right button confirms result; it
     * must run on the UI thread, which the post in onJsAlert provides.
     */
    protected final void nativeJsAlert(String msg, final JsResult result) {
        BbBuild build = new BbBuild();
        build.makeTitle("温馨提示");
        build.makeContent(msg);
        build.makeVisibleLeftBtn(false);
        build.makeVisibleRightBtn(true);
        build.makeRightBtnText("确定");
        build.makeConfirmListener(new BbDialogConfirmListener() {
            @Override
            public void confrim() {
                if (result != null) {
                    result.confirm();
                }
            }
        });
        BbDialog dialog = build.build(this.getTarget());
        dialog.show();
    }

    /**
     * Two-button variant for confirm: the left button cancels result and the right button confirms
     * it.
     */
    protected final void nativeJsConfirm(String msg, final JsResult result) {
        BbBuild build = new BbBuild();
        build.makeTitle("温馨提示");
        build.makeContent(msg);
        build.makeVisibleLeftBtn(true);
        build.makeLeftBtnText("取消");
        build.makeVisibleRightBtn(true);
        build.makeRightBtnText("确定");
        build.makeClickListener(new BbDialogClickListener() {
            @Override
            public void cancle() {
                if (result != null) {
                    result.cancel();
                }
            }

            @Override
            public void confrim() {
                if (result != null) {
                    result.confirm();
                }
            }
        });
        BbDialog dialog = build.build(getTarget());
        dialog.show();
    }

    private WebChromeListener getListener() {
        return mListener != null ? mListener.get() : null;
    }

    private void addWebChromeListener(WebChromeListener listener) {
        this.mListener = new WeakReference<>(listener);
    }

    private boolean isTitle(String title) {
        if (!TextUtils.isEmpty(title) && !SchemeConts.ABOUT_BLANK.equalsIgnoreCase(title)) {
            Uri uri = Uri.parse(title);
            if (uri == null) {
                PrintLog.e(TAG, "uri = null");
                return true;
            } else {
                String scheme = uri.getScheme();
                String path = uri.getPath();
                if (!TextUtils.isEmpty(scheme)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }
}
