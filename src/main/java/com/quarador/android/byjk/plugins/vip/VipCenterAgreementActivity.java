/*
 * Shows the membership user agreement in a WebView: init binds the comment_wv view that getWebView
 * hands to the base class, and initData asks GetWebUrlHelper for the page address under the key
 * "hyxy". On success that address is loaded, on failure the error message is shown as a toast;
 * page handling uses VipCenterAgreementClient, and no JavaScript bridge object is supplied.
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

public class VipCenterAgreementActivity extends BaseWebActivity {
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
        GetWebUrlHelper.getWebUrl("hyxy", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String data) {
                loadUrl(data);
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
        return new VipCenterAgreementClient(this);
    }
}
