/*
 * Sends rebooking changes and timeslot lookups for one order to a remote service, then reports the
 * outcome to the view. Each request wraps its fields in a new EntityBean under the key "bean" and
 * goes through LoadDataManager.callService2 with an anonymous callback. The two submit methods
 * disable the view's button before the call and enable it again in onFinished. Both submit methods
 * send their success responses through clientParse. A timeslot reply goes straight to
 * refreshStockData when resultstate is 1. Exceptions while reading a response are printed and
 * swallowed, and onError does nothing.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.plugins.hra.hratabfirst.OrderPlaceChildBean;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.List;

public class HraOrderEndorsePresenter extends HraOrderEndorseContract.Presenter {

    public static final String TAG = "HraOrderEndorsePresenter";
    private List<OrderPlaceChildBean> mParentBeanList;

    @Override
    protected void init() {
    }

    @Override
    public void uploadCheckInfo(EntityBean entity) {
        // Disabling the button first stops repeated taps from sending a second modification while
        // this one is in flight; onFinished enables it again.
        mView.setBtnEnable(false);
        EntityBean bean = new EntityBean();
        // The service reads its arguments from a nested bean, so the caller's entity is sent as
        // the "bean" field and not as the top-level payload.
        bean.set("bean", entity);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_modifyMyEndorseCustomer", bean, new LoadDataManager.OnRequestCallListener2() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    // If the result is not an EntityBean, the ClassCastException is caught below
                    // and only printed, so the view gets no toast.
                    clientParse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.setBtnEnable(true);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });

    }

    /**
     * A resultstate of 1 counts as success, which shows a fixed toast and opens the detail screen.
     * Any other value, such as 0, shows the server's own resultdesc text instead.
     */
    private void clientParse(Object result) {
        EntityBean bean = (EntityBean) result;
        if (bean.getInt("resultstate") == 1) {
            mView.showToast("改签成功");
            mView.start2DetailActivity();
        } else {
            mView.showToast(bean.getString("resultdesc"));
        }
    }

    /**
     * Builds the lookup from the store id and the booking date. A successful reply is handed whole
     * to the view, and a failed one shows resultdesc.
     */
    @Override
    public void getTimeslotData(String storeid, String bespeakdate) {
        EntityBean entityBean = new EntityBean();
        entityBean.set("storeid", storeid);
        entityBean.set("bespeakdate", bespeakdate);

        EntityBean bean = new EntityBean();
        bean.set("bean", entityBean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_getTimeslot", bean, new LoadDataManager.OnRequestCallListener2() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    if (bean.getInt("resultstate") == 1) {
                        mView.refreshStockData(bean);
                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Nothing to restore here, because getTimeslotData never disables the button.
            @Override
            public void onFinished(String key, String service) {

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });

    }

    /**
     * Follows the same flow as uploadCheckInfo but calls the store-change service. Because both
     * share clientParse, success and failure look the same to the user.
     */
    @Override
    public void uploadEndorseTimeInfo(EntityBean entity) {
        mView.setBtnEnable(false);
        EntityBean bean = new EntityBean();
        bean.set("bean", entity);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_modifyMyEndorseStore", bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    clientParse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.setBtnEnable(true);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }
        });

    }


}
