/*
 * Fetches a course's download structure for a student from a remote service, then either hands the
 * nested result to the view or shows a toast when the response is bad.
 */
package com.quarador.android.splat.download.view;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.utils.alert.DZZWTools;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulemedia.load.LoadData;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.splat.download.R;

public class CacheCoursePresenter extends CacheCourseContract.Presenter {

    private static final String TAG = "CacheCoursePresenter";

    @Override
    protected void init() {

    }

    @Override
    void getCacheCourseData(String courseid, String studentno, boolean isUpdate) {

        EntityBean bean = new EntityBean();
        bean.set("courseid", courseid);
        bean.set("studentno", studentno);
        //请求服务端数据
        LoadData.callWeexService("studyGetTrainDownloadStructure", bean, new LoadDataManagerFather.OnRequestCompleteListener() {
            // The service call returns through this listener, which keeps isUpdate from the
            // request. Errors and completion are ignored, so a failed request leaves the view
            // unchanged and shows nothing.
            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onSuccess(String key, String service, Object result) {

                // Any result that is not an EntityBean, null included, gets the generic
                // data-exception toast.
                if (!(result instanceof EntityBean)) {
                    DZZWTools.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                } else {
                    EntityBean entityBean = (EntityBean) result;
                    int resultstate = entityBean.getInt("resultstate");
                    String resultdesc = entityBean.getString("resultdesc");
                    // 1表示成功
                    if (resultstate == 1) {
                        EntityBean resultBean = entityBean.getBean("result");
                        // Only the inner result bean reaches the view, not resultstate or
                        // resultdesc.
                        mView.refreshCourseData(resultBean, isUpdate);
                    } else {
                        // Any state other than 1 shows the server's resultdesc as the message.
                        DZZWTools.showToast(resultdesc);
                    }
                }
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }
}
