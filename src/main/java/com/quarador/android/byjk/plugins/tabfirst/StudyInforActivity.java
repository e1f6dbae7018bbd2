/*
 * Lists study articles using the free-course list layout and adapter. The list first shows ten
 * placeholder rows, then one request fetches up to 1000 items on page 1 for the user's ID-card
 * number. The result replaces the placeholders: real rows on success, and an empty list on a non-1
 * result state or a parse error. A network error shows the no-network page, and reload sends the
 * same request again. Tapping a row opens the course detail screen with that row's course ID and
 * price.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.CourseDefaultEntityBeanItem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.course.freecourse.FreeCourseAdapter;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

public class StudyInforActivity extends BaseActivity2 implements FreeCourseAdapter.OnItemClickListener{
    private RecyclerView mRcv;
    private FreeCourseAdapter mAdapter;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_freecourse;
    }


    @Override
    public void initView() {
        setToolbarTitle("学习资讯");
        mRcv = (RecyclerView) findViewById(R.id.freecourse_rcv);
        // The adapter must exist before initData, because a response goes into
        // mAdapter.refreshData.
        initRcv();
        initData();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void initRcv() {
        mAdapter = new FreeCourseAdapter(getDefatutData());
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

    }


    @Override
    public void reload() {
        super.reload();
        // Sends the request again after the base class reload, for example from the no-network
        // page shown in onError.
        initData();
    }

    private List<CourseDefaultEntityBeanItem> getDefatutData() {
        List<CourseDefaultEntityBeanItem> data = new ArrayList<>();
        for (int x = 0; x < 10; x++) {
            // Type 1 marks a placeholder row. parseData builds type 2 rows from real data, and
            // those replace these ten rows.
            CourseDefaultEntityBeanItem item = new CourseDefaultEntityBeanItem(1);
            data.add(item);
        }
        return data;
    }

    private void initData() {

        EntityBean bean = new EntityBean();
        // The request parameters are nested under the "bean" key of an outer bean, which is what
        // callService receives.
        bean.set("pagesize", "1000");
        bean.set("pagenum", "1");
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "course_sfreeCourses", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String method, String url, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // A non-1 result state clears the list and shows the server's resultdesc. Any
                    // exception, such as a missing field, also clears the list.
                    int value = (Integer) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (value == 1) {
                        EntityBean entityBean = bean.getBean("result");
                        // The items sit two levels deep, in an array under "result" inside the
                        // "result" bean.
                        EntityBean[] beans = entityBean.getBeans("result");
                        parseData(beans);
                    } else {
                        parseData(null);
                        showToast(resultdesc);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    parseData(null);
                }
            }

            @Override
            public void onFinished(String method, String url) {

            }

            @Override
            public void onError(String method, String url, Throwable ex, boolean onCallback) {
                showNonNetPage();
            }
        });

    }

    private void parseData(EntityBean[] beans) {
        List<CourseDefaultEntityBeanItem> ite = new ArrayList<>();
        // A null or empty array still calls refreshData with an empty list, so the placeholders
        // are always cleared.
        if (beans != null && beans.length > 0) {
            for(EntityBean bean : beans){
                CourseDefaultEntityBeanItem item = new CourseDefaultEntityBeanItem(2);
                item.setEntityBean(bean);
                ite.add(item);
            }

        }


        mAdapter.refreshData(ite);
    }

    @Override
    public void onClick(EntityBean bean) {
        if(bean != null){
            try {
                String courseid = bean.getString("courseid");
                String realprice = bean.getString("realprice");
                Bundle bundle = new Bundle();
                bundle.putString("courseid",courseid);
                // The price is passed under the key "course_price", not "realprice". An exception
                // while reading the bean is swallowed, so the tap does nothing.
                bundle.putString("course_price",realprice);
                startActivity(CourseDetailActivity2.class,bundle);
            }catch (Exception e){
            }
        }
    }
}
