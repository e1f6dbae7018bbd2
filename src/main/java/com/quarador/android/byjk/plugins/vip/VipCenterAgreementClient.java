/*
 * Makes the membership agreement page show the web page's own title in the toolbar each time a
 * load finishes, after the base client's handling.
 */
package com.quarador.android.byjk.plugins.vip;

import android.webkit.WebView;

import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 会员协议页面的WebViewClient:加载完成后标题栏显示网页标题。
 */
public class VipCenterAgreementClient extends BaseWebClient {

    public VipCenterAgreementClient(BaseWebActivity activity) {
        super(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 标题跟随网页自身的标题
        mActivity.setToolbarTitle(view.getTitle());
    }
}
