/*
 * Shows one category's courses as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen on row click. initView reads the category id from the arguments, requests page 1
 * and builds the adapter; every response, first page or later, comes back through
 * refreshAllCoureData, which updates the page counters and the load-more footer. pagenum,
 * totalpagenum and totalCount are shared between onLoadMoreRequested and that callback and decide
 * whether another page is requested.
 */
package com.quarador.android.byjk.plugins.tabfirst.newallcourse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 【新版】全部课程的fragment
 */

public class NewAllCourseFragment extends BaseFragment<NewAllCourseFragmentPresenter> implements NewAllCourseFragmentContract.View, NewAllCourseAdapter.onItemAllCourseClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Arguments key under which the pager adapter stores the category id.
     */
    public static final String ALLCOURSEITEMMOUDLEID = "moudleID";
    private BBswipeRefreshLayout mBsrl;
    private RecyclerView mRvNewAllCourse;
    private NewAllCourseAdapter mNewAllCourseAdapter;
    private String moudleid;
    private RelativeLayout mRlNewAllCourseNull;
    /**
     * Current page, starting at 1; replaced by the server's pagenum on each successful response.
     */
    private int pagenum = 1;
    private int pagesize = 15;
    /**
     * Item count of the latest response, compared with pagesize to detect a short final page.
     */
    private int totalCount; //接收数据返回的个数
    private int totalpagenum; //总页数
    private List<EntityBean> mData = new ArrayList<>();
    private LinearLayout mHeaderView;


    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_new_all_course;
    }

    @Override
    public void initView() {
        mBsrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.new_all_course_bsrl);
        mRlNewAllCourseNull = (RelativeLayout) mRootView.findViewById(R.id.rl_new_all_course_null);
        mRvNewAllCourse = (RecyclerView) mRootView.findViewById(R.id.new_all_course_recycler_view);
        LinearLayout llNewCourseRv = (LinearLayout) mRootView.findViewById(R.id.ll_new_course_rv);
        // Inflated with the container only for layout params and not attached, since addHeaderView
        // attaches it.
        mHeaderView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_new_all_course_header, llNewCourseRv, false);
        // initData only starts the request; the adapter that its callback fills is created next.
        initData();
        initAdapter();

        // Spinner shown for the first load; refreshAllCoureData turns it off after every response.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initData() {
        moudleid = getArguments().getString(ALLCOURSEITEMMOUDLEID);
        mPresenter.getAllCourseData(moudleid, pagenum, pagesize, false);
    }

    private void initAdapter() {
        mNewAllCourseAdapter = new NewAllCourseAdapter();
        mNewAllCourseAdapter.setOnLoadMoreListener(this);
        //设置上拉加载更多的View
        mNewAllCourseAdapter.setLoadMoreView(new LoadMoreView(){
            @Override
            public int getLayoutId() {
                return R.layout.item_acquisition_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.ll_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.rl_load_failed;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.rl_load_end;
            }
        });
        mRvNewAllCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //添加头布局
        mNewAllCourseAdapter.addHeaderView(mHeaderView);
        mRvNewAllCourse.setAdapter(mNewAllCourseAdapter);//将创建好的adapter放进recyclerview中
        mNewAllCourseAdapter.setOnItemAllCourseClickListener(this);

    }

    @Override
    public void onRefresh() {
        mBsrl.setRefreshing(true);
        // Refresh restarts at page 1 with loadMore false, so the adapter replaces its rows instead
        // of appending.
        pagenum = 1;
        mPresenter.getAllCourseData(moudleid, pagenum, pagesize, false);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onLoadMoreRequested() {
        // A page shorter than pagesize has already ended load-more in refreshAllCoureData, so
        // nothing is requested here. Example: with pagesize 15, pagenum 1 and totalpagenum 3, a
        // full page of 15 moves pagenum to 2 and requests it as load-more.
        if (totalCount >= pagesize) {
            if (pagenum==totalpagenum){
                //如果是最后一页
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mNewAllCourseAdapter.loadMoreComplete();
                        mNewAllCourseAdapter.loadMoreEnd();
                    }
                });
            }else {
                pagenum++;
                mPresenter.getAllCourseData(moudleid, pagenum, pagesize, true);
            }
        }
    }

    @Override
    public void refreshAllCoureData(EntityBean resultBean, boolean loadMore) {
        if (resultBean != null) {
            mBsrl.setVisibility(android.view.View.VISIBLE);
            mRlNewAllCourseNull.setVisibility(android.view.View.GONE);
            // The server echoes pagenum and totalpagenum, and these replace the local counters.
            pagenum = resultBean.getInt("pagenum");
            totalpagenum = resultBean.getInt("totalpagenum");
            EntityBean[] acticesBeans = resultBean.getBeans("actices");
            // A missing list counts as zero items, which empties the rows on a first-page response
            // and ends load-more.
            if (acticesBeans == null) {
                totalCount = 0;
                acticesBeans = new EntityBean[0];
            } else {
                totalCount = acticesBeans.length;
            }
            mNewAllCourseAdapter.setData(acticesBeans, loadMore);
            if (loadMore) {//如果是加载，需要加载完成
                mNewAllCourseAdapter.loadMoreComplete();
            }
            // Example: with pagesize 15 and 7 items returned, load-more is marked ended and the
            // footer shows the end view.
            if (totalCount < pagesize) {//如果真实返回的数据小于给定的数据上限，就说明是最后一页
                mNewAllCourseAdapter.loadMoreEnd();
            }
        } else {
            if (loadMore) {
                // Rolls back the increment from onLoadMoreRequested so a retry asks for the same
                // page. Outside load more, a null result hides the list and shows the empty view.
                pagenum--;
                mNewAllCourseAdapter.loadMoreFail();
            } else {
                mBsrl.setVisibility(android.view.View.GONE);
                mRlNewAllCourseNull.setVisibility(android.view.View.VISIBLE);
            }
        }
        // The spinner stops after every response, whether data arrived or not.
        mBsrl.setRefreshing(false);
    }


    @Override
    public void onItemClickListener(String coursenum, String courseid, String realprice, String originprice) {
        // coursenum "2" opens the training-plan detail screen; any other value, null included,
        // opens the online-course detail with pagetype 1. The two screens read the price under
        // different extra keys.
        if ("2".equals(coursenum)) {
            Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);  //集训
            intent.putExtra("courseid", courseid);
            intent.putExtra("courseprice", realprice);
            intent.putExtra("courseoriginprice", originprice);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, CourseDetailActivity2.class);        //网课
            intent.putExtra("courseid", courseid);
            intent.putExtra("course_price", realprice);
            intent.putExtra("pagetype",1);
            mContext.startActivity(intent);
        }
    }



}
