/*
 * Loads a course's resource tree or study records for the catalogue view. toGetCourseData shows a
 * loading dialog, then sends the user's ID card number and the course id to
 * FL_getTrainResTreeOrStudyRecords, and onFinished dismisses the dialog. parseResult unpacks a
 * successful reply and passes its fields, together with isfirst, to setCourseData, or else shows
 * resultdesc as a toast. Exceptions during parsing are only printed, with no toast, unlike in the
 * intro presenter.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

public class TrainPlanCataloguePresenter extends TrainPlanCatalogueContract.Presenter {

    /**
     * Log tag for the PrintLog output in parseResult.
     */
    public static final String TAG = "TrainPlanCataloguePresenter";

    @Override
    protected void init() {

    }

    /**
     * @param isfirst 是否是第一次进入这个页面
     */
    @Override
    public void toGetCourseData(String courseid , final boolean isfirst) {

        // Unlike the intro request, no scoreuser is sent; only cardno and courseid are nested
        // under "bean".
        EntityBean coursEntityBean = new EntityBean();
        coursEntityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        coursEntityBean.set("courseid", courseid);
        EntityBean argBean = new EntityBean();
        argBean.set("bean", coursEntityBean);

        // The dialog shown here is dismissed only in onFinished, so the two calls must stay
        // paired.
        mView.showLoadingDialog();

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "FL_getTrainResTreeOrStudyRecords", argBean,
                new LoadDataManager.OnRequestCallListener2() {

                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        // isfirst is declared final so this anonymous callback can capture it and
                        // pass it on to the view unchanged.
                        try {
                            EntityBean bean = (EntityBean) result;
                            parseResult(bean, isfirst);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.dismissLoadingDialog();
                    }
                });

    }

    private void parseResult(EntityBean bean, boolean isfirst) {
        Integer resultstate = bean.getInt("resultstate");
        // Only resultstate 1 unpacks the result; any other value shows the top-level resultdesc.
        if (resultstate == 1) {
            EntityBean resultBean = bean.getBean("result");

            EntityBean latelystudy = resultBean.getBean("latelystudy");
            // getBeans returns the catalogue as an array, and calling toString on an array, as the
            // log line below does, prints its type and hash rather than its entries.
            EntityBean[] catelogs = resultBean.getBeans("catelog");
            // 参加学习者学号
            String studentno = resultBean.getString("studentno");
            String totaltraintime = resultBean.getString("totaltraintime");
            // isopen fills the view's status parameter, and the whole resultBean is also passed,
            // which gives the view access to fields not unpacked here.
            String isopen = resultBean.getString("isopen");
            PrintLog.e(TAG, "catelogs=:" + catelogs.toString());
            mView.setCourseData(isfirst, latelystudy, catelogs, studentno, totaltraintime, isopen, resultBean);
        } else {
            String resultdesc = bean.getString("resultdesc");
            mView.showToast(resultdesc);
        }
    }
}
