/*
 * Shows the account-linking agreement in a WebView. init binds the view, and initData asks
 * GetWebUrlHelper for the page address under the key "glxy". On success the address is loaded, and
 * on failure the error message appears as a toast. Pages use AccountRelatingAgreementClient, and
 * no bridge object is supplied.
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

/**
 * <p>账号关联协议</p>
 */
public class AccountRelatingAgreementActivity extends BaseWebActivity {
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
        GetWebUrlHelper.getWebUrl("glxy", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        // Returning null means no JavaScript bridge is provided to the base web activity.
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        return new AccountRelatingAgreementClient(this);
    }
}
