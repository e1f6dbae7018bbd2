/*
 * Web activity whose page address is not fixed. initData asks GetWebUrlHelper for the URL under
 * the ZXDK key, then loads it on success or shows the error text as a toast. The WebView comes
 * from the shared app_web_comment layout.
 */
package com.quarador.android.byjk.plugins.tabfirst.studentloans;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.login.AccountRelatingAgreementClient;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 考培(助学贷款)网页:地址按 "zxdk" 从服务端获取,标题跟随网页标题.
 */
public class StudentLoansActivity1 extends BaseWebActivity {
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
        // getWebView returns this field, so it stays null until init has looked up comment_wv.
        mWv = (WebView) findViewById(R.id.comment_wv);
    }

    @Override
    public void initData() {
        GetWebUrlHelper.getWebUrl(GetWebUrlHelper.ZXDK, new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        // No JavaScript bridge object is supplied for this page.
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        // A new client instance is created on every call.
        return new AccountRelatingAgreementClient(this);
    }
}
