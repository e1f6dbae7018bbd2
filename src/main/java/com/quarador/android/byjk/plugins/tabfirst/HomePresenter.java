/*
 * Drives the home tab. On the first load and on pull-to-refresh it fetches the banner, the
 * guide-menu grid and the customer module list from the remote service and passes each result to
 * mView. On the first load it also shows whatever copy CacheUtils returns for each service key
 * before the network answers. Each successful response is stored with CacheUtils for the next
 * start. A separate VIP chain runs requestSignScoredToday, then requestVipGetFree, then getVipMsg,
 * each started from the previous call's onFinished, so their dialogs come up in that order. Every
 * request wraps its parameters in an EntityBean stored under the key "bean", and every handler
 * treats resultstate == 1 as success.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.HomeMultipleItem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter for the home contract: all UI output goes through mView, and mContext is used only for
 * the wait dialog during exchange.
 */
public class HomePresenter extends HomeContract.Presenter {

    private static final String TAG = "HomePresenter";

    /**
     * The user id is appended once, when the presenter is created, so the key stays tied to
     * whoever was logged in at that moment even if UserInfor changes later.
     */
    private final String SIGNDIALOGTIME = "signdialogtime"+ UserInfor.getInstance().getUserid();


    @Override
    protected void init() {
        // Only requestCustomerModule's onFinished dismisses this loading page, so the page stays
        // up until that request ends, whatever the banner and menu requests do.
        mView.showLoadingDefaultPage();
        // Passing true makes each request first render its cached array, then overwrite it with
        // fresh data on success.
        requestBananer(true);
        requestPageMenusData(true);
        requestCustomerModule(true);
        PrintLog.d(TAG, "init");
    }


    /**
     * Pull-to-refresh entry: it passes false so no cached data is re-rendered, because the screen
     * already shows data.
     */
    @Override
    void refreshData() {
        if(NetUtil.checkNetEnable()){
            requestBananer(false);
            requestPageMenusData(false);
            requestCustomerModule(false);
            PrintLog.d(TAG, "refreshData");
        }else{
            // With no network, no request is made, so the refresh state has to be ended here;
            // otherwise requestCustomerModule's onFinished would do it.
            mView.refreshComplete();
        }

    }

    /**
     * 获取签到信息
     */
    @Override
    void requestSignScoredToday() {
        // userid and the card number from UserInfor identify the user; the VIP requests below send
        // the same pair.
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_sVipUserScoresbyTodayqd",
                fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            String resultdesc = bean.getString("resultdesc"); // 操作结果
                            int resultstate = (int) bean.get("resultstate"); // 操作结果
                            if (resultstate == 1) {
                                EntityBean resultbean = bean.getBean("result");
                                String acquiredscore = resultbean.getString("acquiredscore"); // 获取积分
                                String qdcounts = resultbean.getString("qdcounts");// 连续签到天数
                                String planstate = resultbean.getString("planstate"); //活动状态 1 有效 0无效
                                String qdstate = resultbean.getString("qdstate"); // 签到状态 1 没签到  0已经签到
                                // A dialog appears only when qdstate is "1". Any other value, a
                                // resultstate other than 1, or a parse error shows nothing, yet
                                // the chain still goes on from onFinished.
                                if ("1".equals(qdstate)){
                                    mView.showSignDialog(acquiredscore,qdcounts, planstate);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // This onFinished runs the next step of the chain, so the free-VIP check
                    // follows the sign-in check no matter how the sign-in call ended.
                    @Override
                    public void onFinished(String key, String service) {
                        requestVipGetFree();
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    }
                });

    }

