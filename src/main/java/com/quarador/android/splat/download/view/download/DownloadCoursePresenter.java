/*
 * Fetches download details for a set of course ids from a remote service and passes the result to
 * the view. The call is asynchronous, so the view is refreshed from the success callback and not
 * from the method itself. On a bad status or an unexpected result type, the user sees a toast
 * instead.
 */
package com.quarador.android.splat.download.view.download;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.utils.alert.DZZWTools;
import com.quarador.android.bbt.modulemedia.load.LoadData;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;

public class DownloadCoursePresenter extends DownloadCourseContract.Presenter {
    private static final String TAG = "DownloadCoursePresenter";

    @Override
    void getDownloadCourseData(String courseids) {
        // The ids string is sent unchanged as the single "courseids" parameter of the request.
        EntityBean bean = new EntityBean();
        bean.set("courseids",courseids);
        //课程数据从远程拉取出来
        LoadData.callWeexService("studyGetTrainDownloadInfo"
                , bean, new
                        LoadDataManagerFather.OnRequestCompleteListener() {
                            @Override
                            public void onSuccess(String key, String service, Object result) {
                                // A result that is not an EntityBean, null included, counts as a
                                // malformed response and leads only to the generic toast.
                                if (result instanceof EntityBean) {
                                    EntityBean entityBean = (EntityBean) result;
                                    int resultstate = entityBean.getInt("resultstate");
                                    String resultdesc = entityBean.getString("resultdesc");
                                    // Only a resultstate of exactly 1 refreshes the view; any
                                    // other value shows the server's resultdesc text.
                                    if (resultstate == 1) {
                                        EntityBean[] beans = entityBean.getBeans("result");
                                        mView.refreshCourseData(beans);
                                    } else {
                                        DZZWTools.showToast(resultdesc);
                                    }
                                } else {
                                    DZZWTools.showToast("数据结构异常");
                                }
                            }

                            // Errors and completion are ignored here, so on a failed request the
                            // view receives nothing and no message is shown.
                            @Override
                            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                            }

                            @Override
                            public void onFinished(String key, String service) {

                            }
                        });
    }

    @Override
    protected void init() {

    }
}
