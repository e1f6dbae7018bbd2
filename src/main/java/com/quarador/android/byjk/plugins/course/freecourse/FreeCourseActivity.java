/*
 * Lists free trial courses. The list first shows ten placeholder rows. One request to the
 * "course_sfreeCourses" service then replaces them through parseData, with real rows or with an
 * empty list on failure. Tapping a row opens CourseDetailActivity2 with the course id and price,
 * and reload repeats the request.
 */
package com.quarador.android.byjk.plugins.course.freecourse;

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
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费试看
 */

public class FreeCourseActivity extends BaseActivity2 implements FreeCourseAdapter.OnItemClickListener{

    private RecyclerView mRcv;
    private FreeCourseAdapter mAdapter;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_freecourse;
    }

    @Override
    public void initView() {
        setToolbarTitle("免费试看");
        mRcv = (RecyclerView) findViewById(R.id.freecourse_rcv);
        // The adapter must exist before initData runs, because parseData calls refreshData on the
        // adapter created here.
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
        // Only re-requests the data. The adapter and its current rows stay in place until the
        // response arrives.
        initData();
    }


    private List<CourseDefaultEntityBeanItem> getDefatutData(){
        List<CourseDefaultEntityBeanItem> data = new ArrayList<>();
        for (int x=0 ; x<10 ;x++){
            // Type 1 is the placeholder layout registered in FreeCourseAdapter. These items carry
            // no EntityBean and are not bound.
            CourseDefaultEntityBeanItem item = new CourseDefaultEntityBeanItem(1);
            data.add(item);
        }
        return data;
    }

    private void initData() {
        EntityBean bean = new EntityBean();
        // Page size 1000 with page 1 fetches all rows in one request. There is no further paging.
        bean.set("pagesize","1000");
        bean.set("pagenum","1");
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        // The service takes its parameters nested under a "bean" key of an outer EntityBean.
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl
                , "course_sfreeCourses", fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            // resultstate 1 means success, with the rows at result.result. Any
                            // other value clears the list and shows resultdesc. A failed cast or
                            // lookup also clears the list.
                            int value = (int)bean.get("resultstate");
                            String resultdesc = bean.getString("resultdesc");
                            if (value == 1){
                                EntityBean[] results = bean.getBean("result").getBeans("result");
                                parseData(results);
                            }else {
                                parseData(null);
                                showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            parseData(null);
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        // On a network error the list is not replaced, so the placeholders remain
                        // behind the no-network page.
                        showNonNetPage();
                    }
        });
    }

    private void parseData(EntityBean[] results) {
        List<CourseDefaultEntityBeanItem> items = new ArrayList<>();
        // A null or empty array produces an empty list, which removes the placeholders instead of
        // leaving them shown.
        if (results != null && results.length > 0){
            for (EntityBean bean:results) {
                // Type 2 selects item_freecourse in the adapter, which binds this bean's fields.
                CourseDefaultEntityBeanItem item = new CourseDefaultEntityBeanItem(2);
                item.setEntityBean(bean);
                items.add(item);
            }
        }

        mAdapter.refreshData(items);
    }


    @Override
    public void onClick(EntityBean bean) {
        if (bean != null) {
            try {
                String courseid = bean.getString("courseid");
                String realprice = bean.getString("realprice");
                Bundle bundle = new Bundle();
                bundle.putString("courseid", courseid);
                // realprice is passed under the "course_price" key. If reading the bean fails, the
                // error is printed and nothing opens.
                bundle.putString("course_price", realprice);
                startActivity(CourseDetailActivity2.class,bundle);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
