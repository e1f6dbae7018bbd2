/*
 * Lets the personal page's JavaScript open the profile editor or the wall chooser. Each interface
 * method only posts a Runnable to the UI thread, and that Runnable calls into the hosting
 * activity. The JavaScript call therefore returns before any screen opens.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 个人主页的JS接口:编辑资料(返回后刷新页面)、更换背景墙。
 * JS方法在非主线程调用,页面操作都转到主线程执行。
 */
public class PersonShowBridge extends BaseWebBridge {

    public PersonShowBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    /**
     * 编辑个人资料
     */
    @JavascriptInterface
    public void editInfo() {
        // The cast requires the bridge to be attached to a PersonalShowActivity. Any other host
        // throws ClassCastException when the Runnable runs on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((PersonalShowActivity) mActivity).startActivity();
            }
        });
    }

    /**
     * 更换背景墙
     */
    @JavascriptInterface
    public void changeWall() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.startActivity(new Intent(mActivity, ChangeNormalWallActivity.class));
            }
        });
    }
}
