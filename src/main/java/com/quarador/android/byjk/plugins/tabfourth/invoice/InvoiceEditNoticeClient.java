/*
 * Sets the toolbar title of the invoice notice page to the web page's own title each time a load
 * finishes. The base client's handling runs first.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.webkit.WebView;

import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 发票填写须知页面的WebViewClient:加载完成后标题栏显示网页标题。
 */
public class InvoiceEditNoticeClient extends BaseWebClient {

    public InvoiceEditNoticeClient(BaseWebActivity activity) {
        super(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mActivity.setToolbarTitle(view.getTitle());
    }
}
