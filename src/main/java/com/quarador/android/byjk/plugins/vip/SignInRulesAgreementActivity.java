/*
 * Shows the sign-in rules page in a WebView. init binds the layout's web view, and initData
 * fetches the page address for key "qdgz" through GetWebUrlHelper and loads it, or toasts the
 * error. The web client is borrowed from the login package. Resume and pause report the page's
 * visible span to Umeng analytics.
 */
package com.quarador.android.byjk.plugins.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.login.AccountRelatingAgreementClient;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.umeng.analytics.MobclickAgent;

public class SignInRulesAgreementActivity extends BaseWebActivity {

    /**
     * Null until init binds it from the layout; getWebView hands out this same reference.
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
        // Loading happens asynchronously in the success callback; on error nothing is loaded and
        // only the message is shown.
        GetWebUrlHelper.getWebUrl("qdgz", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                //签到规则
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
        // A new instance of the login package's client class is built on each call.
        return new AccountRelatingAgreementClient(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed here and in onPause, so the analytics start and end calls
        // pair into one visit; renaming one without the other would split them.
        MobclickAgent.onPageStart("签到规则");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("签到规则");
    }
}
