/*
 * Fetches store details, the machine list and bookable dates from the HRA backend through
 * LoadDataManager.callService2. Each request wraps its parameters in an EntityBean under the key
 * bean and posts it under a service name. On success, a resultstate of 1 passes the reply to the
 * view or to parseDate, and any other state shows resultdesc as a toast. Replies are cast and read
 * inside try blocks, so a malformed reply is only printed and the view is not told.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

public class HraServiceDetailPresenter extends HraServiceDetailContract.Presenter {

    /**
     * Filled by parseDate from the booking-date reply; it is separate from the activity's own tab
     * lists.
     */
    private List<OrderPlaceParentBean> mParentBeanList = new ArrayList<>();

    @Override
    protected void init() {

    }

    /**
     * 获取店面信息*/
    @Override
    public void getStoreData(String examid) {
        // The request body is nested one level deep: {bean: {id: examid}}.
        final EntityBean bean = new EntityBean();
        bean.set("id", examid);
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);

        // The view receives the whole reply, whose result bean setData2View reads.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_getStoreInfo", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String code, String msg, Object object) {
                try {
                    EntityBean bean = (EntityBean) object;
                    // Only state 1 counts as success; 0 or any other value shows the server's
                    // resultdesc.
                    int resultstate = bean.getInt("resultstate");
                    if (resultstate == 1) {
                        mView.refreshStoreData(bean);
                    } else {
                        String resultdesc = bean.getString("resultdesc");
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String code, String msg) {

            }

            @Override
            public void onError(String code, String msg, LoadDataManagerFather.ResultType resultType) {

            }
        });

    }

    @Override
    public void getMachineData(final String storeId) {
        EntityBean bean = new EntityBean();
        // Sent under the key storeid, whereas getStoreData sends its id under id.
        bean.set("storeid", storeId);
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_getMachineList", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String code, String msg, Object object) {
                try {
                    EntityBean bean = (EntityBean) object;
                    int resultstate = bean.getInt("resultstate");
                    if (resultstate == 1) {
                        // refreshMachineData reads result as an EntityBean array and uses its
                        // first entry.
                        mView.refreshMachineData(bean);
                    } else {
                        String resultdesc = bean.getString("resultdesc");
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String code, String msg) {

            }

            @Override
            public void onError(String code, String msg, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

    /**
     * 获取预约日期*/
    @Override
    public void getBespeakDate(final String storeId, final String machineid) {

        // storeId and machineid are final because the listener below passes them to parseDate.
        EntityBean bean = new EntityBean();
        bean.set("storeid", storeId);
        bean.set("machineid", machineid);
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_getBespeakDate", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String code, String msg, Object object) {
                try {
                    EntityBean bean = (EntityBean) object;
                    int resultstate = bean.getInt("resultstate");
                    if (resultstate == 1) {
                        // Passes the ids on so that each parsed date bean carries them.
                        parseDate(bean, storeId, machineid);
                    } else {
                        String resultdesc = bean.getString("resultdesc");
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String code, String msg) {

            }

            @Override
            public void onError(String code, String msg, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

    /**
     * Turns each result entry into an OrderPlaceParentBean tagged with the store and machine ids,
     * and appends it to mParentBeanList. A null result adds nothing. The list is cleared first, so
     * each call replaces the entries of the previous one.
     */
    public void parseDate(EntityBean bean, String storeid, String machineid) {
        mParentBeanList.clear();
        // If result is not an EntityBean array, the ClassCastException ends up in getBespeakDate's
        // catch block.
        EntityBean[] dataBean = (EntityBean[]) bean.get("result");
        if (dataBean != null) {
            for (EntityBean resultbean : dataBean) {
                // newdate is taken as the server sends it, whereas the activity builds its tab
                // labels locally.
                String bespeakdate = resultbean.getString("bespeakdate");
                String newdate = resultbean.getString("newdate");
                OrderPlaceParentBean parentBean = new OrderPlaceParentBean();
                parentBean.setBespeakdate(bespeakdate);
                parentBean.setNewDate(newdate);
                parentBean.setStoreid(storeid);
                parentBean.setMachineid(machineid);
                mParentBeanList.add(parentBean);

            }


        }

    }
}
