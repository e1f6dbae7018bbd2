/*
 * Fetches paper details for the instructions screen from the sPaperDetail service. The request
 * wraps paperid, examstatus and the user's card number in an inner bean stored under the key bean.
 * A loading page shows while the request runs, and onFinished switches back to the content page.
 * Only a response with resultstate 1 is passed to refreshSjxq; any other state shows resultdesc as
 * a toast.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 * 考前说明
 */
public class KqsmPresenter extends KqsmContract.Presenter {
    @Override
    protected void init() {

    }

    @Override
    public void getSjxq(String practiceId, String state) {
        EntityBean bean = new EntityBean();
        EntityBean bean2 = new EntityBean();
        bean2.set("paperid",practiceId);
        bean2.set("examstatus",state);
        bean2.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("bean",bean2);

        mView.showNormalLoadingPage();

        /**服务名*/
        String service = "sPaperDetail";
        /**请求会话*/
        String key = null;

        LoadDataManager.getInstance().callService2(key, UrlConstants.BaseUrl, service, bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // A result that is not an EntityBean throws ClassCastException here, and it is
                // only printed, so the view gets neither data nor a message.
                try {
                    EntityBean entityBean = (EntityBean)result;
                    int resultState = entityBean.getInt("resultstate");
                    if (resultState==1){
                        mView.refreshSjxq(entityBean);
                    } else {
                        mView.showToast(entityBean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.showToast("请求失败，请稍后重试");
            }

            @Override
            public void onFinished(String key, String service) {
                mView.showContentPage();
            }
        });

    }
}
