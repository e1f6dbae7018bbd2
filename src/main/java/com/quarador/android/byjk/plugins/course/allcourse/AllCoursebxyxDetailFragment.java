/*
 * Shows one category's courses as a pull-to-refresh list and opens a detail screen when a row is
 * tapped. initView reads the category from the arguments, builds the list with ten placeholder
 * items and wires the refresh and click listeners. It then asks AllCoursebxyxDetailPresenter for
 * data, and the presenter answers through refreshData and setRefreshing. Page start and end are
 * reported to MobclickAgent in onResume and onPause.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AllCoursebxyxDetailFragment extends BaseFragment<AllCoursebxyxDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener, AllCoursebxyxDetailAdapter.OnDetailItemClickListener, AllCoursebxyxDetailContract.View{
    //保险医学
    private BBswipeRefreshLayout mSrl;
    private RecyclerView mRcv;

    private AllCoursebxyxDetailAdapter mAdapter;
    private RelativeLayout mRlempty;
    /**
     * Argument key for the category; AllCoursebxyxFragmentPagerAdapter writes the same literal
     * "assortmenttypekey" when it builds this fragment.
     */
    public static final String ASSORTMENTTYPEKEY = "assortmenttypekey";
    private String mAssortmenttype;

    private static final String TAG = "AllCoursebxyxDetailFragment";


    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_seconddetail;
    }

    @Override
    public void initView() {

        mSrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.seconddetail_fragment_swipelayout);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.seconddetail_fragment_irv);
        mRlempty = (RelativeLayout) mRootView.findViewById(R.id.seconddetail_fragment_empty_rl);
        Bundle bundle = getArguments();
        // getArguments is dereferenced without a check, so the fragment must be created with an
        // arguments bundle, as the pager adapter does. A missing key leaves the category null, and
        // it is still sent to the presenter.
        mAssortmenttype = bundle.getString(ASSORTMENTTYPEKEY);
        // The adapter and listeners must exist before getData, because the presenter's reply calls
        // refreshData, which uses mAdapter.
        initRcv();
        initEvent();
        mPresenter.getData(mAssortmenttype);

    }

    private void initRcv() {
        //适配器
        mAdapter = new AllCoursebxyxDetailAdapter(getDefatutData());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("保险医学-首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("保险医学-首页");
    }

    /**
     * Builds ten items constructed with 1; they fill the list until a non-empty refreshData
     * replaces them.
     */
    private List<CourseDefaultItem> getDefatutData() {
        List<CourseDefaultItem> data = new ArrayList<>();
        for (int x = 0; x < 10; x++) {
            CourseDefaultItem item = new CourseDefaultItem(1);
            data.add(item);
        }
        return data;
    }


    private void initEvent() {
        mSrl.setOnRefreshListener(this);
        mAdapter.setOnDetailItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Reloads the same category; the presenter turns the spinner on and its request callback
        // turns it off.
        mPresenter.getData(mAssortmenttype);
    }

    @Override
    public void onClick(String courseid ,String realprice, String originprice, String coursenum) {
        // coursenum "2" opens the training-plan screen with both prices. Any other value,
        // including null, opens the course detail screen with only the real price and pagetype 1.
        if("2".equals(coursenum)){
            Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
            intent.putExtra("courseid", courseid);
            intent.putExtra("courseprice", realprice);
            intent.putExtra("courseoriginprice", originprice);
            mContext.startActivity(intent);
        }else {
            //界面跳转到课程详情
            Intent intent = new Intent(mContext, CourseDetailActivity2.class);
            intent.putExtra("courseid", courseid);
            intent.putExtra("course_price", realprice);
            intent.putExtra("pagetype", 1);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void refreshData(List<CourseDefaultItem> courseDefaultItemList) {
        // An empty list only reveals the empty view, and the adapter keeps the rows it already
        // shows. A non-empty list hides the empty view and replaces the rows.
        if(courseDefaultItemList.size()==0){
            mRlempty.setVisibility(View.VISIBLE);
        }else{
            mRlempty.setVisibility(View.GONE);
            mAdapter.setData(courseDefaultItemList);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSrl.setRefreshing(isRefreshing);
    }
}
