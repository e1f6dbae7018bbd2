package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * JS bridge of the disease detail page: the page can ask to share the disease article.
 */
public class DiseaseDetailBridge extends BaseWebBridge {

    public DiseaseDetailBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    @JavascriptInterface
    public void shareDisease() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ((DiseaseDetailActivity) mActivity).shareDiseaseInfo();
            }
        });
    }
}
