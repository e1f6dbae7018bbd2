/*
 * Shows one store's details and a five-day tab strip of booking dates, collects the chosen time
 * slot, and hands everything to HraOrderCheckActivity. initView reads the store id, start date and
 * checker bean from the Intent, registers on EventBus and asks the presenter for store and machine
 * data. The store reply fills the header and serviceBean, and the machine reply calls initDate to
 * build the date tabs. Slot choices arrive as HraServiceEvent and switch the order button on or
 * off. The order click merges those fields into serviceBean and forwards it. Payment and endorse
 * events with close set finish the screen.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.event.HraPaymentEvent;
import com.quarador.android.byjk.plugins.hra.CustomViewPager;
import com.quarador.android.byjk.plugins.hra.TimeUtil;
import com.quarador.android.byjk.plugins.hra.hratabthird.EndorseRefreshEvent;
import com.quarador.android.byjk.plugins.hra.hratabthird.HraCheckerBean;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HraServiceDetailActivity extends BaseActivity2<HraServiceDetailPresenter> implements HraServiceDetailContract.View,
        View.OnClickListener {
    private static final String TAG = "HraServiceDetailActivity";
    /**
     * Copy of the tab list last handed to the pager; initAdapter clears and refills it on each
     * call.
     */
    private List<OrderPlaceParentBean> mParentBeanList = new ArrayList<>();
    private HraPlacesPagerAdapter pagerAdapter;
    private TabLayout mTb;
    private CustomViewPager mVp;
    private Button mBtnOrder;
    private String timeslot;
    private String orderDate;
    private String timeslotid;
    private HraServiceBean serviceBean;
    private TextView mStoreName;
    private TextView mStoreAdd;
    private ImageView mStoreDis;
    private TextView mCheckType;
    private TextView mMachinePrice;
    private String price;
    private TextView mMachineType;
    private String machineType;
    private String machinModel;
    private String machinename;
    private TextView mStoreTel;
    private String storeId;
    private String areaid;
    private String bespeakdate;
    /**
     * Intent extra keys read by getExtraData; CHECKERBEAN has the same value as the bundle key
     * used when starting the order check.
     */
    public static final String BESPEAKDATE = "bespeakdate";
    public static final String STOREID = "storeid";
    public static final String CHECKERBEAN = "checkerbean";
    private String orderdate;
    /**
     * Launch flags of the incoming Intent, reused unchanged on the order-check Intent.
     */
    private int flags;
    private HraCheckerBean mCheckerBean;
    private long nextMills;
    /**
     * Start time parsed from bespeakdate; tab i of initDate is this value plus i whole days.
     */
    private long nowMillis;
    private String dateOfMonth;
    private HraPlacesFragment currentFragment;
    /**
     * Collects the per-day beans built by initDate.
     */
    private List<OrderPlaceParentBean> mParentBean = new ArrayList<>();


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_har_service_detail;
    }

    @Override
    public void initView() {
        serviceBean = new HraServiceBean();
        mTb = (TabLayout) findViewById(R.id.hra_point_tablayout);
        mVp = (CustomViewPager) findViewById(R.id.hra_point_viewpager);
        mBtnOrder = (Button) findViewById(R.id.btn_hra_order);
        mStoreName = (TextView) findViewById(R.id.tv_hra_service_name);
        mStoreAdd = (TextView) findViewById(R.id.tv_hra_service_area);
        mStoreTel = (TextView) findViewById(R.id.tv_hra_service_tel);
        mStoreDis = (ImageView) findViewById(R.id.iv_hra_service_dis);
        mCheckType = (TextView) findViewById(R.id.tv_hra_check_type);
        mMachinePrice = (TextView) findViewById(R.id.tv_hra_service_price);
        mMachineType = (TextView) findViewById(R.id.tv_hra_service_type);
        // Stays disabled until an HraServiceEvent reports a selected slot.
        mBtnOrder.setEnabled(false);
        Control.setBookDataId("");
        setToolbarTitle(AppUtil.getString(R.string.hra_store_detail));
        // Must run before the presenter calls below, which need storeId.
        getExtraData();
        // Registering after the findViewById calls matters: the sticky HraPriceEvent handler can
        // run during register and writes to mMachinePrice and mMachineType.
        EventBus.getDefault().register(this);
        initEvent();

        mPresenter.getStoreData(storeId);
        mPresenter.getMachineData(storeId);
        // initDate, reached through refreshMachineData, counts its days from this value.
        nowMillis = TimeUtil.getMillis(bespeakdate);
    }

    public void getExtraData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra(STOREID);
        bespeakdate = intent.getStringExtra(BESPEAKDATE);
        mCheckerBean = (HraCheckerBean) intent.getSerializableExtra(CHECKERBEAN);
        flags = intent.getFlags();
        PrintLog.e(TAG, "bespeakdate=:" + bespeakdate);
    }

    public void initDate() {


        // Builds five consecutive days from bespeakdate. One day is 86,400,000 ms, so i = 2 gives
        // nowMillis + 172,800,000. Even i = 4 (345,600,000) fits in an int before the long
        // addition widens it.
        for (int i = 0; i < 5; i++) {

            nextMills = nowMillis + (1000 * 60 * 60 * 24) * i;
            String nextdate = TimeUtil.getFormatedDateTime("yyyy-MM-dd", nextMills);
            PrintLog.e(TAG, "nextdate=:" + nextdate);

            String customStr = TimeUtil.getCustomStr(nextdate);
            PrintLog.e(TAG, "customStr=:" + customStr);


            // If parsing fails, dateOfMonth keeps the previous day's value, or null on the first
            // pass, and that goes into the tab label.
            try {
                dateOfMonth = TimeUtil.getDateOfMonth(nextdate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String tabDate = customStr + dateOfMonth;

            PrintLog.e(TAG, "tabDate=:" + tabDate);
            OrderPlaceParentBean parentBean = new OrderPlaceParentBean();
            parentBean.setBespeakdate(nextdate);
            parentBean.setNewDate(tabDate);
            parentBean.setStoreid(storeId);
            PrintLog.e(TAG, "parentBean=:" + parentBean.toString());
            mParentBean.add(parentBean);
            initAdapter(mParentBean);
        }
        PrintLog.e(TAG, "mParentBeanList=:" + mParentBean.toString());
    }

    /**
     * Builds a new adapter on every call rather than updating the existing one.
     */
    public void initAdapter(List<OrderPlaceParentBean> parentList) {
        mParentBeanList.clear();
        mParentBeanList.addAll(parentList);
        pagerAdapter = new HraPlacesPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(parentList);
        mVp.setAdapter(pagerAdapter);
        // With five date pages, a limit of 4 keeps every page alive from any position; from page
        // 0, pages 1 to 4 are all retained.
        mVp.setOffscreenPageLimit(4);
        // Links the tab strip to the pager so the tabs follow the adapter's pages and swipes.
        mTb.setupWithViewPager(mVp);
    }

    public void initEvent() {
        mBtnOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hra_order:
                start2OrderCheck();

                break;
        }
    }

    /**
     * serviceBean already holds the store name, address and phone from setData2View. This adds the
     * slot, dates, area, machine and price from the last HraServiceEvent, which are null if no
     * event has arrived.
     */
    public void start2OrderCheck() {
        serviceBean.setTimeslot(timeslot);
        serviceBean.setOrderTime(orderDate);
        serviceBean.setTimeslotid(timeslotid);
        serviceBean.setStoreid(storeId);
        serviceBean.setAreaId(areaid);
        serviceBean.setBespeakdate(orderdate);
        serviceBean.setMachineType(machineType);
        serviceBean.setPrice(price);
        serviceBean.setMachinemodel(machinModel);

        Intent intent = new Intent(this, HraOrderCheckActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("hraordercheck", serviceBean);
        mBundle.putSerializable("checkerbean", mCheckerBean);
        intent.putExtras(mBundle);

        intent.setFlags(flags);


        startActivity(intent);

    }

    /******************************************订阅者在此********************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerPosterEvent(HraServiceEvent event) {
        // orderDate becomes serviceBean's order time, while orderdate, taken from the event's
        // bespeakdate, becomes its booking date.
        orderDate = event.getOrderDate();
        timeslot = event.getTimeslot();
        timeslotid = event.getTimeslotid();
        orderdate = event.getBespeakdate();
        price = event.getPrice();
        machineType = event.getMachineType();
        machinModel = event.getMachinModel();

        // A deselect event disables ordering again, although the slot fields above have already
        // been overwritten.
        if (event.isSelected()) {
            mBtnOrder.setEnabled(true);
        } else {
            mBtnOrder.setEnabled(false);
        }

    }

    /**********************************接收支付订阅*************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerHraPaymentEvent(HraPaymentEvent event) {
        if (event.isClose()) finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registEndorseEvent(EndorseRefreshEvent event) {
        if (event.isClose()) finish();
    }


    /**
     * Sticky, so the latest HraPriceEvent posted before this activity registered is delivered when
     * it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void registerHraPriceEvent(HraPriceEvent event) {
        String price = event.getPrice();
        String machineType = event.getMachineType();
        mMachinePrice.setText("¥" + price);
        mMachineType.setText(machineType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void refreshStoreData(EntityBean bean) {
        setData2View(bean);
    }

    public void setData2View(EntityBean bean) {
        // Reads the reply's result bean; areaid is kept here for start2OrderCheck.
        EntityBean dataBean = bean.getBean("result");
        String storename = dataBean.getString("storename");
        String storeaddress = dataBean.getString("storeaddress");
        String storephone = dataBean.getString("storephone");
        String storepicurl = dataBean.getString("storepicurl");
        areaid = dataBean.getString("areaid");
        serviceBean.setStoreName(storename);
        serviceBean.setStoreAdd(storeaddress);
        serviceBean.setStorephone(storephone);

        mStoreName.setText(storename);
        mStoreAdd.setText(storeaddress);
        mStoreTel.setText(storephone);

        // Shows by_banner until the store picture loads, then cross-fades to the picture.
        Glide.with(mContext)
                .load(storepicurl)
                .placeholder(mContext.getResources().getDrawable(R.drawable.by_banner))
                .crossFade()
                .into(mStoreDis);


    }

    @Override
    public void refreshMachineData(EntityBean bean) {
        // Only the first machine entry is used, and an empty result array throws
        // ArrayIndexOutOfBoundsException. The date tabs are built only after this reply.
        EntityBean[] machineList = (EntityBean[]) bean.get("result");
        String price = machineList[0].getString("price");
        machinename = machineList[0].getString("machinemodelname");
        String machinemodel = machineList[0].getString("machinemodel");

        mCheckType.setText("HRA " + machinename);
        initDate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registCloseEvent(EndorseRefreshEvent event) {
        if (event.isClose()) finish();
    }
}
