/*
 * Callbacks the presenter uses to drive the courseware screen: error display, image and page
 * loading, title, parameters, finishing check and closing.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.webpicedu;

import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseView;

/**
 * 图文课件View接口
 */

public interface WebEduView extends BaseView
{
    void error();

    void loadPic(String picUrl);

    void loadWeb(String webUrl);

    void setTitle();

    VideoParams getVideoParams();

    boolean actFinished();

    void onBack();
}
