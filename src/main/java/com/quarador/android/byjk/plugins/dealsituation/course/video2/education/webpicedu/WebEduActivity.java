/*
 * Shows an image-and-web courseware page: a header image sized to half the screen width, a
 * WebView, and a BaseFrameView overlay that shows loading, success or error states.
 * getContentViewId restores the course parameters from saved state or the launching Intent, and
 * the presenter reads them to fetch resources and calls back loadPic, loadWeb and error. The
 * WebViewClient sets mWebLoadError on main-frame failures; the flag is checked when the page
 * finishes and when the user taps reload, so reload either refreshes the WebView or reruns the
 * presenter's last failed step. On destroy the WebView is detached and destroyed, pending
 * presenter callbacks are dropped and a course-detail refresh may be posted.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.webpicedu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.AppUtil;

/**
 * 图文课件的所在activity
 */

public class WebEduActivity extends BaseActivity<WebEduPresenter> implements WebEduView, BaseFrameView.ReloadListener
{
    private static final String TAG = "WebEduActivity";

    private Toolbar mToolbar;

    private BaseFrameView mBaseFrameView;

    private VideoParams mParams;

    private WebView mWebView;

    private ImageView mIv;

    /**
     * True after a main-frame load error; only onReload clears it, and it decides whether reload
     * retries the page or the presenter request.
     */
    private boolean mWebLoadError;

    private WebSettings mWebSettings;

    /**
     * Reads mParams under the key video_params_parcelable, from the bundle on recreation and
     * otherwise from the Intent; if the extra is absent mParams stays null, so setTitle does
     * nothing and the presenter's genratorRecord returns null.
     */
    @Override public int getContentViewId(@Nullable Bundle savedInstanceState)
    {
        //从保存的数据中获取视频参数数据
        if (savedInstanceState != null)
        {
            onResInstance(savedInstanceState);
        } else
        {
            //从intent中获取数据
            getExtraData();
        }
        return R.layout.activity_webedu;
    }

    /**
     * mCurrentErrorType starts at the resource-request value, so this first call fetches the
     * courseware info.
     */
    private void preformLoad()
    {
        mPresenter.reLoad();
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient()
    {
        @Override public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);

        }

