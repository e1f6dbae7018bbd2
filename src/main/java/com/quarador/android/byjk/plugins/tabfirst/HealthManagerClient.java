/*
 * Web client that lets the base client handle page-finished first and then puts the loaded page's
 * own title into the activity toolbar.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.webkit.WebView;

import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 健康管理(项目介绍)页面的WebViewClient:加载完成后标题栏显示网页标题。
 */
public class HealthManagerClient extends BaseWebClient {

    public HealthManagerClient(BaseWebActivity activity) {
        super(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 标题跟随网页自身的标题
        mActivity.setToolbarTitle(view.getTitle());
    }
}
