/*
 * A web screen for the promoter plan. It fetches its page URL by the key "tgr", loads it straight
 * into its WebView, and shows a toast if the lookup fails. Both the share icon's click listener
 * and the toolbar's right-icon callback are wired up. Page-view analytics start in onResume and
 * end in onPause.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.umeng.analytics.MobclickAgent;

public class PromoterActivity extends BaseWebActivity {
    private WebView mWv;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_promoter;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is counted once under the same
        // page name.
        MobclickAgent.onPageStart("推广人");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("推广人");
    }


    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.wv_promoter);
        setToolbarRightIvTitle(R.drawable.by_ic_share);
        ImageView mIvToolbarRightiv = (ImageView) findViewById(R.id.iv_toolbar_share);
        mIvToolbarRightiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the page's own share function, which then supplies the share data.
                mWv.loadUrl("javascript:$_$.shareurl()");
            }
        });
    }

    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        // The share is handed to toShare, which is not defined in this class.
        toShare();
    }

    @Override
    public void initData() {
        setWebTitle("推广人计划");
        GetWebUrlHelper.getWebUrl("tgr", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String Url) {
                // Loads the URL straight into the WebView instead of going through the base class
                // loadUrl.
                mWv.loadUrl(Url);
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
            }
        });
    }

    @Override
    public BaseWebBridge getwebBridge() {
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        return null;
    }
}
