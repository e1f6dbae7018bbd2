/*
 * Loads the training-plan list for one train type and turns the server's reply into list items for
 * the view. getTrainPlanData sends the request with the current user's card number, and its
 * success callback hands the raw result to parseAllTrainData. That method builds one
 * AllCourseChildBean per result entry, wraps each in a type-2 CourseDefaultItem and passes the
 * whole list to the view. Server-reported failures and network errors both end in a toast, and the
 * refresh spinner is turned off in onFinished.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanListPresenter extends TrainPlanListContract.Presenter {
    /**
     * Reused across loads: each successful reply clears and refills this same list before it is
     * handed to the view, so the view receives the same instance every time.
     */
    private List<CourseDefaultItem> mCourseDefaultItemList = new ArrayList<>();

    @Override
    protected void init() {

    }

    @Override
    public void getTrainPlanData(String traintype) {
        // The user's sfzh value from the UserInfor singleton is sent as cardno, and areaid is
        // always sent as "0".
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean bean = new EntityBean();
        bean.set("assortmenttype", traintype);
        bean.set("areaid", "0");
        bean.set("cardno", usersfzh);
        EntityBean fbean = new EntityBean();
        // The service expects its parameters nested under a "bean" key of an outer bean.
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_sAllTrainPlanBeans", fbean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        parseAllTrainData(result);
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        // A network failure only shows a toast, and the list on screen stays as it
                        // was.
                        mView.showToast("网络出错了，请稍后重试");
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        // Stops the refresh spinner in onFinished rather than in onSuccess or
                        // onError, so it is not tied to one outcome.
                        mView.setRefreshing(false);
                    }
                });
    }

    private void parseAllTrainData(Object result) {
        // A null result is ignored without any message; a result of another type, or a failed
        // read, throws into the catch below, which only prints the stack trace.
        if(result != null){
            try {
                EntityBean bean = (EntityBean) result;
                // Only resultstate 1 counts as success; anything else shows the server's
                // resultdesc as a toast and leaves the list untouched.
                if(bean.getInt("resultstate") == 1){
                    // Cleared only once success is known, so a failed reply keeps the previous
                    // items.
                    mCourseDefaultItemList.clear();
                    EntityBean[] results = bean.getBeans("result");
                    // With no result array the cleared list is still sent to the view, so an empty
                    // reply replaces the placeholder items with nothing.
                    if(results != null){
                        for(EntityBean resultBean : results){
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
                            // cwtype and coursenum fall back to an empty string when absent; the
                            // other fields use the one-argument getter.
                            childBean.setCwtype(resultBean.getString("cwtype",""));
                            childBean.setCoursenum(resultBean.getString("coursenum",""));
                            // Built with 2, unlike the type-1 items the activity shows before data
                            // arrives.
                            CourseDefaultItem item = new CourseDefaultItem(2);
                            item.setCourseChildBean(childBean);
                            mCourseDefaultItemList.add(item);
                        }
                    }
                    ((TrainPlanListContract.View)mView).refreshData(mCourseDefaultItemList);
                }else{
                    mView.showToast(bean.getString("resultdesc"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
