/*
 * Lists the entries of a second-level screen and opens AllCoursebyxtActivity with an entry's id
 * and name when one is tapped. SecondPresenter supplies the entries through initAdapter, which
 * also stops the refresh spinner. Pulling to refresh calls the presenter's init again.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabsecond.SecondContract;
import com.quarador.android.byjk.plugins.tabsecond.SecondPresenter;
import com.quarador.android.byjk.plugins.tabsecond.SecondRcvAdapter;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;

import java.util.List;

//保易学堂—二级页面
public class ByxtActivity extends BaseActivity2<SecondPresenter> implements SwipeRefreshLayout.OnRefreshListener, SecondRcvAdapter.onTkitemClickListener, SecondContract.View {
    private RecyclerView mRcv;
    private BBswipeRefreshLayout mBsrl;
    private SecondRcvAdapter mAdapter;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_byxt;
    }

    @Override
    public void initView() {
        setToolbarTitle("保易学堂");
        mBsrl = (BBswipeRefreshLayout) findViewById(R.id.byxt_swipelayout);
        mRcv = (RecyclerView) findViewById(R.id.byxt_rcv);
        initRcv();
        initEvent();
        // No request is sent from this method; initAdapter turns the spinner off when entries
        // arrive.
        mBsrl.setRefreshing(true);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void initRcv() {
        View view = new View(mContext);
        view.setBackgroundColor(Color.WHITE);
        //初始化适配器
        mAdapter = new SecondRcvAdapter();
        // getLayoutParams is read after addHeaderView, which must have given the view layout
        // params. The header is then sized to a 16 dp strip across the full screen width.
        mAdapter.addHeaderView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = AppUtil.dip2px(16);
        layoutParams.width = AppUtil.getScreenWidth();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);

        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mAdapter);


    }

    private void initEvent() {
        mBsrl.setOnRefreshListener(this);
        mAdapter.setOnTkitemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Starts the spinner before reloading through init; initAdapter stops it.
        mBsrl.setRefreshing(true);
        mPresenter.init();
    }

    @Override
    public void onClick(String id, String name, int position) {
        // position is not used; only id and name are passed on.
        AllCoursebyxtActivity.startInstance(mContext, id, name);
    }

    @Override
    public void initAdapter(List<EntityBean> beanList) {
        mAdapter.setDatas(beanList);
        mBsrl.setRefreshing(false);
    }
}
