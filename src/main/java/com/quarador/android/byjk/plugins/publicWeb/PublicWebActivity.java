/*
 * Shows any web page passed in the Intent as a title, URL and back style, inside a WebView that
 * has JavaScript enabled and the presenter exposed as "bb". Page callbacks swap the screen between
 * a loading or error frame and the WebView. mLoadError is set by main-frame errors or by an
 * "error" page title, and onPageFinished reads it to choose the error or the success state.
 * shouldOverrideUrlLoading handles every link itself: umeng links go to the hybrid handler,
 * payment, phone and mail links go to external apps, and all other links load in the view with a
 * Referer header. Back navigation walks the web history unless the back type is fork, or unless a
 * pay_result page has set endWeb.
 */
package com.quarador.android.byjk.plugins.publicWeb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PublicWebEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.DeviceUtils;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.umeng.share.ShareDialog;
import com.quarador.umeng.share.bean.ShareParams;
import com.quarador.umeng.statistics.UMHybrid;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用网页Activity
 */

public class PublicWebActivity extends BaseActivity<PublicWebPresenter>
        implements BaseFrameView.ReloadListener, PublicWebContract.View {

    private static final String TAG = "PublicWebActivity";
    /**
     * Intent extra keys and values shared with callers; they are public static and not final.
     */
    public static String FROM_PAGE = "from_page";
    public static String PAGE_NAME = "PublicWebActivity";
    public static String TITLE = "title";
    public static String URL = "url";
    public static String BACK_TYPE = "backtype";// backarrow:返回箭头 fork:关闭箭头
    public static String BACK_ARROW = "backarrow";//返回箭头
    public static String BACK_FORK = "fork";// 关闭箭头

    private Toolbar mToolbar;
    private BaseFrameView mBfv;
    private WebView mWv;
    private String mUrl;
    private String mFirstUrl;
    private String mTitle;
    /**
     * Overwritten in initData by the Intent extra, which may be null; null is treated like the
     * arrow.
     */
    private String mBack_type = BACK_ARROW;
    private boolean mLoadError = false;
    /**
     * Cleared by close, so load callbacks that arrive while the page is finishing no longer touch
     * the views.
     */
    private boolean mIsCurrentPage = true;
    /**
     * Set to 1 when the last intercepted URL contains pay_result.html; while it is 1, back closes
     * the screen instead of going back in history.
     */
    private int endWeb;//是否结束这个界面即关闭该webview

    private RelativeLayout mRlToolbarrightiv;
    private ImageView mIvToolbarRightiv;

    private WebSettings webSettings;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_publicweb;
    }

    @Override
    public void initView() {
        mIsCurrentPage = true;
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mBfv = (BaseFrameView) findViewById(R.id.publicweb_bfv);
        mWv = (WebView) findViewById(R.id.publicweb_wv);
        // initWebView must run before initData, because initData already loads the first URL into
        // the configured WebView.
        initWebView();
        initData();
        initEvent();

        EventBus.getDefault().register(this);


        mRlToolbarrightiv = (RelativeLayout) findViewById(R.id.bb_toolbar_right_rl);
        mIvToolbarRightiv = (ImageView) findViewById(R.id.iv_toolbar_share);
        mIvToolbarRightiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calls a function that the page itself has to define; nothing happens on the Java
                // side until the page calls back through "bb".
                mWv.loadUrl("javascript:$_$.shareurl()");
            }
        });
    }

    /**
     * Only the container's visibility changes; the icon inside is set VISIBLE in both branches.
     */
    @Override
    public void showOrHideRightIv(boolean isShow) {
        if (isShow) {
            mRlToolbarrightiv.setVisibility(View.VISIBLE);
            mIvToolbarRightiv.setVisibility(View.VISIBLE);
        } else {
            mRlToolbarrightiv.setVisibility(View.GONE);
            mIvToolbarRightiv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void shareDiseaseInfo(final String title, final String content, final String myurl, String ss) {
        // There is no subscribeOn, so the parameters are built on the calling thread, and the
        // dialog is shown on the main thread.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<ShareParams>() {
            @Override
            public void subscribe(ObservableEmitter<ShareParams> e) throws Exception {
                UserInfor.getInstance().getViptype();

                UserInfor.getInstance().getUserid();

                UserInfor.getInstance().getUsersfzh();

                ShareParams myParams = new ShareParams();

                myParams.mUrl = myurl;
                myParams.mContent = content;
                myParams.mTitle = title;

                e.onNext(myParams);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShareParams>() {
            @Override
            public void accept(ShareParams shareParams) throws Exception {
                ShareDialog shareDialog = new ShareDialog(mContext);
                shareDialog.setShareParame(shareParams);
                shareDialog.setCallback(new ShareDialog.ShareCallback() {
                    @Override
                    public void shareSuccess() {
                        PrintLog.e("mainactivity", "111111111111");
                    }

                    @Override
                    public void shareFailed() {
                        PrintLog.e("mainactivity", "222222222222");
                    }
                });
                shareDialog.show();
            }
        });

        // This disposable is tracked by CallUtils.mRxManager, not by this activity's mRxmanager.
        CallUtils.mRxManager.addDisposable(subscribe);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webSettings = mWv.getSettings();
        mWv.clearHistory();

        //将页面调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        //支持js
        webSettings.setJavaScriptEnabled(true);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        //设置缓存大小上限
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        //设置缓存文件存放路径
        String appCacheDir = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);   // Enable File Scheme.
        webSettings.setAppCacheEnabled(true);   // Enable AppCache.
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWv.setWebViewClient(new PublicWebClient());
        mWv.setWebChromeClient(new PublicWebChromeClient());

        // Page scripts reach the presenter's exposed methods under the name "bb".
        mWv.addJavascriptInterface(mPresenter, "bb");

        // Below API 23 the WebView is drawn on a hardware layer.
        if (Build.VERSION.SDK_INT < 23) {
            mWv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, mixed content loads in compatibility mode, so an https page can
            // still show some http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(TITLE);
        mFirstUrl = intent.getStringExtra(URL);
        mBack_type = intent.getStringExtra(BACK_TYPE);
        // mUrl follows the last finished URL for reloads, while mFirstUrl is kept so a JFRW event
        // can return to the start page.
        mUrl = mFirstUrl;
        if (BACK_FORK.equals(mBack_type)) {
            mToolbar.setNavigationIcon(R.drawable.umeng_by_ic_close_black);

        } else {
            mToolbar.setNavigationIcon(R.drawable.ic_back_main);

        }
        setWebTitle(mTitle);
        toLoadUrl(mFirstUrl);
    }

    private void initEvent() {
        mBfv.setOnReloadListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fork closes the screen at once and skips the web history; the arrow goes back
                // while history exists and endWeb is 0.
                if (BACK_FORK.equals(mBack_type)) {
                    finish();
                } else {
                    if (mWv.canGoBack() && endWeb == 0) {
                        mWv.goBack();
                    } else {
                        close();
                    }

                }
            }
        });
    }

    /**
     * When the network is down, checkNetwork has already shown the error frame and nothing is
     * loaded.
     */
    private void toLoadUrl(String url) {
        if (checkNetwork() && mWv != null) {
            mWv.loadUrl(url);
        }
    }

    private boolean checkNetwork() {
        boolean ret = true;
        if (!NetUtil.checkNetEnable()) {
            loadError();
            ret = false;
        }
        return ret;
    }

    private void loadStart() {
        if (mIsCurrentPage) {
            mBfv.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
            mBfv.setVisibility(View.VISIBLE);
            mWv.setVisibility(View.GONE);
        }
    }

    /**
     * The WebView is revealed 200 ms after the page finishes, on the main thread. mLoadError is
     * cleared only when that timer fires.
     */
    private void loadSuccess() {
        Disposable subscribe = Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mBfv.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
                        mBfv.setVisibility(View.GONE);
                        if (mWv != null)
                            mWv.setVisibility(View.VISIBLE);
                        mLoadError = false;
                    }
                });
        mRxmanager.addDisposable(subscribe);
    }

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
        mLoadError = false;
        toLoadUrl(mUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back is handled here only when the WebView has history; otherwise the default back
        // handling runs. For example, after a pay_result page, endWeb is 1, so back closes the
        // screen instead of returning to the payment page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWv.canGoBack()) {
            if (mWv.canGoBack() && endWeb == 0) {
                mWv.goBack();
            } else {
                close();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWv != null) {
            // JavaScript is switched off and the history cleared before destroy, once the WebView
            // is no longer needed.
            webSettings.setJavaScriptEnabled(false);
            mWv.clearHistory();
            mWv.destroy();
        }
    }

    @Override
    public void setWebTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void close() {
        // Set before finish so that loadStart and loadError, which may still arrive from the
        // WebView, leave the views alone.
        mIsCurrentPage = false;
        finish();
    }

    @Override
    public void jumpToActivity(String clzName, Bundle bundle) {
        PublicWebJumpUtil.jumpToActivity(this, clzName, bundle);
    }

    @Override
    public void jumpCourseActivity(String state, String coursenum) {
        // coursenum "2" opens the training plan detail; any other value opens the course detail.
        // In both cases state is passed as the course id and the price extra is empty.
        if ("2".equals(coursenum)) {//培训计划
            Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
            intent.putExtra("courseid", state);
            intent.putExtra("courseprice", "");
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, CourseDetailActivity2.class);
            intent.putExtra("courseid", state);
            intent.putExtra("course_price", "");
            startActivity(intent);
        }
    }

    @Override
    public void googleTracker() {
        // Posting to the WebView's queue runs loadUrl on its thread, whichever thread calls this
        // method.
        mWv.post(new Runnable() {
            @Override
            public void run() {
                mWv.loadUrl("javascript:setDeviceInfoForGA('" + DeviceUtils.getVersionName() + "')");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toHandlePublicWebEvent(PublicWebEvent event) {
        PublicWebEvent.Category category = event.getCategory();
        // Only JFRW is handled, by reloading the start page; other categories are ignored.
        switch (category) {
            case JFRW:
                toLoadUrl(mFirstUrl);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so its login or share flows started from this
        // screen can finish.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    private class PublicWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                setWebTitle(title);
            }
            // A title containing "error" in any case, such as "404 Error", flags the load as
            // failed, and onPageFinished then shows the error frame.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                mLoadError = true;
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    private class PublicWebClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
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
            // Stored before the error check, so a reload after a failure retries this same URL.
            mUrl = url;
            if (mLoadError) {
                loadError();
            } else {
                loadSuccess();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The method always returns true, so the WebView never loads a URL on its own; every
            // case below is handled by hand, including in-view loads.
            boolean ret = true;

            // An exception, such as no app being able to open a weixin or alipays link, is
            // swallowed, and the navigation is dropped.
            try {
                //判断是否结束本页面
                if (url.contains("pay_result.html") == true) {
                    // endWeb is recomputed on every intercepted navigation, so leaving the
                    // pay_result page resets it to 0.
                    endWeb = 1;
                } else {
                    endWeb = 0;
                }
                if (url.startsWith("umeng:")) {
                    try {
                        // umeng links are URL-decoded before they are passed with the WebView to
                        // the hybrid handler.
                        String newUrl = URLDecoder.decode(url, "UTF-8");
                        UMHybrid.getInstance(mContext).execute(newUrl, view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("tel:") || url.contains("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("alipays://platformapi/startApp?")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    //URL根据需要设置
                    extraHeaders.put("Referer", "http://apptest.example");
                    view.loadUrl(url, extraHeaders);
                }
            } catch (Exception e) {
                ret = true;
            }

            return ret;
        }
    }

}
