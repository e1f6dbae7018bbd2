/*
 * Declares the View operations that the web screen's presenter can drive, such as title, close,
 * jumps, analytics, sharing and the share button, together with an empty presenter base typed to
 * that View.
 */
package com.quarador.android.byjk.plugins.publicWeb;

import android.os.Bundle;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface PublicWebContract {

    interface View extends BaseView {

        void setWebTitle(String title);

        void close();

        void jumpToActivity(String key, Bundle bundle);

        void jumpCourseActivity(String key, String coursenum);

        void googleTracker();

        void shareDiseaseInfo(String title, String content, String myurl, String mthumb);

        void showOrHideRightIv(boolean isShow);
    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
