/*
 * Defines the sign-in screen's presenter and view pair. The abstract Presenter, bound to this View
 * through BasePresenter, must implement refreshData. The View receives results through four
 * display methods. refreshData is package-private, so only a presenter in this package can
 * implement it.
 */
package com.quarador.android.byjk.plugins.vip.dailysign;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface DailySignContract {
    abstract class Presenter extends BasePresenter<View>{
        /**
         * isFirst marks the first load. DailySignActivity passes true once during initView.
         */
        abstract void refreshData(boolean isFirst);
    }
    interface  View extends BaseView{
        void showSignSuccessDialog(String continuitydays, String acquiredscore, String totalscores);

        /**
         * The second argument is shown as "my points" by DailySignActivity, which names it
         * vipscores.
         */
        void showUserScores(String continuitydays, String totalscores, EntityBean[] qdInfoses);

        void showScoresrank(EntityBean[] rankbeans);

        void showQdrank(String qdrank);
    }

}
