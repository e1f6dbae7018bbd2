/*
 * Study tab fragment whose presenter fetches the page configuration on every onResume and swipe
 * refresh, then pushes it back through refreshStudyData. That method splits the response's modules
 * three ways: a three-column header grid, a learning-records list inside the header, and the main
 * StudyRcvAdapter list. The main list carries the inflated header and footer views. A scroll
 * listener shows a compact title bar once the list has scrolled past the header's height. Two
 * customer-service buttons lead to the same helper.
 */
package com.quarador.android.byjk.plugins.tabthird;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习界面
 */

public class StudyFragment extends BaseFragment<StudyFragmentPresenter> implements SwipeRefreshLayout.OnRefreshListener, StudyRcvheaderAdapter.OnHeadItemClickListener, StudyFragmentContract.View, View.OnClickListener {
    /**
     * Main list whose adapter hosts mHeaderView and mFooterView.
     */
    private RecyclerView miRV;
    private StudyRcvAdapter mAdapter;
    private BBswipeRefreshLayout mBsrl;
    private View mStudyView;
    private LinearLayout study_title0;
    private ImageView iv_kefu0;
    private LinearLayout mHeaderView;
    private LinearLayout mFooterView;

    /*  头部*/
    private RecyclerView mHead_rcv;
    private StudyRcvheaderAdapter mHead_rcv_adapter;
    /**
     * mOverallYScrol and mDistanceY add up every vertical scroll delta from the listener in
     * initHome_rcv. Upward scrolls add negative values, so they track net offset.
     */
    private int mOverallYScrol = 0;
    private int mDistanceY;
    /**
     * Header banner height in pixels, set once in initHeaderHeight. It is also the scroll
     * threshold for the compact title bar.
     */
    private float mHeaderHeight;
    private RelativeLayout mRlHeader;
    private List<EntityBean> mListBeans = new ArrayList<>();
    private RecyclerView header_learn_rcy;
    private StudyRcvLearnAdapter mHead_Learn_adapter;
    private LinearLayout ll_learn_record;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_study;
    }

    @Override
    public void initView() {
        // Sizes the top spacer to the status-bar height so content starts below the status bar.
        View study_view = mRootView.findViewById(R.id.study_view);
        ViewGroup.LayoutParams layoutParams = study_view.getLayoutParams();
        layoutParams.height = AppUtil.getStatusBar(mContext);
        study_view.setLayoutParams(layoutParams);

        miRV = (RecyclerView) mRootView.findViewById(R.id.study_fragment_irv);
        study_title0 = (LinearLayout) mRootView.findViewById(R.id.study_title0);
        mBsrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.study_fragment_swipelayout);
        iv_kefu0 = (ImageView) mRootView.findViewById(R.id.iv_kefu0);
        mStudyView = mRootView.findViewById(R.id.view_study_fragment);

        // Header and footer are inflated without a parent and attached to the main adapter in
        // initHome_rcv. Their child views are looked up here, before the two init calls use them.
        mHeaderView = (LinearLayout) View.inflate(mContext, R.layout.header_studyview, null);
        mRlHeader = (RelativeLayout) mHeaderView.findViewById(R.id.rl_header_home);
        mHead_rcv = (RecyclerView) mHeaderView.findViewById(R.id.header_studyview_rcy);
        mFooterView = (LinearLayout) View.inflate(mContext, R.layout.footer_studyview, null);
        RelativeLayout rl_header_study_kefu = (RelativeLayout) mHeaderView.findViewById(R.id.rl_header_study_kefu);
        header_learn_rcy = (RecyclerView) mHeaderView.findViewById(R.id.header_learn_rcy);
        ll_learn_record = (LinearLayout) mHeaderView.findViewById(R.id.ll_learn_record);

        initHead_rcv();             //设置头部数据
        // Must follow the lookup of mRlHeader, whose height it sets.
        initHeaderHeight();

        initHome_rcv();             //设置列表

        rl_header_study_kefu.setOnClickListener(this);
        iv_kefu0.setOnClickListener(this);

        // Spinner starts on before the first load, which onResume starts. refreshStudyData and
        // refreshComplete turn it off.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
        mBsrl.setFocusableInTouchMode(true);
        mBsrl.requestFocus();
    }

    @Override
    public void refreshComplete() {
        mBsrl.setRefreshing(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the tab reloads the page.
        mPresenter.getStudyData();
    }

    private void initHeaderHeight() {
        int width = AppUtil.getScreenWidth();
        // width * 63 is integer arithmetic, then divided by 375f. For example, a width of 1080
        // gives 68040 / 375 = 181.44, and the layout height below becomes 181.
        mHeaderHeight = width * 63 / 375f;

        ViewGroup.LayoutParams layoutParams = mRlHeader.getLayoutParams();
        layoutParams.height = (int) mHeaderHeight;
        mRlHeader.setLayoutParams(layoutParams);
    }

    private void initHead_rcv() {
        mHead_rcv_adapter = new StudyRcvheaderAdapter(getContext());
        mHead_rcv_adapter.setOnItemClickListener(this);
        // Header module items are laid out three per row.
        mHead_rcv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mHead_rcv.setAdapter(mHead_rcv_adapter);

        mHead_Learn_adapter = new StudyRcvLearnAdapter();
        header_learn_rcy.setLayoutManager(new LinearLayoutManager(mContext));
        header_learn_rcy.setAdapter(mHead_Learn_adapter);
    }

    private void initHome_rcv() {
        List<StudyMultipleItem> list = new ArrayList<>();
        mAdapter = new StudyRcvAdapter(list);
        miRV.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setHeaderView(mHeaderView);
        mAdapter.setFooterView(mFooterView);
        miRV.setAdapter(mAdapter);

        miRV.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only mDistanceY is compared below.
                mOverallYScrol += dy;
                mDistanceY += dy;

                // The compact title bar and view stay hidden while the net scroll is under the
                // header height. For example, with a height of 181.44, scrolling down 200 shows
                // them and scrolling back up 30 leaves 170, which hides them again.
                if (mHeaderHeight > mDistanceY) {
                    study_title0.setVisibility(View.INVISIBLE);
                    mStudyView.setVisibility(View.GONE);
                }else {
                    study_title0.setVisibility(View.VISIBLE);
                    mStudyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onHeadItemClick(String uniqueid, String linkedtype, String text, String linkedurl) {
        // Only navigates when the network is available. Of the four arguments, only uniqueid is
        // passed on.
        if(NetUtil.checkNetEnable()){
            CustomerModuleJumpHelper.toJump(mContext,uniqueid,null,null,null,null,null);
        }
    }

    @Override
    public void onRefresh() {
        // Sets the spinner before asking the presenter, since refreshStudyData or refreshComplete
        // stops it.
        mBsrl.setRefreshing(true);
        mPresenter.getStudyData();
    }


    /**
     * Left empty; progress is shown only through the swipe spinner.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void refreshStudyData(EntityBean bean) {

        // Expects at least three modules in fixed order: 0 is the header grid, 1 is learning
        // records, 2 is the info list. Fewer entries or a null array throws. The presenter's catch
        // absorbs this and stops the spinner.
        EntityBean[] beans = bean.getBean("result").getBeans("module");
        //记录层级
        mListBeans = new ArrayList<>();
        for(EntityBean bean1:beans){
            mListBeans.add(bean1);
        }

        EntityBean headBean = mListBeans.get(0);
        mHead_rcv_adapter.setDatas(headBean.getBeans("modulecontent"));

        List<StudyMultipleItem> items = new ArrayList<>();
        // The main list gets a single TYPE1 item together with module 2's content.
        items.add(new StudyMultipleItem(StudyMultipleItem.TYPE1));
        EntityBean inforBean = mListBeans.get(2);
        mAdapter.refreshData(items,inforBean.getBeans("modulecontent"));

        EntityBean[] learnBeans = mListBeans.get(1).getBeans("modulecontent");
        // The learning-records block is hidden when module 1 has null or empty content.
        if(learnBeans!=null && learnBeans.length>0){
            ll_learn_record.setVisibility(View.VISIBLE);
            mHead_Learn_adapter.refreshData(learnBeans);
        }else {
            ll_learn_record.setVisibility(View.GONE);
        }

        mBsrl.setRefreshing(false);
    }


    @Override
    public void onClick(View v) {
        // Both customer-service entries, in the header and in the compact title bar, log the same
        // event and open the same screen.
        switch (v.getId()){
            case R.id.rl_header_study_kefu:
                UmengStatisticsUtil.onEvent("Study_customer");
                CustomerModuleJumpHelper.jump2Sobot(getContext());
                break;

            case R.id.iv_kefu0:
                UmengStatisticsUtil.onEvent("Study_customer");
                CustomerModuleJumpHelper.jump2Sobot(getContext());
                break;
        }
    }
}
