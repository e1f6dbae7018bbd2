/*
 * View contract that the presenter drives for video playback, the player position and duration,
 * study tracking results, errors and the Q&A entry.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance;

import com.quarador.common.base.BaseView;

/**
 * 类描述：保单课件的视图
 */
public interface InsuranceView extends BaseView {
    void parseVideoInfor(final String path);
    int getCurrentPosition();
    int getDuration();
    boolean isPrepared();
    void defendSuccess();
    void defendError(int type);
    void onError();
    void onBack();
    void hasqa();
}
