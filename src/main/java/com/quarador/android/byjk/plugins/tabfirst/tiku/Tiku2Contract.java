/*
 * Links the mock-exam entry screen to its presenter: getPracticeOwner asks for the user's exam
 * authority, and refreshPracticeOwner delivers the raw response.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface Tiku2Contract {
    abstract class Presenter extends BasePresenter<Tiku2Contract.View>{
        abstract void getPracticeOwner(int pageNum, int pageSize);
    }

    interface View extends BaseView{
        void refreshPracticeOwner(EntityBean entityBean);
    }
}
