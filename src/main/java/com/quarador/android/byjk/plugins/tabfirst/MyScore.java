/*
 * Shows a web page, whose address GetWebUrlHelper resolves under key "myscore", in a WebView with
 * loading, loaded and no-network states. init binds the WebView, and initData installs a chrome
 * client and the inner WebViewClient before starting the request. The client does not override URL
 * handling, so links load in the WebView itself. No bridge object is created and nothing
 * subscribes to EventBus.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.util.H5PayResultModel;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 我的考试成绩
 */
public class MyScore extends BaseWebActivity {
    /**
     * Nothing in this class assigns endWeb, so back navigation depends only on whether the WebView
     * can go back.
     */
    private int endWeb = 0;
    /**
     * Assigned in init; initData, both back handlers and onDestroy dereference it, so init must
     * run first.
     */
    private WebView mWv;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_myscore;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.wv_my);
    }

    @Override
    public void initData() {
        creatWebChromeClient(true);
        mWv.setWebViewClient(new CustomerServicesClient());

        request();
    }

    @Override
    public BaseWebBridge getwebBridge() {
        // Returns null; no bridge object is created for this page.
        return null;
    }

    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        toShare();
    }

    @Override
    public void onToolbarBackClick() {
        // Steps back through WebView history while there is any, otherwise closes the activity.
        if (mWv.canGoBack() && endWeb == 0) {
            mWv.goBack();
        } else {
            finish();
        }
    }

    public void request() {
        // On failure the message is toasted and the no-network page is shown; nothing is loaded.
        GetWebUrlHelper.getWebUrl("myscore", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                loadUrl(url);
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
                showNonNetPage();
            }
        });
    }

    @Override
    public BaseWebClient getWebClient() {
        // Returns null; the WebViewClient is installed directly in initData instead.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // The back key is always consumed and follows the same history-then-finish rule as the
        // toolbar; other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWv.canGoBack() && endWeb == 0) {
                mWv.goBack();
            } else {
                finish();
            }
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }

        return b;
    }


    private class CustomerServicesClient extends WebViewClient {
        private AsyncTask<Void, Void, H5PayResultModel> mPayTask = null;

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failed main document shows the no-network page; subresource errors are
            // ignored.
            if (request.isForMainFrame()) {
                showNonNetPage();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Connectivity is re-checked at every navigation start to choose between the loading
            // and no-network states.
            if (checkNetWorkEnable()) {
                onLoading();
            } else {
                showNonNetPage();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // loadSuccess runs on the main thread 300 ms after the page finishes; the single-shot
            // timer then completes, and onComplete disposes it.
            Observable
                    .timer(300L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        private Disposable mD;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mD = d;
                        }

                        @Override
                        public void onNext(Long value) {
                            loadSuccess();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showNonNetPage();
                        }

                        @Override
                        public void onComplete() {
                            if (mD != null) {
                                mD.dispose();
                            }
                        }
                    });
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors cancel the load rather than proceeding.
            handler.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class teardown runs.
        mWv.destroy();
        super.onDestroy();
    }
}
