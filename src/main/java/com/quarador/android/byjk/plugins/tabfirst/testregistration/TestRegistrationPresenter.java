/*
 * Loads the lookup data for the exam registration form and submits the registration. Each of the
 * four loaders posts a request and shows a wait dialog that onFinished closes. On resultstate 1 a
 * loader hands the whole reply bean to the matching view refresh method; otherwise it toasts
 * resultdesc. regConfirm sends the filled-in ExaminationBean and copies the fee and exam fields
 * from the reply back into that same bean. It then updates the stored user profile and either
 * opens the payment confirmation screen or finishes as a registration without a fee.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.content.Intent;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.databean.ExaminationBean;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class TestRegistrationPresenter extends TestRegistrationContract.Presenter {
    @Override
    void getExamDetail() {
        // Only the stored ID number is sent to fetch the registration details.
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_examReg_gotoReg", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // Success here is resultstate 1, not the 200 used by the payment order
                    // services.
                    if (bean.getInt("resultstate") == 1) {
                        mView.refreshExamData(bean);
                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    // Parse failures are only printed. The wait dialog still closes in onFinished.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {

                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

    @Override
    void getArea() {
        // An empty bean is sent, so the area list is requested with no filter.
        EntityBean bean = new EntityBean();

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_sAllArea", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    if (bean.getInt("resultstate") == 1) {
                        mView.refreshAreaData(bean);

                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {

                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }


    @Override
    void getNation() {
        // Same pattern as getArea, with the reply passed to refreshNationData.
        EntityBean bean = new EntityBean();

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "by_getNations", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    if (bean.getInt("resultstate") == 1) {
                        mView.refreshNationData(bean);

                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {

                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

    @Override
    void getEducation() {
        // Same pattern as getArea, with the reply passed to refreshEducationData.
        EntityBean bean = new EntityBean();

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "by_getEducation", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    if (bean.getInt("resultstate") == 1) {
                        mView.refreshEducationData(bean);

                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {

                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

    @Override
    void regConfirm(final ExaminationBean exBean,String isRealSystem) {
        // Read before the request, so precard carries the previously stored ID number even though
        // a successful reply overwrites the stored value.
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean bean = new EntityBean();
        bean.set("piccardfile", exBean.piccardfile);
        bean.set("personname", exBean.name);
        bean.set("sex", exBean.sex);
        // The card type is always sent as "0", whatever isRealSystem is.
        bean.set("cardtype", "0");
        bean.set("cardno", exBean.usersfzh);
        bean.set("birthday", exBean.date);
        bean.set("nationals", exBean.nationId);
        bean.set("edu", exBean.edu);
        bean.set("mobile", exBean.phone);
        bean.set("email", exBean.emailText);
        bean.set("workplace", exBean.workText);
        bean.set("addressareaid", exBean.addressareaid);
        bean.set("useraddress", exBean.addressText);
        bean.set("useraddressdetailed", exBean.addressDetText);
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("isRealSystem", isRealSystem);//0为假身份证，1为真身份证号
        // precard gets the stored number only for "0". Any other value, including null, sends an
        // empty string.
        if("0".equals(isRealSystem)) {
            bean.set("precard", usersfzh);//上次真身份证号
        }else {
            bean.set("precard", "");
        }
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_examReg_RegConfirm", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    if (bean.getInt("resultstate") == 1) {
                        //将返回的参数放置在exBean
                        EntityBean resultBean = bean.getBean("result");
                        exBean.orgfee = resultBean.getString("orgfee");
                        exBean.feeflag = resultBean.getString("feeflag");
                        exBean.fee = resultBean.getString("fee");
                        exBean.examtype = resultBean.getString("examtype");
                        exBean.examsubject = resultBean.getString("examsubject");
                        exBean.addressareaid = resultBean.getString("addressareaid");
                        exBean.examname = resultBean.getString("examname");//考试名称

                        // The stored profile takes the entered name, ID number and phone and is
                        // marked with "1", whatever isRealSystem was sent.
                        UserInfor.getInstance().setPersonname(exBean.name);
                        UserInfor.getInstance().setUsersfzh(exBean.usersfzh);
                        UserInfor.getInstance().setUserphone(exBean.phone);
                        UserInfor.getInstance().setIsRealCardNo("1");


                        String feeFlag = exBean.feeflag;
                        // With feeflag "1", the Intent carries exBean, so ExaminationBean must
                        // stay Serializable or Parcelable for putExtra. Any other feeflag,
                        // including null, is treated as complete without payment: a toast is shown
                        // and the screen finishes.
                        if ("1".equals(feeFlag)) {
                            mContext.startActivity(new Intent(mContext, TestRegistrationConfirmActivity.class).putExtra("exBean", exBean));
                        } else {
                            mView.showToast("补考报名成功");
                            mView.finishAct();
                        }
                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

    /**
     * Nothing to set up: this presenter registers no listeners and holds no state of its own.
     */
    @Override
    protected void init() {

    }
}
