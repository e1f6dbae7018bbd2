/*
 * Shows a task web page in a WebView and swaps it with a BaseFrameView that displays loading,
 * error or success states. initView finds the views, configures the WebView and its clients, reads
 * the URL and page type from the arguments, loads that URL and registers for EventBus events. The
 * shared flag mLoadError is raised by offline checks, main-frame load errors and page titles
 * containing "error". onPageFinished reads it to choose between the error frame and a WebView
 * revealed 200 ms later. Reload taps retry the last finished URL, while a refresh
 * IntegralTaskEvent goes back to the first URL.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.event.IntegralTaskEvent;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.android.byjk.web.BBWebBridge;
import com.quarador.android.byjk.web.BaseWebActivity;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.NetUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralTaskFragment extends BaseFragment implements BaseFrameView.ReloadListener,View.OnClickListener {

    private static final String TAG = "IntegralTaskFragment";

    /**
     * Argument keys read in initData; DAILY_TASK and BASIC_TASK are the CURRENT_PAGE values that
     * initBtmTips matches to choose its tip text.
     */
    public static String URL = "url";
    public static String CURRENT_PAGE = "current_page";
    public static String DAILY_TASK = "daily_task";//日常任务
    public static String BASIC_TASK = "basic_task";//基础任务

    private BaseFrameView mBfv;
    private WebView mWv;
    /**
     * Set by any failure signal during a load and checked in onPageFinished; cleared by onReload
     * and after a successful reveal.
     */
    private boolean mLoadError = false;
    /**
     * Gates loadStart and loadError, so they only touch the frame and the WebView while this is
     * true.
     */
    private boolean mIsCurrentPage = true;
    private WebSettings webSettings;
    /**
     * Replaced in initData by the CURRENT_PAGE argument; if that argument is missing this becomes
     * null and initBtmTips shows no tip text.
     */
    private String mCurrentPage = BASIC_TASK;

    /**
     * mUrl follows the last finished page and is what onReload retries; mFirstUrl stays the
     * argument URL, used for refresh events and the same-origin link check.
     */
    private String mUrl;
    private String mFirstUrl;
    private RelativeLayout mRl1;
    private ImageView mIv1;
    private TextView mTv1;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_integraltask;
    }

    @Override
    public void initView() {

        mBfv = (BaseFrameView) mRootView.findViewById(R.id.fragment_integraltask_bfv);
        mWv = (WebView) mRootView.findViewById(R.id.fragment_integraltask_wv);
        mRl1 = (RelativeLayout) mRootView.findViewById(R.id.fragment_integraltask_rl1);
        mTv1 = (TextView) mRootView.findViewById(R.id.fragment_integraltask_tv1);
        mIv1 = (ImageView) mRootView.findViewById(R.id.fragment_integraltask_iv1);
        // The WebView must be configured and its clients attached before initData starts the first
        // load, or that page's callbacks would not reach this fragment.
        initWebView();
        initData();
        initEvent();

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);


    }

    private void initWebView() {

        webSettings = mWv.getSettings();

        // 清空历史记录
        mWv.clearHistory();
        // 按概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        // 宽度自适应
        webSettings.setUseWideViewPort(true);
        // 解析js
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启DOM storage
        webSettings.setDomStorageEnabled(true);
        // 设置缓存的大小
        webSettings.setAppCacheMaxSize(8388608L);

        //设置缓存地址
        String cacheDirPath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        //是否可以访问本地文件
        webSettings.setAllowFileAccess(true);
        //是否开启应用缓存
        webSettings.setAppCacheEnabled(true);
        // 提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWv.setWebViewClient(new PublicWebClient());
        mWv.setWebChromeClient(new PublicWebChromeClient());
        // Exposes the bridge to page scripts as the JavaScript object bb; the cast means the
        // hosting activity must be a BaseWebActivity, otherwise this throws ClassCastException.
        mWv.addJavascriptInterface(new BBWebBridge((BaseWebActivity)getActivity(),mRxmanager,mWv),"bb");
        webSettings.setBlockNetworkImage(false);

        // setMixedContentMode exists only from Lollipop, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    private void initEvent() {
        mBfv.setOnReloadListener(this);
        mIv1.setOnClickListener(this);
    }

    private void initData() {
        Bundle arguments = getArguments();
        // getArguments must be non-null here; the fragment has to be created with the URL and
        // CURRENT_PAGE keys set.
        mFirstUrl = arguments.getString(URL);
        mCurrentPage = arguments.getString(CURRENT_PAGE);
        mUrl = mFirstUrl;
        toLoadUrl(mFirstUrl);
    }

    /**
     * When offline, checkNetwork has already shown the error frame and no load starts, so no page
     * callbacks follow.
     */
    private void toLoadUrl(String url) {
        if (checkNetwork()) {
            if (mWv != null) {
                mWv.loadUrl(url);
            }
        }
    }

    private boolean checkNetwork() {
        if (!NetUtil.checkNetEnable()) {
            loadError();
            return false;
        }
        return true;
    }

    /**
     * mLoadError is set here too, so offline failures and page failures leave the same state
     * behind for onReload.
     */
    private void loadError() {
        if (mIsCurrentPage) {
            mBfv.setLoadingStatus(BaseFrameView.LoadingStatus.ERROR);
            mBfv.setVisibility(View.VISIBLE);
            mWv.setVisibility(View.GONE);
            mLoadError = true;
        }
    }

    @Override
    public void onReload(View v) {
        // Clearing the flag first stops the previous failure from marking the retried page as
        // failed in onPageFinished.
        mLoadError = false;
        toLoadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_integraltask_iv1:
                // Hides the bar now and stores the choice through Control, so initBtmTips keeps it
                // hidden on later page loads.
                mRl1.setVisibility(View.GONE);
                Control.setIsShowDailyTaskTips(false);
                break;
        }
    }

    private class PublicWebClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only failures of the page itself count; a broken image or script on a loaded page
            // does not switch to the error frame.
            if (request.isForMainFrame()) {
                mLoadError = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadStart();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Recorded before the branch so that a retry after an error reloads the page that
            // failed rather than the first URL.
            mUrl = url;
            if (mLoadError) {
                loadError();
            } else {
                loadSuccess();
                initBtmTips();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the task page's own origin stay here beside the bb bridge; others open outside.
            GetWebUrlHelper.loadOnPageOrigin(view, mFirstUrl, url);
            // Returning true tells the WebView not to navigate by itself; the helper decides where
            // the link opens.
            return true;
        }
    }

    private void loadStart() {
        if (mIsCurrentPage) {
            mBfv.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
            mBfv.setVisibility(View.VISIBLE);
            mWv.setVisibility(View.GONE);
        }
    }

    private void loadSuccess() {
        // The 200 ms timer delays hiding the loading frame, and observeOn moves the callback to
        // the main thread before any view is touched. The Disposable goes to mRxmanager so the
        // pending callback can be dropped together with the fragment.
        Disposable subscribe = Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mBfv.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
                mBfv.setVisibility(View.GONE);
                if (mWv != null) {
                    mWv.setVisibility(View.VISIBLE);
                }
                mLoadError = false;
            }
        });
        mRxmanager.addDisposable(subscribe);
    }

    private class PublicWebChromeClient extends WebChromeClient{

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                // The match ignores case, so a title such as "404 Error" or "ERROR page" marks the
                // load as failed even when the server answered.
                if (title.toLowerCase().contains("error")) {
                    mLoadError = true;
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Delegates to the default alert handling without showing anything itself.
            return super.onJsAlert(view, url, message, result);
        }
    }

    private void initBtmTips() {
        if(!Control.getIsShowDailyTaskTips()){
            // Once closed by its 关闭, the tips bar stays hidden on later page loads.
            mRl1.setVisibility(View.GONE);
        }else if(DAILY_TASK.equals(mCurrentPage)){
                mRl1.setVisibility(View.VISIBLE);
                // The count 1 is colored #FFA200 to stand out from the white text around it;
                // Html.fromHtml turns the font tags into styled spans.
                String s1 = "<font color = #FFFFFF>每日任务仅限当天首次领取，每天可领取</font>";
                String s2 = "<font color = #FFA200>1</font>";
                String s3 = "<font color = #FFFFFF>次</font>";
                String texttemp = s1+s2+s3;
                mTv1.setText(Html.fromHtml(texttemp));
        }else if(BASIC_TASK.equals(mCurrentPage)){
                mRl1.setVisibility(View.VISIBLE);
                String s1 = "<font color = #FFFFFF>基础任务仅限首次领取，每个用户可领取</font>";
                String s2 = "<font color = #FFA200>1</font>";
                String s3 = "<font color = #FFFFFF>次</font>";
                String texttemp = s1+s2+s3;
                mTv1.setText(Html.fromHtml(texttemp));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toHandleIntegralTaskEvent(IntegralTaskEvent event){
        boolean isRefresh = event.isRefresh();
        if(isRefresh){
            // Shows the loading frame at once, before onPageStarted fires, and resets the page to
            // mFirstUrl rather than the last visited URL.
            loadStart();
            toLoadUrl(mFirstUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
