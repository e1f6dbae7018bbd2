/*
 * Hosts the daily practice page (每日一练) in a WebView. init binds the WebView that getWebView hands
 * to the base class. initData looks up the page address under the key "mryl" through
 * GetWebUrlHelper, then either loads it or toasts the error. Back presses and the toolbar back
 * button step back through page history with goH5back, and the toolbar right icon opens the page's
 * date box through JavaScript. onResume and onPause bracket the page for MobclickAgent analytics.
 */
package com.quarador.android.byjk.plugins.course.tiku;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.umeng.analytics.MobclickAgent;

/**
 * 刷题入口(每日一练)
 *        带日期选择
 */
public class TikuActivity extends BaseWebActivity{
    private WebView mWv;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.app_web_comment;
    }

    @Override
    public WebView getWebView() {
        // Returns null until init has run, since mWv is assigned only there.
        return mWv;
    }


    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.comment_wv);
    }

    @Override
    public void initData() {
        GetWebUrlHelper.getWebUrl("mryl", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                loadUrl(url);
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("每日一练");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("每日一练");
    }

    @Override
    public BaseWebBridge getwebBridge() {
        // Builds a new bridge on every call, sharing this activity's mRxmanager.
        return new TikuBridge(this,mRxmanager);
    }

    @Override
    public BaseWebClient getWebClient() {
        return new TikuWebClient(this);
    }

    @Override
    public void onToolbarBackClick() {
        goH5back();
    }

    @Override
    public void onToolbarRightIvClick() {
        // The date box is requested only when checkNetWorkEnable passes; otherwise the tap does
        // nothing.
        if(checkNetWorkEnable()) {
            // Posting defers the JavaScript call to the WebView's message queue instead of running
            // it inside the click callback.
            mWv.post(new Runnable() {
                @Override
                public void run() {
                    mWv.loadUrl("javascript:$_$.showDateBox()");
                }
            });
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history goes back inside the page, and a null event closes the activity.
        // Every other case, and any exception thrown here, falls through to the default key
        // handling.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && mWv.canGoBack()) {
                goH5back();
                return true;
            } else if (event == null) {
                finish();
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     *
     * 选择时间
     */
    public void setRightIcon(boolean flag){
        // True shows the date icon on the toolbar, whose tap is handled in onToolbarRightIvClick;
        // false hides it.
        if(flag){
            setToolbarRightIvTitle(R.drawable.by_ic_test_date);
        }else{
            hideToolbarRightIvTitle();
        }
    }
}
