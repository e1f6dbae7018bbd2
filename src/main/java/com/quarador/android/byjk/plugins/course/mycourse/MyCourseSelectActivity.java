/*
 * Screen listing the user's courses so one can be picked, loaded once from initView. The request
 * sends the card number. With resultstate 1 the result array goes to CourseSelectAdapter;
 * otherwise a toast says no course has been opened or bought, and the empty-course layout is
 * shown. onFinished dismisses the dialog.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

/**
 * myCourse切换课程界面
 */

public class MyCourseSelectActivity extends BaseActivity2 {

    private RecyclerView mRcv;
    private CourseSelectAdapter mAdapter;
    /**
     * Layout shown when the server reports no courses; nothing in this class hides it again.
     */
    private LinearLayout llCourseNull;
    private TextView myCourseEmpty;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mycourse_select;
    }

    @Override
    public void initView() {
        mToolbar.setTitle("我的课程");
        mRcv = ((RecyclerView) findViewById(R.id.course_select));
        llCourseNull = ((LinearLayout) findViewById(R.id.ll_course_null));

        // The adapter is attached before getCourseData runs, so the reply always has an adapter to
        // fill.
        mAdapter = new CourseSelectAdapter();


        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
        // The data is requested only here, once per creation of the activity.
        getCourseData();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    /**
     * 课程切换数据
     */
    void getCourseData() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_course_sMyCourseClassify", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    Integer resultstate = bean.getInt("resultstate");
                    // Only resultstate 1 fills the list; every other value is treated as the user
                    // having no courses.
                    if (resultstate == 1) {
                        EntityBean[] resultBeans = bean.getBeans("result");
                        // The result array is passed unchanged, even when the server sends none.
                        mAdapter.refreshData(resultBeans);
                    } else {
                        showToast("您还没开通或购买任何课程");
                        llCourseNull.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A failed cast or unboxing is only logged, and the list stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
            }
        });
    }
}
