/*
 * Exposes @JavascriptInterface methods that page scripts call on the WebView's background thread.
 * Every handler that touches the UI goes through runOnMain, which re-posts the work to the main
 * thread and drops it once mActivity is finishing. Replies to the page are sent by loading a
 * javascript: URL into mActivity's WebView. The only mutable state is the optional share listener,
 * which native code sets and onCardClick reads on the main thread.
 */
package com.quarador.common.base.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quarador.common.base.RxManager;
import com.quarador.common.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * 网页与原生的通信桥，以 "bb" 注入到 BaseWebActivity 的 WebView 中。
 * JS 调用在 WebView 的后台线程执行，界面操作都切回主线程。
 */
public class BaseWebBridge {

    private static final String TAG = "BaseWebBridge";

    protected final BaseWebActivity mActivity;
    protected final RxManager mRxManager;
    private shareSureListener mShareSureListener;

    public BaseWebBridge(BaseWebActivity activity, RxManager rxManager) {
        mActivity = activity;
        mRxManager = rxManager;
    }

    /**
     * 网页里的分享卡片被点击（分享确认）时的回调
     */
    public interface shareSureListener {
        void onCardClick();
    }

    public void setShareSureListener(shareSureListener listener) {
        mShareSureListener = listener;
    }

    /**
     * 在主线程执行，订阅交给 RxManager 管理
     */
    protected void runOnMain(final Runnable runnable) {
        // A one-shot Observable is used only to switch threads: it emits one item and completes,
        // and observeOn delivers that item to the main thread, where the runnable runs.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // The consumer ignores the emitted TAG value; only the emission itself matters.
                e.onNext(TAG);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The check runs on the main thread at delivery time, so a call that
                        // arrives after the page has started closing does nothing instead of
                        // touching a finishing activity.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            runnable.run();
                        }
                    }
                });
        // The disposable is registered through addDisposable when an RxManager was supplied; with
        // a null RxManager the subscription is not tracked.
        if (mRxManager != null) {
            mRxManager.addDisposable(disposable);
        }
    }

    /**
     * 分享卡片点击：通知设置的监听；没有设置时，若页面本身实现了 shareSureListener 就通知页面
     */
    @JavascriptInterface
    public void onCardClick() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The explicit listener takes priority over the activity fallback; if neither
                // exists, the click is dropped without any effect.
                if (mShareSureListener != null) {
                    mShareSureListener.onCardClick();
                } else if (mActivity instanceof shareSureListener) {
                    ((shareSureListener) mActivity).onCardClick();
                }
            }
        });
    }

    /**
     * 网页询问是否运行在本应用（保易）中，回调网页的 $_$.isBaoYi(true)
     */
    @JavascriptInterface
    public void isBaoYi() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The reply reaches the page only if its script defines $_$.isBaoYi; when there is
                // no WebView, no reply is sent.
                WebView webView = mActivity.getWebView();
                if (webView != null) {
                    webView.loadUrl("javascript:$_$.isBaoYi(true)");
                }
            }
        });
    }

    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mActivity.setWebTitle(title);
            }
        });
    }

    /**
     * 弹出提示
     */
    @JavascriptInterface
    public void showToast(final String msg) {
        // Null or empty messages are filtered here on the JS thread, so no main-thread hop is
        // scheduled for them.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mActivity.showToast(msg);
            }
        });
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void finishWindow() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mActivity.close();
            }
        });
    }

    /**
     * 向页面回传应用版本名：setDeviceInfoForGA('版本名')
     */
    @JavascriptInterface
    public void getDeviceInfor() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                WebView webView = mActivity.getWebView();
                if (webView != null) {
                    // JSONObject.quote wraps the version name in double quotes and escapes it, so
                    // a name such as 1.2 becomes setDeviceInfoForGA("1.2"), and quote or backslash
                    // characters inside it cannot break the script.
                    webView.loadUrl("javascript:setDeviceInfoForGA(" + JSONObject.quote(DeviceUtils.getVersionName()) + ")");
                }
            }
        });
    }
}
