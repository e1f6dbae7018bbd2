/*
 * Presenter for the training-plan contract; its init does no setup, so nothing is loaded when it
 * starts.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioBean;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;

public class TrainPlanDetailPresenter extends  TrainPlanDetailContract.Presenter{

    private VideoParams mParams;
    private AudioBean audioBean;

    @Override
    protected void init() {

    }
}
