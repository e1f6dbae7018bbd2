/*
 * Requests one experience-reading detail from the remote service and hands it to the view.
 * getExperienceReadingDetail puts projectname and num in an inner bean, nests that under the key
 * "bean", shows a wait dialog and calls the insh_medicalreportinfo service. On resultstate 1 the
 * response's "result" bean goes to mView.refreshExperienceIntro; any other state toasts the
 * server's resultdesc, and a request error toasts a fixed message. The dialog shown before the
 * call is dismissed in onFinished.
 */
package com.quarador.android.byjk.plugins.tabfourth.ExperienceReading;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

/**
 * <p/>
 * <p/>
 * 取经感言详情主持人
 */

public class ExperienceReadingDetailPresenter extends ExperienceReadingDetailContract.presenter {
    public static final String TAG = "DiseaseIntroducePresenter";
    @Override
    protected void init() {

    }

    @Override
    public void getExperienceReadingDetail(String projectname, String num) {

        final EntityBean bean = new EntityBean();
        bean.set("projectname", projectname);
        bean.set("num", num);
        // The parameters travel nested under the key "bean" rather than at the top level of the
        // request, and the other requests in this document are built the same way.
        final EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl,
                "insh_medicalreportinfo", fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean result1 = (EntityBean) result;
                        String resultdesc = result1.getString("resultdesc");
                        int resultstate = result1.getInt("resultstate");
                        // Only resultstate 1 updates the view; any other state leaves it unchanged
                        // and shows the server's resultdesc instead.
                        if (resultstate == 1) {
                            EntityBean resultbean = result1.getBean("result");
                            mView.refreshExperienceIntro(resultbean);
                        }else{
                            AppUtil.showToast(resultdesc);
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        AppUtil.showToast("加载失败");
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();//关闭加载框
                    }


                });
    }
}
