/*
 * JavaScript bridge whose methods each switch to the UI thread with runOnUiThread and forward to
 * the host activity through the Page interface. The activity passed to the constructor must
 * implement Page, because page() casts mActivity on every call.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 邀请学习/考试页面的JS接口，考试介绍页面(TestIntroductionBridge)也用它。
 * JS方法在非主线程调用,页面操作都转到主线程执行。
 */
public class InviteLearnBridge extends BaseWebBridge {

    /**
     * 页面为JS做的事(InviteLearnActivity、TestIntroductionActivity)
     */
    public interface Page {
        void jumpActivity(String state, String name, String jumpSta);

        void jumpActivity(String courseid, String coursenum);

        void jumpHome();

        void finishWebActivity();

        void showOrHideRightIv(boolean isShow);
    }

    public InviteLearnBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    /**
     * The cast is unchecked. A host activity that does not implement Page fails with
     * ClassCastException on the UI thread at the first bridge call, not at construction.
     */
    private Page page() {
        return (Page) mActivity;
    }

    /**
     * 报名结果:jumpSta "1" 去报名,"2" 去我的考试(报名记录),name为提示文字
     */
    @JavascriptInterface
    public void jumpActivity(final String state, final String name, final String jumpSta) {
        mActivity.runOnUiThread(() -> page().jumpActivity(state, name, jumpSta));
    }

    /**
     * 打开课程详情(coursenum "2" 为培训计划)
     */
    @JavascriptInterface
    public void jumpActivity(final String courseid, final String coursenum) {
        // Overloads the three-string method. On the Java side the two differ only in argument
        // count, and each goes to the matching Page overload.
        mActivity.runOnUiThread(() -> page().jumpActivity(courseid, coursenum));
    }

    /**
     * 回到首页的学习页
     */
    @JavascriptInterface
    public void jumpHome() {
        mActivity.runOnUiThread(() -> page().jumpHome());
    }

    @JavascriptInterface
    public void finishWebActivity() {
        mActivity.runOnUiThread(() -> page().finishWebActivity());
    }

    /**
     * Both share-icon calls map to the single Page method showOrHideRightIv and differ only in the
     * boolean.
     */
    @JavascriptInterface
    public void showRightIvShare() {
        mActivity.runOnUiThread(() -> page().showOrHideRightIv(true));
    }

    @JavascriptInterface
    public void hideRightIvShare() {
        mActivity.runOnUiThread(() -> page().showOrHideRightIv(false));
    }
}
