/*
 * Loads the courses a user holds in one training category and hands them to the view as list
 * items. getData optionally posts a TabLineShowEvent, turns the refresh indicator on and sends a
 * request built from the user's card number, the category type and the category id. The success
 * callback parses the reply into mCourseDefaultItemList, the error callback shows a network toast,
 * and the finish callback turns the refresh indicator off. The list is the presenter's own buffer:
 * it is cleared and refilled on each successful reply and passed to refreshData.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.TabLineShowEvent;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCourseDetailPresenter extends MyCourseDetailContract.Presenter {
    private static final String TAG = "MyCourseDetailPresenter";
    /**
     * The same list instance is reused across loads and handed to the view each time, so the view
     * sees its contents replaced rather than a new list.
     */
    private List<CourseDefaultItem> mCourseDefaultItemList = new ArrayList<>();


    @Override
    protected void init() {

    }

    /**
     * 根据类型查询相应课程
     */
    private void getDataFromNet(final String traintype, String id) {
        // The card number is read when each request starts, so a refresh always uses the currently
        // stored user.
        final String usersfzh = UserInfor.getInstance().getUsersfzh();
        EntityBean bean = new EntityBean();
        bean.set("traintype", traintype);  //班类型
        bean.set("cardno", usersfzh);
        bean.set("id", id);
        EntityBean fbean = new EntityBean();
        // The service expects the parameters nested under a "bean" key of an outer bean.
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_newCourse_sMyCourseBeanClsaaify", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // traintype must be a numeric string: for example "3" becomes 3 and is stored on
                // every child bean built from this reply.
                parseAllTrainData(Integer.parseInt(traintype), result);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                mView.showToast(AppUtil.getString(R.string.networkerror));
            }

            @Override
            public void onFinished(String key, String service) {
                // Turns off the refresh indicator that getData switched on before the request.
                mView.setRefreshing(false);
            }
        });
    }

    //解析数据
    private void parseAllTrainData(int traintype, Object result) {
        // A null result leaves both the previous list and the view unchanged.
        if (result != null) {
            EntityBean bean;
            try {
                bean = (EntityBean) result;
                PrintLog.d(TAG, "BEAN22:" + bean);
                Integer resultstate = bean.getInt("resultstate");
                // Only resultstate 1 counts as success; any other value shows the server's
                // resultdesc as a toast and keeps the old items.
                if (resultstate == 1) {
                    // Cleared only once success is confirmed, so a failed reply never empties the
                    // list.
                    mCourseDefaultItemList.clear();
                    EntityBean[] beans = bean.getBeans("result");
                    // A missing result array is treated as empty, so the view is still refreshed,
                    // with no items.
                    if (beans == null) {
                        beans = new EntityBean[0];
                    }
                    for (EntityBean resultBean : beans) {
                        AllCourseChildBean childBean = new AllCourseChildBean();
                        childBean.setRealpic(resultBean.getString("realpic", ""));
                        String name = resultBean.getString("name", "");
                        childBean.setName(name);
                        String time = resultBean.getString("expiretime", "");
                        childBean.setExpiretime(time);
                        boolean ispass = resultBean.getBoolean("ispass", false); //是否开班
                        childBean.setIspass(ispass);
                        String groupid = resultBean.getString("groupid", "");
                        // The server's groupid is what gets stored as the course id.
                        childBean.setCourseid(groupid);
                        String coursestate = resultBean.getString("coursestate", "");
                        childBean.setCoursestate(coursestate);
                        boolean isfree = resultBean.getBoolean("isfree", false);
                        childBean.setIsfree(isfree);
                        childBean.setTraintype(traintype);
                        String coursenum = resultBean.getString("coursenum", "");
                        childBean.setCoursenum(coursenum);
                        // Every row is built with the same constructor argument 2.
                        CourseDefaultItem item = new CourseDefaultItem(2);
                        item.setCourseChildBean(childBean);
                        mCourseDefaultItemList.add(item);

                    }
                    mView.refreshData(mCourseDefaultItemList);
                } else {
                    mView.showToast(bean.getString("resultdesc"));
                }
            } catch (Exception e) {
                // A cast or parsing exception is only logged; the view keeps whatever it showed
                // before.
                e.printStackTrace();
            }
        }
    }

    @Override
    void getData(String traintype, boolean isFirst, String id) {
        // The event is posted only when isFirst is true, so later refreshes do not post it again.
        if (isFirst) {
            EventBus.getDefault().post(new TabLineShowEvent());
        }
        // Switched on before the request and switched off in onFinished.
        mView.setRefreshing(true);
        getDataFromNet(traintype, id);
    }
}
