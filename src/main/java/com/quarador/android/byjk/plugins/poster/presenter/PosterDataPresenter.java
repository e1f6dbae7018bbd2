/*
 * Fetches the first page of posters for a goods type from a remote service and passes them to the
 * attached view when the reply reports success. getListData builds a request bean, nests it under
 * "bean" and calls the service through the LoadDataManager singleton. The success callback reads
 * resultstate and, only for 1, hands the "result" beans to mView.showData. Errors and completion
 * do nothing, and any exception while reading the reply is caught and printed.
 */
package com.quarador.android.byjk.plugins.poster.presenter;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.plugins.poster.PosterListView;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

public class PosterDataPresenter extends BasePresenter<PosterListView> {




    public PosterDataPresenter() {
    }

    @Override
    protected void init() {

    }

    /**
     * Paging is fixed, so only the first 15 posters (page 0) are ever requested for the given
     * type.
     */
    public void getListData(String type){
        EntityBean bean=new EntityBean();
        bean.set("goodstype",type);
        PrintLog.e("details type"," type = "+type);
        bean.set("pagenum",0+"");
        bean.set("pagesize",15+"");
        // The service receives its parameters wrapped inside an outer bean under the key "bean".
        final EntityBean fbean=new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager
                .getInstance()
                .callService2(null, UrlConstants.BaseUrl, "bbt_vip_sPostersInfoBygoodstype", fbean,new LoadDataManager.OnRequestCallListener2()
                {
                    @Override
                    public void onSuccess(String key, String service, Object result)
                    {
                        try
                        {

                            EntityBean bean = (EntityBean)result;
                            bean.getString("resultdesc");
                            // The cast unboxes an Integer; a missing or differently typed
                            // resultstate throws, and the catch below swallows it, leaving the
                            // view unchanged.
                            int  value = (int)(bean.get("resultstate"));
                            PrintLog.e("details value"," value = "+value);
                            // Any state other than 1 leaves the view untouched.
                            if (1==value){
                                EntityBean[] resultbean = bean.getBeans("result");
                                mView.showData(resultbean);
                                PrintLog.e("details resultbean"," resultbean = "+resultbean.length);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // Failed requests show nothing to the user.
                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });
    }

}
