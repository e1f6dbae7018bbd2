/*
 * Calls the remote service for the honor screens to load the user's honors and to delete a batch
 * of them. Both requests wrap the user's id and card number from UserInfor in a bean under the
 * "bean" key and send it through LoadDataManager.callService2. A resultstate of 1 means success;
 * any other value only shows the server's resultdesc as a toast. Each request shows a loading
 * indicator first, and its onFinished callback clears that indicator.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

public class PersonHonorShowPresenter extends PersonHonorShowContract.Presenter {

    public static final String TAG = "PersonHonorShowPresenter";

    @Override
    protected void init() {
    }

    @Override
    public void getPersonHonorData() {
        String loginName = UserInfor.getInstance().getUsersfzh();
        String userid = UserInfor.getInstance().getUserid();
        EntityBean bean = new EntityBean();
        bean.set("cardno", loginName);
        bean.set("userid", userid);
        EntityBean requestBean = new EntityBean();
        requestBean.set("bean", bean);
        // The loading page is shown before the call, and onFinished restores the content page.
        mView.showNormalLoadingPage();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_user_spersonalhonor", requestBean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    // Any exception while casting or reading the response is caught and printed,
                    // so a malformed reply updates neither the list nor a toast.
                    EntityBean reponseBean = (EntityBean) result;
                    int resultstate = reponseBean.getInt("resultstate");
                    if (resultstate == 1) {
                        parseHonorData(reponseBean);
                    } else {
                        mView.showToast(reponseBean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.showContentPage();
            }

            // Errors are not passed on to the view here.
            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

    /**
     * Maps each entry of the result array to a PersonHonorBean, using personalhonordesc as the
     * description and id as the id. A missing or empty array still gives an empty list, so
     * refreshData always gets a non-null list and shows the empty state.
     */
    public void parseHonorData(EntityBean reponseBean) {
        EntityBean[] beans = reponseBean.getBeans("result");
        List<PersonHonorBean> mHonorBeanList = new ArrayList<>();
        if (beans != null && beans.length != 0) {
            for (EntityBean innerBean : beans) {
                PersonHonorBean bean = new PersonHonorBean();
                bean.setHonordesc(innerBean.getString("personalhonordesc"));
                bean.setHonorId(innerBean.getString("id"));
                mHonorBeanList.add(bean);
            }
        }
        PrintLog.e(TAG, "mHonorBeanList=:" + mHonorBeanList);
        ((PersonHonorShowContract.View) mView).refreshData(mHonorBeanList);
    }

    @Override
    public void deletePersonHonor(List<String> honorIds) {
        EntityBean resultBean = new EntityBean();
        EntityBean bean = new EntityBean();
        // All selected ids are sent as one list under "id", with delecttype set to the string "1".
        bean.set("id", honorIds);
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("delecttype", "1");
        resultBean.set("bean", bean);
        // A loading dialog is used here instead of a loading page, so the current list stays
        // visible; onFinished dismisses it.
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_user_deletemethod", resultBean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean reponseBean = (EntityBean) result;
                    int resultstate = reponseBean.getInt("resultstate");
                    if (resultstate == 1) {
                        mView.showToast(reponseBean.getString("resultdesc"));
                        // The server's message is shown before the view handles the response. In
                        // the edit screen, handling the response reloads the list.
                        mView.responseDelteData(reponseBean);
                    } else {
                        mView.showToast(reponseBean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }
}
