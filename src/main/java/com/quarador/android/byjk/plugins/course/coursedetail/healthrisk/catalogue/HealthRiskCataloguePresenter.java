/*
 * Fetches the catalogue tree with study records for one course and hands its parts to the
 * catalogue view. toGetCourseData sends the signed-in user's card number and the course id to the
 * FL_getTrainResTreeWithStudyRecords service. parseResult turns a success into one setCourseData
 * call, while failures end on the view's error page or a toast.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 * @description：风险管理课程详情目录
 */

public class HealthRiskCataloguePresenter extends HealthRiskCatalogueContract.Presenter {
    @Override
    protected void init() {

    }
    /**
     * isFirst is final so the anonymous callback can carry it through to setCourseData unchanged.
     */
    @Override
    public void toGetCourseData(String courseid, final boolean isFirst) {
        // The service expects its arguments wrapped under a "bean" key.
        EntityBean coursEntityBean = new EntityBean();
        coursEntityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        coursEntityBean.set("courseid", courseid);

        EntityBean argBean = new EntityBean();
        argBean.set("bean",coursEntityBean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "FL_getTrainResTreeWithStudyRecords", argBean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // Any exception from the cast or from parsing is printed and shows the view's
                // error page, as onError does.
                try {
                    EntityBean bean = (EntityBean) result;
                    parseResult(bean,isFirst);
                }catch (Exception e){
                    e.printStackTrace();
                    mView.showNetErrorPage();
                }
            }
            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.showNetErrorPage();
            }
            @Override
            public void onFinished(String key, String service) {

            }
        });
    }
    private void parseResult(EntityBean bean, boolean isFirst) {
        // Only resultstate 1 counts as success; any other value shows the server's resultdesc as a
        // toast and leaves the list as it was.
        Integer resultstate = bean.getInt("resultstate");
        if(resultstate==1){

            EntityBean resultBean = bean.getBean("result");
            EntityBean latelystudy = resultBean.getBean("latelystudy");

            EntityBean[] catelogs = resultBean.getBeans("catelog");
            String studentno = resultBean.getString("studentno");
            // Passed on so the catalogue can post it for the intro fragment's period text.
            Double totaltraintime = resultBean.getDouble("totaltraintime");
            mView.setCourseData(isFirst,latelystudy,catelogs,studentno,totaltraintime);
        }else {
            String resultdesc = bean.getString("resultdesc");
            mView.showToast(resultdesc);
        }
    }
}
