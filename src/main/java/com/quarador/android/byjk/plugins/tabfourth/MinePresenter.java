/*
 * Drives the "mine" page. The head icon and nickname are read from the UserInfor singleton and
 * pushed straight to mView. The page sections are requested from the bbt_sMyPage service, and the
 * reply is passed to the view as module names. Every server request wraps its parameters in an
 * inner bean stored under the key "bean". Replies come back through callbacks that update mView or
 * show a toast. The customer-module request also caches its successful result so that a later
 * first load can draw the cached data before the network answers.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.MineMultipleitem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends MineContract.Presenter {
    private static final String TAG = "MinePresenter";

    @Override
    protected void init() {
        // The two user fields are filled first from UserInfor; the page sections come later,
        // through the bbt_sMyPage callback.
        requestHeadIcon();
        requestName();
        refreshmoduleName();
    }

    @Override
    void refreshAll() {
        // Unlike init, this does not ask the server for the page sections again; it only pushes
        // the head icon and nickname once more.
        requestHeadIcon();
        requestName();
    }

    @Override
    void refreshHeadIcon() {
        requestHeadIcon();
    }

    @Override
    void refreshName() {
        requestName();
    }

    @Override
    void refreshCustomerModule() {
    }

    /**
     * 我的课程
     */
    private void requestMyCourse(){
        // Only the user's card number is sent; the reply's "result" entry is cast to an EntityBean
        // array and handed to the view as the course list.
        EntityBean bean = new EntityBean();
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_sMyCourseBeans", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try{
                    EntityBean ret = (EntityBean)result;
                    EntityBean[] coursebeans = (EntityBean[]) ret.get("result");
                    mView.refreshMycourse(coursebeans);
                }catch (Exception e){
                    // A missing or mistyped result ends up here and is only printed, so the view
                    // keeps whatever course list it had.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.refreshComplete();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

            }
        });

    }

    /**
     * 请求客户端配置
     */
    private void requestMineCustomerModule(boolean isFirst){

        if(isFirst){
            // On a first load, cached module data is drawn at once so the page is not empty while
            // the request below is in flight; with no cache (null) nothing is drawn until the
            // reply arrives.
            EntityBean[] mCacheFirstDatas = CacheUtils.getCacheFirstData("bbt_sMyCustomerModule");
            if(mCacheFirstDatas != null) {
                parseMineCustomerModule(mCacheFirstDatas);
            }
        }

        EntityBean bean = new EntityBean();
        bean.set("apptype", "android");
        bean.set("userid",UserInfor.getInstance().getUserid());
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_sMyCustomerModule", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try{
                    EntityBean bean = (EntityBean)result;
                    String resultdesc = bean.getString("resultdesc");
                    // A resultstate of 1 means success; any other value shows the server's
                    // resultdesc text as a toast instead.
                    int resultstate = (int) bean.get("resultstate");
                    if(resultstate == 1){
                        EntityBean[] resultBeans = bean.getBeans("result");
                        parseMineCustomerModule(resultBeans);
                        // The fresh list is cached only after it has been drawn, so the next first
                        // load can show it from the cache.
                        CacheUtils.cacheFirstData("bbt_sMyCustomerModule",resultBeans);
                    }else{
                        mView.showToast(resultdesc);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.refreshComplete();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                mView.showToast(AppUtil.getString(R.string.networkerror));
            }
        });
    }

    /**
     * 解析客户端配置数据
     */
    private void parseMineCustomerModule(EntityBean[] beans) {
        // Maps each section's style code to a row type: "1007" becomes type 1, "1008" becomes type
        // 2, and any other style adds no row. For example, styles 1007, 1008, 1008 give rows of
        // types 1, 2, 2. The raw beans are passed along as well, so the adapter can look up each
        // row's data by position.
        List<MineMultipleitem> list = new ArrayList<>();
        if (beans != null) {
            for (EntityBean bean : beans) {
                String style = bean.getString("style");
                switch (style) {
                    case "1007":
                        list.add(new MineMultipleitem(1));
                        break;
                    case "1008":
                        list.add(new MineMultipleitem(2));
                        break;

                }
            }
            ((MineContract.View) mView).refreshCustomerModule(beans, list);
        }

    }

    /**
     * 请求用户头像
     */
    private void requestHeadIcon(){
        // No request is made here: the icon path comes from the UserInfor singleton and is shown
        // as it is.
        String userHeadIcon = UserInfor.getInstance().getUserHeadIcon();
        mView.refreshHeadIcon(userHeadIcon);

    }

    /**
     * 请求用户名
     */
    private void requestName(){
        String userNickName = UserInfor.getInstance().getUserNickName();
        mView.refreshName(userNickName);
    }

    @Override
    void refreshmoduleName() {
        // managerzoneno is sent as an empty value; callService2 reports errors as a ResultType
        // rather than a Throwable, and both its error and finish callbacks do nothing here.
        EntityBean bean = new EntityBean();
        bean.set("apptype","android");
        bean.set("managerzoneno","");
        bean.set("userid",UserInfor.getInstance().getUserid());
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);

        LoadDataManager.getInstance().callService2(null,UrlConstants.BaseUrl, "bbt_sMyPage", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                parseDatas(result);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType type) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    private void parseDatas(Object result) {
        List<String> list = new ArrayList<>();
        EntityBean ret = (EntityBean) result;
        // A resultstate of 1 passes the "result" beans to the view as module names; any other
        // value shows the server's resultdesc as a toast.
        int resultstate = ret.getInt("resultstate");
        String resultdesc = ret.getString("resultdesc");
        if (resultstate == 1){
            final EntityBean[] results = ret.getBeans("result");
            mView.refreshModuleName(results);
        }else {
            mView.showToast(resultdesc);
        }
    }
}
