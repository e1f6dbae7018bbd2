/*
 * Shows an exam introduction web page whose address is fetched by key, and links that page to
 * native screens, payment apps and analytics. initData installs the chrome client and
 * CustomerServicesClient and then calls request, whose result is passed to loadUrl; the client
 * sends each navigated URL to an outside app, to UMHybrid, or back into the WebView with an extra
 * Referer header. The shared field endWeb, set for each routed URL, decides whether back steps
 * through web history or closes the activity. wxResultUrl, taken from a redirect_url parameter, is
 * loaded when a WeChat pay success event arrives through EventBus, and the registration made in
 * init is undone in onDestroy.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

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
import com.quarador.android.byjk.plugins.tabfirst.InviteLearnBridge;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.plugins.tabthird.MyExamineActivity;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.quarador.umeng.statistics.UMHybrid;
import com.umeng.analytics.MobclickAgent;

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

//考试介绍
public class TestIntroductionActivity extends BaseWebActivity implements InviteLearnBridge.Page {
    private WebView mWv;
    /**
     * Written only by shouldOverrideUrlLoading, so it reflects the last URL routed through that
     * method.
     */
    private int endWeb = 0;//当endWeb=0，返回上级页面，当endWeb=1,直接销毁Activity
    private Uri imageUri;
    /**
     * Stays null until a URL with a redirect_url parameter has been routed.
     */
    private String wxResultUrl;//微信支付的返回url
    private static final int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri> uploadMessage;
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_test_introduction;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.wv_test_intro);
        // Paired with the unregister in onDestroy; getPayResult only receives events between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        creatWebChromeClient(true);
        // Set before request so the first page load already goes through CustomerServicesClient.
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
        // Same rule as the hardware back key in onKeyDown, so the toolbar and key behave alike.
        if (mWv.canGoBack() && endWeb == 0) {
            mWv.goBack();
        } else {
            finish();
        }
    }


    public void request() {

        // On success the fetched address is loaded; on error the message is shown and the offline
        // page replaces the content.
        GetWebUrlHelper.getWebUrl("ksjs", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        TestIntroductionBridge bridge = new TestIntroductionBridge(TestIntroductionActivity.this, mRxmanager);
        return bridge;
    }

    @Override
    public BaseWebClient getWebClient() {
        return null;
    }


    /**
     * jumpSta "1" opens registration and logs an analytics event, "2" opens the exam records,
     * anything else opens nothing. The toast is independent of jumpSta: jumpSta "3" with name "x"
     * navigates nowhere and shows "x"; one exact name is swapped for a longer message.
     */
    public void jumpActivity(String state, String name, String jumpSta) {
        //jumpSta 1立即报考 2查看报名记录
        if ("1".equals(jumpSta)) {
            startActivity(new Intent(this, TestRegistrationActivity.class));
            UmengStatisticsUtil.onEvent("Immediately_sign up");
        } else if ("2".equals(jumpSta)) {
            startActivity(new Intent(this, MyExamineActivity.class));
        }
        if (name != null && !"".equals(name)) {
            showToast(("补考成功".equals(name)) ? "补考报名成功" : name);
        }
    }

    /**
     * 成功后回到主界面首页
     */
    public void jumpHome() {
        // Closes this screen first, then posts a close event to other subscribers and switches the
        // main screen's page.
        finish();
        AllFunctionEvent event = new AllFunctionEvent();
        event.setClose(true);
        EventBus.getDefault().post(event);
        MainActivity.choosePage(1057);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name, so analytics can pair them into one visit.
        MobclickAgent.onPageStart("考试介绍页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("考试介绍页");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack;
        // Back is always consumed and returns true, so the base class never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBack = true;
            if (mWv.canGoBack() && endWeb == 0) {
                mWv.goBack();
            } else {
                finish();
            }
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    private class CustomerServicesClient extends WebViewClient {
        private AsyncTask<Void, Void, H5PayResultModel> mPayTask = null;

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures switch to the offline page; failed images or scripts are
            // ignored.
            if (request.isForMainFrame()) {
                showNonNetPage();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Network is checked at each page start, so an offline device shows the offline page
            // instead of a spinner.
            if (checkNetWorkEnable()) {
                onLoading();
            } else {
                showNonNetPage();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Waits 300 ms on the io scheduler, then calls loadSuccess on the main thread; the
            // timer emits once and completes, and onComplete disposes the subscription.
            Observable.timer(300, TimeUnit.MILLISECONDS)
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
            // Any certificate error cancels that request, so its content is never shown.
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            boolean isOverride = false;
            if (url != null) {
                try {
                    // After these two pages, back closes the activity instead of stepping through
                    // history; every other URL resets it to 0.
                    if (url.contains("pay_result.html")||url.contains("course_examinfo.html")) {
                        endWeb = 1;
                    }else{
                        endWeb = 0;
                    }
                    if (url.contains("redirect_url")) {
                        // Takes everything after the first "redirect_url=", later parameters
                        // included, and URL-decodes it, so "a%2Fb" becomes "a/b". With no "="
                        // after the name the split throws and the outer catch swallows the URL.
                        String Url0 = url.split("redirect_url=")[1];
                        wxResultUrl = URLDecoder.decode(Url0, "utf-8");
                    }

                    // Payment, phone and mail links go to the system with ACTION_VIEW; if no app
                    // can handle them, the exception lands in the outer catch and the URL is
                    // dropped.
                    if (url.startsWith("weixin://wap/pay?") || url.startsWith("tel:") || url.contains("mailto:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        isOverride = true;
                    } else if (url.startsWith("alipays://platformapi/startApp?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        isOverride = true;
                    } else if (url.startsWith("umeng:")) {
                        // 解码后交给 UMHybrid 处理，WebView 不加载该地址
                        isOverride = true;
                        try {
                            String decodedURL = URLDecoder.decode(url, "UTF-8");
                            // The decoded URL is handed to UMHybrid together with this WebView.
                            UMHybrid.getInstance(mContext).execute(decodedURL, view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (url.contains("statisticsDownloads/index.html")) {//下载APP (特殊处理)
                        // The download page opens outside the app rather than inside this WebView.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        isOverride = true;
                    } else {
                        // Every other URL is reloaded by this method with an added Referer header
                        // and reported as handled.
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://webapp.example");
                        view.loadUrl(url, extraHeaders);
                        isOverride = true;
                    }
                } catch (Exception e) {
                    // Any failure still returns true, so the WebView never loads a URL whose
                    // routing threw.
                    isOverride = true;
                }
            }
            // Only a null url returns false, leaving that load to the WebView.
            return isOverride;
        }
    }

    /**
     * 微信支付成功的Event
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        // Only a successful WeChat payment loads the captured result address; other events are
        // ignored.
        if (bean.isWxPaySuccess()) {
            loadUrl(wxResultUrl);
            PrintLog.e(TAG, "==========wxResultUrl:" + wxResultUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class tears down, and EventBus is unregistered
        // last.
        mWv.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 根据 coursenum 跳转到对应的课程页面
     *
     * @param courseid
     * @param coursenum 2 跳转培训计划详情页
     *                  other 跳转网络课程页
     */
    public void jumpActivity(String courseid, String coursenum) {
        // coursenum "2" opens the training plan detail; any other value, null included, opens the
        // course detail. Both screens receive the id under "courseid".
        if ("2".equals(coursenum)) {
            Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
            intent.putExtra("courseid", courseid);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, CourseDetailActivity2.class);
            intent.putExtra("courseid", courseid);
            startActivity(intent);
        }
    }

    public void finishWebActivity() {
        finish();
    }

    //显示或消失右上角的分享按钮
    public void showOrHideRightIv(boolean isShow) {
        // Shows the share icon, whose click reaches toShare through onToolbarRightIvClick, or
        // hides it.
        if (isShow) {
            setToolbarRightIvTitle(R.drawable.by_ic_share);
        } else {
            hideToolbarRightIvTitle();
        }
    }


}
