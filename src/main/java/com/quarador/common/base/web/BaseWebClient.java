/*
 * A WebViewClient that ties page loading to the activity's state pages. onPageStarted records the
 * URL in mActivity.mUrl and shows the loading or no-network page, onPageFinished shows the content
 * after 300 ms, and a main-frame error shows the no-network page. While the network is up,
 * navigations are decoded and passed to UMHybrid.
 */
package com.quarador.common.base.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarador.umeng.statistics.UMHybrid;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

public class BaseWebClient extends WebViewClient {

    private static final String TAG = "BaseWebClient";

    public final BaseWebActivity mActivity;

    public BaseWebClient(BaseWebActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mActivity.checkNetWorkEnable()) {//在加载之前判断一下是否有网络
            try {
                // Decoding can throw on malformed percent sequences; the catch keeps a failed
                // decode from affecting the navigation decision below.
                String url1 = URLDecoder.decode(url, "UTF-8"); //url1地址解码
                UMHybrid.getInstance(mActivity).execute(url1, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//无网络就显示无网络的页面，然后刷新的时候是reload
            mActivity.showNonNetPage();
        }
        // The result does not depend on the network: only "umeng:" URLs are consumed, and every
        // other URL continues loading in the WebView.
        return url != null && url.startsWith("umeng:");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Keeps mUrl on the page actually loading, including links and redirects that never went
        // through loadUrl, so reload restarts this page.
        mActivity.mUrl=url;
        if (mActivity.checkNetWorkEnable()) {//在加载之前判断一下是否有网络
            mActivity.onLoading();
        } else {//无网络就显示无网络的页面，然后刷新的时候是reload
            mActivity.showNonNetPage();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        //停留300毫秒显示页面
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.mDisposable = d;
                    }

                    @Override
                    public void onNext(Long o) {
                        mActivity.loadSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivity.showNonNetPage();
                    }

                    @Override
                    public void onComplete() {
                        if (null != this.mDisposable) {
                            this.mDisposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failed subresources such as images are ignored; only a main-document failure replaces
        // the page.
        if (request.isForMainFrame()) {
            mActivity.showNonNetPage();
        }
    }
}
