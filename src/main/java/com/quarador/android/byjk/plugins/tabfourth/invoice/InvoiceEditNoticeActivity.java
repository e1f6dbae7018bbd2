/*
 * Shows the invoice notes web page. init binds the WebView that getWebView returns. initData asks
 * GetWebUrlHelper for the URL stored under "fpzysx", then loads it or shows the error as a toast.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

public class InvoiceEditNoticeActivity extends BaseWebActivity {
    /**
     * Assigned in init; getWebView returns null until then.
     */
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

        GetWebUrlHelper.getWebUrl("fpzysx", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        // No JavaScript bridge is supplied for this page.
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        // A new client instance is created on each call.
        return new InvoiceEditNoticeClient(this);
    }


}
