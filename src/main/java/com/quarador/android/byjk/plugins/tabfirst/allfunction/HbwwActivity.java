/*
 * Shows a web page whose address GetWebUrlHelper resolves for the key "hbww". initData loads the
 * returned URL into the WebView found in init, or shows the error message as a toast. No bridge
 * object is supplied, and the client sets the toolbar title to the page's title each time a page
 * finishes loading.
 */
package com.quarador.android.byjk.plugins.tabfirst.allfunction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

public class HbwwActivity extends BaseWebActivity {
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

        // onSuccess uses mWv, so init must have run before the URL arrives.
        GetWebUrlHelper.getWebUrl("hbww", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                mWv.loadUrl(url);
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
        // Each call returns a new client bound to this activity.
        return new HbwwClient(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public class HbwwClient extends BaseWebClient {

        public HbwwClient(BaseWebActivity activity) {
            super(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The title is read from the finished page, so each completed navigation retitles the
            // toolbar.
            String title = view.getTitle();
            setToolbarTitle(title);
        }
    }
}
