/*
 * Shows a web page in the WebView from the app_web_comment layout, using a UserAgreementClient and
 * no web bridge. init binds mWv, so getWebView returns null until init has run. initData asks
 * GetWebUrlHelper for the address listed under "zcxy" and loads it on success, or shows the error
 * text as a toast.
 */
package com.quarador.android.byjk.plugins.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

public class UserAgreementActivity extends BaseWebActivity {
    private WebView mWv;
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.app_web_comment;
    }

    @Override
    public BaseWebClient getWebClient() {
        return new UserAgreementClient(this);
    }

    @Override
    public BaseWebBridge getwebBridge() {
        return null;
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
        GetWebUrlHelper.getWebUrl("zcxy", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
}
