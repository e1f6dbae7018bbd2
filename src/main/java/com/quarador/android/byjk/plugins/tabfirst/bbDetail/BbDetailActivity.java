/*
 * Shows a detail page in a web view. The base web activity supplies the screen and init binds the
 * WebView from the layout. initData asks GetWebUrlHelper for the address under the key "bbxq",
 * then loads it on success or shows the error as a toast.
 */
package com.quarador.android.byjk.plugins.tabfirst.bbDetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 必备详情
 */

public class BbDetailActivity extends BaseWebActivity {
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
        // getWebView returns this field, so it stays null until init has run.
        mWv = (WebView) findViewById(R.id.comment_wv);
    }

    @Override
    public void initData() {
        GetWebUrlHelper.getWebUrl("bbxq", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        // Each call builds a new BbDetailClient tied to this activity.
        return new BbDetailClient(this);
    }
}
