/*
 * Shows a remote page in a WebView. init binds the layout's web view, and initData asks
 * GetWebUrlHelper for the page address under the key "lpzd". On success that address is loaded, on
 * failure the error text is toasted, and a ClaimsClient serves as the web client.
 */
package com.quarador.android.byjk.plugins.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

public class ClaimsWebActivity extends BaseWebActivity {

    /**
     * Stays null until init looks it up from the layout, so getWebView returns null before then.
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
        // The address comes back through a callback, so loading starts only once the helper
        // reports success.
        GetWebUrlHelper.getWebUrl("lpzd", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        // A fresh client bound to this activity is built on each call.
        return new ClaimsClient(this);
    }
}
