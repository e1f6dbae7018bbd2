/*
 * Lets the no-certificate page toggle the toolbar share icon and trigger sharing. Show and hide
 * both go through showOrHideRightIv, which posts to the UI thread. shareAuth forwards its five
 * strings unchanged to CertificateNullActivity on the calling thread.
 */
package com.quarador.android.byjk.plugins.tabthird.mycertificate;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 无证书说明页面的JS接口:分享按钮的显示、分享。
 */
public class CertificateNullBridge extends BaseWebBridge {

    public CertificateNullBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    private CertificateNullActivity page() {
        return (CertificateNullActivity) mActivity;
    }

    @JavascriptInterface
    public void showRightIvShare() {
        showOrHideRightIv(true);
    }

    @JavascriptInterface
    public void hideRightIvShare() {
        showOrHideRightIv(false);
    }

    /**
     * The flag is final so the Runnable can capture it. Posted Runnables run in call order, so if
     * the page calls show and then hide in quick succession, the later call decides the icon
     * state.
     */
    private void showOrHideRightIv(final boolean isShow) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page().showOrHideRightIv(isShow);
            }
        });
    }

    /**
     * 分享页面(shareAuth自己切换到主线程)
     */
    @JavascriptInterface
    public void shareAuth(String title, String content, String wxurl, String qqurl, String iconUrl) {
        page().shareAuth(title, content, wxurl, qqurl, iconUrl);
    }
}
