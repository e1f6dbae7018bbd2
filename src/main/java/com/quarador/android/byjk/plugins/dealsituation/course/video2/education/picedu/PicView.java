/*
 * Callbacks the presenter uses to set the page labels, read the launch parameters, check whether
 * the screen is finishing, show the error state and deliver the pictures.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseView;

public interface PicView extends BaseView {

    //  更新标题
    void setTitle(String title);

    //  更新右侧提示
    void setRightTv(String s);

    //  返回请求参数
    VideoParams getVideoParams();

    //  回调Activity.onBack
    void onBack();

    //  判断点击返回后Activity是否finished
    boolean actFinished();

    //  模块错误放生时接口回调，显示重新加载按钮
    void error();

    /**
     * Hands over the picture entries after a successful fetch.
     */
    void parse(EntityBean[] items);
}
