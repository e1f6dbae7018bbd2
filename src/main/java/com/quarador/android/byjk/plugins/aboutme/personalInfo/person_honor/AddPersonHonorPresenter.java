/*
 * Sends a personal-honor text to the server through LoadDataManager.callService2, wrapping the
 * fields as {bean: {...}} with the card number and user id from UserInfor. Adding uses
 * insh_user_personalhonor; modifying uses insh_user_UpdatePersonalhonor and also sends the honor
 * id. Both methods store the text as the Control baseline, disable the view's save action and show
 * a loading dialog before the call. onFinished dismisses the dialog and re-enables save. A
 * resultstate of 1 shows a toast and calls refreshData; any other state shows the server's
 * resultdesc.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class AddPersonHonorPresenter extends AddPersonHonorContract.Presenter{
    /**
     * No setup is needed; each request builds its own payload.
     */
    @Override
    protected void init() {

    }

    // 添加个人荣誉
    @Override
    public void addPersonHonorData(String honordec) {
        // Save is disabled before the call so it cannot be pressed again until onFinished
        // re-enables it.
        mView.setVisible(false);
        mView.showLoadingDialog();
        // The baseline is updated before the outcome is known, so it holds the submitted text even
        // if the save fails.
        Control.setPersonHonor(honordec);
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        String userid = UserInfor.getInstance().getUserid();

        EntityBean bean = new EntityBean();
        bean.set("cardno", usersfzh);
        bean.set("userid", userid);
        bean.set("personalhonordesc", honordec);

        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);

        LoadDataManager.getInstance()
                .callService2(null, UrlConstants.BaseUrl,
                        "insh_user_personalhonor", bean1, new LoadDataManager.OnRequestCallListener2() {
                            @Override
                            public void onSuccess(String key, String service, Object result) {
                                try {
                                    EntityBean bean = (EntityBean) result;
                                    // Only resultstate 1 counts as saved; refreshData then posts
                                    // the refresh event and finishes the activity.
                                    if (bean.getInt("resultstate") == 1) {
                                        mView.showToast("保存成功");
                                        mView.refreshData(bean);
                                    }else {
                                        mView.showToast(bean.getString("resultdesc"));
                                    }
                                } catch (Exception e) {
                                    // A parse or cast failure is only printed, so no toast is
                                    // shown for it.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinished(String key, String service) {
                                mView.dismissLoadingDialog();
                                mView.setVisible(true);
                            }

                            @Override
                            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                                // Shows only a failure toast; resetting the dialog and the button
                                // is left to onFinished.
                                mView.showToast("保存失败");
                            }
                        });
    }

    // 编辑个人荣誉
    @Override
    public void modifyPersonHonorData(String honordec, String honorId) {
        // Same flow as the add method, with the honor id added so the server updates that entry.
        Control.setPersonHonor(honordec);
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        String userid = UserInfor.getInstance().getUserid();

        EntityBean bean = new EntityBean();
        bean.set("id", honorId);
        bean.set("cardno", usersfzh);
        bean.set("userid", userid);
        bean.set("personalhonordesc", honordec);

        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        mView.setVisible(false);
        mView.showLoadingDialog();
        LoadDataManager.getInstance()
                .callService2(null, UrlConstants.BaseUrl,
                        "insh_user_UpdatePersonalhonor", bean1, new LoadDataManager.OnRequestCallListener2() {
                            @Override
                            public void onSuccess(String key, String service, Object result) {
                                try {
                                    EntityBean bean = (EntityBean) result;
                                    if (bean.getInt("resultstate") == 1) {
                                        mView.showToast("修改成功");
                                        mView.refreshData(bean);
                                    }else {
                                        mView.showToast(bean.getString("resultdesc"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinished(String key, String service) {
                                mView.dismissLoadingDialog();
                                mView.setVisible(true);
                            }

                            @Override
                            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                                mView.showToast("修改失败");
                            }
                        });
    }
}
