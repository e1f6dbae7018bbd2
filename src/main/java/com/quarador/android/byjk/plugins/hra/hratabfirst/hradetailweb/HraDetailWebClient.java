/*
 * After each page load, puts the page's title on the hosting activity's toolbar, unless the title
 * is empty or is part of the page URL.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst.hradetailweb;

import android.text.TextUtils;
import android.webkit.WebView;

import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebClient;

/**
 * WebViewClient of the health-check introduction page: once loaded, the toolbar shows the page title.
 */
public class HraDetailWebClient extends BaseWebClient {

    public HraDetailWebClient(BaseWebActivity activity) {
        super(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base handling runs first, and the title change follows it.
        super.onPageFinished(view, url);
        String title = view.getTitle();
        // For example, a page whose URL ends in "a.html" and whose title is "a.html" leaves the
        // toolbar unchanged. When the URL is null, any non-empty title is used.
        if (!TextUtils.isEmpty(title) && (url == null || !url.contains(title))) {
            mActivity.setToolbarTitle(title);
        }
    }
}