    /**
     * 请求是否有免费会员
     */
    @Override
    void requestVipGetFree() {
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_getFreeWelfare",
                fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            String resultdesc = bean.getString("resultdesc"); // 操作结果
                            int resultstate = (int) bean.get("resultstate"); // 操作结果
                            if (resultstate == 1) {
                                EntityBean resultbean = bean.getBean("result");
                                String limitdays = resultbean.getString("limitdays"); //赠送天数
                                String goodsid = resultbean.getString("id");
                                String goodstype = resultbean.getString("goodstype");  // 3积分兑换
                                String freeState = resultbean.getString("state");  // 0 不需要弹出
                                // Only a state of exactly "1" opens the dialog; goodsid and
                                // goodstype are passed on so the view can later call
                                // startExchangeVipcard with them.
                                if ("1".equals(freeState)){
                                    mView.showVipFreeDialog(limitdays,goodsid,goodstype);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // This is the third step of the chain: the VIP info request starts once this
                    // call has ended.
                    @Override
                    public void onFinished(String key, String service) {

                        getVipMsg();
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    }
                });
    }

    /**
     * 领取免费会员
     *
     * @param limitdays      可用天数
     * @param id             商品唯一编码
     * @param goodsType 商品类型
     * @param  type       领取类型
     */
    public void startExchangeVipcard(final String limitdays, String id, String goodsType, String type) {
        // limitdays is final because the anonymous callback reads it on success to fill the
        // success dialog.
        String userid = UserInfor.getInstance().getUserid();
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean bean = new EntityBean();
        bean.set("goodstype", goodsType); // 商品类型
        bean.set("goodsid", id); // 商品id
        bean.set("type", type);
        bean.set("userid", userid); // 用户id
        bean.set("cardno", usersfzh); // 身份证号
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The wait dialog opened here is closed only in onFinished below, so it covers the whole
        // exchange request.
        DZZWTools.showWaitDialog(mContext);
        // callService2 uses the Listener2 form, whose onError receives a ResultType rather than a
        // Throwable.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_iVIPGoodsByGoodsid",
                fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            String resultdesc = bean.getString("resultdesc");
                            int resultstate = (int) bean.get("resultstate");
                            // Success opens the success dialog with the days passed in by the
                            // caller, not with data from the response. Any other state, or an
                            // onError, shows the orderly dialog instead.
                            if (resultstate == 1) {
                                EntityBean resultbean = bean.getBean("result");
                                mView.showVipFreeSuccDialog(limitdays);
                            } else {
                                mView.showOrderlyDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        mView.showOrderlyDialog();
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog(null);
                    }
                });
    }
    /**
     * 请求vip信息
     */
    @Override
    public void getVipMsg() {
        // Reads the VIP deadline; its onFinished ends the dialog chain by always calling
        // showOrderlyDialog.
        String userid = UserInfor.getInstance().getUserid();
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean bean = new EntityBean();
        bean.set("userid", userid); // 用户id
        bean.set("cardno", usersfzh); // 身份证号

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "bbt_getVipUserInfo",
                fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            // A null result is skipped without a toast, and showOrderlyDialog
                            // still runs from onFinished.
                            if (result != null) {
                                EntityBean bean = (EntityBean) result;
                                String resultdesc = (String) bean.get("resultdesc");
                                int resultstate = (int) bean.get("resultstate");
                                if (resultstate == 1) {
                                    UserInfor infor = UserInfor.getInstance();
                                    EntityBean resultBean = bean.getBean("result");
                                    String vipstate = resultBean.getString("vipstate");// 0 vip过期 1 vip 未过期
                                    String deadline = resultBean.getString("deadline");// vip到期时间
                                    // Keeps only the text before the first space, so a value such
                                    // as "2025-06-30 23:59:59" becomes "2025-06-30". A null
                                    // deadline reaches the view as null.
                                    if (deadline != null) {
                                        String[] split = deadline.split(" ");
                                        deadline = split[0];
                                    }

                                    // This is called on every resultstate of 1, whatever vipstate
                                    // holds; vipstate is read but never checked.
                                    mView.showVipDeadlineDialog(deadline);
                                } else {
                                    mView.showToast(resultdesc);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    // This runs after every VIP info request, so the orderly dialog is the last
                    // step of the sign-in → free-VIP → VIP-info sequence.
                    @Override
                    public void onFinished(String key, String service) {
                        mView.showOrderlyDialog();

                    }
                });
    }



    /**
     * 判断当天是否第一次进入应用
     */
    private boolean toCheckIfShowSignDialog(){
        // Returns true at most once per calendar day for each stored key, and records the day as
        // it does so, so a second call on the same day returns false.
        boolean flag = false;
        // yyyyMMdd drops the time of day, so the stored value changes only when the date changes.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curdata = new Date(System.currentTimeMillis());//获取当前时间
        String strTime = formatter.format(curdata);
        final String spKey = SIGNDIALOGTIME;
        // The value is the date, "_" and the current user id. A different date, or a different
        // current user under the same key, counts as a new first visit.
        String newspValue = strTime + "_"+UserInfor.getInstance().getUserid();

        // A null or empty stored value means no visit has been recorded, which takes the first
        // branch below.
        String spValue = CacheUtils.getString(spKey,null);
        if(TextUtils.isEmpty(spValue)){
            CacheUtils.setString(spKey,newspValue);
            flag = true;
        }else{
            if(!newspValue.equals(spValue)){
                CacheUtils.setString(spKey,newspValue);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获取首页九宫格
     */
    private void requestPageMenusData(boolean isfirst) {
        // On the first load the cached menus are shown at once; parseIndexGuideMenus ignores a
        // null array, so an empty cache changes nothing.
        if (isfirst) {
            EntityBean[] bbt_sIndexPageMenus = CacheUtils.getCacheFirstData("bbt_sIndexGuideMenus");
            parseIndexGuideMenus(bbt_sIndexPageMenus);
        }

        EntityBean bean = new EntityBean();
        bean.set("apptype", "android");
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The menu request does not touch the loading page or the refresh state; its onFinished
        // and onError do nothing.
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl,
                "bbt_sIndexGuideMenus", fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {

                        try {
                            EntityBean bean = (EntityBean) result;
                            String resultdesc = bean.getString("resultdesc");
                            int resultstate = (int) bean.get("resultstate");
                            if (resultstate == 1) {
                                // The array is shown first and then cached under the same key that
                                // the first-load branch reads back.
                                EntityBean[] resultBeans = bean.getBeans("result");
                                parseIndexGuideMenus(resultBeans);
                                CacheUtils.cacheFirstData("bbt_sIndexGuideMenus",resultBeans);
                            } else {
                                mView.showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                    }
                });

    }

    /**
     * A null array leaves the current grid in place, because refreshHead_rcv is never called.
     */
    private void parseIndexGuideMenus(EntityBean[] bean) {
        if (bean != null){
            mView.refreshHead_rcv(bean);
        }
    }


    /**
     * 获取首页数据
     */
    private void requestCustomerModule(boolean isfirst) {
        // Same cache-then-network pattern as the menus, but here a null network result is neither
        // shown nor cached.
        if (isfirst) {
            EntityBean[] bbt_sIndexCustomerModule = CacheUtils.getCacheFirstData("bbt_sIndexCustomerModule");

            parseCustomerModuleBean(bbt_sIndexCustomerModule);
        }
        EntityBean bean = new EntityBean();
        bean.set("apptype", "android");
        // Unlike the menu and banner requests, this one sends the card number, so the modules
        // returned can depend on the user.
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_sIndexCustomerModule",
                fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            int value = (int) bean.get("resultstate");
                            String resultdesc = bean.getString("resultdesc");
                            if (value == 1) {
                                EntityBean[] resultBeans = bean.getBeans("result");
                                if (resultBeans != null) {
                                    parseCustomerModuleBean(resultBeans);
                                    CacheUtils.cacheFirstData("bbt_sIndexCustomerModule",resultBeans);
                                }
                            }else{
                                mView.showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // This is the one place that ends the loading page and the refresh state
                    // started by init and refreshData.
                    @Override
                    public void onFinished(String key, String service) {
                        mView.dismissLoadingDefaultPage();
                        mView.refreshComplete();
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        // Network errors show a toast here, while the banner and menu requests
                        // fail without a message.
                        mView.showToast(AppUtil.getString(R.string.networkerror));
                    }
                });
    }

    /**
     * 解析后台数据，按模块样式生成对应的条目类型
     */
    private void parseCustomerModuleBean(EntityBean[] beans) {
        // Builds one view-type item for each bean that has a known style, and passes beans and
        // items to the view together.
        List<HomeMultipleItem> items = new ArrayList<>();
        // A null or empty array returns without calling the view, so the list already on screen is
        // kept.
        if (beans != null && beans.length != 0) {

            for (EntityBean bean : beans) {
                String style = bean.getString("style");

                // The style codes map to item types; for example "1009" gives type 7 and any code
                // not listed, such as "1003", gives type 6.
                switch (style) {
                    case "1001":
                        items.add(new HomeMultipleItem(1));
                        break;
                    case "1002":
                        items.add(new HomeMultipleItem(2));
                        break;
                    case "1004":
                        items.add(new HomeMultipleItem(3));
                        break;
                    case "1005":
                        items.add(new HomeMultipleItem(4));
                        break;
                    case "1006":
                        items.add(new HomeMultipleItem(5));
                        break;
                    case "1009":
                        items.add(new HomeMultipleItem(7));
                        break;
                    // Styles "1010" and "1011" add no item, so items can end up shorter than
                    // beans. Index i in items does not always match beans[i].
                    case "1010":
                        break;
                    case "1011":
                        break;
                    case "1012":
                        items.add(new HomeMultipleItem(10));
                        break;
                    case "1013":
                        items.add(new HomeMultipleItem(11));
                        break;
                    case "1014":
                        items.add(new HomeMultipleItem(12));
                        break;
                    case "1015":
                        items.add(new HomeMultipleItem(13));
                        break;
                    case "1016":
                        items.add(new HomeMultipleItem(14));
                        break;
                    case "1017":
                        items.add(new HomeMultipleItem(15));
                        break;
                    case "1018":
                        items.add(new HomeMultipleItem(16));
                        break;
                    default:
                        items.add(new HomeMultipleItem(6));
                        break;
                }

            }
            mView.refreshHome_rcv(beans,items);
        }
    }

    /**
     * 获取Banner
     */
    private void requestBananer(boolean isFirst) {
        // Cached banners are shown only when present; the network response then replaces them.
        if (isFirst) {
            EntityBean[] bbt_sIndexRollPics = CacheUtils.getCacheFirstData("bbt_sIndexRollPic");
            if (bbt_sIndexRollPics != null)
                mView.refreshBanner(bbt_sIndexRollPics);
        }
        EntityBean bean = new EntityBean();
        bean.set("apptype", "android");
        // positiontype 1 asks the same service for the top banner; getHomeAdaddr sends 2 for the
        // bottom ad.
        bean.set("positiontype", 1);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_sIndexRollPic",
                fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            int value = (int) bean.get("resultstate");
                            String resultdesc = bean.getString("resultdesc");
                            if (value == 1) {
                                EntityBean[] resultBean = bean.getBeans("result");
                                if (resultBean != null) {
                                    // The cache is written before the view refresh, so the banner
                                    // array is saved even if refreshBanner throws.
                                    CacheUtils.cacheFirstData("bbt_sIndexRollPic",resultBean);
                                    mView.refreshBanner(resultBean);
                                }
                            }else{
                                mView.showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The banner is the only request that shows a toast when parsing
                            // fails; the others only print the stack trace.
                            mView.showToast("首页banner返回数据失败");
                        }

                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                    }
                });
    }


    //查看首页底部广告位
    @Override
    public void getHomeAdaddr() {
        // Bottom ad request: it uses the same service as the banner, with positiontype 2, and its
        // result is never cached.
        EntityBean bean = new EntityBean();
        bean.set("apptype", "android");
        bean.set("positiontype", 2);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_sIndexRollPic",
                fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            int value = (int) bean.get("resultstate");
                            String resultdesc = bean.getString("resultdesc");
                            if (value == 1) {
                                EntityBean[] resultBean = bean.getBeans("result");
                                // The result array goes to toShowAd without a null check, so the
                                // view receives null when "result" is absent.
                                mView.toShowAd(resultBean);
                            }else{
                                mView.showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                    }
                });
    }
}
