/*
 * Pairs a view that shows a course's cache structure with a presenter that fetches it; the
 * presenter passes isUpdate back unchanged along with the result.
 */
package com.quarador.android.splat.download.view;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.BasePresenter;
import com.quarador.android.bbt.modulebase.base.mvp.BaseView;

public interface CacheCourseContract {
    interface View extends BaseView {

        void refreshCourseData(EntityBean result, boolean isUpdate);

    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getCacheCourseData(String courseid, String studentno, boolean isUpdate);

    }
}
