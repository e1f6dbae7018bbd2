/*
 * Asks the Examauthority service whether the current user may take a practice exam, identifying
 * the user by card number inside an inner bean stored under the key bean. A loading dialog covers
 * the request until onFinished closes it. On success the whole response, whatever its resultstate,
 * goes to the view, which does the checking.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class Tiku2Presenter extends Tiku2Contract.Presenter {
    @Override
    protected void init() {

    }

    @Override
    public void getPracticeOwner(int pageNum, int pageSize) {
        EntityBean bean = new EntityBean();
        bean.set("cardno",UserInfor.getInstance().getUsersfzh());

        EntityBean bean2 = new EntityBean();
        bean2.set("bean",bean);

        mView.showLoadingDialog();
        /**服务名*/
        String service = "Examauthority";
        /**请求会话*/
        String key = null;

        LoadDataManager.getInstance().callService2(key, UrlConstants.BaseUrl, service, bean2, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // A result that is not an EntityBean throws ClassCastException, which is only
                // printed, so the view is never told.
                try {
                    EntityBean entityBean = (EntityBean)result;
                    mView.refreshPracticeOwner(entityBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {
                mView.dismissLoadingDialog();
            }
        });
    }
}
