/*
 * Sends add and modify requests for a product to the remote services "bbt_user_iInsuranceProduct"
 * and "bbt_user_uInsuranceProduct" through LoadDataManager.callService2. Both methods first store
 * the name and description in Control. They then wrap the user's card number, user id and product
 * fields in an EntityBean nested under "bean", disable the view's save action and show a loading
 * dialog. A reply with resultstate 1 produces a success toast and refreshData, and any other state
 * shows resultdesc. An error shows a failure toast, and onFinished dismisses the dialog and
 * re-enables save.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class AddProductProPresenter extends AddProductProContract.Presenter {
    @Override
    protected void init() {

    }

    @Override
    public void addProductData(String productName, String productdesc) {

        // Because Control is updated before the request, the view later compares the fields with
        // the submitted values, even when the save fails.
        Control.setProductName(productName);
        Control.setProductDesc(productdesc);
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        String userid = UserInfor.getInstance().getUserid();

        EntityBean bean = new EntityBean();
        bean.set("cardno", usersfzh);
        bean.set("userid", userid);
        bean.set("productname", productName);
        bean.set("productdesc", productdesc);
        EntityBean bean1 = new EntityBean();
        // The service reads the product fields from the inner bean stored under the key "bean".
        bean1.set("bean", bean);
        // Disabling save before the call keeps a second tap from sending a duplicate request while
        // this one is running.
        mView.setVisible(false);
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_user_iInsuranceProduct", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String s, String s1, Object o) {
                // If the reply cannot be cast or read, the exception is only printed and no toast
                // is shown.
                try {
                    EntityBean bean = (EntityBean) o;
                    if (bean.getInt("resultstate") == 1) {
                        mView.showToast("保存成功");
                        mView.refreshData(bean);
                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1, LoadDataManagerFather.ResultType resultType) {
                mView.showToast("保存失败");
            }

            @Override
            public void onFinished(String s, String s1) {
                mView.dismissLoadingDialog();
                mView.setVisible(true);
            }
        });
    }

    @Override
    public void modifyProductData(String productId, String productName, String productdesc) {
        // Builds the same request as addProductData but adds productid, so the update service
        // knows which product to change.
        Control.setProductName(productName);
        Control.setProductDesc(productdesc);
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        String userid = UserInfor.getInstance().getUserid();

        EntityBean bean = new EntityBean();
        bean.set("productid", productId);
        bean.set("cardno", usersfzh);
        bean.set("userid", userid);
        bean.set("productname", productName);
        bean.set("productdesc", productdesc);
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        mView.setVisible(false);
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_user_uInsuranceProduct", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String s, String s1, Object o) {
                try {
                    EntityBean bean = (EntityBean) o;
                    if (bean.getInt("resultstate") == 1) {
                        mView.showToast("修改成功");
                        mView.refreshData(bean);
                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1, LoadDataManagerFather.ResultType resultType) {
                mView.showToast("修改失败");
            }

            @Override
            public void onFinished(String s, String s1) {
                mView.dismissLoadingDialog();
                mView.setVisible(true);
            }
        });
    }
}
