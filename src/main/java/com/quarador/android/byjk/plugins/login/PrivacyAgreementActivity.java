/*
 * Shows the privacy agreement in a WebView. init binds the view, and initData looks up the page
 * address under the key "yscl" through GetWebUrlHelper, loading it on success or showing the error
 * message as a toast. When the page finishes loading, PrivacyAgreementClient copies its title into
 * the toolbar.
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

public class PrivacyAgreementActivity extends BaseWebActivity {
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
        mWv = findViewById(R.id.comment_wv);
    }

    @Override
    public void initData() {
        GetWebUrlHelper.getWebUrl("yscl", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
        return new PrivacyAgreementClient(this);
    }

    public class PrivacyAgreementClient extends BaseWebClient {

        public PrivacyAgreementClient(BaseWebActivity activity) {
            super(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after the base client's own handling, so the toolbar shows the title of the
            // page that just loaded.
            mActivity.setToolbarTitle(view.getTitle());
        }
    }
}
