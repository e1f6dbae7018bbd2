/*
 * Exposes native actions to page JavaScript through @JavascriptInterface methods registered under
 * the name bb. Those calls arrive off the main thread, so each checks isBadToken and then posts
 * its work to the activity's UI handler, where the activity is read again through a weak reference
 * that may have cleared. Results go back to the page by calling named JavaScript functions through
 * PerformJsMethod. A BridgeHelper is created lazily for the goWxAppPay payment call and released
 * once by destory.
 */
package com.quarador.android.bbt.modulebase.base.web.core.bridge;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.base.web.core.InitedWebView;
import com.quarador.android.bbt.modulebase.base.web.jspreform.PerformJsMethod;
import com.quarador.android.bbt.modulebase.dialog.dialogcomment.ComDialog;
import com.quarador.android.bbt.modulebase.dialog.dialogcomment.CommentBuild;
import com.quarador.android.bbt.modulebase.model.WxParams;
import com.quarador.android.bbt.modulebase.utils.JsonUtil;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.app.ApkUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.WeakReference;

public class BaseBridge<T extends BaseWebActivity> {

    /**
     * The only infostate value that lets aboutIntegral forward to showIntegral; any other value,
     * including null, is dropped.
     */
    private static final String INTEGRAL_OK = "1";
    private static final String TAG = "BaseBridge";

    /**
     * Weak so the bridge does not keep the activity alive; every use must handle a null result.
     */
    private final WeakReference<T> mTarget;
    private final Handler mUIHandler;
    private BridgeHelper mBridgeHelper;
    private boolean mShowShareDialog;
    private boolean mDestroy;

    /**
     * target must be non-null, since its UI handler is read here and kept for the bridge's life.
     */
    public BaseBridge(T target) {
        this.mTarget = new WeakReference<>(target);
        this.mUIHandler = target.getUIHandler();
    }

    public String getBridgeName() {
        return InitedWebView.JS_BRIDGE_NAME;
    }

    protected final Handler getUIHandler() {
        return this.mUIHandler;
    }

    protected final T getTarget() {
        return this.mTarget != null ? this.mTarget.get() : null;
    }

    protected void shareFinished(boolean isSharedSuccess) {
    }

    @JavascriptInterface
    @Deprecated
    public final void setTitle(String title) {
    }

    @JavascriptInterface
    public final void shareParams(String shareTitle, String sharePath, String shareContent, String shareIcon) {
    }

    @JavascriptInterface
    public final void showHintMsg(final String msg) {
        // Empty or null messages show no toast.
        if (!isBadToken() && !TextUtils.isEmpty(msg)) {
            this.mUIHandler.post(new Runnable() {
                public void run() {
                    AlertUtil.showToast(msg);
                }
            });
        }
    }

    @JavascriptInterface
    public final void showCommentBox() {
        if (!isBadToken()) {
            this.mUIHandler.post(new Runnable() {
                public void run() {
                    // The dialog is built on the activity read at run time; its callback sends any
                    // non-empty text to the page's commitAnswer function, but only while the
                    // activity is still reachable.
                    new CommentBuild()
                            .makeListener(new ComDialog.MsgCallback() {
                                @Override
                                public void msg(String msg) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        T t = getTarget();
                                        if (t != null) {
                                            PerformJsMethod.jsMethod(t.getWebView(), "commitAnswer", msg, null);
                                        }
                                    }
                                }
                            })
                            .build(getTarget())
                            .show();
                }
            });
        }
    }

    /**
     * Hook for subclasses, run on the UI thread only when the page reports infostate 1.
     */
    protected void showIntegral(String infostate, String acquiredscore, String remindwords) {

    }

    @JavascriptInterface
    public final void aboutIntegral(final String infostate, final String acquiredscore, final String remindwords) {
        if (!isBadToken()) {
            this.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The test runs inside the posted task, so both the check and the hook run on
                    // the UI thread.
                    if (INTEGRAL_OK.equals(infostate)) {
                        showIntegral(infostate, acquiredscore, remindwords);
                    }
                }
            });
        }
    }

    protected void commentFinish() {

    }

    @JavascriptInterface
    public final void finishWindow() {
        if (!isBadToken()) {
            this.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The activity may have gone between the post and this run, so it is read
                    // again here.
                    T t = getTarget();
                    if (t != null) {
                        t.finish();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public final void getDeviceInfor() {
        if (!isBadToken()) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Passes the app version name to the page function setDeviceInfoForGA; a
                    // failure in that call is logged, not thrown.
                    String versionName = ApkUtil.getVersionName();
                    T t = getTarget();
                    if (t != null) {
                        try {
                            PerformJsMethod.jsMethod(t.getWebView(), "setDeviceInfoForGA", versionName, null);
                        } catch (Exception e) {
                            PrintLog.printStackTrace(e);
                        }
                    }
                }
            });
        }
    }

    /**
     * True when there is no UI handler, the activity has been collected, or it is finishing; from
     * API 17, where isDestroyed exists, a destroyed activity also counts.
     */
    protected final boolean isBadToken() {
        if (mUIHandler == null) {
            return true;
        } else {
            boolean isBadToken = false;
            Activity target = getTarget();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (target == null || target.isFinishing() || target.isDestroyed()) {
                    isBadToken = true;
                }
            } else {
                if (target == null || target.isFinishing()) {
                    isBadToken = true;
                }
            }
            return isBadToken;
        }
    }

    /**
     * The mDestroy flag turns repeat calls into no-ops, so the helper's receiver is unregistered
     * at most once; a helper that was never created is skipped.
     */
    public void destory() {
        if (!this.mDestroy) {
            if (this.mBridgeHelper != null) {
                this.mBridgeHelper.unRegMallReceiver();
            }
            this.mDestroy = true;
        }
    }

    /*微信支付*/
    @JavascriptInterface
    public void goWxAppPay(final String params) {
        if (!isBadToken()) {
            // Empty or null params are logged and the call is ignored.
            if (TextUtils.isEmpty(params)) {
                PrintLog.e(TAG, "goWxAppPay: params == null");
            } else {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parses the JSON into WxParams with a Gson TypeToken; any parse or
                            // payment error is caught and logged, so nothing escapes the posted
                            // task.
                            WxParams wxparams = (WxParams) JsonUtil.fromJson(params, new TypeToken<WxParams>() {
                            }.getType());
                            // The helper is created on the first payment with whatever activity is
                            // still referenced, then reused until destory.
                            if (mBridgeHelper == null) {
                                mBridgeHelper = new BridgeHelper<>(getTarget());
                            }
                            mBridgeHelper.toWxPay(wxparams);
                        } catch (Exception e) {
                            PrintLog.printStackTrace(e);
                        }
                    }
                });

            }
        }
    }
}
