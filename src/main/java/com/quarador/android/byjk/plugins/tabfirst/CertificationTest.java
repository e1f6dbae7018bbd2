/*
 * Shows a web page in a WebView. The page address is fetched under the key "rzks" and then loaded.
 * A custom client routes each navigation: it hands weixin pay, alipays, tel:, mailto: and
 * statisticsDownloads links to other apps, decodes umeng: links for UMHybrid, and reloads every
 * other link with a fixed Referer header. Page scripts call a bridge to show or hide the toolbar
 * share icon, and each call is moved onto the main thread. Two fields are shared: endWeb, set on
 * every navigation, decides whether back goes back in history or closes the screen, and
 * wxResultUrl, taken from a redirect_url parameter, is loaded when a PayEventBean reports weixin
 * pay success.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.util.H5PayResultModel;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.PrintLog;
import com.quarador.umeng.statistics.UMHybrid;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证考试界面
 */
public class CertificationTest extends BaseWebActivity {

    /**
     * Null until init assigns it from the layout; initData, the back handling and onDestroy all
     * dereference it.
     */
    private WebView mWv;

    /**
     * Set to 1 when the last intercepted URL names pay_result.html or course_examinfo.html,
     * otherwise 0. While it is 1, both back paths call finish instead of going back in history.
     */
    private int endWeb = 0;
    /**
     * Holds the decoded text after "redirect_url=" from the latest intercepted URL that had one.
     * It stays null until such a URL passes through shouldOverrideUrlLoading.
     */
    private String wxResultUrl;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_invite_learn;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.wv_test_intro);
    }

    @Override
    public void initData() {
        creatWebChromeClient(true);
        // The client is installed before request() runs, so the first loaded page already passes
        // through its navigation rules.
        mWv.setWebViewClient(new CustomerServicesClient());
        request();
    }

    @Override
    public BaseWebBridge getwebBridge() {
        CertificationTestBridge bridge = new CertificationTestBridge(this, mRxmanager);
        return bridge;
    }

    public class CertificationTestBridge extends BaseWebBridge {

        public CertificationTestBridge(BaseWebActivity activity, RxManager rxManager) {
            super(activity, rxManager);
        }

        @JavascriptInterface
        public void showRightIvShare() {
            // Page scripts invoke this method off the UI thread, so the toolbar change is posted
            // to the main thread. The emitted string is ignored. The subscription is registered
            // with mRxManager.
            Disposable subscribe = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    e.onNext("1111");
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    ((CertificationTest) mActivity).showOrHideRightIv(true);
                }
            });
            mRxManager.addDisposable(subscribe);
        }

        @JavascriptInterface
        public void hideRightIvShare() {
            // Same main-thread hop as showRightIvShare, but it hides the icon. The emitted value
            // is again unused.
            Disposable subscribe = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    e.onNext("2222");
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    ((CertificationTest) mActivity).showOrHideRightIv(false);
                }
            });
            mRxManager.addDisposable(subscribe);
        }

        /**
         * Empty body, so a page call to isBaoYi does nothing in this activity.
         */
        @Override
        @JavascriptInterface
        public void isBaoYi() {
        }
    }

    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        // The base handling runs first, then toShare.
        toShare();
    }

    @Override
    public void onToolbarBackClick() {
        // Same rule as the hardware back key in onKeyDown: history back only while there is
        // history and endWeb is 0.
        if (mWv.canGoBack() && endWeb == 0) {
            mWv.goBack();//返回网页上一页
        } else {
            finish();//退出网页
        }
    }

    //请求认证测试url
    public void request() {
        // On success the returned url is loaded. On failure the message is toasted and the
        // no-network page is shown, and nothing is loaded.
        GetWebUrlHelper.getWebUrl("rzks", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        // Returns null. Navigation is handled by the CustomerServicesClient that initData sets
        // directly on mWv.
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
        boolean shouldReturn;
        // The back key is always consumed, returning true, whether it navigates back or finishes.
        // Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWv.canGoBack() && endWeb == 0) {
                mWv.goBack();//返回网页上一页
            } else {
                finish();//退出网页
            }
            shouldReturn = true;
        } else {
            shouldReturn = super.onKeyDown(keyCode, event);
        }

        return shouldReturn;
    }

    private class CustomerServicesClient extends WebViewClient {
        private AsyncTask<Void, Void, H5PayResultModel> mPayTask = null;

        // 在WebView中而不是默认浏览器中显示页面
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean shouldReturn = false;
            // A null url returns false, leaving the load to the WebView.
            if (url != null) {
                try {
                    // endWeb is updated before any scheme check, so it reflects every non-null
                    // URL, including ones handed to other apps. Example:
                    // ".../pay_result.html?id=3" sets endWeb to 1, and back then finishes the
                    // activity.
                    if (url.contains("pay_result.html") || url.contains("course_examinfo.html")) {
                        //判断加载的url是否是支付结果页面，判断进去就不用别的方式  需要的时候会自动回到本页面
                        endWeb = 1;
                    } else {
                        endWeb = 0;
                    }
                    if (url.contains("redirect_url")) {
                        String Url0 = url.split("redirect_url=")[1];
                        wxResultUrl = URLDecoder.decode(Url0, "utf-8");
                    }
                    // These are opened with ACTION_VIEW. If no app handles the scheme,
                    // startActivity throws and the catch below still consumes the URL.
                    if ((url.startsWith("weixin://wap/pay?")) ||

                            (url.startsWith("tel:")) ||
                            (url.contains("mailto:"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        shouldReturn = true;
                    } else if (url.startsWith("alipays://platformapi/startApp?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        shouldReturn = true;
                    } else if (url.startsWith("umeng:")) {
                        shouldReturn = true;
                        try {
                            // The whole URL is percent-decoded before UMHybrid executes it against
                            // this WebView. A failure is only printed, and the URL stays consumed.
                            url = java.net.URLDecoder.decode(url, "UTF-8");
                            UMHybrid.getInstance(mContext).execute(url, view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (url.contains("statisticsDownloads/index.html")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        shouldReturn = true;
                    } else {
                        // 加载的url如果是referer验证就加上“拼接http头的方法”，如果不需要，直接mywebviw.loadurl(url)就行了
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "http://apptest.example");
                        view.loadUrl(url, extraHeaders);
                        shouldReturn = true;
                    }
                } catch (Exception e) {
                    // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    shouldReturn = true;
                }
            }
            return shouldReturn;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The network is checked on every page start to choose between the loading state and
            // the no-network page.
            if (checkNetWorkEnable()) {
                onLoading();
            } else {
                showNonNetPage();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The timer emits once after 300 ms. loadSuccess then runs on the main thread.
            super.onPageFinished(view, url);
            // 页面加载完成，隐藏进度条
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        // Kept only so onComplete can dispose the subscription. This subscription
                        // is not added to mRxManager.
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
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only an error on the main frame switches to the no-network page.
            if (request.isForMainFrame()) {
                showNonNetPage();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error is cancelled, so a page with a certificate error does not load.
            handler.cancel();
        }
    }

    /**
     * 监听支付结果的eventbus返回值判断支付是否成功
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        // Only weixin pay success acts. It loads the redirect target saved during navigation,
        // which may still be null if none was seen.
        if (bean.isWxPaySuccess()) {
            loadUrl(wxResultUrl);
            PrintLog.e(TAG, "==========wxResultUrl:" + wxResultUrl);
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown runs.
        mWv.destroy();
        super.onDestroy();
    }


    /**
     * 显示或隐藏右上角分享
     * @param isShow
     */
    public void showOrHideRightIv(boolean isShow) {
        // true sets the share drawable as the toolbar's right icon, and false hides it. The bridge
        // calls this on the main thread.
        if (isShow) {
            setToolbarRightIvTitle(R.drawable.by_ic_share);
        } else {
            hideToolbarRightIvTitle();
        }
    }
}
