/*
 * Customer-acquisition screen showing the total customer count with a new-customers red dot, a
 * list of customer activity, and two four-column grids of tool shortcuts. onResume and
 * pull-to-refresh both ask AcquisitionPresenter for data. The presenter returns the response's
 * result bean through refreshAcquisitionData, which fills the three adapters, toggles each
 * section's visibility and stops the refresh spinner. The red dot compares the server's sumcount
 * with the "sumcount" value cached when the user last opened the total-people screen. Tool taps
 * are routed through CustomerModuleJumpHelper, and a tap on a customer row opens
 * CustomerDetailActivity with that customer's cardno and openid.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 描述：获客宝
 * <p>
 */

public class AcquisitionActivity extends BaseActivity2<AcquisitionPresenter> implements AcquisitionContract.View, View.OnClickListener, AcquisitionToolsAdapter.onPeopleToolsClickListener, AcquisitionPeopleAdapter.onPeopleItemClickListener, SwipeRefreshLayout.OnRefreshListener, AcquisitionToolsAdapter1.onAcquisitionToolsClickListener {

    private static final String TAG = "AcquisitionActivity";
    private ImageView mIvBack;
    private TextView mTvTotalPeople;
    private ImageView mIvRedDot;
    private AcquisitionPeopleAdapter mPeopleAdapter;
    private RecyclerView mRvPeopleState;
    private LinearLayout mLlAcquisitionNull;
    private BBswipeRefreshLayout mBsrl;
    private LinearLayout mLlTotalPeople;
    /**
     * Set when a response has no sumcount, and passed to TotalPeopleActivity as the "isNull"
     * extra. Nothing in this class sets it back to false.
     */
    private boolean isNull = false;
    /**
     * Backing list for the people-tools grid, cleared and refilled on each non-empty gongjus
     * response.
     */
    private List<EntityBean> mToolsData = new ArrayList<>();
    private AcquisitionToolsAdapter mToolsAdapter;
    private RecyclerView mRvPeopleTools;
    private RecyclerView mRvAcquisitionTools;
    private LinearLayout mLlPeopleTools;
    private LinearLayout mLlAcquisitionTools;
    /**
     * Backing list for the acquisition-tools grid, filled from zhanyes in the same way.
     */
    private List<EntityBean> mToolsData1 = new ArrayList<>();
    private AcquisitionToolsAdapter1 mToolsAdapter1;
    private NestedScrollView mNsv;
    /**
     * Latest sumcount from the server. It is written to the cache when the total-people row is
     * tapped, so the red dot stays hidden until the count grows past that value.
     */
    private int mCount;
    /**
     * The cached count read back for the comparison in refreshAcquisitionData.
     */
    private int newSumcount;
    /**
     * Taken from the launching intent and forwarded only with people-tools jumps.
     */
    private String homeType;



    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_acquisition;
    }

    @Override
    public void setStatusBarColor() {
        AppUtil.setStatusBarColor(this,Color.parseColor("#1BA6FF"));
    }

    @Override
    public void initView() {
        homeType = getIntent().getStringExtra("homeType");

        setToolbarVisible(false);
        mBsrl = (BBswipeRefreshLayout) findViewById(R.id.bsrl);
        mNsv = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        mIvBack = (ImageView) findViewById(R.id.iv_acquisition_back);
        mTvTotalPeople = (TextView) findViewById(R.id.tv_total_people);
        mIvRedDot = (ImageView) findViewById(R.id.iv_red_dot);
        mLlTotalPeople = (LinearLayout) findViewById(R.id.ll_total_people);
        mLlAcquisitionNull = (LinearLayout) findViewById(R.id.ll_acquisition_null);
        mRvPeopleState = (RecyclerView) findViewById(R.id.rv_people_state);
        mRvPeopleTools = (RecyclerView) findViewById(R.id.rv_people_tools);
        mRvAcquisitionTools = (RecyclerView) findViewById(R.id.rv_acquisition_tools);
        mLlPeopleTools = (LinearLayout) findViewById(R.id.ll_people_tools);
        mLlAcquisitionTools = (LinearLayout) findViewById(R.id.ll_acquisition_tools);
        regEvent();
        initPeopleAdapter();
        initToolsAdapter();
        initAcquisitionAdapter();
        // The spinner is shown before any data arrives, and refreshAcquisitionData turns it off.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
        // Registered here and unregistered in onDestroy. EventBus requires the @Subscribe method
        // below for this register call to succeed.
        EventBus.getDefault().register(this);
        if (mNsv != null) {
            //只有滚动到顶部时才允许下拉刷新
            mNsv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mBsrl != null) {
                        // Refresh is enabled only at scroll offset 0, so a downward drag further
                        // down the content scrolls it instead of starting a reload.
                        mBsrl.setEnabled(mNsv.getScrollY() == 0);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, so returning from TotalPeopleActivity re-evaluates the red dot
        // against the count cached when that screen was opened.
        mPresenter.getAcquisitionData();

    }

    private void initAcquisitionAdapter() {
        mToolsAdapter1 = new AcquisitionToolsAdapter1();
        mRvAcquisitionTools.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvAcquisitionTools.setAdapter(mToolsAdapter1);
        mToolsAdapter1.setOnAcquisitionToolsClickListener(this);
    }

    private void initToolsAdapter() {
        mToolsAdapter = new AcquisitionToolsAdapter();
        mRvPeopleTools.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvPeopleTools.setAdapter(mToolsAdapter);
        mToolsAdapter.setOnPeopleToolsClickListener(this);
    }


    private void initPeopleAdapter() {
        mPeopleAdapter = new AcquisitionPeopleAdapter();
        mRvPeopleState.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvPeopleState.setAdapter(mPeopleAdapter);
        mPeopleAdapter.setOnPeopleItemClickListener(this);
    }

    private void regEvent() {
        mIvBack.setOnClickListener(this);
        mLlTotalPeople.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_acquisition_back:
                finish();
                break;
            case R.id.ll_total_people://总人数跳转，并记录当前总人数，用于判断红点是否显示
                Intent intent = new Intent(mContext, TotalPeopleActivity.class);
                intent.putExtra("isNull", isNull);
                startActivity(intent);
                // The count is cached when the total-people screen is opened, and a later load
                // shows the dot only if the server's count is higher. Example: with 12 cached, a
                // reload returning 12 hides the dot and one returning 13 shows it.
                CacheUtils.setInt("sumcount", mCount);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissReddot(TotalPeopleEvent event) {
        if (event.isRefresh()) {
        }

    }

    @Override
    public void onRefresh() {
        mBsrl.setRefreshing(true);
        // Sends the same request as onResume; the spinner stops in refreshAcquisitionData.
        mPresenter.getAcquisitionData();
    }

    @Override
    public void refreshAcquisitionData(EntityBean resultBean) {
        if (resultBean != null) {
            String sumcount = resultBean.getString("sumcount");//总人数，大于缓存的人数时显示红点
            if (!TextUtils.isEmpty(sumcount)) {
                mCount = Integer.parseInt(sumcount);
                // The cache defaults to 0, so until the total-people screen has been opened, any
                // positive count shows the red dot.
                newSumcount = CacheUtils.getInt("sumcount", 0);
                if (mCount > newSumcount) {
                    mIvRedDot.setVisibility(View.VISIBLE);
                } else {
                    mIvRedDot.setVisibility(View.GONE);
                }
                mTvTotalPeople.setText(mCount+"人");
            } else {
                // An empty or missing sumcount is shown as zero people and marks isNull.
                isNull = true;
                mTvTotalPeople.setText("0人");
            }
            final EntityBean[] acticesBeans = resultBean.getBeans("actices");//今日周边
            // The activity list and the empty-state layout are shown one at a time. A null or
            // empty actices array shows the empty layout and leaves the adapter's previous rows
            // hidden rather than cleared.
            if (acticesBeans != null && acticesBeans.length > 0) {
                mLlAcquisitionNull.setVisibility(View.GONE);
                mRvPeopleState.setVisibility(View.VISIBLE);
                mPeopleAdapter.setData(acticesBeans);
            } else {//没有数据
                mRvPeopleState.setVisibility(View.GONE);
                mLlAcquisitionNull.setVisibility(View.VISIBLE);
            }
            EntityBean[] gongjusesBeans = resultBean.getBeans("gongjus");//今日工具
            // A non-empty array replaces the grid's whole contents instead of merging them with
            // the previous load.
            if (gongjusesBeans != null && gongjusesBeans.length > 0) {
                mToolsData.clear();
                for (EntityBean bean : gongjusesBeans) {
                    mToolsData.add(bean);
                }
                mToolsAdapter.setData(mToolsData);
                mToolsAdapter.setNewData(mToolsData);
                mLlPeopleTools.setVisibility(View.VISIBLE);
            } else {
                // Hidden while a reload returns no tools, and shown again when a later reload
                // returns some. The same applies to the acquisition tools
                // section.
                mLlPeopleTools.setVisibility(View.GONE);
            }

            final EntityBean[] zhanyesBeans = resultBean.getBeans("zhanyes");//今日战业
            if (zhanyesBeans != null && zhanyesBeans.length > 0) {
                mToolsData1.clear();
                for (EntityBean bean : zhanyesBeans) {
                    mToolsData1.add(bean);
                }
                mToolsAdapter1.setData(mToolsData1);
                mToolsAdapter1.setNewData(mToolsData1);
                mLlAcquisitionTools.setVisibility(View.VISIBLE);
            } else {
                mLlAcquisitionTools.setVisibility(View.GONE);
            }
        }
        // Also runs when resultBean is null. The presenter calls this method for resultstate 1
        // and, with null, when the request fails.
        mBsrl.setRefreshing(false);
    }

    /**
     * 根据工具数量设置工具recyclerView的高度
     *
     * @param gongjusesBeans 工具数据
     */
    private void setRvToolsHeight(EntityBean[] gongjusesBeans) {
        //根据屏幕宽度动态设置 rv的高度
        ViewGroup.LayoutParams layoutParams = mRvPeopleTools.getLayoutParams();
        int width = AppUtil.getScreenWidth();
        int itemHeight = width / 4;//每行4个
        int num1 = gongjusesBeans.length / 4;
        int num2 = gongjusesBeans.length % 4;
        if (num2 > 0) {
            layoutParams.height = itemHeight * (num1 + 1);
        } else {
            layoutParams.height = itemHeight * num1;
        }
        mRvPeopleTools.setLayoutParams(layoutParams);
    }

    @Override
    public void onAcquisitionToolsClick(String towhere) {
        // Acquisition tools jump with only the target; the homeType argument is passed as null
        // here, unlike in onPeopleToolsClick.
        CustomerModuleJumpHelper.toJump(mContext, towhere, null, null, null, null, null);
    }

    @Override
    public void onPeopleToolsClick(String towhere) {
        CustomerModuleJumpHelper.toJump(mContext, towhere, null, homeType, null, null, null);
    }

    @Override
    public void onPeopleItemClick(String cardno, String openid) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = new Intent(mContext, CustomerDetailActivity.class);
        intent.putExtra("cardno",cardno);
        intent.putExtra("openid", openid);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView and runs after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }
}
