/*
 * Shows an ad page in a WebView, with a progress bar, a back button and a tap-to-retry error
 * panel. onCreate calls the subclass hook init first, then binds the views, configures the WebView
 * and loads getUrl, so a subclass must have its address ready when init ends. loadUrl is only ever
 * called with http or https addresses. Each load, back step and retry first checks connectivity,
 * and switches to the error panel when the network is down. Errors on the main frame and page
 * titles containing "error" also show that panel.
 */
package com.quarador.android.byjk.advertisement.detail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;

/**
 * Function : 广告详情的基类
 */
public abstract class BaseAdDetailActivity extends Activity implements View.OnClickListener, View.OnKeyListener {

    private static final String TAG = "BaseAdDetailActivity";
    private RelativeLayout mRlback;
    private WebView mWv;
    private ProgressBar mPb;
    private RelativeLayout mRlload_error;
    /**
     * Starts as the getUrl value and is replaced by the URL of each finished page, so a retry
     * reloads the last page that finished loading.
     */
    private String mUrl;
    /**
     * Bound to the thread that creates the Activity; it delays resetting the progress bar.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addetail);

        //初始化
        init(savedInstanceState);

        //初始化View
        initView();

        //初始化数据
        initData();

        //初始化Event
        initEvent();
    }

    protected abstract void init(Bundle savedInstanceState);

    /**
     * 初始化View
     */
    private void initView() {
        mRlback = (RelativeLayout) findViewById(R.id.addetail_back);
        mWv = (WebView) findViewById(R.id.addetail_webview);
        mPb = (ProgressBar) findViewById(R.id.addetail_pb);
        mRlload_error = (RelativeLayout) findViewById(R.id.loading_error_rootview);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        WebSettings webSettings = mWv.getSettings();

        // 将页面缩放至适合webView的大小
        webSettings.setLoadWithOverviewMode(true);
        //支持JS
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置支持DOM storage API
        webSettings.setDomStorageEnabled(true);

        // 设置支持缓存
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 8M
        String appCachePath = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        // 设置开启应用缓存
        webSettings.setAppCacheEnabled(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        mUrl = getUrl();

        mWv.setWebViewClient(new BaseAdDetailClient());
        mWv.setWebChromeClient(new BaseAdDetailChromeClient());

        // The && short-circuits: with no network, checkNetwork has already shown the error panel
        // and isWebUrl is not evaluated.
        if (checkNetwork() && isWebUrl(mUrl)) {

            //加载url
            mWv.loadUrl(mUrl);
        }

    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    protected abstract String getUrl();

    /**
     * 初始化事件
     */
    private void initEvent() {
        mRlback.setOnClickListener(this);
        mWv.setOnKeyListener(this);
        mRlload_error.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.addetail_back:
                finish();
                break;

            case R.id.loading_error_rootview:
                //重新加载
                reload();
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        boolean handler = false;

        // Back is consumed whenever the WebView has history, even offline, so the screen stays
        // open. At the first page it returns false and leaves the key to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWv.canGoBack()) {

            // Navigates once per press, on ACTION_DOWN; the matching ACTION_UP is consumed without
            // action.
            if (event.getAction() == KeyEvent.ACTION_DOWN && checkNetwork()) {
                mWv.goBack();
            }

            handler = true;

        }

        return handler;
    }

    private class BaseAdDetailClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (checkNetwork()) {

                mWv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Keeps mUrl on the page that actually finished, including redirects and followed
            // links, so reload retries that page.
            mUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true always cancels the WebView's own navigation. Only http or https links
            // are then loaded manually, and every other link is dropped.
            if (isWebUrl(url) && checkNetwork()) {
                view.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // Failures of subresources such as images are ignored; only a failure of the page
            // itself shows the error panel.
            if (request.isForMainFrame()) {
                loading_error();
            }
        }
    }

    private class BaseAdDetailChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            PrintLog.d(TAG, "newProgress:" + newProgress);

            mPb.setProgress(newProgress);

            // The 200 ms delay lets the full bar show briefly before dismissPb resets it to 0.
            if (newProgress == 100) {

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissPb();
                    }
                }, 200);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // For example, the title "404 Error" lowercases to text containing "error" and
            // switches to the error panel.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {

                loading_error();
            }
        }
    }

    //隐藏mpb
    private void dismissPb() {

        mPb.setProgress(0);
    }

    //检查网络是否正常
    private boolean checkNetwork() {

        boolean checkNetworkEnable = true;
        // Each call made with no network also shows the error panel, so callers get that switch
        // without handling it themselves.
        if (!NetUtil.checkNetEnable()) {//不可用

            loading_error();

            checkNetworkEnable = false;
        }
        return checkNetworkEnable;
    }

    //重新加载网页内容
    private void reload() {

        // If the network is still down, the error panel stays visible and nothing is loaded.
        if (checkNetwork()) {
            //隐藏loading_erroe
            mRlload_error.setVisibility(View.GONE);
            mWv.setVisibility(View.VISIBLE);

            //重新加载网页内容
            if (isWebUrl(mUrl)) {
                mWv.loadUrl(mUrl);
            }
        }
    }

    //显示加载错误
    private void loading_error() {
        mRlload_error.setVisibility(View.VISIBLE);
        // The WebView is shown again by onPageStarted or reload once a load starts with the
        // network up.
        mWv.setVisibility(View.GONE);
    }
}
