/*
 * Pairs a presenter that fetches one page of a category's courses with a view that gets the result
 * bean, or null on error, together with the load-more flag.
 */
package com.quarador.android.byjk.plugins.tabfirst.newallcourse;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface NewAllCourseFragmentContract {
    abstract class Presenter extends BasePresenter<NewAllCourseFragmentContract.View> {
        abstract void getAllCourseData(String moudleid, int pagenum, int pagesize, boolean loadMore);
    }

    interface View extends BaseView {

        void refreshAllCoureData(EntityBean resultBean, boolean loadMore);//是否是加载更多

    }
}
