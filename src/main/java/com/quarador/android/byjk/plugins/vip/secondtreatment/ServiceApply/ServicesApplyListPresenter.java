/*
 * Fetches the signed-in user's service-application list from the remote "TDAT_ApplicationputList"
 * service and routes the outcome to the view. init, which the activity calls on resume and reload,
 * only starts this request. Every response ends in exactly one view call: refreshApplyList,
 * showNull or refreshComplete.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class ServicesApplyListPresenter extends ServicesApplyListContract.Presenter {
    private static final String TAG = "ServiceApplyListPresent";


    @Override
    void getApplyListData() {
        EntityBean bean = new EntityBean();
        bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
        EntityBean bean1 = new EntityBean();
        // The request body is nested as {bean: {purchasecardno: value}}, with the value taken from
        // UserInfor.getUsersfzh.
        bean1.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                        "TDAT_ApplicationputList",
                        bean1,
                        new LoadDataManager.OnRequestCallListener2() {
                            @Override
                            public void onSuccess(String key, String service, Object result) {
                                EntityBean entityBean = (EntityBean) result;
                                int resultstate = entityBean.getInt("resultstate");
                                String resultdesc = entityBean.getString("resultdesc");
                                EntityBean[] resultBeans = entityBean.getBeans("result");
                                // Only resultstate 1 counts as success. Any other state shows the
                                // server's resultdesc, and the list is not updated.
                                if(resultstate ==1){
                                    // Only a missing "result" shows the empty layout. An array
                                    // that is present but has length 0 still goes to
                                    // refreshApplyList and gives a list with no rows.
                                    if(resultBeans != null){
                                        mView.refreshApplyList(resultBeans);
                                    }else {
                                        mView.showNull();
                                    }
                                }else {
                                    DZZWTools.showToast(mContext,resultdesc,0);
                                    // This stops the spinner and leaves the list shown before this
                                    // request on screen.
                                    mView.refreshComplete();
                                }
                            }

                            @Override
                            public void onFinished(String key, String service) {
                            }

                            @Override
                            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                                // On a failed request, a generic network-error toast is shown and
                                // the spinner stops; the view's content stays as it was.
                                DZZWTools.showToast(mContext,"网络出错了，请稍后再试",0);
                                mView.refreshComplete();
                            }
                        });
    }

    @Override
    protected void init() {
        getApplyListData();
    }
}
