/*
 * A JavaScript bridge that forwards three page calls to the hosting AudioDraftActivity, obtained
 * through page(). Two of the calls are wrapped in runOnMain, while shareAuth passes its five
 * arguments to the activity directly.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 音频文稿页面的JS接口: 评论输入框、分享、购买跳转。
 * JS方法在非主线程调用, 界面操作转到主线程执行 (shareAuth 自己切换线程)。
 */
public class AudioDraftBridge extends BaseWebBridge {

    public AudioDraftBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    /**
     * Casts the bridge's activity. Building the bridge with any other activity makes every call
     * throw ClassCastException.
     */
    private AudioDraftActivity page() {
        return (AudioDraftActivity) mActivity;
    }

    /**
     * 打开评论输入框, 提交后调用页面的 $_$.commitAnswer
     */
    @JavascriptInterface
    public void showComDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                page().showComDialog();
            }
        });
    }

    /**
     * 分享文稿
     */
    @JavascriptInterface
    public void shareAuth(String title, String content, String wxurl, String qqurl, String iconUrl) {
        // Not posted here, so the activity method starts on the bridge's calling thread.
        page().shareAuth(title, content, wxurl, qqurl, iconUrl);
    }

    /**
     * Opens the batch-buy page on the main thread and takes no arguments from the page.
     */
    @JavascriptInterface
    public void jump2BatchbuyActivity() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                page().jump2BatchbuyActivity();
            }
        });
    }
}
