/*
 * A JavaScript bridge whose two entry points both call setRightIcon. setRightIcon posts the show
 * or hide toggle to the hosting activity through the base class's runOnMain.
 */
package com.quarador.android.byjk.plugins.course.tiku;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 每日一练页面的JS接口:页面告诉原生是否显示右上角的日期选择按钮。JS调用不在主线程,页面操作切回主线程。
 */
public class TikuBridge extends BaseWebBridge {

    public TikuBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    /**
     * 显示日期选择按钮(点击后调用页面的 $_$.showDateBox())
     */
    @JavascriptInterface
    public void showDateIcon() {
        setRightIcon(true);
    }

    /**
     * 隐藏日期选择按钮
     */
    @JavascriptInterface
    public void hideDateIcon() {
        setRightIcon(false);
    }

    private void setRightIcon(final boolean show) {
        // The cast assumes the bridge was built with a TikuActivity. With any other activity, the
        // runnable throws ClassCastException on the main thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ((TikuActivity) mActivity).setRightIcon(show);
            }
        });
    }
}
