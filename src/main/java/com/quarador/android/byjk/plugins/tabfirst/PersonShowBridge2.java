/*
 * JavaScript bridge for the personal card page. Each method switches to the UI thread with
 * runOnUiThread and calls a method of PersonalShowActivity2, so the bridge only works when it is
 * constructed with that activity.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 个人名片页面的JS接口:编辑资料、更换背景墙、上传头像、分享按钮显示。
 * JS方法在非主线程调用,页面操作都转到主线程执行。
 */
public class PersonShowBridge2 extends BaseWebBridge {

    public PersonShowBridge2(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    /**
     * The cast runs on every call. With any other host activity, each posted runnable throws
     * ClassCastException on the UI thread.
     */
    private PersonalShowActivity2 page() {
        return (PersonalShowActivity2) mActivity;
    }

    /**
     * 编辑个人资料,返回后刷新页面
     */
    @JavascriptInterface
    public void editInfo() {
        // Calls a no-argument startActivity() declared in the activity's class hierarchy, not the
        // framework's startActivity(Intent).
        mActivity.runOnUiThread(() -> page().startActivity());
    }

    /**
     * 更换背景墙
     */
    @JavascriptInterface
    public void changeWall() {
        mActivity.runOnUiThread(() -> page().jump2BackWallActivity());
    }

    /**
     * 上传头像
     */
    @JavascriptInterface
    public void uploadUserImg() {
        mActivity.runOnUiThread(() -> page().uploadUserImg());
    }

    @JavascriptInterface
    public void showRightIvShare() {
        mActivity.runOnUiThread(() -> page().showOrHideRightIv(true));
    }

    @JavascriptInterface
    public void hideRightIvShare() {
        mActivity.runOnUiThread(() -> page().showOrHideRightIv(false));
    }
}
