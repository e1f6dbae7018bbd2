/*
 * Shows a web page for users without VIP access. initView binds the WebView and a loading overlay,
 * configures the WebView and reads the disease id. It then hides the overlay and asks
 * GetWebUrlHelper for the address stored under dydz; success loads it, failure shows a toast. The
 * WebViewClient keeps link navigation inside this WebView and shows the overlay until the page
 * finishes or fails. Page scripts can call two methods exposed as bb, each opening the VIP center
 * and logging an analytics event, and onDestroy tears the WebView down.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.vip.VipCenterActivity;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.UmengStatisticsUtil;

/**
 * 非VIP
 */
public class DiseaseNonVipFragment extends BaseFragment {

    public static final String DISEASEID = "diseaseid";

    private String mDiseaseId;
    private WebView mWebView;
    private LinearLayout mLoading;
    private WebSettings mWebSettings;
    /**
     * mFirstUrl keeps the first address passed to loadUrl, while mUrl holds the most recent one.
     */
    public String mFirstUrl;
    public String mUrl;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle sedInstanceState) {
        return R.layout.fragment_disease_non_vip;
    }

    @Override
    public void initView() {
        mWebView = (WebView) mRootView.findViewById(R.id.wv_disease_non_vip);
        mLoading = (LinearLayout) mRootView.findViewById(R.id.non_vip_load);

        // initWeb must run before request so the clients and the JavaScript bridge are attached
        // before any page loads.
        initWeb();
        getIntentData();
        // The overlay starts hidden and only appears once a navigation passes through
        // shouldOverrideUrlLoading.
        isLoading(false);
        request();
    }

    private void isLoading(boolean loading) {
        mLoading.setVisibility(loading? View.VISIBLE : View.GONE);
    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments!=null){
            mDiseaseId = arguments.getString(DISEASEID);
        }
    }


    /**
     * Stores the given value under DISEASEID; getIntentData reads it back into mDiseaseId.
     */
    public static DiseaseNonVipFragment getInstance(String appid){
        DiseaseNonVipFragment diseaseNonVipFragment = new DiseaseNonVipFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DISEASEID,appid);
        diseaseNonVipFragment.setArguments(bundle);
        return diseaseNonVipFragment;
    }

    /**
     * 初始化 Web
     */
    public void initWeb() {
        // If the WebView is missing from the layout, nothing is configured and mWebSettings stays
        // null, which release allows for.
        if (mWebView != null) {
            mWebSettings = mWebView.getSettings();
            mWebView.clearHistory();
            // 适应屏幕宽度
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setUseWideViewPort(true);
            // 支持js交互
            mWebSettings.setJavaScriptEnabled(true);
            // 设置缓存模式
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // 设置DOM储存API权限
            mWebSettings.setDomStorageEnabled(true);
            // 应用缓存内容最大值 8M
            mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);
            // 缓存路径
            String cacheDir = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
            mWebSettings.setAppCachePath(cacheDir);
            // 设置文件访问
            mWebSettings.setAllowFileAccess(true);
            // 开启应用缓存的功能
            mWebSettings.setAppCacheEnabled(true);
            // 设置渲染优先级
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // The bridge object exposes only its methods marked with JavascriptInterface, and page
            // scripts reach them through the name bb.
            mWebView.setWebViewClient(mWebViewClient);
            mWebView.setWebChromeClient(mWebChromeClient);
            mWebView.addJavascriptInterface(new NONVIPJSCallback(), "bb");
            mWebSettings.setBlockNetworkImage(false);
            // Mixed content mode exists only from Lollipop onward; older versions keep their
            // default behaviour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Returning true tells the WebView the app has handled the navigation. Loading the URL
        // here keeps the page in this WebView instead of handing it to another app, and the
        // overlay stays up until a finish or error callback hides it.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            isLoading(true);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the overlay that shouldOverrideUrlLoading showed.
            isLoading(false);
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload also reports failed sub-resources, so the overlay can be hidden before
            // the main page has finished.
            isLoading(false);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                if (title.toLowerCase().contains("error")) {
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    /**
     * 请求 url
     */
    public void request() {
        // The key dydz selects which configured web address is fetched; loadUrl runs only when the
        // helper reports success.
        GetWebUrlHelper.getWebUrl("dydz", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String weburl) {
                loadUrl(weburl);
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
            }
        });
    }

    /**
     * 加载 url
     */
    public void loadUrl(String url) {
        mUrl = url;
        // Only the first call sets mFirstUrl; loading A and then B leaves mFirstUrl as A and mUrl
        // as B.
        if (TextUtils.isEmpty(mFirstUrl)) {
            mFirstUrl = url;
        }
        // Without a network the address is still recorded in mUrl, but nothing is loaded.
        if (checkNetWorkEnable()) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Stops loading and turns JavaScript off before destroy, because the WebView must not be used
     * after it is destroyed. Each step checks for null since initWeb may not have configured
     * anything.
     */
    private void release() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
        }
        if (mWebSettings!=null){
            mWebSettings.setJavaScriptEnabled(false);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * 供网页调用的 JS 接口
     */
    private class NONVIPJSCallback {
        public NONVIPJSCallback(){}

        /**
         * 点击购买VIP 按钮
         */
        @JavascriptInterface
        public void toMemberCenter(){
            // Starts the VIP center from the fragment's context, then logs the buy event.
            Intent intent = new Intent(mContext, VipCenterActivity.class);
            mContext.startActivity(intent);
            UmengStatisticsUtil.onEvent("Disease_detail_recommend_propaganda_buyassociator");
        }

        /**
         * 点击领取VIP会员按钮
         */
        @JavascriptInterface
        public void toReceiveMerber(){
            // Opens the same VIP center screen as toMemberCenter but logs a different event, so
            // the two buttons can be told apart in the statistics.
            Intent intent = new Intent(mContext, VipCenterActivity.class);
            mContext.startActivity(intent);
            UmengStatisticsUtil.onEvent("Disease_detail_recommend_propaganda_receive");
        }

    }
}
