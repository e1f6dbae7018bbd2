/*
 * Declares what a web video screen offers: loading media, reporting playback position and
 * duration, handling errors and back navigation, and setting orientation and dragging.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.webvideoedu;

import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseView;

public interface WebVideoView extends BaseView {

    void setTitle();

    /**
     * Takes the same drag flag that setDrag accepts on its own, alongside both paths and a
     * position.
     */
    void parse(String videoPath, String webPath, int position, boolean canDrag);

    int getCurrentPosition();

    int getDuration();

    void error();

    void onBack();

    boolean actFinished();

    VideoParams getVideoParams();

    void setScreenOrientation(int orientation);

    void setDrag(boolean canDrag);
}
