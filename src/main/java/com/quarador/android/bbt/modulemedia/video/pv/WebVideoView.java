/*
 * The view contract the video presenter drives: it supplies parameters and playback position, and
 * it shows addresses, errors, drag state and navigation.
 */
package com.quarador.android.bbt.modulemedia.video.pv;

import com.quarador.android.bbt.modulebase.base.mvp.BaseView;
import com.quarador.android.bbt.modulemedia.params.VideoParams;

public interface WebVideoView extends BaseView {

    void setTitle();

    void error();

    VideoParams getVideoParams();

    void parse(String videopath, String webpath, int currentposition, boolean isdrag);

    void setDrag(boolean isdrag);

    int getCurrentPosition();

    int getDuration();

    void setScreenOrientation(int state);

    boolean actFinished();

    void onBack();

}
