/*
 * Lets the certificate page's JavaScript open the certificate download screen. It does this by
 * posting a call to MyCertificateActivity.start2Activity onto the UI thread. Hosting the bridge in
 * any other activity makes that cast throw.
 */
package com.quarador.android.byjk.plugins.tabthird.mycertificate;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 我的证书页面的JS接口:下载证书图片。
 */
public class MyCertificateBridge extends BaseWebBridge {

    public MyCertificateBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    /**
     * 打开证书下载页面(证书图片地址来自页面参数或服务器)
     */
    @JavascriptInterface
    public void start2Activity() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MyCertificateActivity) mActivity).start2Activity();
            }
        });
    }
}
