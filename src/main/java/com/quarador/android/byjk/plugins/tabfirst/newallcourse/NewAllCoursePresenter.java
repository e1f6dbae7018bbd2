/*
 * Loads the list of all course categories from the by_Alltype service, with an empty parameter
 * bean, behind a wait dialog. init starts the request; a resultstate of 1 passes the "result"
 * array, possibly null, to the view, while other states and network errors only show a toast.
 * onFinished closes the wait dialog opened before the call.
 */
package com.quarador.android.byjk.plugins.tabfirst.newallcourse;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class NewAllCoursePresenter extends NewAllCourseContract.Presenter {
    private static final String TAG = "NewAllCoursePresenter";

    @Override
    void getAllCourseData() {
        EntityBean bean = new EntityBean();
        // Same "bean" wrapper as the page request, here carrying no parameters.
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "by_Alltype", bean1, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean entityBean = (EntityBean) result;
                        String resultdesc = entityBean.getString("resultdesc");
                        int resultNumber = entityBean.getInt("resultstate");
                        // Read before the state check but passed on only when resultstate is 1.
                        EntityBean[] resultBeans = entityBean.getBeans("result");
                        if (resultNumber == 1) {
                            mView.getAllCourseData(resultBeans);
                        } else {
                            DZZWTools.showToast(mContext, resultdesc, 0);
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        DZZWTools.showToast(mContext, "网络出错了，请稍后重试", 0);
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();
                    }
                });
    }

    @Override
    protected void init() {
        // Categories are requested as soon as the presenter is initialised, with no call needed
        // from the activity.
        getAllCourseData();
    }
}
