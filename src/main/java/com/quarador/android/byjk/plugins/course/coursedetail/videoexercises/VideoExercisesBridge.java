/*
 * A JavaScript bridge whose two methods both end in the base class's finishWindow. The page can
 * close the hosting activity either after submitting or when it has no history left.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.videoexercises;

import android.webkit.JavascriptInterface;

import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;

/**
 * 视频练习页面的JS接口:练习做完(或页面要求返回课程)时关闭页面;关闭时页面本身会通知课程目录刷新。
 */
public class VideoExercisesBridge extends BaseWebBridge {

    public VideoExercisesBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }

    /**
     * 练习提交完成,回到课程
     */
    @JavascriptInterface
    public void exercisesFinish() {
        finishWindow();
    }

    /**
     * 页面已没有可后退的历史时由 $_$.checkBack() 调用:关闭练习页
     */
    @JavascriptInterface
    public void backToCourse() {
        // Has the same effect as exercisesFinish; the two names only let the page say why it is
        // closing.
        finishWindow();
    }
}
