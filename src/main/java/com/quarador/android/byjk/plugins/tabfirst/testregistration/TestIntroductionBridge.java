package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 考试介绍页面的JS接口。JS方法在非主线程调用,页面操作都转到主线程执行。
 */
public class TestIntroductionBridge extends BaseWebBridge {

    public TestIntroductionBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    private TestIntroductionActivity page() {
        return (TestIntroductionActivity) mActivity;
    }

    /**
     * 报名结果:jumpSta "1" 立即报考,"2" 查看报名记录,name为提示文字
     */
    @JavascriptInterface
    public void jumpActivity(final String state, final String name, final String jumpSta) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page().jumpActivity(state, name, jumpSta);
            }
        });
    }

    /**
     * 打开课程详情(coursenum "2" 为培训计划)
     */
    @JavascriptInterface
    public void jumpActivity(final String courseid, final String coursenum) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page().jumpActivity(courseid, coursenum);
            }
        });
    }

    /**
     * 回到首页的学习页
     */
    @JavascriptInterface
    public void jumpHome() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page().jumpHome();
            }
        });
    }

    @JavascriptInterface
    public void finishWebActivity() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page().finishWebActivity();
            }
        });
    }

    @JavascriptInterface
    public void showRightIvShare() {
        showOrHideRightIv(true);
    }

    @JavascriptInterface
    public void hideRightIvShare() {
        showOrHideRightIv(false);
    }

    private void showOrHideRightIv(final boolean isShow) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page().showOrHideRightIv(isShow);
            }
        });
    }
}
