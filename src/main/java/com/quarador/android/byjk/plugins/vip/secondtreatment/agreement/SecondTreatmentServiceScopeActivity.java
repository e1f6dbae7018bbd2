/*
 * Web screen that asks GetWebUrlHelper for the URL stored under the key "zj" and loads it into the
 * page's WebView. If that lookup fails, it shows the error message in a toast instead. Its web
 * client copies the loaded page's title into the toolbar when the page finishes, and no JavaScript
 * bridge is supplied, since getwebBridge returns null.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.agreement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 服务范围界面
 */

public class SecondTreatmentServiceScopeActivity extends BaseWebActivity {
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
        // getWebView returns this field, so it is null until init has run.
        mWv = (WebView) findViewById(R.id.comment_wv);
    }

    @Override
    public void initData() {
        GetWebUrlHelper.getWebUrl("zj", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        return new SecondTreatmentServiceScopeClient(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public class SecondTreatmentServiceScopeClient extends BaseWebClient {

        public SecondTreatmentServiceScopeClient(BaseWebActivity activity) {
            super(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The toolbar shows whatever title the loaded page declares, and it updates again for
            // each page that finishes loading in this view.
            SecondTreatmentServiceScopeActivity.this.setToolbarTitle(view.getTitle());
        }
    }
}
