/*
 * Loads the screen's data with two LoadDataManager service calls and passes the results to the
 * view. init starts insh_vip_getsysmenu, whose result beans are gathered in mParentBeanList and
 * handed to initFirstAdapter. The view then calls loadAdapter2Data with a category id, which calls
 * insh_vip_getdiseaseBysysmenu and passes the whole reply to refreshDiseaseDatas. Both requests
 * wrap their parameters in an inner bean stored under the key bean, and a resultstate of 1 means
 * success.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

public class NonCancerDiseasePresenter extends NonCancerDiseaseContract.presenter {

    public static final String TAG = "NonCancerDiseasePresenter";
    /**
     * Reused across replies: cleared and refilled on each successful one, and the same list object
     * goes to the view every time.
     */
    private List<EntityBean> mParentBeanList = new ArrayList<>();

    @Override
    protected void init() {
        getSortFromNet();

    }


    public void getSortFromNet() {
        EntityBean bean = new EntityBean();
        EntityBean fbean = new EntityBean();
        // The inner bean is sent with no fields set.
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "insh_vip_getsysmenu", fbean, new LoadDataManager.OnRequestCallListener2() {

            @Override
            public void onSuccess(String tag, String Service, Object result) {
                parseSortData(result);
            }

            @Override
            public void onError(String tag, String Service, LoadDataManagerFather.ResultType resultType) {
            }

            @Override
            public void onFinished(String tag, String Service) {
                DZZWTools.dismissDialog(null);
            }
        });
    }

    @Override
    public void loadAdapter2Data(String diseaseid) {
            EntityBean bean = new EntityBean();
            // The category id from the view travels under the key diseasesys; for the first
            // category this is its codeid.
            bean.set("diseasesys", diseaseid);
            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean);

            LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "insh_vip_getdiseaseBysysmenu", fbean, new LoadDataManager.OnRequestCallListener2() {
                @Override
                public void onSuccess(String tag, String Service, Object result) {
                    parseDiseaseTypeData(result);
                }

                @Override
                public void onError(String tag, String Service, LoadDataManagerFather.ResultType resultType) {

                }


                @Override
                public void onFinished(String tag, String Service) {
                    DZZWTools.dismissDialog(null);
                }
            });

    }

    public void parseSortData(Object result) {
        if (result != null) {
            try {
                EntityBean bean = (EntityBean) result;
                // If getInt returns null, the comparison below throws on unboxing; the catch
                // absorbs that, as it does a failed cast, and the view is left unchanged.
                Integer resultstate = bean.getInt("resultstate");
                PrintLog.e(TAG, "resultstate=:" + resultstate);
                if (resultstate == 1) {
                    EntityBean[] results = bean.getBeans("result");
                    PrintLog.e(TAG, "results=:" + results);
                    // A successful reply without a result array leaves both mParentBeanList and
                    // the view untouched.
                    if (results != null) {
                        mParentBeanList.clear();
                        for (int x = 0; x < results.length; x++) {
                            mParentBeanList.add(results[x]);
                            PrintLog.e(TAG, "mParentBeanList=:" + mParentBeanList.toString());
                        }
                        ((NonCancerDiseaseContract.View) mView).initFirstAdapter(mParentBeanList);
                    }
                } else {
                    // Any state other than 1, for example 0, shows the reply's resultdesc text as
                    // a toast.
                    String resultdesc = bean.getString("resultdesc");
                    mView.showToast(resultdesc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void parseDiseaseTypeData(Object result) {
        if (result != null) {
            // This method has no try/catch, so a ClassCastException here is not caught; the whole
            // reply bean goes to the view, which reads its result array itself.
            EntityBean bean = (EntityBean) result;
            if (bean.getInt("resultstate") == 1) {
                    mView.refreshDiseaseDatas(bean);
            } else {
                mView.showToast(bean.getString("resultdesc"));
            }
        }
    }
}
