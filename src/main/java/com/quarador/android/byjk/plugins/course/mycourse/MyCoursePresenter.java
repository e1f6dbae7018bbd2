/*
 * Fetches the user's course categories and passes them to the view, which builds its tabs through
 * initAdapter. init shows the loading page and starts the request, and getData repeats the same
 * request. On success the reply is parsed into mParentBeanList and the content page is shown; on
 * error the no-network page is shown; onFinished dismisses the dialog.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.AllCourseParentBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;
import java.util.List;

public class MyCoursePresenter extends MyCourseContract.Presenter {
    private List<AllCourseParentBean> mParentBeanList = new ArrayList<>();

    @Override
    protected void init() {
        // The loading page is shown first and replaced by the content or no-network page when the
        // reply arrives.
        mView.showNormalLoadingPage();
        getSortFromNet();
    }

    /**
     * 从网络获取排序
     */
    private void getSortFromNet() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "bbt_newCourse_sMyCourseClsaaify", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                parseSortData(result);
                mView.showContentPage();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.showNonNetPage();
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }
        });
    }

    //解析排序数据
    public void parseSortData(Object result) {
        if (result != null) {
            EntityBean bean;
            try {
                bean = (EntityBean) result;
                Integer resultstate = bean.getInt("resultstate");
                // Only resultstate 1 rebuilds the list; any other value leaves both the list and
                // the view untouched.
                if (resultstate == 1) { //获取数据成功
                    // Cleared only after success, so a failed reply keeps the previous categories.
                    mParentBeanList.clear();
                    EntityBean[] resultBeans = bean.getBeans("result");
                    if (resultBeans != null && resultBeans.length > 0) {
                        for (EntityBean resultbean : resultBeans) {
                            // traintypename becomes the tab title, and traintype becomes the value
                            // that the pager adapter passes to each detail fragment as its
                            // mTraintype argument.
                            String assortmentname = resultbean.getString("traintypename");  //内容
                            String assortmenttype = resultbean.getString("traintype");      //排序
                            String id = resultbean.getString("id");
                            AllCourseParentBean courseBean = new AllCourseParentBean();
                            courseBean.setAssortmentname(assortmentname);
                            courseBean.setAssortmenttype(assortmenttype);
                            courseBean.setId(id);
                            mParentBeanList.add(courseBean);
                        }
                    } else {
                        // A missing or zero-length array shows the empty page, but initAdapter
                        // below still runs with the cleared list, so the old tabs are removed.
                        mView.showEmptyPage();
                    }

                    mView.initAdapter(mParentBeanList);
                }
            } catch (Exception e) {
                // Cast or parsing exceptions are only logged.
                e.printStackTrace();
            }
        }
    }

    @Override
    void getData() {
        //获取排序类型
        getSortFromNet();
    }
}
