/*
 * Loads the time slots of one store on one date from the remote hra_getTimeslot service and hands
 * them to the view as slot items. The request wraps storeid and bespeakdate inside a "bean" entry;
 * a reply with resultstate 1 is parsed by parseDate, and any other state shows its resultdesc as a
 * toast. Errors and request completion are not acted on.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

public class HraPlacesPresenter extends HraPlacesContract.Presenter {

    /**
     * The same list instance is passed to the view on every load, so clearing it also empties the
     * list the places adapter displays.
     */
    private List<OrderPlaceDefaultItem> mParentBeanList = new ArrayList<>();

    @Override
    protected void init() {
    }

    @Override
    public void getTimeslotData(String storeid, String bespeofdate) {
        EntityBean bean = new EntityBean();
        bean.set("storeid", storeid);
        bean.set("bespeakdate", bespeofdate);
        EntityBean entityBean = new EntityBean();
        entityBean.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_getTimeslot",
                entityBean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String url, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            // A missing resultstate makes the unboxing in the comparison throw;
                            // the catch below then prints the stack trace and nothing is shown.
                            Integer resultstate = bean.getInt("resultstate");
                            if (resultstate == 1) {
                                parseDate(bean);
                            } else {
                                String resultdesc = bean.getString("resultdesc");
                                mView.showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String url, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onFinished(String url, String service) {

                    }
                });
    }


    public void parseDate(EntityBean bean) {
        mParentBeanList.clear();
        // Without a "result" array the method returns before refreshing the view.
        EntityBean[] dataBean = bean.getBeans("result");
        if (dataBean == null) {
            return;
        }
        for (EntityBean resultbean : dataBean) {

            String timeslot = resultbean.getString("timeslot");
            String stockpeople = resultbean.getString("stockpeople");
            String timeslotid = resultbean.getString("id");
            String machineid = resultbean.getString("machineid");
            String bespeakdate = resultbean.getString("bespeakdate");
            String price = resultbean.getString("price");
            String machinemodelname = resultbean.getString("machinemodelname");
            String machinemodel = resultbean.getString("machinemodel");

            OrderPlaceChildBean childBean = new OrderPlaceChildBean();
            childBean.setTimeslot(timeslot);
            childBean.setStockpeople(stockpeople);
            childBean.setTimeslotid(timeslotid);
            childBean.setMachineid(machineid);
            childBean.setBespeakdate(bespeakdate);
            childBean.setPrice(price);
            // The server's model name is stored as the machine type, and machinemodel as the
            // model.
            childBean.setMachineType(machinemodelname);
            childBean.setMachinemodel(machinemodel);
            // Each parsed slot becomes a type-2 item, which the adapter renders as a selectable
            // card.
            OrderPlaceDefaultItem orderPlaceDefaultItem = new OrderPlaceDefaultItem(2);
            orderPlaceDefaultItem.setOrderPlaceBean(childBean);
            mParentBeanList.add(orderPlaceDefaultItem);

        }
        mView.refreshStockData(mParentBeanList);
    }
}
