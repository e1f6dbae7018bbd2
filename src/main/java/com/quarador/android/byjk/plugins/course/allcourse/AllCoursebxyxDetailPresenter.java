/*
 * Loads the courses of one category from the remote service and hands them to the detail view as
 * list items. getData turns the refresh indicator on and sends the request. The success callback
 * parses the reply, the error callback shows a network-error toast, and the finish callback turns
 * the indicator off. Parsed items are kept in one list that is cleared and refilled on each
 * successful reply and passed to the view.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AllCoursebxyxDetailPresenter extends AllCoursebxyxDetailContract.Presenter {
    /**
     * The same list instance is passed to refreshData on every successful reply, so the view
     * receives a list that this presenter later clears and refills.
     */
    private List<CourseDefaultItem> mCourseDefaultItemList = new ArrayList<>();
    @Override
    protected void init() {
    }

    //初始化数据
    private void getDataFromNet(String assortmenttype) {

        // The request nests the category, a fixed area id of "0" and the user's card number inside
        // a bean stored under the key "bean".
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean bean = new EntityBean();
        bean.set("assortmenttype", assortmenttype);
        bean.set("areaid", "0");
        bean.set("cardno", usersfzh);

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_sAllTrainPlanBeans", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                parseAllTrainData(result);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                mView.showToast(AppUtil.getString(R.string.networkerror));
            }

            @Override
            public void onFinished(String key, String service) {
                mView.setRefreshing(false);
            }
        });

    }

    /**
     * Only a reply with resultstate 1 changes the list: it is cleared, and each entry under
     * "result" becomes an item constructed with 2 that carries an AllCourseChildBean. The view is
     * refreshed even when "result" is absent, which sends an empty list and shows the empty view.
     * Any other state shows the server's resultdesc as a toast. A null reply does nothing, and a
     * cast or parse exception only prints a stack trace, leaving the view as it was.
     */
    private void parseAllTrainData(Object result) {
        if (result != null) {
            try {
                EntityBean bean = (EntityBean) result;
                Integer resultstate = bean.getInt("resultstate");
                if (resultstate.intValue() == 1) {
                    mCourseDefaultItemList.clear();
                    EntityBean[] results = bean.getBeans("result");
                    if (results != null) {
                        for (EntityBean resultBean : results) {
                            AllCourseChildBean childBean = new AllCourseChildBean();
                            childBean.setRealpic(resultBean.getString("realpic"));
                            childBean.setSignupendtime(resultBean.getString("signupendtime"));
                            childBean.setGrouptype(resultBean.getString("grouptype"));
                            childBean.setGrouptypename(resultBean.getString("grouptypename"));
                            childBean.setCoursetype(resultBean.getString("coursetype"));
                            childBean.setCoursetypename(resultBean.getString("coursetypename"));
                            childBean.setCourseid(resultBean.getString("courseid"));
                            childBean.setName(resultBean.getString("name"));
                            childBean.setOriginprice(resultBean.getString("originprice"));
                            childBean.setRealprice(resultBean.getString("realprice"));
                            childBean.setGrouptime(resultBean.getString("grouptime"));
                            // cwtype is the only field read with a default, so a missing value
                            // becomes an empty string rather than whatever the one-argument
                            // getString returns.
                            childBean.setCwtype(resultBean.getString("cwtype",""));
                            childBean.setEndtime(resultBean.getString("endtime"));
                            childBean.setCoursenum(resultBean.getString("coursenum"));
                            CourseDefaultItem item = new CourseDefaultItem(2);
                            item.setCourseChildBean(childBean);
                            mCourseDefaultItemList.add(item);
                        }
                    }
                    mView.refreshData(mCourseDefaultItemList);
                } else {
                    String resultdesc = bean.getString("resultdesc");
                    mView.showToast(resultdesc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    void getData(String mAssortmenttype) {
        // The indicator is set before the request is sent; onFinished in the request callback
        // resets it.
        mView.setRefreshing(true);
        getDataFromNet(mAssortmenttype);
    }
}
