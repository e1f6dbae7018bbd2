/*
 * Fetches the share screen's data through two remote service calls, each shown with a wait dialog
 * that onFinished dismisses. Each reply carries resultstate, resultdesc and result. A resultstate
 * of 1 passes the result to the view, any other state shows resultdesc as a toast, and a network
 * error shows a fixed message. getShareData sends the user's cardno; getSignPictureData sends an
 * empty bean. The view calls getSignPictureData only from refreshShareData, so the two requests
 * run in that order.
 */
package com.quarador.android.byjk.plugins.vip.dailysign;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class DailySignSharePresenter extends DailySignShareContract.Presenter {
    private static final String TAG = "DailySignSharePresenter";

    @Override
    protected void init() {

    }

    @Override
    void getShareData() {
        EntityBean bean = new EntityBean();
        // The user's card number is the only parameter; it is nested under the "bean" key, which
        // is the request shape both calls use.
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean entityBean = new EntityBean();
        entityBean.set("bean", bean);
        // The wait dialog opens before the call and is closed in onFinished, not in onSuccess or
        // onError.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "by_sign_in_share", entityBean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean entityBean = (EntityBean) result;
                        String resultdesc = entityBean.getString("resultdesc");
                        int resultstate = entityBean.getInt("resultstate");
                        EntityBean resultBean = entityBean.getBean("result");
                        // Only state 1 reaches the view; the "result" bean is passed on as it is,
                        // without a null check here.
                        if (resultstate == 1) {
                            mView.refreshShareData(resultBean);
                        } else {
                            DZZWTools.showToast(mContext, resultdesc, 0);
                        }
                    }

                    @Override
                    public void onError(String key, String service,
                                        LoadDataManagerFather.ResultType resultType) {
                        DZZWTools.showToast(mContext, "网络出错了，请稍后再试", 0);
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();
                    }
                });

    }

    @Override
    void getSignPictureData() {
        // No parameters are sent; the empty bean still goes under "bean" so the request has the
        // same shape as getShareData.
        EntityBean bean = new EntityBean();
        EntityBean entityBean = new EntityBean();
        entityBean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "insh_vip_sQDPostersDatas", entityBean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean entityBean = (EntityBean) result;
                        String resultdesc = entityBean.getString("resultdesc");
                        int resultstate = entityBean.getInt("resultstate");
                        if (resultstate == 1) {
                            // The array may be null; refreshSignPictureData then builds no
                            // adapter.
                            EntityBean[] resultBeans = entityBean.getBeans("result");
                            mView.refreshSignPictureData(resultBeans);
                        } else {
                            DZZWTools.showToast(mContext, resultdesc, 0);
                        }
                    }

                    @Override
                    public void onError(String key, String service,
                                        LoadDataManagerFather.ResultType resultType) {
                        DZZWTools.showToast(mContext, "网络出错了，请稍后重试", 0);
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();
                    }
                });

    }
}
