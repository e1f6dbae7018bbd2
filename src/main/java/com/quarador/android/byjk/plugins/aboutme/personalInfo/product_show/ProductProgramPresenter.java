/*
 * Talks to the remote service for the product screens. getProductProData sends the current user's
 * card number and id, wrapped under "bean", and on a resultstate of 1 turns the "result" array
 * into ProductProBean objects for refreshData; any other state shows the server's message.
 * deleteProductData sends the chosen ids with the same user fields and passes a successful reply
 * to responseDelProduct. A loading page or dialog is shown before each call and dropped in
 * onFinished.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品展示
 */

public class ProductProgramPresenter extends ProductProgramContract.Presenter {
    @Override
    protected void init() {

    }

    @Override
    public void getProductProData() {
        // Both user fields are read from the UserInfor singleton when the request starts.
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        String userid = UserInfor.getInstance().getUserid();
        EntityBean param = new EntityBean();
        param.set("cardno", usersfzh);
        param.set("userid", userid);
        EntityBean paramBean = new EntityBean();
        // Requests wrap their fields in an outer bean under the key "bean".
        paramBean.set("bean", param);
        // Paired with showContentPage in onFinished below.
        mView.showNormalLoadingPage();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_user_sInsuranceProduct",
                paramBean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean resultBean = (EntityBean) result;
                            int resultState = resultBean.getInt("resultstate");
                            // Only 1 counts as success; otherwise the server's resultdesc is
                            // toasted and the view is not refreshed.
                            if (resultState == 1) {
                                parseProductData(resultBean);
                            } else
                                mView.showToast(resultBean.getString("resultdesc"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType type) {

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.showContentPage();
                    }
                });

    }

    /**
     * 删除产品
     */
    @Override
    public void deleteProductData(List<String> productIds) {
        EntityBean paramBean2 = new EntityBean();
        EntityBean param = new EntityBean();
        // The whole id list goes in one field, so any number of products is removed in one
        // request; "delecttype" is sent as "2".
        param.set("id", productIds);
        param.set("userid", UserInfor.getInstance().getUserid());
        param.set("cardno", UserInfor.getInstance().getUsersfzh());
        param.set("delecttype", "2");
        paramBean2.set("bean", param);
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "insh_user_deletemethod", paramBean2, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean resultBean = (EntityBean) result;
                            int resultState = resultBean.getInt("resultstate");
                            if (resultState == 1) {
                                // The success message is shown before the view handles the reply,
                                // which in the edit screen reloads the list.
                                mView.showToast(resultBean.getString("resultdesc"));
                                mView.responseDelProduct(resultBean);
                            } else {
                                mView.showToast(resultBean.getString("resultdesc"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType type) {

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.dismissLoadingDialog();
                    }
                });
    }

    /**
     * A missing or empty "result" still yields an empty list, which the screens show as their
     * empty state. Example: two entries give two beans in server order, each with productid,
     * productname and productdesc copied as strings.
     */
    public void parseProductData(EntityBean bean) {
        EntityBean[] result = bean.getBeans("result");
        List<ProductProBean> mProductList = new ArrayList<>();
        if (result == null || result.length == 0) {
        } else {
            for (EntityBean obj : result) {
                ProductProBean productBean = new ProductProBean();
                productBean.setProductId(obj.getString("productid"));
                productBean.setProductName(obj.getString("productname"));
                productBean.setProductdesc(obj.getString("productdesc"));
                mProductList.add(productBean);
            }
        }
        PrintLog.e("GifHeaderParser", "mProductList=:" + mProductList);
        mView.refreshData(mProductList);

    }
}
