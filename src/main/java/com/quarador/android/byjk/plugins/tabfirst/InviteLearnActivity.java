/*
 * Shows a remote web page in a WebView and routes the page's links and payment results to native
 * screens. init binds the WebView and registers for EventBus events. initData then installs a
 * chrome client and the inner WebViewClient, fetches the page address for key "yqxx" and loads it.
 * The client decides, link by link, whether the system, UMHybrid or the WebView handles it, and
 * records two pieces of shared state: endWeb, which both back handlers read, and wxResultUrl,
 * which getPayResult loads once a WeChat payment succeeds. The other public methods open other
 * activities, close this one, or toggle the share icon.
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
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.util.H5PayResultModel;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.AllFunctionEvent;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.TestRegistrationActivity;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.plugins.tabthird.MyExamineActivity;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.PrintLog;
import com.quarador.umeng.statistics.UMHybrid;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 邀请学习页面
 */
public class InviteLearnActivity extends BaseWebActivity implements InviteLearnBridge.Page {

    private ValueCallback<Uri> uploadMessage;

    private final static int FILECHOOSER_RESULTCODE = 1;
    private Uri imageUri;
    /**
     * Decoded redirect target captured in shouldOverrideUrlLoading; it stays null until a URL
     * containing "redirect_url=" passes through that method.
     */
    private String wxResultUrl;
    //判断界面是否为考试报名结束界面或交卷结束页面
    private int endWeb = 0;
    /**
     * Assigned in init; initData, the back handlers and onDestroy all dereference it, so init must
     * run before them.
     */
    private WebView mWv;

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
        EventBus.getDefault().register(this);//订阅消息
    }

    @Override
    public void initData() {
        creatWebChromeClient(true);
        mWv.setWebViewClient(new CustomerServicesClient());
        request();
    }

    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        toShare();
    }

    @Override
    public void onToolbarBackClick() {
        // Goes back in WebView history only while endWeb is 0; on pay_result.html or
        // course_examinfo.html, back closes the activity instead of revisiting earlier steps.
        if (mWv.canGoBack() && endWeb == 0) {
            mWv.goBack();
        } else {
            finish();
        }
    }

    public void request() {
        // The address is resolved asynchronously; on failure the error text is toasted and the
        // no-network page is shown instead of loading anything.
        GetWebUrlHelper.getWebUrl("yqxx", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
    public BaseWebBridge getwebBridge() {
        // Builds a new bridge on each call, passing this activity as its InviteLearnBridge.Page
        // together with the base class's mRxmanager.
        InviteLearnBridge bridge = new InviteLearnBridge(this, mRxmanager);
        return bridge;
    }

    @Override
    public BaseWebClient getWebClient() {
        // Returns null; this page's WebViewClient is installed directly in initData instead.
        return null;
    }


    /**
     * 跳转方法 根据jumpSta跳转不同的页面
     *
     * @param name 需要提示的文字
     */
    public void jumpActivity(final String state, final String name, final String jumpSta) {
        // jumpSta "1" opens TestRegistrationActivity, "2" opens MyExamineActivity, and any other
        // value opens nothing. The toast below still appears whenever name is non-empty, e.g.
        // "补考成功" is shown as "补考报名成功" and other text is shown unchanged.
        if ("1".equals(jumpSta)) {
            startActivity(new Intent(this, TestRegistrationActivity.class));
        } else if ("2".equals(jumpSta)) {
            startActivity(new Intent(this, MyExamineActivity.class));
        }
        if (name != null && !"".equals(name)) {
            showToast("补考成功".equals(name) ? "补考报名成功" : name);
        }
    }

    public void jumpHome() {
        // finish runs before the event is posted; the event and MainActivity.choosePage then act
        // on the other screens while this one closes.
        finish();
        AllFunctionEvent allFunctionEvent = new AllFunctionEvent();
        //通知首页关闭所有窗口
        allFunctionEvent.setClose(true);
        EventBus.getDefault().post(allFunctionEvent);
        MainActivity.choosePage(1057);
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
        // The back key is always consumed (returns true), using the same rule as
        // onToolbarBackClick; other keys fall through to the default handling.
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

    /**
     * Runs on the main thread because it touches the WebView. Only a WeChat success reloads the
     * page, at the redirect target captured earlier; other results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean payEventBean) {
        if (payEventBean.isWxPaySuccess()) {
            loadUrl(wxResultUrl);
            PrintLog.e(TAG, "==========wxResultUrl:" + wxResultUrl);
        }
    }


    private class CustomerServicesClient extends WebViewClient {
        private AsyncTask<Void, Void, H5PayResultModel> mPayTask = null;

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Subresource failures are ignored; only a failed main document swaps in the
            // no-network page.
            if (request.isForMainFrame()) {
                showNonNetPage();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Connectivity is re-checked at every navigation start, so an offline user sees the
            // no-network page rather than the loading state.
            if (checkNetWorkEnable()) {
                onLoading();
            } else {
                showNonNetPage();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Reports the loaded state 300 ms after the page finishes, delivered on the main
            // thread. The timer emits once and completes, and onComplete then disposes the
            // subscription.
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
            // Any certificate error cancels the request, so that page is not loaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true for every non-null URL, including after any exception, so the WebView
            // never loads a link on its own; the last branch reloads it manually instead.
            boolean b = false;
            try {
                if (url == null) {
                    return false;
                }
                // endWeb is set before any branch runs, so every non-null URL, even one handed to
                // another app, updates the end-page flag.
                if (url.contains("pay_result.html") || url.contains("course_examinfo.html")) {
                    endWeb = 1;//界面在考试报名结束或交卷结束页面
                } else {
                    endWeb = 0;
                }

                // Takes everything after the first "redirect_url=" and percent-decodes it, e.g.
                // "a%2Fb" becomes "a/b". A URL with "redirect_url" but no "=" after it throws on
                // [1]; the outer catch handles it and the method returns true without loading.
                if (url.contains("redirect_url")) {
                    //微信支付后跳转路径
                    String Url0 = url.split("redirect_url=")[1];
                    //可能存在url编码问题
                    wxResultUrl = URLDecoder.decode(Url0, "utf-8");
                }
                // These links go to whatever app handles ACTION_VIEW; if no app does,
                // startActivity throws and the outer catch swallows it.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("tel:") || url.contains("mailto:")) {
                    //交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    b = true;
                } else if (url.startsWith("alipays://platformapi/startApp?")) {//跳转支付宝里面的支付类容
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    b = true;
                } else if (url.startsWith("umeng:")) {

                    // Errors here are caught locally. b is set to true, so the WebView does not
                    // load this URL itself.
                    String decode = null;
                    b = true;
                    try {
                        decode = URLDecoder.decode(url, "UTF-8");
                        UMHybrid.getInstance(mContext).execute(decode, view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("statisticsDownloads/index.html")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    b = true;
                } else {
                    // Every other URL is loaded by this WebView with a fixed Referer header, which
                    // returning false would not send.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://apptest.example");//HTML页面要设置referer
                    view.loadUrl(url, extraHeaders);
                    b = true;
                }
            } catch (Exception e) {
                b = true;
            }
            return b;
        }
    }



    /**
     * Opens TrainPlanDetailActivity when coursenum is "2", otherwise CourseDetailActivity2; either
     * way, state is passed as the "courseid" extra.
     */
    public void jumpActivity(final String state, final String coursenum) {
        if ("2".equals(coursenum)) {
            Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
            intent.putExtra("courseid", state);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, CourseDetailActivity2.class);
            intent.putExtra("courseid", state);
            startActivity(intent);
        }
    }

    public void finishWebActivity() {
        finish();
    }

    /**
     * true shows the share icon, whose click runs toShare through onToolbarRightIvClick; false
     * hides it.
     */
    public void showOrHideRightIv(final boolean isShow) {
        if (isShow) {
            setToolbarRightIvTitle(R.drawable.by_ic_share);
        } else {
            hideToolbarRightIvTitle();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown, and the EventBus registration from
        // init is removed, so later pay events no longer reach this activity.
        mWv.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
    }
}
