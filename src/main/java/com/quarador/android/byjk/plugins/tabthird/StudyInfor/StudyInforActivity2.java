/*
 * Shows a list of study news. Each time the screen resumes, or the user taps reload, it checks the
 * network and then requests the study home page configuration for the current user's card number.
 * On a successful reply the modules are stored, and the content of the third module goes to the
 * list adapter. A failed state, a missing result or any parsing error switches to the empty view
 * instead. Page-start and page-end analytics calls are paired across onResume and onPause, and an
 * item click opens course detail with the item's course id and price.
 */
package com.quarador.android.byjk.plugins.tabthird.StudyInfor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.CourseDefaultEntityBeanItem;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.course.freecourse.FreeCourseAdapter;
import com.quarador.android.byjk.plugins.tabthird.StudyRcvAdapter0;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习资讯
 */

public class StudyInforActivity2 extends BaseActivity2 implements FreeCourseAdapter.OnItemClickListener {

    /**
     * Hidden by showNull and shown again by parseData; both places toggle it together with mRlCer,
     * so exactly one of the two is visible after either runs.
     */
    private RecyclerView mRcv;
    private StudyRcvAdapter0 mAdapter;
    /**
     * Modules from the last successful reply, in server order; replaced, not appended to, on every
     * parse.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();
    private RelativeLayout mRlCer;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_studyinfor2;
    }

    @Override
    public void initView() {
        setToolbarTitle("学习资讯");
        mRcv = (RecyclerView) findViewById(R.id.studyinfo_rcv);
        mRlCer = (RelativeLayout) findViewById(R.id.rl_examine_null);
        initRcv();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is requested again each time, not only
        // on first creation.
        if (checkNetWorkEnable()) {
            initData();
        } else {
            showNonNetPage();
        }
        MobclickAgent.onPageStart("学习资讯");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the analytics start and end calls pair up.
        MobclickAgent.onPageEnd("学习资讯");
    }

    @Override
    public void onToolbarBackClick() {
        finish();
        UmengStatisticsUtil.onEvent("Study_news_return");
    }

    /**
     * Attaches an empty adapter with a vertical linear layout; rows arrive later through
     * refreshData in parseData.
     */
    private void initRcv() {
        List<EntityBean> list = new ArrayList<>();
        mAdapter = new StudyRcvAdapter0();
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
    }

    /**
     * 网络重新加载按钮
     */
    @Override
    public void reload() {
        // Same network check as onResume; super.reload runs only after the request has been
        // started or the no-network page shown.
        if (checkNetWorkEnable()) {
            initData();
        } else {
            showNonNetPage();
        }
        super.reload();
    }


    private List<CourseDefaultEntityBeanItem> getDefatutData() {
        List<CourseDefaultEntityBeanItem> data = new ArrayList<>();
        for (int x = 0; x < 10; x++) {
            CourseDefaultEntityBeanItem item = new CourseDefaultEntityBeanItem(1);
            data.add(item);
        }
        return data;
    }


    private void initData() {
        EntityBean bean = new EntityBean();
        // Page 1 with a page size of 1000, so the whole configuration comes back in a single page.
        bean.set("pagesize", "1000");
        bean.set("pagenum", "1");
        // The request is keyed by the signed-in user's card number from UserInfor.
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        // The parameters are sent nested under a "bean" key inside an outer bean.
        fbean.set("bean", bean);

        // onSuccess replaces this loading page with the content page, onError with the
        // no-network page.
        showNormalLoadingPage();
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_studyHomePageConfig", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // Shown here and not in onFinished, which also runs after onError and would hide
                // the no-network page.
                showContentPage();
                try {
                    EntityBean bean = (EntityBean) result;
                    // A null or non-integer resultstate throws here and lands in the catch, which
                    // shows the empty view.
                    int value = (int) bean.get("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    // Only state 1 counts as success; any other value shows the server's
                    // description as a toast and then the empty view.
                    if (1 == value) {
                        // A success reply without a result bean is treated as having no news.
                        if (bean.getBean("result") == null) {
                            showNull();
                        } else {
                            parseData(bean);
                        }
                    } else {

                        showToast(resultdesc);
                        showNull();
                    }
                } catch (Exception e) {
                    // Any failure in this block, including a reply with fewer than three modules
                    // in parseData, ends on the empty view instead of crashing.
                    e.printStackTrace();
                    showNull();
                }
            }

            @Override
            public void onFinished(String key, String service) {
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // A network failure replaces the loading page with the no-network page; the list
                // contents are left as they were.
                showNonNetPage();

            }
        });
    }

    /**
     * Hides the list and shows the empty placeholder; only a later successful parseData reverses
     * this.
     */
    public void showNull() {
        mRcv.setVisibility(View.GONE);
        mRlCer.setVisibility(View.VISIBLE);
    }

    private void parseData(EntityBean bean) {
        EntityBean entityBean = bean.getBean("result");
        EntityBean[] beans = entityBean.getBeans("module");
        mListBeans = new ArrayList<>();
        for (EntityBean bean1 : beans) {
            mListBeans.add(bean1);
        }

        // Only index 2, the third module in server order, feeds the list: with modules A, B, C, D
        // the adapter gets C's modulecontent beans.
        EntityBean inforBean = mListBeans.get(2);
        mAdapter.refreshData(inforBean.getBeans("modulecontent"));
        mRcv.setVisibility(View.VISIBLE);
        mRlCer.setVisibility(View.GONE);
    }

    @Override
    public void onClick(EntityBean bean) {
        // Null beans are ignored. For others, the course id and real price are passed on as
        // "courseid" and "course_price", and any exception while reading or launching is dropped
        // without feedback.
        if (bean != null) {
            try {

                String courseid = bean.getString("courseid");
                String realprice = bean.getString("realprice");
                Bundle bundle = new Bundle();
                bundle.putString("courseid", courseid);
                bundle.putString("course_price", realprice);
                startActivity(CourseDetailActivity2.class, bundle);
            } catch (Exception e) {

            }
        }
    }
}
