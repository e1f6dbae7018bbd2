/*
 * Lets the user move an HRA booking to another service point priced like the current order. The
 * order price and checker bean arrive in the intent. initView binds the views, builds the list
 * with two header rows, takes today as the booking date and asks the presenter for matching
 * points. A date picked in the calendar dialog arrives as an HraDateEvent on the EventBus, updates
 * both date labels and queries again, and swipe-to-refresh repeats the query. Tapping a point
 * opens HraServiceDetailActivity with the store id, the date and the checker bean, and an
 * EndorseRefreshEvent with isClose set finishes the screen.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.Util;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.HraDateEvent;
import com.quarador.android.byjk.plugins.hra.hratabfirst.CalendarDialogFragment;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraOrderBean;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraOrderContract;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraOrderDefaultItem;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraOrderPresenter;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraOrderRcvAdapter;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraServiceDetailActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeHraPointActivity extends BaseActivity2<HraOrderPresenter> implements HraOrderContract.View, View.OnClickListener, HraOrderRcvAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "ChangeHraPointActivity";
    /**
     * Written into the intent by jump2HraServiceDetail through setFlags, which replaces every
     * other flag on that intent with this value.
     */
    public static final int CHANGEHRAPOINT = 2;
    private Toolbar mToolbar;
    private RecyclerView miRV;
    private BBswipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout mHeaderView = null;
    private LinearLayout mDateSelect;//日期选择
    private HraOrderRcvAdapter hraOrderRcvAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Area code sent with every query; no code in this class changes it.
     */
    private String areaId = "110108";
    /**
     * Booking date sent to the presenter and to the detail screen. initData sets it from today,
     * and changeDateEvent sets it from the picked date.
     */
    private String bespeakdate = "";
    private LinearLayout mNoticeHeader = null;
    private TextView tv_notice_header;
    private List<HraOrderBean> mListBeans;
    private RelativeLayout mHraSelect;
    private EntityBean[] mHraListBean;
    private float mBannerHeight;
    private LinearLayout mLlDataSelect;//日期选择
    private TextView mTvDate;
    private int mYear;
    private int mMonth;
    private int mDay;
    private String payprice;
    private TextView mTvHeadDate;
    public static final String PAYPRICE = "payprice";
    public static final String CHECKBEAN = "checkerbean";
    private HraCheckerBean mCheckerBean;//签单返回的一些数据
    /**
     * Running vertical scroll offset of the list, summed from onScrolled deltas and reset to 0 in
     * initData together with the scroll position.
     */
    private int mDistanceY;
    /**
     * Reused across responses: refreshSelectData clears and refills this list before handing it to
     * the adapter.
     */
    private List<HraOrderDefaultItem> mOrderDefaultItemList = new ArrayList<>();


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_change_hra_point;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the date and close subscribers below
        // receive events while the screen exists.
        EventBus.getDefault().register(this);
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        setToolbarTitle("修改服务点");
        miRV = (RecyclerView) findViewById(R.id.change_hra_point_irv);
        mSwipeRefreshLayout = (BBswipeRefreshLayout) findViewById(R.id.change_hra_point_sp);
        mHraSelect = (RelativeLayout) findViewById(R.id.ll_hra_point_change);
        mLlDataSelect = (LinearLayout) findViewById(R.id.ll_date_selection);
        mTvDate = (TextView) findViewById(R.id.hra_pinner_header_date_tv);
        mHeaderView = (RelativeLayout) View.inflate(mContext, R.layout.layout_hra_pinner_header, null);//日期选择
        // Two views share the id ll_date_selection: mLlDataSelect in the activity layout and this
        // one in the inflated header. Both reach the same case in onClick.
        mDateSelect = (LinearLayout) mHeaderView.findViewById(R.id.ll_date_selection);//日期选择
        mTvHeadDate = (TextView) mHeaderView.findViewById(R.id.hra_pinner_header_date_tv);
        mNoticeHeader = (LinearLayout) View.inflate(mContext, R.layout.changepoint_headerview, null);
        tv_notice_header = (TextView) mNoticeHeader.findViewById(R.id.tv_change_point_header);
        // Order matters here. payprice must be read before initHraRev writes it into the notice
        // header. The adapter must exist before initEvent attaches its listener. initData must set
        // bespeakdate before the first query.
        getExtraDatas();
        initHraRev();
        initData();
        initEvent();
        mPresenter.getSelectOrderData(areaId, bespeakdate, payprice);
    }


    private void initEvent() {
        mLlDataSelect.setOnClickListener(this);
        mDateSelect.setOnClickListener(this);
        hraOrderRcvAdapter.setOnItemClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @Description:获取页面传递的值
     */
    public void getExtraDatas() {
        Intent intent = getIntent();
        payprice = intent.getStringExtra(PAYPRICE);
        mCheckerBean = (HraCheckerBean) intent.getSerializableExtra(CHECKBEAN);
        PrintLog.e(TAG, "payprice=:" + payprice);

    }

    /**
     * @Description: 初始化参数
     */
    public void initData() {
        // Resetting the scroll position and mDistanceY together keeps the summed offset in step
        // with where the list really is.
        miRV.scrollToPosition(0);
        mDistanceY = 0;
        Date nowDate = new Date();
        mYear = Util.getDate("yyyy", nowDate);
        mMonth = Util.getDate("MM", nowDate);
        mDay = Util.getDate("dd", nowDate);
        setDate(mMonth, mDay);
        // The parts are joined without zero padding, so a single-digit month or day stays one
        // digit before Util.getMyDate turns the string into bespeakdate.
        String time = mYear + "-" + mMonth + "-" + mDay;
        bespeakdate = Util.getMyDate(time);
    }

    /**
     * @Description: 初始化Recyclerview
     */
    private void initHraRev() {
        // The adapter starts with one placeholder item, so the list has content before the first
        // response arrives.
        hraOrderRcvAdapter = new HraOrderRcvAdapter(getDefatutData());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        miRV.setLayoutManager(mLinearLayoutManager);
        miRV.setAdapter(hraOrderRcvAdapter);
        hraOrderRcvAdapter.setHeaderView(mHeaderView);
        // The price notice becomes the second header at index 1, below the date header.
        hraOrderRcvAdapter.setHeaderView(mNoticeHeader,1);//设置第二个头文件
        tv_notice_header.setText("您的订单¥"+payprice+",为您筛选同等价位可改签的服务点");
        miRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the distance from the top.
                mDistanceY += dy;
                mBannerHeight = mHeaderView.getHeight();
                PrintLog.d(TAG, "dy:" + dy + "---mDistanceY:" + mDistanceY);
                // The pinned date bar stays hidden while the in-list date header can still be on
                // screen. With a header height of 120 px, an offset of 100 hides the bar and an
                // offset of 130 shows it.
                if (mBannerHeight >= mDistanceY) {
                    mHraSelect.setVisibility(View.GONE);
                } else {
                    mHraSelect.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * The loop runs once and yields a single type-1 item, which serves as the placeholder when a
     * response has no result beans.
     */
    private List<HraOrderDefaultItem> getDefatutData() {
        List<HraOrderDefaultItem> data = new ArrayList<>();
        for (int x = 0; x < 1; x++) {
            HraOrderDefaultItem item = new HraOrderDefaultItem(1);
            data.add(item);
        }
        return data;
    }

    @Override
    public void onToolbarBackClick() {
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void refreshData(EntityBean response) {

    }

    @Override
    public void onRefresh() {
        // Repeats the query with the current area, date and price.
        mPresenter.getSelectOrderData(areaId, bespeakdate, payprice);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date_selection:
                toShowCalendar();
                break;

            default:
                break;
        }
    }

    private void toShowCalendar() {
        // The trailing 1 matches the pageNum that changeDateEvent accepts.
        CalendarDialogFragment calendarDialogFragment = CalendarDialogFragment.newInstance(mYear, mMonth, mDay, 1);
        calendarDialogFragment.show(getSupportFragmentManager(), "hradialogfragment");
    }

    /**
     * 设置中间的日期
     *
     * @param month
     * @param day
     */
    private void setDate(int month, int day) {
        mTvDate.setText(month + "月" + day + "日");
        mTvHeadDate.setText(month + "月" + day + "日");
    }


    /**
     * @Description:监听中间的时间的改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDateEvent(HraDateEvent event) {
        // Events with any other page number are ignored.
        if(event.getPageNum() == 1){
            mYear = event.getYear();
            mMonth = event.getMonth();
            mDay = event.getDay();
            setDate(mMonth, mDay);
            String time = mYear + "-" + mMonth + "-" + mDay;
            bespeakdate = Util.getMyDate(time);
            mPresenter.getSelectOrderData(areaId, bespeakdate, payprice);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registEndorseEvent(EndorseRefreshEvent event){
        // This subscriber and registCloseEvent both take EndorseRefreshEvent and finish on
        // isClose; isRefresh is not read in this class.
        if(event.isClose()){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param response
     * @Description:获取指定的hra单位集合
     */
    @Override
    public void refreshSelectData(EntityBean response) {
        // A missing "result" array shows the placeholder again. Otherwise each bean becomes a
        // type-2 item holding the name, both prices, the store id and the remaining places from
        // stockpeople. An empty array gives an empty list.
        EntityBean[] hraListBean = response.getBeans("result");
        mOrderDefaultItemList.clear();
        if (hraListBean == null) {
            hraOrderRcvAdapter.refreshDatas(getDefatutData());
        } else {
            for (EntityBean resultBean : hraListBean) {
                HraOrderBean childBean = new HraOrderBean();
                childBean.setHraName(resultBean.getString("storename"));
                childBean.setPriceType1(resultBean.getString("price1"));
                childBean.setPriceType2(resultBean.getString("price2"));
                childBean.setStoreId(resultBean.getString("storeid"));
                childBean.setLeftCounts(resultBean.getString("stockpeople"));
                HraOrderDefaultItem item = new HraOrderDefaultItem(2);
                item.setHraOrderBean(childBean);
                mOrderDefaultItemList.add(item);
            }
            hraOrderRcvAdapter.refreshDatas(mOrderDefaultItemList);
        }

    }


    @Override
    public void onItemClick(String id) {
        jump2HraServiceDetail(id);
    }

    /**
     * @Description: 跳 转 到 具 体 的 hra预约详情界面
     */
    public void jump2HraServiceDetail(String storeid) {
        // The detail screen gets the store id, the current bespeakdate and the checker bean
        // received by this screen.
        Intent intent = new Intent(mContext, HraServiceDetailActivity.class);
        intent.putExtra("storeid", storeid);
        intent.putExtra("bespeakdate", bespeakdate);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(CHECKBEAN, mCheckerBean);
        intent.putExtras(mBundle);
        intent.setFlags(CHANGEHRAPOINT);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registCloseEvent(EndorseRefreshEvent event) {
        if (event.isClose()) {
            finish();
        }
    }
}
