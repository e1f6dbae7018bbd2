/*
 * Screen contract that VideoPresenter drives: it shows video data and results, receives defend
 * outcomes, and supplies playback position, duration and readiness for study records.
 */
package com.quarador.android.bbt.modulemedia.video.pv;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.mvp.BaseView;

public interface VideoViewp extends BaseView
{
    void onBack();

    void parseVideoInfor(String infor);

    void parseVideoInfor2(EntityBean ads, String infor);

    void hasqa();

    void onError();

    void defendSuccess();

    void defendError(int id);

    int getCurrentPosition();

    boolean isPrepared();

    int getDuration();
}
