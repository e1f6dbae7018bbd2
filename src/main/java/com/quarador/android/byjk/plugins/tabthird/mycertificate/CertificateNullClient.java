/*
 * Sends tel: links to the dialer and lets every other url go to the base client. After a load, the
 * toolbar takes the page title unless that title is empty or appears inside the url.
 */
package com.quarador.android.byjk.plugins.tabthird.mycertificate;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebClient;

/**
 * 无证书说明页面的WebViewClient:电话链接交给拨号程序,加载完成后标题栏显示网页标题。
 */
public class CertificateNullClient extends BaseWebClient {

    public CertificateNullClient(BaseWebActivity activity) {
        super(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("tel:")) {
            mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            // Returning true stops the WebView from trying to load the tel: address itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        // Skips a title that the url contains, such as a title equal to the page's own address, so
        // the toolbar keeps its previous text.
        if (!TextUtils.isEmpty(title) && !url.contains(title)) {
            mActivity.setToolbarTitle(title);
        }
    }
}
