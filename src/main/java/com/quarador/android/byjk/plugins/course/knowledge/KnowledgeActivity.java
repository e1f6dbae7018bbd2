/*
 * Shows a web page inside the comment_wv view. Its address is looked up under the key "zsk"
 * through GetWebUrlHelper and loaded on success; on error the message is shown as a toast. Umeng
 * analytics gets a page start and end for "知识库" on resume and pause.
 */
package com.quarador.android.byjk.plugins.course.knowledge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.umeng.analytics.MobclickAgent;

public class KnowledgeActivity extends BaseWebActivity {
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
    public BaseWebBridge getwebBridge() {
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        return null;
    }

    @Override
    public void init() {
        // getWebView returns this field, so it stays null until init has run.
        mWv = findViewById(R.id.comment_wv);


    }

    @Override
    public void initData() {
        // loadUrl is reached only from onSuccess, so a failed lookup leaves the view empty and
        // shows only the toast.
        GetWebUrlHelper.getWebUrl("zsk", new GetWebUrlHelper.OnGetWebUrlResultListener() {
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
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so the two calls pair into one
        // page visit.
        MobclickAgent.onPageStart("知识库");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("知识库");
    }

}
