/*
 * Hosts a WebView exercise page. It gets a page URL from ExercisesPresenter, or reuses one saved
 * across recreation, loads it, and maps page loading onto the BaseFrameView loading, error and
 * success states. The presenter is exposed to page JavaScript, and the ExercisesView callbacks let
 * it set the title, open tip dialogs or close the screen. Back handling depends on mParams.mHasqa:
 * course tests ask the page through $_$.checkBack with a flag parsed from the page title, and
 * simulated tests call rebackPRE. Both dialog buttons share one ViewTag, whose type and finish
 * values choose which page function runs.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.exercises;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.DeviceUtils;
import com.quarador.common.utils.PrintLog;

public class ExercisesActivity extends BaseActivity<ExercisesPresenter> implements ExercisesView, BaseFrameView.ReloadListener, View.OnClickListener {

    private final String TAG = "ExercisesActivity";
    private WebView mWebView;
    private WebSettings mWebSetting;
    private BaseFrameView mLoadView;
    private ViewTag mViewTag;
    private Toolbar mToolbar;
    /**
     * Set by main-frame load errors and onError. Cleared when a page starts and in
     * dismissLoadingDialog. onPageFinished reads it to choose between the error and success
     * states.
     */
    private boolean mLoadIsError;


    private VideoParams mParams;
    /**
     * Built by generateWebUrl and kept in saved state. When it is non-empty, toRequest reloads it
     * without asking the presenter again.
     */
    private String mUrl;
    private final String SAVE_URL = "save_url";
    private final String mFirstFlag = "ex_ontest";
    /**
     * Starts as "ex_ontest". For course tests it is replaced after each load by the second
     * "&"-separated part of the page title. The value "exit" lets back close the screen directly.
     */
    private String mCurrentFlag = mFirstFlag;

    /**
     * A recreated activity restores params and URL from saved state, so the old page is reloaded.
     * A fresh start reads the params from the intent extra and leaves mUrl empty.
     */
    @Override
    public int getContentViewId(@Nullable Bundle sateState) {
        if (sateState != null) {
            onRestoreState(sateState);
        } else {
            getExtraData();
        }
        return R.layout.activity_exercises;
    }


    private void getExtraData() {
        mParams = (VideoParams) getIntent().getParcelableExtra("video_params_parcelable");
    }

    /**
     * Views are looked up before the settings and listeners that use them, and the request comes
     * last so the page clients are already attached when loading starts.
     */
    @Override
    public void initView() {
        initTtile();
        initContentView();
        setWebSetting();
        regEvent(true);
        toRequest();
    }

    /**
     * Enables JavaScript and DOM storage, bypasses the HTTP cache, and stores the application
     * cache in the app's cache directory. The presenter is exposed to page scripts as "bb". Mixed
     * content mode is set only on API 21 and later, where that method exists.
     */
    private void setWebSetting() {
        mWebSetting = mWebView.getSettings();
        mWebSetting.setLoadWithOverviewMode(true); //加载网页，缩放至屏幕大小
        mWebSetting.setUseWideViewPort(true); //设置是否利用屏幕支持的缩放比率(html定义meta)
        mWebSetting.setJavaScriptEnabled(true);  //支持js
        //加载缓存模式：不使用缓存，只从网络获取数据
        mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSetting.setDomStorageEnabled(true);  //使用localStorage则必须打开
        mWebSetting.setAppCacheMaxSize(8 * 1024 * 1024); //设置 应用缓存 容量大小。
        //设置Application缓存文件的保存位置

        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSetting.setAppCachePath(appCacheDir);   //设置html中的Application Cache内容的缓存路径
        mWebSetting.setAllowFileAccess(true); //允许WebView使用File协议
        mWebSetting.setAppCacheEnabled(true); //设置是否启用Application Cache Api
        mWebSetting.setRenderPriority(android.webkit.WebSettings.RenderPriority.HIGH); //设置渲染优先级
        mWebView.addJavascriptInterface(mPresenter, "bb");
        mWebSetting.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * With no URL yet, the presenter fetches one and the result comes back through parse.
     * Otherwise the known URL is reloaded. The error view's reload button takes the same path.
     */
    private void toRequest() {
        if (TextUtils.isEmpty(mUrl)) {
            mPresenter.toRequest();
        } else {
            loadWeb();
        }
    }


    /**
     * 初始化标题栏
     */
    private void initTtile() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // Toolbar navigation is routed through onKeyDown as a back key, so it behaves like
        // hardware back. The null event is never read on that branch.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        });
    }

    private void setTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    private void initContentView() {
        mWebView = (WebView) findViewById(R.id.webview_exercises);
        mLoadView = (BaseFrameView) findViewById(R.id.bfv_exercises);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_tiku_cancel:   //左
                ViewTag cTag = (ViewTag) v.getTag();
                executeCancle(cTag.mType, cTag.mFinished);
                DialogUtil.getInstance().dismiss();
                break;
            case R.id.dialog_tiku_confirm:     //右
                ViewTag oTag = (ViewTag) v.getTag();
                executeConfrim(oTag.mType);
                DialogUtil.getInstance().dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReload(View v) {
        toRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("video_params_parcelable", mParams);
        outState.putString(SAVE_URL, mUrl);
    }

    @Override
    public VideoParams getParams_2() {
        return mParams;
    }

    /**
     * Ignored while finishing. Otherwise the presenter's result is turned into the page URL and
     * loaded.
     */
    @Override
    public void parse(String url) {
        if (!isFinishing()) {
            generateWebUrl(url);
            loadWeb();
        }
    }

    @Override
    public void onError() {
        if (mLoadView != null) {
            mLoadView.setLoadingStatus(BaseFrameView.LoadingStatus.ERROR);
            mLoadView.setVisibility(View.VISIBLE);
        }
        mLoadIsError = true;
    }

    @Override
    public void getTitle(String params) {
        setTitle(params);
    }

    @Override
    public void onBack() {
        ExercisesActivity.this.finish();
    }

    @Override
    public void msgShowTipsDialog(int type, String msg, int isfinish) {
        showMsgDialog(type, msg, isfinish);
    }

    /**
     * Passes the app version name into the page's setDeviceInfoForGA function.
     */
    @Override
    public void setDeviceInfoForGA() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:setDeviceInfoForGA('" + DeviceUtils.getVersionName() + "')");
        }
    }

    @Override
    public void showLoadingDialog() {
        if (mLoadView != null) {
            mLoadView.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
            mLoadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides hiding the loading view, this clears the error flag.
     */
    @Override
    public void dismissLoadingDialog() {
        if (mLoadView != null) {
            mLoadView.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
            mLoadView.setVisibility(View.GONE);
        }
        mLoadIsError = false;
    }

    /**
     * Back is always consumed because dispatchOnBack returns true. The page or onBack decides
     * whether the screen closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return dispatchOnBack();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * true attaches the reload listener and both page clients. false removes them, which onDestroy
     * does before destroying the WebView.
     */
    private void regEvent(boolean isClick) {
        if (mLoadView != null) {
            mLoadView.setOnReloadListener(isClick ? this : null);
        }
        if (mWebView != null) {
            mWebView.setWebViewClient(isClick ? new CourseWebViewClient() : null);
        }

        if (mWebView != null) {
            mWebView.setWebChromeClient(isClick ? new DWebChromeClient() : null);
        }
    }

    /**
     * mHasqa selects the course-test URL builder, and otherwise the simulated-test builder is
     * used. With no params, mUrl keeps its previous value.
     */
    private void generateWebUrl(String str) {
        if (mParams != null) {
            boolean hasqa = mParams.mHasqa;
            if (hasqa) {
                mUrl = mPresenter.packageCwidTestUrl(str);
            } else {
                mUrl = mPresenter.packageSimTestUrl(str);
            }
        }
    }

    private void loadWeb() {
        PrintLog.e(TAG, "mUrl: " + mUrl);
        if (mWebView != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    private void onRestoreState(Bundle outState) {
        if (outState != null) {
            mParams = outState.getParcelable("video_params_parcelable");
            mUrl = outState.getString(SAVE_URL);
        }
    }

    /**
     * Reads mParams.mHasqa without a null check, so params must have been loaded from the intent
     * or saved state.
     */
    private boolean dispatchOnBack() {
        boolean hasqa = mParams.mHasqa;
        if (hasqa) {   //课程
            courseTestBack();
        } else {
            //模拟测试
            mWebView.loadUrl("javascript:rebackPRE()");
            PrintLog.e(TAG, "模拟测试题");
        }
        return true;
    }


    /**
     * 返回时,进入考试前,直接返回考试时,前往结束考试且考试中时
     */
    private void courseTestBack() {
        // An empty flag or any value other than "exit" is sent to the page, which decides what
        // back means. For example, the initial "ex_ontest" goes to the page. Only "exit" closes
        // the screen.
        if (TextUtils.isEmpty(mCurrentFlag) || !mCurrentFlag.equals("exit")) {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:$_$.checkBack('" + toJsStringContent(mCurrentFlag) + "')");
            }
        } else {
            onBack();
        }
    }

    private static String toJsStringContent(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * @param type     类型 0提交考试   1考试中返回
     * @param msg      主题信息
     * @param isfinish 0否 1是
     */
    private void showMsgDialog(int type, String msg, int isfinish) {
        View v = getLayoutInflater().inflate(R.layout.dialog_tiku_tips, null, false);
        TextView tvCancle = (TextView) v.findViewById(R.id.dialog_tiku_cancel);
        TextView textMsg = (TextView) v.findViewById(R.id.dialog_tiku_message);
        TextView tvConfrim = (TextView) v.findViewById(R.id.dialog_tiku_confirm);
        // Type 0 gets the submit-dialog labels. Any other type gets the labels for going back
        // during a test.
        if (type == 0) {
            tvCancle.setText(getString(R.string.fhjc));
            tvConfrim.setText(getString(R.string.qrtj));
        } else {
            tvCancle.setText(getString(R.string.fhjs));
            tvConfrim.setText(getString(R.string.jxzt));
        }
        textMsg.setText(msg);
        // One ViewTag is reused, so both buttons always see the values of the latest dialog.
        if (mViewTag == null) {
            mViewTag = new ViewTag();
        }
        mViewTag.mType = type;
        mViewTag.mFinished = isfinish;
        tvCancle.setTag(mViewTag);
        tvConfrim.setTag(mViewTag);
        tvCancle.setOnClickListener(this);
        tvConfrim.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(this, v, 266, 171);
    }


    /**
     * 取消
     */
    private void executeCancle(int type, int isfinish) {
        // Type 0 calls backCheck. Otherwise finish flag 0 closes the screen and any other value
        // calls exitTest. All of these need the WebView, even closing.
        if (mWebView != null) {
            if (type == 0) {
                mWebView.loadUrl("javascript:$_$.backCheck()");
            } else {
                if (isfinish == 0) {
                    onBack();
                } else {
                    mWebView.loadUrl("javascript:$_$.exitTest()");
                }
            }
        }
    }


    /**
     * 确定
     */
    private void executeConfrim(int type) {
        // Only type 0 submits. For other types the confirm button just closes the dialog through
        // onClick.
        if (mWebView != null) {
            if (type == 0) {
                mWebView.loadUrl("javascript:$_$.submitEnsured()");
            }
        }
    }

    private void detachWebView() {
        // The WebView is removed from its parent and cleared before destroy.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebSetting.setJavaScriptEnabled(false);
        }
    }


    /**
     * Dialog state shared by both buttons: the dialog type and the finish flag from
     * msgShowTipsDialog.
     */
    private static class ViewTag {
        public int mType;
        public int mFinished;
    }


    private class CourseWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadIsError = false;
            view.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures mark the page as failed, so a broken sub-resource still
            // ends in the success state.
            if (request.isForMainFrame()) {
                mLoadIsError = true;
            }
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadIsError) {
                        onError();
                    } else {
                        dismissLoadingDialog();
                        if (mParams != null && mParams.mHasqa) {
                            splitTitle(view.getTitle());
                        }
                    }
                }
            });
        }

        private void splitTitle(String params) {
            // For example, the title "Test&ex_submit" sets the flag to "ex_submit". A title
            // without "&" leaves the flag unchanged.
            String[] title = params.split("&");
            if (title != null && title.length > 1) {
                mCurrentFlag = title[1];
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /**
     * Both overrides only call super.
     */
    private class DWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }


    @Override
    protected void onDestroy() {
        regEvent(false);
        detachWebView();
        super.onDestroy();
    }

}
