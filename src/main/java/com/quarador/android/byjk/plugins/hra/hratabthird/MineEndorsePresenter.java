/*
 * Requests the signed-in user's endorse records from a remote service and passes each response to
 * the view. A name search can narrow them. Both requests send the user's card number from
 * UserInfor under "paycardno", nested inside "bean". Both hand the whole response to refreshData
 * and stop the refresh spinner in onFinished. Errors show nothing, and response exceptions are
 * only printed.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class MineEndorsePresenter extends MineEndorseContract.Presenter {
    @Override
    protected void init() {

    }

    @Override
    public void getEndorseList() {

        String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean entityBean = new EntityBean();
        // The list is scoped by the value UserInfor holds; if that is null, the request goes out
        // with a null card number.
        entityBean.set("paycardno", usersfzh);

        EntityBean bean = new EntityBean();
        bean.set("bean", entityBean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_getMyEndorseList", bean, new LoadDataManager.OnRequestCallListener2() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;

                    // resultstate is not checked here; the view reads only the "result" array and
                    // shows the empty layout when it is absent.
                    mView.refreshData(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // Stops the swipe spinner started by a pull-to-refresh, so it does not keep
                // spinning after the load.
                mView.setRefreshing(false);
            }

            // A failed request leaves the previous list on screen with no message.
            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });

    }

    /**
     * Adds the typed text as a username filter. The reply goes to the same refreshData, so search
     * results replace the displayed list.
     */
    @Override
    public void getSearchEndorse(String edData) {
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean entityBean = new EntityBean();
        entityBean.set("paycardno", usersfzh);
        entityBean.set("username", edData);

        EntityBean bean = new EntityBean();
        bean.set("bean", entityBean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_searchMyEndorse", bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;

                    mView.refreshData(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.setRefreshing(false);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });

    }


}
