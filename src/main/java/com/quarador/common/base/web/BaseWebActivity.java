/*
 * An abstract activity that hosts one WebView supplied by a subclass, configures it, and routes
 * page loading, back navigation and teardown through it. initView runs init, then initWeb, then
 * initData, and initWeb reads getWebView once and caches it, so the subclass must have its WebView
 * ready by the end of init. When a subclass returns null, initWeb falls back to a default
 * BaseWebBridge (exposed to page scripts as "bb") and a default BaseWebClient; the chrome client
 * is attached only when creatWebChromeClient is called. loadUrl records the current and first URL
 * and then either loads the page or shows the no-network page.
 */
package com.quarador.common.base.web;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quarador.common.base.BaseActivity2;
import com.quarador.common.permission.PermissionUtil;

public abstract class BaseWebActivity extends BaseActivity2 implements Callback.WebChromeListener {

    private WebView mWebView;
    private WebSettings mWebSettings;
    private BaseFileChooser mFileChooser;
    public String mUrl;//用于记录当前的url
    public String mFirstUrl;//第一次进来的地址
    /**
     * Starts true, so by default the back key first tries the WebView's own history before the
     * activity handles it.
     */
    private boolean mIsIntercept = true;

    /**
     * Main-looper handler that BaseWebChromeClient fetches through getUIHandler and posts its
     * callbacks onto, so listener calls run on the UI thread.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());


    @Override
    public abstract int getContentViewId(@Nullable Bundle savedInstanceState);

    public abstract WebView getWebView();//获取操作的webview

    public abstract BaseWebBridge getwebBridge();//获取js通信桥

    public abstract BaseWebClient getWebClient();//获取WebClient

    public abstract void init();//初始化

    public abstract void initData();//初始化数据

    protected BaseWebChromeClient getWebChromeClient() {
        return null;
    }//获取wenChromeClient


    public void close() {
        finish();
    }

    @Override
    public void initView() {
        // The order matters: initWeb needs the WebView that init prepares, and initData runs only
        // after the settings, bridge and client are in place.
        init();
        initWeb();
        initData();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//低版本使用软件渲染
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void initWeb() {
        mWebView = getWebView();
        if (null != mWebView) {
            mWebSettings = mWebView.getSettings();
            // Clearing history here makes canGoBack start false, so the first back press finishes
            // instead of navigating.
            mWebView.clearHistory();
            mWebSettings.setLoadWithOverviewMode(true);//将图片调整到适合webView的大小
            mWebSettings.setUseWideViewPort(true);//支持内容重新布局
            mWebSettings.setJavaScriptEnabled(true);//支持js
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setDomStorageEnabled(true); //开启本地DOM存储
            // 8388608 bytes is 8 * 1024 * 1024, the 8 MB named in the comment.
            mWebSettings.setAppCacheMaxSize(8388608L);  //8M
            String destDir = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
            mWebSettings.setAppCachePath(destDir);
            mWebSettings.setAllowFileAccess(true);//设置可以允许WebView使用File协议
            mWebSettings.setAppCacheEnabled(true);//开启應用緩存
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置网页渲染的优先级
            mWebSettings.setBlockNetworkImage(false);//默认所有网络图片恢复
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上混合页面只加载http图片等，不加载http脚本(5.0以下默认允许，5.0+默认禁止)
                mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            BaseWebBridge webBridge = getwebBridge();
            if (null == webBridge) {
                // The default bridge is built with this activity and mRxmanager, the same
                // arguments a subclass-provided bridge would need.
                webBridge = new BaseWebBridge(this, mRxmanager);
            }
            // Page scripts reach the bridge as window.bb, so this name must match what the loaded
            // pages call.
            mWebView.addJavascriptInterface(webBridge, "bb");
            BaseWebClient webClient = getWebClient();
            if (null == webClient) {
                webClient = new BaseWebClient(this);
            }
            mWebView.setWebViewClient(webClient);
        }
    }

    @Override
    public void reload() {
        // mUrl is also updated by BaseWebClient.onPageStarted, so this reloads the most recently
        // started page, not only the last URL passed to loadUrl.
        super.reload();
        loadUrl(mUrl);
    }

    @Override
    public void onReceivedTitle(String title) {
        if (!TextUtils.isEmpty(title) && !mWebView.getUrl().contains(title)) {
            mToolbar.setTitle(title);
        }
    }

    @Override
    public void webPageCannotOpen() {
        //由子类自己实现
    }

    @Override
    public void onProgressChanged(int newProgress, int borderLineProgress) {
    }

    public void creatWebChromeClient(boolean setTitle) {
        // Requires initWeb to have run, because it sets the client on the cached mWebView; this
        // activity becomes the client's only listener.
        BaseWebChromeClient mWebChromeClient = new BaseWebChromeClient<>(this);
        mWebChromeClient.addWebChromeListener(this);
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    /**
     * 加载网页
     */
    public void loadUrl(String url) {
        // mUrl is stored before the network check, so a later reload retries the same address once
        // connectivity returns.
        mUrl = url;
        // Only the first call fills mFirstUrl; onDestroy resets it to empty.
        if (TextUtils.isEmpty(mFirstUrl)) {
            mFirstUrl = url;
        }
        if (checkNetWorkEnable()) {
            mWebView.loadUrl(url);
        } else {
            showNonNetPage();
        }
    }

