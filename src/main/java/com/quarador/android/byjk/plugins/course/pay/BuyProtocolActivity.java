/*
 * Shows the purchase protocol in a WebView. init binds the view, then initData asks
 * GetWebUrlHelper for the URL under the key gmxy and loads it, or shows the error message as a
 * toast. Page handling goes through a BuyProtocolClient.
 */
package com.quarador.android.byjk.plugins.course.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

public class BuyProtocolActivity extends BaseWebActivity {
    private WebView mWv;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.app_web_comment;
    }

    @Override
    public WebView getWebView() {
        // Returns null until init has run, because mWv is assigned only there.
        return mWv;
    }

    @Override
    public void init() {
      mWv = (WebView) findViewById(R.id.comment_wv);
    }

    @Override
    public void initData() {
        GetWebUrlHelper.getWebUrl("gmxy", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        return new BuyProtocolClient(this);
    }
}
