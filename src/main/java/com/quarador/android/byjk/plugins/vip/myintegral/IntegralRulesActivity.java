/*
 * Web page that shows the points rules. init binds the WebView from the layout, then initData asks
 * GetWebUrlHelper for the URL stored under "jfgz" and loads it, or shows the error text as a
 * toast. getWebView returns the bound view, so it is null until init has run.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 积分规则
 */
public class IntegralRulesActivity extends BaseWebActivity {

    private WebView mWv;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.app_web_comment;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.comment_wv);
    }

    @Override
    public void initData() {
        GetWebUrlHelper.getWebUrl("jfgz", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
    public BaseWebBridge getwebBridge() {
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        // A new IntegraRulesClient bound to this activity is created on each call; no JS bridge is
        // supplied.
        return new IntegraRulesClient(this);
    }
}