    /**
     * 显示网页
     */
    public void loadSuccess() {
        showContentPage();
    }

    /**
     * 加载中
     */
    public void onLoading() {
        showNormalLoadingPage();
    }

    /**
     * 设置toolBar上的title
     */
    public void setWebTitle(String title) {
        mToolbar.setTitle(title);
    }

    /**
     * 设置是否拦截返回键
     *
     * @param interception true 表示拦截返回键，优先让WebView后退；false 表示交给父类处理
     */
    public void setInterceptBackKey(boolean interception) {
        this.mIsIntercept = interception;
    }

    @Override
    public void onToolbarBackClick() {
        if (mWebView.canGoBack()) {
            toDealBack();
        } else {
            finish();
        }
    }

    /**
     * 重写按键监听，优先让WebView后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When intercepting, back with history is consumed as a WebView back step and a null event
        // finishes the activity; all other keys, and every key when not intercepting, go to the
        // superclass.
        boolean delegateEvent = true; // 默认截获整个事件
        if (mIsIntercept) {
            try {
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    toDealBack();
                    return delegateEvent;
                }
                if (null == event) {
                    finish();
                    return delegateEvent;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        delegateEvent = super.onKeyDown(keyCode, event);
        return delegateEvent;
    }

    /**
     * 后退
     */
    private void toDealBack() {
        // Without network the activity finishes rather than stepping back to a page that could not
        // load.
        if (checkNetWorkEnable()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 调用H5的返回处理
     */
    public void goH5back() {
        if (checkNetWorkEnable()) {
            // Runs on the WebView's message queue and calls the page-defined $_$.checkBack(),
            // letting the page decide how to go back.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:$_$.checkBack()");
                }
            });

        } else {
            finish();
        }
    }

    /**
     * 调用H5页面分享
     */
    public void toShare() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:$_$.shareurl()");
            }
        });
    }


    /**
     * 释放WebView
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // JavaScript is disabled and the clients are detached before destroy, so no bridge calls
        // or client callbacks reach this finishing activity.
        if (mWebSettings != null) {
            mWebSettings.setJavaScriptEnabled(false);
        }
        if (null != mWebView) {
            mWebView.loadUrl("");
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.onPause();
            mWebView.stopLoading();
            mWebView.destroy();
        }
        mFirstUrl = "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //交给PermissionUtil来处理
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only if a chooser was created through createFileChooser.
        if (null != mFileChooser) {
            mFileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Handler getUIHandler() {
        return mUIHandler;
    }

    public BaseFileChooser createFileChooser() {
        // Lazily creates one chooser per activity and reuses it for every later file request.
        if (null == mFileChooser) {
            mFileChooser = new BaseFileChooser<>(this);
        }
        return mFileChooser;
    }

}
