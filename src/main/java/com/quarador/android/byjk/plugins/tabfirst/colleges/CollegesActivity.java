/*
 * Shows one college page: it reads a college id from the launching intent, asks CollegesPresenter
 * for that college's data, and fills a vertical RecyclerView of typed modules through
 * CollegesAdapter. refreshLawQuotientData is the callback: it stores moduletype and modulename,
 * maps each module's style code to a row type, and switches between the list and an empty view.
 * The stored module name drives paired analytics page start and end calls in onResume and onPause.
 * It also picks the event logged when the toolbar's right-hand text opens the all-courses screen
 * with the stored moduletype.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.newallcourse.NewAllCourseActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CollegesActivity extends BaseActivity2<CollegesPresenter> implements CollegesContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set from the "collegeid" intent extra in initData; onResume and pull-to-refresh reuse it to
     * reload.
     */
    private String id;
    private BBswipeRefreshLayout mBsrl;
    private RecyclerView mRvColleges;
    private CollegesAdapter mCollegesAdapter;
    private RelativeLayout mFooterView;
    private RelativeLayout mRlCourseNull;
    /**
     * Both stay null until the first successful load; modulename also becomes the toolbar title.
     */
    private String moduletype;
    private String modulename;
    /**
     * True between an onPageStart call and its matching onPageEnd, so onPause only ends a page
     * that was started.
     */
    private boolean mPageStarted;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_colleges;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!"".equals(id)) {
            // Reloads on every resume, so returning from another screen refreshes the modules.
            mPresenter.getLawQuotientData(id);
        }
        // modulename is set only by refreshLawQuotientData, so page tracking starts once data has
        // loaded. onPause ends the same three names only after a start was recorded, keeping starts
        // and ends paired.
        if (!"".equals(modulename)) {
            // A name outside these three leaves mPageStarted unchanged and starts no page
            // tracking.
            if ("法商学院".equals(modulename)) {
                MobclickAgent.onPageStart("法商学院");
                mPageStarted = true;
            } else if ("健康学院".equals(modulename)) {
                MobclickAgent.onPageStart("健康学院");
                mPageStarted = true;
            } else if ("营销学院".equals(modulename)) {
                MobclickAgent.onPageStart("营销学院");
                mPageStarted = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!mPageStarted) {
            return;
        }
        // Cleared before ending, so a second onPause without an onResume in between ends nothing.
        mPageStarted = false;
        if ("法商学院".equals(modulename)) {
            MobclickAgent.onPageEnd("法商学院");
        } else if ("健康学院".equals(modulename)) {
            MobclickAgent.onPageEnd("健康学院");
        } else if ("营销学院".equals(modulename)) {
            MobclickAgent.onPageEnd("营销学院");
        }
    }


    @Override
    public void initView() {
        mBsrl = findViewById(R.id.bsrl_law_quotient);
        LinearLayout ll_colleges_rv = findViewById(R.id.ll_colleges_rv);
        mRvColleges = findViewById(R.id.rv_colleges);
        mRlCourseNull = findViewById(R.id.rl_course_null);

        // Inflated against the LinearLayout for layout params but not attached (false), because
        // the adapter attaches it as a footer.
        mFooterView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_law_quotient_footer, ll_colleges_rv, false);


        initData();
        initHomeRcv();

        // The spinner is shown at once because initData has already started the first load;
        // refreshLawQuotientData turns it off.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
    }

    private void initData() {
        setToolbarRightTextTitle("全部课程");
        id = getIntent().getStringExtra("collegeid");
        mPresenter.getLawQuotientData(id);
    }

    private void initHomeRcv() {
        List<CollegesMultipleItem> list = new ArrayList<>();
        mCollegesAdapter = new CollegesAdapter(list);
        mRvColleges.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Added before the adapter is set on the RecyclerView, so the footer is present even while
        // the module list is empty.
        mCollegesAdapter.addFooterView(mFooterView);
        mRvColleges.setAdapter(mCollegesAdapter);
    }



    @Override
    public void onToolbarRightTvClick() {
        // moduletype and modulename are still null if this is tapped before the first load, so no
        // event is logged then.
        startActivity(new Intent(mContext, NewAllCourseActivity.class).putExtra("moduletype",moduletype));
        if ("法商学院".equals(modulename)){
            UmengStatisticsUtil.onEvent("fs_all_study");
        }else if ("健康学院".equals(modulename)){
            UmengStatisticsUtil.onEvent("jk_all_study");
        }else if ("营销学院".equals(modulename)){
            UmengStatisticsUtil.onEvent("yx_all_study");
        }
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner again and reloads with the same id; refreshLawQuotientData clears it.
        mBsrl.setRefreshing(true);
        mPresenter.getLawQuotientData(id);
    }

    @Override
    public void refreshLawQuotientData(EntityBean resultBean) {
        if (resultBean != null) {
            moduletype = resultBean.getString("moduletype");
            modulename = resultBean.getString("modulename");
            setToolbarTitle(modulename);
            EntityBean[] modulesBeans = resultBean.getBeans("module");


            List<CollegesMultipleItem> lists = new ArrayList<>();
            // Response order sets row order, and each row carries only a type; the beans reach the
            // adapter through modulesBeans, passed alongside. For example, styles "1019" then
            // "1015" give a type 1 row and a type 3 row.
            for (EntityBean bean : modulesBeans) {
                String style = bean.getString("style");
                switch (style) {
                    case "1019":
                        lists.add(new CollegesMultipleItem(AbilityCollegeMultipleItem.TYPE1));
                        break;
                    case "1016":
                        lists.add(new CollegesMultipleItem(AbilityCollegeMultipleItem.TYPE2));
                        break;
                    case "1015":
                        // Type 3 is a literal here; AbilityCollegeMultipleItem defines constants
                        // only for 1 and 2.
                        lists.add(new CollegesMultipleItem(3));
                        break;
                }
            }

            mCollegesAdapter.setData(lists, modulesBeans);
            mCollegesAdapter.setType(moduletype);
            mBsrl.setVisibility(View.VISIBLE);
            mRlCourseNull.setVisibility(View.GONE);
        } else {
            mBsrl.setVisibility(View.GONE);
            mRlCourseNull.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the spinner stops whether or not data came back.
        mBsrl.setRefreshing(false);
    }
}
