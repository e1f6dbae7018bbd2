/*
 * Gives the news detail page two JavaScript hooks: opening the comment dialog and sharing. Both
 * reach the hosting StudyInforDetailActivity through page(). showComDialog is posted to the UI
 * thread, while shareAuth passes its five strings through unchanged on the calling thread.
 */
package com.quarador.android.byjk.plugins.tabthird.StudyInfor;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 学习资讯详情页面的JS接口:评论输入框、分享。
 * JS方法在非主线程调用,界面操作转到主线程执行(shareAuth自己切换线程)。
 */
public class StudyInforDetailBridge extends BaseWebBridge {

    public StudyInforDetailBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    /**
     * Casts on every call, so the bridge must be attached to a StudyInforDetailActivity, or the
     * call throws ClassCastException.
     */
    private StudyInforDetailActivity page() {
        return (StudyInforDetailActivity) mActivity;
    }

    /**
     * 打开评论输入框,提交后调用页面的 $_$.commitAnswer
     */
    @JavascriptInterface
    public void showComDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page().showComDialog();
            }
        });
    }

    /**
     * 分享当前资讯
     */
    @JavascriptInterface
    public void shareAuth(String title, String content, String wxurl, String qqurl, String iconUrl) {
        page().shareAuth(title, content, wxurl, qqurl, iconUrl);
    }
}
