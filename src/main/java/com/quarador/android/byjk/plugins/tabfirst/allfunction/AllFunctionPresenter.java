/*
 * Loads the all-functions menu. init first pushes any menu cached on disk to the view, then calls
 * the "bbt_sAppAllMenuModule" service with the user's ID and card number. A result state of 1
 * pushes the returned groups and overwrites the cache; any other state passes resultdesc to
 * showToast. refresh does nothing.
 */
package com.quarador.android.byjk.plugins.tabfirst.allfunction;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;

public class AllFunctionPresenter extends AllFunctionContract.Presenter {
    @Override
    protected void refresh() {

    }

    @Override
    protected void init() {
        requestAllFunction();
    }

    private void requestAllFunction() {
        //加载磁盘缓存
        EntityBean[] bbt_sAppAllMenuModule = (EntityBean[]) CacheUtils.getCacheFirstData("bbt_sAppAllMenuModule");
        // Showing the cache first fills the screen before the network reply arrives, so the view
        // may get refreshData twice.
        if (bbt_sAppAllMenuModule != null) {
            parseAllFunction(bbt_sAppAllMenuModule);
        }

        String userid = UserInfor.getInstance().getUserid();
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean bean = new EntityBean();
        bean.set("apptype", "android");
        bean.set("userid", userid);
        bean.set("cardno", usersfzh);

        EntityBean fbean = new EntityBean();
        // The parameters are sent nested under the key "bean".
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_sAppAllMenuModule", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    // Unboxing throws NullPointerException if resultstate is missing; that and any
                    // cast failure are caught below and only printed, leaving the view unchanged.
                    int resultstate = (Integer) bean.get("resultstate");
                    if (resultstate == 1) {
                        EntityBean[] resultBeans = bean.getBeans("result");
                        parseAllFunction(resultBeans);
                        //缓存磁盘
                        CacheUtils.cacheFirstData("bbt_sAppAllMenuModule", resultBeans);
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

            // Network errors are not reported, so the screen keeps whatever the cache supplied, or
            // stays empty.
            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

            }
        });
    }

    private void parseAllFunction(EntityBean[] beans) {
        mView.refreshData(beans);
    }
}
