/*
 * Fetches one page of a category's courses from the by_AllCourse service and passes the outcome to
 * the view. The request nests id, pagenum and pagesize inside a "bean" entry. On resultstate 1 the
 * view gets the "result" bean; on a network error it gets null with the same loadMore flag, so it
 * can roll back the page or show the empty view. Any other state shows the server's message as a
 * toast and does not call the view.
 */
package com.quarador.android.byjk.plugins.tabfirst.newallcourse;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class NewAllCourseFragmentPresenter extends NewAllCourseFragmentContract.Presenter{

    @Override
    void getAllCourseData(String moudleid, int pagenum, int pagesize, boolean loadMore) {
        EntityBean bean = new EntityBean();
        bean.set("id",moudleid);
        bean.set("pagenum",pagenum);
        bean.set("pagesize",pagesize);
        // The service expects its parameters wrapped under the key "bean".
        EntityBean bean1 = new EntityBean();
        bean1.set("bean",bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "by_AllCourse", bean1, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean entityBean = (EntityBean) result;
                        String resultdesc = entityBean.getString("resultdesc");
                        int resultNumber = entityBean.getInt("resultstate");
                        if (resultNumber == 1) {
                            EntityBean resultBean = entityBean.getBean("result");
                            // resultBean may be null here, which the view treats like a failed
                            // load.
                            mView.refreshAllCoureData(resultBean, loadMore);
                        } else {
                            DZZWTools.showToast(mContext, resultdesc, 0);
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        DZZWTools.showToast(mContext, "网络出错了，请稍后重试", 0);
                        mView.refreshAllCoureData(null, loadMore);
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
