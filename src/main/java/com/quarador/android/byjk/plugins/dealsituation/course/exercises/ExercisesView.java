/*
 * Contract driven by the exercises presenter: it supplies VideoParams, takes the entry URL or an
 * error, and shows titles, tip dialogs, device info and back navigation.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.exercises;

import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseView;

public interface ExercisesView extends BaseView {
    VideoParams getParams_2();
    void parse(String url);
    void onError();
    void getTitle(String title);
    void msgShowTipsDialog(int msgtype, String msgstr, int isfinish);
    void setDeviceInfoForGA();
    void onBack();
}
