/*
 * Shows the HRA booking home page: a banner header, a date picker and a list of stores for the
 * chosen date. initView finds the views, sizes and loads the banner, and builds the list adapter.
 * It then sets today's date, wires the listeners and asks the presenter for stores; the presenter
 * answers through refreshData and setRefreshing. The chosen date lives in mYear, mMonth, mDay and
 * bespeakdate. initData sets it first, and later calendar events replace it and trigger a new
 * fetch. A date bar pinned under the toolbar appears once the list has scrolled past the banner.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.haibin.calendarview.Util;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.HraDateEvent;
import com.quarador.android.byjk.plugins.hra.hratabfirst.hradetailweb.HraDetailX5webActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * HRA首页面
 */
public class HraOrderFragment extends BaseFragment<HraOrderPresenter> implements HraOrderContract.View,View.OnClickListener ,HraOrderRcvAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "HraOrderFragment";

    public static final int HRAORDERFRAGMENT = 0x01;

    private Toolbar mToolbar;
    private TextView mTvDate;
    private TextView mTvHeadDate;
    private RecyclerView miRV;
    private LinearLayoutManager mLinearLayoutManager;
    private BBswipeRefreshLayout mSwipeRefreshLayout;
    private HraOrderRcvAdapter hraOrderRcvAdapter;
    private RelativeLayout mHraSelect;
    private ImageView mHraOrderIv;
    private LinearLayout mDateSelect;
    private LinearLayout mLlDataSelect;
    /**
     * Sum of all vertical scroll deltas since the list was last reset to the top; it is compared
     * with mBannerHeight to show or hide the pinned date bar.
     */
    private int mDistanceY;
    private float mBannerHeight;


    private int mYear,mMonth,mDay;
    /**
     * Date string sent to the server and to the service detail screen, built by Util.getMyDate
     * from the chosen year, month and day.
     */
    private String bespeakdate = "";
    private String time;//后台请求的日期格式

    private LinearLayout mHeaderView = null;
    private String areaId = "110108";
    private List<HraOrderDefaultItem> mOrderDefaultItemList = new ArrayList<>();
    private String hrapicurl = "http://download.example/project/INSHWEB/images/app/hraindex_banner.png";

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_hra_order;
    }

    @Override
    public void initView() {
        // This registration is matched by unregister in onDestroy; without it changeDateEvent
        // would never receive calendar picks.
        EventBus.getDefault().register(this);
        mToolbar = (Toolbar) mRootView.findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("HRA预约");
        miRV = (RecyclerView) mRootView.findViewById(R.id.hra_fragment_irv);
        mSwipeRefreshLayout = (BBswipeRefreshLayout) mRootView.findViewById(R.id.hra_fragment_swipelayout);
        //title下面的日期选择
        mHraSelect = (RelativeLayout) mRootView.findViewById(R.id.ll_hra_select);
        // Uses the same id as mDateSelect in the header, which is why a single onClick case serves
        // both date bars.
        mLlDataSelect = (LinearLayout) mRootView.findViewById(R.id.ll_date_selection);
        mTvDate = (TextView) mRootView.findViewById(R.id.hra_pinner_header_date_tv);
        // 初始化Banner广告
        mHeaderView = (LinearLayout) View.inflate(mContext,R.layout.header_hraview,null);
        mHraOrderIv = (ImageView) mHeaderView.findViewById(R.id.iv_hra_header);
        //Banner下的日期选择
        mDateSelect = (LinearLayout) mHeaderView.findViewById(R.id.ll_date_selection);
        mTvHeadDate = (TextView) mHeaderView.findViewById(R.id.hra_pinner_header_date_tv);
        // Order matters here. initVp and initHraRev need mHeaderView, and initData writes both
        // date labels and bespeakdate. initEvent needs the adapter, and the first fetch uses the
        // bespeakdate that initData just set.
        initVp();
        initHraRev();
        initData();
        initEvent();
        mPresenter.getDataFromNet(areaId, bespeakdate);
    }

    private void initEvent() {
        mLlDataSelect.setOnClickListener(this);
        mHraOrderIv.setOnClickListener(this);
        mDateSelect.setOnClickListener(this);
        hraOrderRcvAdapter.setOnItemClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * 初始化HRA banner图
     */
    private void initVp() {
        //获取屏幕的宽（px）
        int width = AppUtil.getScreenWidth();
        // 375x120
        mBannerHeight = width * 120.0f / 375;
        //动态设置ImageView的高度，单位为像素px
        ViewGroup.LayoutParams layoutParams = mHraOrderIv.getLayoutParams();
        // The height keeps the 375:120 banner ratio: a 1080 px wide screen gives 1080 × 120 / 375
        // = 345.6, which is cast down to 345.
        layoutParams.height = (int) mBannerHeight;
        mHraOrderIv.setLayoutParams(layoutParams);
        Glide.with(mContext).load(hrapicurl).crossFade().into(mHraOrderIv);
    }

    public void initData() {
        // The scroll position and the distance counter are reset together, so the pinned bar logic
        // starts from the top.
        miRV.scrollToPosition(0);
        mDistanceY = 0;
        //获得当前时间
        Date d = new Date();
        mYear = Util.getDate("yyyy", d);
        mMonth = Util.getDate("MM", d);
        mDay = Util.getDate("dd", d);
        setDate(mMonth, mDay);
        // The parts are joined without zero padding, so month 3 gives "3", not "03", before
        // Util.getMyDate converts the string.
        String time = mYear + "-" + mMonth + "-" + mDay;
        bespeakdate = Util.getMyDate(time);
    }

    /**
     * 初始化HRA预约报告RecyclerView
     */
    private void initHraRev() {
        // The adapter starts with one TYPE1 placeholder row until the first reply arrives.
        hraOrderRcvAdapter = new HraOrderRcvAdapter(getDefatutData());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        miRV.setLayoutManager(mLinearLayoutManager);
        miRV.setAdapter(hraOrderRcvAdapter);
        hraOrderRcvAdapter.setHeaderView(mHeaderView);
        miRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //dy>0,y轴角标上移
                mDistanceY += dy;
                PrintLog.d(TAG, "dy:" + dy+"---mDistanceY:"+mDistanceY);
                // The pinned bar stays hidden while the banner is at least partly on screen. With
                // a 345.6 px banner, it is still hidden at a total scroll of 345 and shows at 346.
                if(mBannerHeight >= mDistanceY) {
                    mHraSelect.setVisibility(View.GONE);
                }else {
                    mHraSelect.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Clears the list, adds exactly one TYPE1 placeholder (the loop runs once), and returns the
     * same list object held in mOrderDefaultItemList.
     */
    private List<HraOrderDefaultItem> getDefatutData() {
        mOrderDefaultItemList.clear();
        for (int x = 0; x < 1; x++) {
            HraOrderDefaultItem item = new HraOrderDefaultItem(HraOrderDefaultItem.TYPE1);
            mOrderDefaultItemList.add(item);
        }
        return mOrderDefaultItemList;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    // 下拉刷新，重新进行请求
    @Override
    public void onRefresh() {
        // A pull requests the stores again for the current area and date; the presenter's
        // onFinished then stops the spinner through setRefreshing(false).
        mPresenter.getDataFromNet(areaId, bespeakdate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hra_header:
                //跳转到Web详情
                Intent intent = new Intent(getActivity(), HraDetailX5webActivity.class);
                getActivity().startActivity(intent);
                break;
            // Both the pinned bar and the header bar carry this id, so either one opens the
            // calendar.
            case R.id.ll_date_selection:
                toShowCalendar();
                break;
            default:
                break;
        }
    }

    /**
     * Item点击事件
     */
    @Override
    public void onItemClick(String storeid) {
        jump2HraServiceDetail(storeid);
    }
    /**
     * 跳转到HraServiceDetailActivity
     */
    public void jump2HraServiceDetail(String storeid) {
        Intent intent = new Intent(mContext, HraServiceDetailActivity.class);
        intent.putExtra("storeid",storeid);
        // Passes the selected date along with the store, so the detail screen uses the same day as
        // this list.
        intent.putExtra("bespeakdate",bespeakdate);
        intent.setFlags(HRAORDERFRAGMENT);
        startActivity(intent);

    }
    /**
     * 显示日历
     */
    private void toShowCalendar() {
        // Page number 3 is the value changeDateEvent checks, so only picks from this dialog change
        // this page's date.
        CalendarDialogFragment calendarDialogFragment = CalendarDialogFragment.newInstance(mYear, mMonth, mDay, 3);
        calendarDialogFragment.show(getFragmentManager(), "hradialogfragment");
    }

    /**
     * 设置日期
     */
    private void setDate(int month, int day) {
        // Writes both the pinned label and the header label, so the two always show the same date.
        mTvDate.setText(month + "月" + day + "日");
        mTvHeadDate.setText(month + "月" + day + "日");
    }

    /**
     * 日历改变日期事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDateEvent(HraDateEvent event) {
        int pageNum = event.getPageNum();
        // Events with any other page number are ignored. On a match, the new date updates the
        // labels and bespeakdate, and the store list is fetched again. ThreadMode.MAIN delivers
        // the event on the main thread, so the views can be changed directly.
        if (3 == pageNum) {
            mYear = event.getYear();
            mMonth = event.getMonth();
            mDay = event.getDay();
            setDate(mMonth, mDay);
            time = mYear + "-" + mMonth + "-" + mDay;
            bespeakdate = Util.getMyDate(time);
            mPresenter.getDataFromNet(areaId, bespeakdate);
        }
    }

    /**
     * 根据请求，返回结果进行刷新页面
     */
    @Override
    public void refreshData(EntityBean bean) {
        //获取刷新数据
        EntityBean[] result = bean.getBeans("result");
        // The list is emptied before either branch refills it, so old store rows never mix with
        // new ones.
        mOrderDefaultItemList.clear();
        // 如果result为null，即后台没有数据，则Type1为空数据
        if(result == null) {
            // Each reply jumps the list to the top, so mDistanceY is zeroed and the pinned bar
            // hidden to match; otherwise the scroll listener would compare against a stale
            // distance.
            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
            mDistanceY = 0;
            mHraSelect.setVisibility(View.GONE);
            hraOrderRcvAdapter.refreshDatas(getDefatutData());
        }else{
            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
            mDistanceY = 0;
            mHraSelect.setVisibility(View.GONE);
            //Type2正常显示
            for(EntityBean entity: result) {
                HraOrderBean childBean = new HraOrderBean();
                childBean.setHraName(entity.getString("storename"));
                childBean.setPriceType1(entity.getString("price1"));
                childBean.setPriceType2(entity.getString("price2"));
                childBean.setStoreId(entity.getString("storeid"));
                childBean.setLeftCounts(entity.getString("stockpeople"));
                HraOrderDefaultItem hraDefaultItem2 = new HraOrderDefaultItem(HraOrderDefaultItem.TYPE2);
                hraDefaultItem2.setHraOrderBean(childBean);
                mOrderDefaultItemList.add(hraDefaultItem2);
            }
            hraOrderRcvAdapter.refreshDatas(mOrderDefaultItemList);
        }
    }

    @Override
    public void refreshSelectData(EntityBean bean) {

    }

    /**
     * 设置下拉刷新显示的动作
     */
    @Override
    public void setRefreshing(boolean flag) {
        mSwipeRefreshLayout.setRefreshing(flag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
