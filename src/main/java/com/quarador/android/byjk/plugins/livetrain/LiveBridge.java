/*
 * The page's script calls dispatchMessage on a WebView thread rather than the UI thread, so the
 * work is wrapped in a Runnable handed to runOnMain. Only a LiveActivity host receives the URL;
 * any other host drops it.
 */
package com.quarador.android.byjk.plugins.livetrain;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 直播培训页面的JS接口: 页面点击"观看直播"时把安装包下载地址交给原生处理
 * (已安装直播应用则直接打开, 否则提示下载安装)。
 */
public class LiveBridge extends BaseWebBridge {

    public LiveBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    /**
     * @param andUrl 直播应用 Android 安装包地址
     */
    @JavascriptInterface
    public void dispatchMessage(final String andUrl) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // mActivity comes from the base bridge; any host other than LiveActivity ignores
                // the call.
                if (mActivity instanceof LiveActivity) {
                    ((LiveActivity) mActivity).dispatchMessage(andUrl);
                }
            }
        });
    }
}
