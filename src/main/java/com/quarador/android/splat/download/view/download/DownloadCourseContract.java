/*
 * Pairs a view that receives an array of course entities with a presenter that loads them from a
 * String argument. getDownloadCourseData has no access modifier, so only subclasses in this
 * package can implement it.
 */
package com.quarador.android.splat.download.view.download;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.BasePresenter;
import com.quarador.android.bbt.modulebase.base.mvp.BaseView;

/**
 * 已缓存的Contract
 */
public interface DownloadCourseContract {

    interface View extends BaseView {

        void refreshCourseData(EntityBean[] resultBeen);

    }

    abstract class Presenter extends BasePresenter<DownloadCourseContract.View> {

        abstract void getDownloadCourseData(String whereStr);

    }
}
