/*
 * Defines the home tab's view/presenter contract. The presenter requests sign-in scores, VIP
 * status, free VIP, the home lists and ads, and pushes the results back through the View
 * callbacks, whose refresh calls carry the server's EntityBean arrays.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.model.HomeMultipleItem;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface HomeContract {
    interface View extends BaseView {//翻译为视图,意为界面

        void showToast(String message);
        // 刷新banner
        void refreshBanner(EntityBean[] banner);

        // 刷新home_rcv
        void refreshHome_rcv(EntityBean[] bean, List<HomeMultipleItem> list);// 最近观看课程,推荐课程,自动订阅,随时订阅有，免费的，继续培训

        // 刷新名医课堂
        void refreshHead_rcv(EntityBean[] bean);

        // 刷新活动弹窗
        void toShowAd(EntityBean[] bean);

        // 刷新结束
        void refreshComplete();

        // 显示缺勤签到dialog
        void showOrderlyDialog();

        // 显示签到dialog
        void showSignDialog(String cAccumulatedclacheck, String cCumulativecredits, String cScore);

        /**
         * Receives the VIP deadline as an unparsed string.
         */
        void showVipDeadlineDialog(String vipdeadlinedate);

        //显示免费vip dialog
        void showVipFreeDialog(String remand, String vipfreedate, String vipdeadlinedate);

        // 免费vip 成功后的提示
        void showVipFreeSuccDialog(String str);

        // 显示页面加载
        void showLoadingDefaultPage();

        // 关闭页面加载
        void dismissLoadingDefaultPage();

    }

    /**
     * The abstract methods have package access, so a concrete presenter must live in this package
     * to implement them; BasePresenter is typed on the View above.
     */
    abstract class Presenter extends BasePresenter<View> {

        // 获取签到数据
        abstract void requestSignScoredToday();

        // 获取vip时长，即个人信息
        abstract void getVipMsg();

        // 领取免费vip
        abstract void requestVipGetFree();

        // 获取home最近观看、热门课程推荐、继续培训、随时订阅、每日一讲、广告弹窗
        abstract void refreshData();

        // 领取广告
        abstract void getHomeAdaddr();

    }
}
