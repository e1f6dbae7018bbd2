/*
 * Once a page finishes loading and the base client has handled it, the WebView's current page
 * title becomes the activity's toolbar title.
 */
package com.quarador.android.byjk.plugins.course.pay;

import android.webkit.WebView;

import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 购买协议页面的WebViewClient:加载完成后标题栏显示协议网页的标题。
 */
public class BuyProtocolClient extends BaseWebClient {

    public BuyProtocolClient(BaseWebActivity activity) {
        super(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mActivity.setToolbarTitle(view.getTitle());
    }
}
