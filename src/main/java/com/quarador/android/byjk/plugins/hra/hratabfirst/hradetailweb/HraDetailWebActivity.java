/*
 * Web page for the hra section, built on BaseWebActivity. init binds the WebView from the layout.
 * initData asks GetWebUrlHelper for the URL under the key "hra", loads it on success and shows the
 * error as a toast on failure. getWebView returns the field set by init, so it is null before init
 * runs.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst.hradetailweb;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

public class HraDetailWebActivity extends BaseWebActivity {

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
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //WebView加载web资源
        mWv = (WebView) findViewById(R.id.comment_wv);
        // Mixed-content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            mWv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void initData() {
        GetWebUrlHelper.getWebUrl("hra", new GetWebUrlHelper.OnGetWebUrlResultListener() {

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
        // Each call creates a new HraDetailWebClient and passes it this activity.
        return new HraDetailWebClient(this);
    }
}