        @Override public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);

        }
    };

    /**
     * Ignored once the activity is finishing or before initView has found the WebView.
     */
    public void loadWebResource(String url)
    {
        if (!isFinishing() && mWebView != null)
        {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Loads the header image with Glide, showing bg_error_4 as the placeholder.
     */
    public void loadPicResource(String url)
    {
        if (!isFinishing() && (mIv != null || !strIsEmpty(url)))
        {
            Glide.with(this).load(url).placeholder(R.drawable.bg_error_4).into(mIv);
        }
    }

    private boolean strIsEmpty(String url)
    {
        return TextUtils.isEmpty(url);
    }

    private WebViewClient mWebViewClient = new WebViewClient()
    {
        // Loads every navigated link in this same WebView and returns true, so no external browser
        // opens.
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

        }

        // A main-frame error is only acted on here, so the error frame appears once per page load.
        @Override public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            if (mWebLoadError)
            {
                error();
            } else
            {
                mWebLoadError = false;
                dismissLoadingDialog();
            }
        }

        // Failures of sub-resources such as images or scripts are ignored; only a failed main page
        // marks the load as failed.
        @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame())
            {
                mWebLoadError = true;
            }
        }
    };

    /**
     * The WebView settings and clients are installed before preformLoad, so the presenter's later
     * loadWeb call reaches a configured WebView.
     */
    @Override public void initView()
    {
        initTitle();
        mWebView = (WebView) findViewById(R.id.wv_webedu);
        mIv = (ImageView) findViewById(R.id.iv_webedu);
        autoSize(mIv);
        mBaseFrameView = (BaseFrameView) findViewById(R.id.bfv_webedu);
        mBaseFrameView.setOnReloadListener(this);
        initWebSetting();
        preformLoad();
    }

    /**
     * Sets the image height to half the screen width, e.g. 1080 px wide gives 540 px high; the
     * cast requires the image to sit in a RelativeLayout.
     */
    private void autoSize(ImageView iv)
    {
        int windowWidth = AppUtil.getScreenWidth();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        int ivHeight = windowWidth / 2;
        lp.height = ivHeight;
        iv.requestLayout();
    }

    private void initTitle()
    {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Fits wide pages to the screen, enables JavaScript and DOM storage, skips the HTTP cache, and
     * sets an 8 MB (8,388,608 byte) application cache in the app cache directory.
     */
    private void initWebSetting()
    {
        mWebSettings = mWebView.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String absolutePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(absolutePath);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
    }

    private void getExtraData()
    {
        Intent intent = getIntent();
        mParams = intent.getParcelableExtra("video_params_parcelable");
    }

    /**
     * Uses the same key getContentViewId reads, so a recreated activity keeps its course.
     */
    @Override public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("video_params_parcelable", mParams);
    }

    private void onResInstance(Bundle savedInstanceState)
    {
        mParams = savedInstanceState.getParcelable("video_params_parcelable");
    }

    /**
     * These three status methods post to the overlay view, so the state change runs on the UI
     * thread whichever thread calls them.
     */
    @Override public void showLoadingDialog()
    {
        mBaseFrameView.post(new Runnable()
        {
            @Override public void run()
            {
                loadStartStatus();
            }
        });
    }

    @Override public void dismissLoadingDialog()
    {
        mBaseFrameView.post(new Runnable()
        {
            @Override public void run()
            {
                loadFinishStatus();
            }
        });
    }

    @Override public void showToast(String msg)
    {
        super.showToast(msg);
    }

    @Override public void error()
    {
        mBaseFrameView.post(new Runnable()
        {
            @Override public void run()
            {
                loadErrorStatus();
            }
        });
    }

    private void loadStartStatus()
    {
        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
        mBaseFrameView.setVisibility(View.VISIBLE);
    }

    /**
     * Success hides the overlay entirely so the image and page show.
     */
    private void loadFinishStatus()
    {
        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
        mBaseFrameView.setVisibility(View.GONE);
    }

    private void loadErrorStatus()
    {
        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.ERROR);
        mBaseFrameView.setVisibility(View.VISIBLE);
    }

    @Override public void loadPic(String picUrl)
    {
        loadPicResource(picUrl);
    }

    @Override public void loadWeb(String webUrl)
    {
        loadWebResource(webUrl);
    }

    /**
     * Called from the presenter's init; with no parameters the empty title set by initTitle stays.
     */
    @Override public void setTitle()
    {
        if (mParams != null)
        {
            mToolbar.setTitle(mParams.mCwidName);
        }
    }

    @Override public VideoParams getVideoParams()
    {
        return mParams;
    }

    @Override public boolean actFinished()
    {
        return isFinishing();
    }

    @Override public void onBack()
    {
        finish();
    }

    /**
     * Dropping pending handler callbacks keeps the delayed exercise check from running after the
     * activity is gone.
     */
    private void release()
    {
        detachWebView();
        mPresenter.mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The WebView is removed from its parent before destroy; JavaScript is switched off through
     * the settings object kept from initWebSetting.
     */
    private void detachWebView()
    {
        if (mWebView != null)
        {
            ViewParent viewParent = mWebView.getParent();
            if (viewParent != null)
            {
                ((ViewGroup) viewParent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebSettings.setJavaScriptEnabled(false);
        }
    }

    /**
     * A failed page takes precedence: show loading, clear the flag and reload the WebView;
     * otherwise the presenter retries whichever request failed last.
     */
    @Override public void onReload(View v)
    {
        if (mWebLoadError)
        {
            loadStartStatus();
            mWebLoadError = false;
            mWebView.reload();
        } else
        {
            mPresenter.reLoad();
        }
    }

    private void sendMessage()
    {
        mPresenter.toRefrushCourseDetail();
    }

    /**
     * Releases the WebView and callbacks first, then asks the presenter to post a full refresh,
     * which happens only if upLoaded was set.
     */
    @Override public void onDestroy()
    {
        release();
        sendMessage();
        super.onDestroy();
    }
}
