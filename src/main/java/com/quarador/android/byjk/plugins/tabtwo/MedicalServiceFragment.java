/*
 * Medical service tab: a pull-to-refresh list of service entries, with a header banner above them
 * and a footer below. Data is fetched on every onResume and every pull; the presenter answers
 * through refreshMedicalServiceData, which refills the shared mData list and stops the spinner. A
 * scroll listener adds up the scroll offset and shows the title bar and divider once the header
 * has scrolled out of view. The header's customer service panel and the title bar's icon both open
 * the Sobot customer service helper.
 */
package com.quarador.android.byjk.plugins.tabtwo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MedicalServiceFragment extends BaseFragment<MedicalServicePresenter> implements MedicalServiceContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MedicalServiceAdapter.OnItemMSClickListener {
    private RecyclerView mRvMedicalService;
    private BBswipeRefreshLayout mBsrl;
    private RelativeLayout mRlTitle;
    private View mViewDivide;
    private ImageView mIvKeFu;
    /**
     * Running total of every vertical scroll delta, used as the list's distance from its top.
     */
    private int mDistanceY;
    private float mHeaderHeight;
    private View mHeaderView;
    private MedicalServiceAdapter mServiceAdapter;
    /**
     * The same list instance is handed to the adapter through both setData and setNewData.
     */
    private List<EntityBean> mData = new ArrayList<>();
    private View mFooterView;
    private RelativeLayout mRlHeader;
    private RelativeLayout mRlHeaderKeFu;


    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_medical_service;
    }

    @Override
    public void initView() {
        View ms_view = mRootView.findViewById(R.id.ms_view);
        ViewGroup.LayoutParams layoutParams = ms_view.getLayoutParams();
        // Sizes the spacer view to the height of the status bar.
        layoutParams.height = AppUtil.getStatusBar(mContext);
        ms_view.setLayoutParams(layoutParams);
        mBsrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.bsrl_medical_service);
        mRvMedicalService = (RecyclerView) mRootView.findViewById(R.id.rv_medical_service);
        RelativeLayout rlMsRv = (RelativeLayout) mRootView.findViewById(R.id.rl_ms_rv);
        mRlTitle = (RelativeLayout) mRootView.findViewById(R.id.rl_medical_service_title);
        mViewDivide = mRootView.findViewById(R.id.view_medical_service);
        mIvKeFu = (ImageView) mRootView.findViewById(R.id.iv_medical_service_kefu);
        // The header is inflated without a parent; the adapter attaches it in initAdapter.
        mHeaderView = View.inflate(mContext, R.layout.fragment_medical_service_header, null);
        mRlHeader = (RelativeLayout) mHeaderView.findViewById(R.id.rl_header);
        mRlHeaderKeFu = (RelativeLayout) mHeaderView.findViewById(R.id.rl_header_kefu);
        // The footer uses rlMsRv only for its layout parameters and is not attached there, because
        // the adapter adds it as the footer.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.fragment_medical_service_footer, rlMsRv, false);
        initHeaderHeight();
        initAdapter();
        mIvKeFu.setOnClickListener(this);
        mRlHeaderKeFu.setOnClickListener(this);
        // The spinner starts on because onResume fetches data right away.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list every time the tab comes back into view, not only the first time.
        mPresenter.getMedicalServiceData();
        MobclickAgent.onPageStart("医服务");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医服务");
    }

    private void initHeaderHeight() {
        int width = AppUtil.getScreenWidth();
        // Scales the header to a 63:375 height-to-width ratio. A 375 px screen gives 63 px; a 1080
        // px screen gives 181.44, stored as 181 in the layout params.
        mHeaderHeight = (width * 63.0f / 375);
        ViewGroup.LayoutParams lp = mRlHeader.getLayoutParams();
        lp.height = (int) mHeaderHeight;
        mRlHeader.setLayoutParams(lp);
    }

    private void initAdapter() {
        mServiceAdapter = new MedicalServiceAdapter();
        mRvMedicalService.addItemDecoration(new MSTopItemDecoration(AppUtil.dip2px(18)));
        mRvMedicalService.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Puts the header at adapter position 0, which is why the adapter subtracts one when
        // reading data.
        mServiceAdapter.addHeaderView(mHeaderView);
        mServiceAdapter.addFooterView(mFooterView);
        mRvMedicalService.setAdapter(mServiceAdapter);
        mServiceAdapter.setOnItemMSClickListener(this);
        mRvMedicalService.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDistanceY += dy;
                // With a header height of 181.44, a total offset of 182 shows the title bar and
                // divider, and scrolling back to 181 or less hides them again.
                if (mDistanceY > mHeaderHeight) {
                    mRlTitle.setVisibility(View.VISIBLE);
                    mViewDivide.setVisibility(View.VISIBLE);
                } else {
                    mRlTitle.setVisibility(View.INVISIBLE);
                    mViewDivide.setVisibility(View.GONE);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_header_kefu:
            case R.id.iv_medical_service_kefu:
                CustomerModuleJumpHelper.jump2Sobot(mContext);
                break;

        }
    }

    @Override
    public void onRefresh() {
        mBsrl.setRefreshing(true);
        mPresenter.getMedicalServiceData();
    }


    @Override
    public void refreshMedicalServiceData(EntityBean[] resultBeans) {
        // A null result from the presenter keeps the current list; in both cases the spinner
        // stops.
        if (resultBeans != null) {
            mData.clear();
            for (EntityBean bean : resultBeans) {
                mData.add(bean);
            }
            // setData must come before setNewData, because the rows that setNewData binds read
            // from the list given to setData.
            mServiceAdapter.setData(mData);
            mServiceAdapter.setNewData(mData);
        }
        mBsrl.setRefreshing(false);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    @Override
    public void onMSItemClick(String towhere) {
        CustomerModuleJumpHelper.toJump(mContext, towhere,
                null, null, null, null, null);
        // Only these two destination codes log an analytics event; the jump itself happens for
        // every code.
        if ("1040".equals(towhere)) {
            UmengStatisticsUtil.onEvent("ms_to_disease");
        } else if ("1041".equals(towhere)) {
            UmengStatisticsUtil.onEvent("ms_to_erzhen");
        }
    }
}
