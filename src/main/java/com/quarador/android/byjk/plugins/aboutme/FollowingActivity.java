/*
 * Hosts a web page in a WebView and bridges it to native UI: the start URL comes from the intent,
 * and loading state switches between the web view and a BaseFrameView loading/error panel. WebView
 * client callbacks and the page's bb bridge object never touch views directly. They post messages
 * to mHandler, which applies every UI change on the thread that created it. mLoadIsError is shared
 * by the clients, the bridge and reloads to choose between the page and the error panel. Native
 * actions send results back into the page by running functions on its $_$ JavaScript object.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.MineRefreshEvent;
import com.quarador.android.byjk.plugins.tabfirst.answerQuestion.AnswerActivity;
import com.quarador.android.byjk.plugins.tabfirst.commentdialog.ComDialog;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.DeviceUtils;
import com.quarador.common.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FollowingActivity extends BaseActivity
        implements BaseFrameView.ReloadListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key under which callers pass the starting URL; it is read once in getExtraData.
     */
    public static final String FIRST_URL = "first_url";
    /**
     * Bundle key for mUrl, written in onSaveInstanceState and read back in getContentViewId.
     */
    private final String ON_PARAMS_URL = "ON_PARAMS_URL";
    private final static String TAG = "FollowingActivity";
    /**
     * Request code for AnswerActivity; onActivityResult checks only the result code, not this
     * value.
     */
    private final int REQUEST_CODE = 11;
    private String mFirstUrl;
    /**
     * Set in onDestroy; once true, mHandler drops every message instead of updating views.
     */
    private boolean mDestory;
    /**
     * Message codes dispatched by mHandler. obj carries a String for the toast and title codes,
     * and a Boolean for the answer-button and scroll codes.
     */
    private final int MSG_PAGE_START = 0x0000;
    private final int MSG_PAGE_ERROR = 0x0001;
    private final int MSG_PAGE_FINISH = 0x0002;
    private final int MSG_SHOW_TOAST = 0x0003;
    private final int MSG_SHOW_COMMENT = 0x0004;
    private final int MSG_SHOWORHIDE_ANSWER = 0x0005;
    private final int MSG_GET_TITLE = 0x0006;
    private final int MSG_REFRESH_COMPLETE = 0x0007;
    private final int MSG_SCROLL_ENABLE = 0x0008;
    public WebView mWebView;
    private WebSettings mWebSettings;
    private BaseFrameView mBaseFrameView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageButton mImageHD;
    /**
     * Set when the page title contains "error" or a main-frame request fails. Cleared by a
     * successful finish message or a reload. Read in onPageFinished and by bb.loadFinish to pick
     * the error panel over the page.
     */
    private boolean mLoadIsError = false;
    /**
     * Last URL that finished loading; onReload loads it again, falling back to mFirstUrl while it
     * is still empty.
     */
    private String mUrl = "";
    private Toolbar mTitle;
    /**
     * Created on the activity's main thread, so handleMessage runs there; bridge methods, which
     * the WebView calls off that thread, route all view work through this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!mDestory) {
                switch (msg.what) {
                    // Hide the page and show the loading panel while a load is in progress.
                    case MSG_PAGE_START:
                        mWebView.setVisibility(View.GONE);
                        mBaseFrameView.setVisibility(View.VISIBLE);
                        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
                        break;
                    // Also stops a pull-to-refresh spinner, so a failed refresh doesn't leave it
                    // spinning.
                    case MSG_PAGE_ERROR:
                        mWebView.setVisibility(View.GONE);
                        mBaseFrameView.setVisibility(View.VISIBLE);
                        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.ERROR);
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                    // Only bb.loadFinish sends this, not onPageFinished, so the loading panel
                    // stays up until the page script reports that it is done.
                    case MSG_PAGE_FINISH:
                        try {
                            mLoadIsError = false;
                            mBaseFrameView.setVisibility(View.GONE);
                            mWebView.setVisibility(View.VISIBLE);
                            mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MSG_SHOW_TOAST:
                        try {
                            String hint = (String) msg.obj;
                            DZZWTools.showToast(FollowingActivity.this, hint, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MSG_SHOW_COMMENT:
                        showCommentDialog();
                        break;
                    // The flag comes from onPageFinished's comparison of the page title with
                    // R.string.hd.
                    case MSG_SHOWORHIDE_ANSWER:
                        try {
                            boolean isShow = (boolean) msg.obj;
                            mImageHD.setVisibility(isShow ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MSG_GET_TITLE:
                        try {
                            String title = (String) msg.obj;
                            mTitle.setTitle(title);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MSG_REFRESH_COMPLETE:
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                    // The page reports whether it is scrolled to the top, and pull-to-refresh is
                    // enabled only then, so a downward swipe mid-page scrolls the page instead of
                    // refreshing.
                    case MSG_SCROLL_ENABLE:
                        try {
                            boolean isTop = (boolean) msg.obj;
                            mSwipeRefreshLayout.setEnabled(isTop);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };
    /**
     * Flags an error when the title contains "error" in any case; for example "404 Error"
     * lowercases to "404 error" and matches. onPageFinished or bb.loadFinish acts on the flag
     * later.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                mLoadIsError = true;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the first page's own origin stay here beside the bb bridge; others open outside.
            GetWebUrlHelper.loadOnPageOrigin(view, mFirstUrl, url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (checkNetwork()) {
                mHandler.sendEmptyMessage(MSG_PAGE_START);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An error flagged during this load switches to the error panel at once, without
            // waiting for bb.loadFinish.
            if (mLoadIsError) {
                mHandler.sendEmptyMessage(MSG_PAGE_ERROR);
            }
            // The answer button shows only for an exact, case-sensitive match of the title with
            // R.string.hd; any other title, or an empty one, hides it.
            String title = view.getTitle();
            Message msg = new Message();
            msg.what = MSG_SHOWORHIDE_ANSWER;
            if (!TextUtils.isEmpty(title) && title.equals(FollowingActivity.this.getString(R.string.hd))) {
                msg.obj = true;
            } else {
                msg.obj = false;
            }
            mHandler.sendMessage(msg);
            // Remembered so that onReload returns to this page rather than to the first URL.
            mUrl = url;

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures count; a failing image or script inside an otherwise loaded
            // page leaves the flag alone.
            if (request.isForMainFrame()) {
                mLoadIsError = true;
            }
        }
    };

    /**
     * Runs before initView and restores mUrl from saved state, so onReload after recreation
     * targets the last finished page.
     */
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mUrl = savedInstanceState.getString(ON_PARAMS_URL);
        }
        return R.layout.activity_following;
    }

    /**
     * The order matters: mFirstUrl must be read and the web view configured before load. Every
     * view the handler touches must also be found before checkNetwork can queue MSG_PAGE_ERROR.
     * When offline, nothing loads and the error panel waits for onReload.
     */
    @Override
    public void initView() {
        mImageHD = (ImageButton) findViewById(R.id.followingactivity_hd);
        getExtraData();
        initWebView();
        initTitle();
        regEvent();
        if (checkNetwork()) {
            mHandler.sendEmptyMessage(MSG_PAGE_START);
            load(mFirstUrl);
        }
    }

    private void getExtraData() {
        mFirstUrl = getIntent().getStringExtra(FIRST_URL);
    }

    @SuppressWarnings("deprecation")
    private void initTitle() {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle(getString(R.string.wdwd));
        setSupportActionBar(mTitle);
        // The navigation button reuses the back-key logic by calling onKeyDown with a null event,
        // which onKeyDown treats as a request to finish when there is no web history.
        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FollowingActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.followingactivity_swiperefreshlayout);
        // Stays disabled until the page reports through bb.scrollChange that it is at the top.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBaseFrameView = (BaseFrameView) findViewById(R.id.followingactivity_baseframeview);
        mBaseFrameView.setOnReloadListener(this);
        mWebView = (WebView) findViewById(R.id.followingactivity_webview);
        setWebSetting();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void regEvent() {
        if (mImageHD != null) {
            // The listener returns true for every event and so consumes every touch on the button;
            // the press animation and the final open are its only behaviour.
            mImageHD.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        // The first pair of action codes shrinks the button from full size to 80%
                        // around its centre over 200 ms; setFillAfter keeps it shrunk until the
                        // touch ends.
                        case 0:
                        case 11:
                            ScaleAnimation animation = new ScaleAnimation(
                                    1.0f,
                                    0.8f,
                                    1.0f,
                                    0.8f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f);
                            animation.setDuration(200);
                            animation.setFillAfter(true);
                            mImageHD.startAnimation(animation);
                            break;
                        // The second pair grows the button back to full size. Only when the action
                        // was MotionEvent.ACTION_UP does the end of that animation open
                        // AnswerActivity, so the other code just restores the button.
                        case 1:
                        case 3:
                            final ScaleAnimation animation1 = new ScaleAnimation(
                                    0.8f,
                                    1.0f,
                                    0.8f,
                                    1.0f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f);
                            animation1.setDuration(200);
                            animation1.setFillAfter(true);
                            mImageHD.startAnimation(animation1);
                            animation1.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (action == MotionEvent.ACTION_UP) {
                                        openAnswerActivity();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            break;
                    }
                    return true;
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private void setWebSetting() {
        // JavaScript and DOM storage are on because the page's $_$ functions and the bb bridge
        // need them. LOAD_NO_CACHE bypasses the HTTP cache, while an application cache of up to 8
        // MB (1024 * 1024 * 8 = 8,388,608 bytes) sits in the app's cache directory.
        mWebSettings = mWebView.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(appCachePath);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        // Exposes FollowingJSCallback to page scripts under the name bb; only its
        // @JavascriptInterface methods can be called from the page.
        mWebView.addJavascriptInterface(new FollowingJSCallback(), "bb");
        mWebSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void load(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Opened for a result; onActivityResult forwards the written answer to the page.
     */
    private void openAnswerActivity() {
        Intent intent = new Intent(this, AnswerActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 with data is handled. JSONObject.quote embeds the text as a single
        // JavaScript string literal, so He said "hi" becomes "He said \"hi\"" and cannot break out
        // of the call.
        if (resultCode == 12 && data != null) {
            String content = data.getStringExtra("answeractivity_content");
            if (!TextUtils.isEmpty(content)) {
                mWebView.loadUrl("javascript:$_$.addAnswer(" + JSONObject.quote(content) + ")");
            }

        }
    }

    /**
     * Registered as the BaseFrameView reload listener; it clears the error flag first so the next
     * bb.loadFinish can show the page.
     */
    @Override
    public void onReload(View v) {
        if (checkNetwork()) {
            mLoadIsError = false;
            if (TextUtils.isEmpty(mUrl)) {
                load(mFirstUrl);
            } else {
                load(mUrl);
            }

        }
    }

    /**
     * 检查网络是否可用
     */
    private boolean checkNetwork() {
        // Besides returning false when offline, it queues MSG_PAGE_ERROR itself, so callers need
        // no error handling of their own.
        if (!NetUtil.checkNetEnable()) {
            mHandler.sendEmptyMessage(MSG_PAGE_ERROR);
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            mWebView.loadUrl("javascript:$_$.refreshData()");
        }
    }

    private void showCommentDialog() {
        // The dialog's text reaches $_$.commitAnswer as a quoted JavaScript string; empty text is
        // dropped.
        ComDialog comDialog = new ComDialog(this, new ComDialog.MsgCallback() {
            @Override
            public void msg(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    mWebView.loadUrl("javascript:$_$.commitAnswer(" + JSONObject.quote(msg) + ")");
                }
            }
        });
        comDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (event == null) {
                finish();
            } else {
                bool = super.onKeyDown(keyCode, event);
            }
        }
        return bool;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ON_PARAMS_URL, mUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void release() {
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.destroy();
        }
        if (mWebSettings != null) {
            mWebSettings.setJavaScriptEnabled(false);
        }
    }


    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
        mDestory = true;
        MineRefreshEvent event = new MineRefreshEvent();
        event.setCustomerModule(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Injected into the page as bb. The WebView calls its methods off the main thread, so each one
     * that affects the UI goes through mHandler.
     */
    private class FollowingJSCallback {

        public FollowingJSCallback() {
        }

        @JavascriptInterface
        public void loadFinish() {
            Message message = mHandler.obtainMessage();
            if (mLoadIsError) {
                message.what = MSG_PAGE_ERROR;
            } else {
                message.what = MSG_PAGE_FINISH;
            }
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void shareParams(final String title, final String sharepath, final String sharecontent) {

        }

        @JavascriptInterface
        public void showHintMsg(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                Message message = new Message();
                message.obj = msg;
                message.what = MSG_SHOW_TOAST;
                mHandler.sendMessage(message);
            }
        }

        @JavascriptInterface
        public void pageBack(boolean isback) {
        }

        @JavascriptInterface
        public void setTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                Message msg = new Message();
                msg.what = MSG_GET_TITLE;
                msg.obj = title;
                mHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void scrollChange(boolean isTop) {
            Message msg = new Message();
            msg.what = MSG_SCROLL_ENABLE;
            msg.obj = isTop;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void showCommentBox() {
            mHandler.sendEmptyMessage(MSG_SHOW_COMMENT);
        }

        @JavascriptInterface
        public void getDeviceInfor() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:setDeviceInfoForGA('" + DeviceUtils.getVersionName() + "')");
                }
            });
        }
    }

}
