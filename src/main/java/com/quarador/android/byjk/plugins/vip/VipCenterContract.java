/*
 * Defines the membership center contract: View lists the callbacks through which a presenter
 * delivers member info, privilege items, card lists, exchange results and discount prices, and
 * asks for the real-name dialog. Presenter binds BasePresenter to this View type and declares the
 * four requests the activity issues; because those abstract methods are package-private,
 * implementations must live in this package.
 */
package com.quarador.android.byjk.plugins.vip;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface VipCenterContract {
    //view要执行的方法
    interface View extends BaseView {

        void setVipdata(EntityBean entityBean);
        //兑换体验卡结果
        void setExchangeStatus(boolean isSuccess, int type, String deadline, String viptypename, String viptype, String vipscores);

        void getVipPrerogativeItem(List<EntityBean> list, String tips);
        //个人信息
        void setVipMsgData(EntityBean entityBean);

        /**
         * The activity rebuilds its card list from this bean's result array and keeps id, type and
         * score from the later arguments.
         */
        void setVipCardBeans(EntityBean entityBean, List<EntityBean> list, String type, String state, String id, String days, String score, String modeofpayment, EntityBean itemBean);

        void setDisountToPay(EntityBean entityBean);

        void showAuthDialog();

    }

    //p层要执行的方法
    abstract class Presenter extends BasePresenter<View> {

        abstract void getVipMsg();

        abstract void getVipCard();

        abstract void getVipPrerogative();

        abstract void getDiscountPrice(String goodsId);
    }
}
