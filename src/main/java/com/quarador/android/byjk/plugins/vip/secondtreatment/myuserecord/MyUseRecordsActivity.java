/*
 * Shows the signed-in user's usage records for the second-treatment service as a pull-to-refresh
 * list, or an empty-state view when there are none. The base activity builds the page from
 * getContentViewId and initView, and onResume then asks MyUseRecordsPresenter for data. The
 * presenter answers through refreshRecordData or refreshComplete. Tapping a row opens
 * ServiceUseDetailActivity with that row's fields. An EventBus subscription lets other pages close
 * this one.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.myuserecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.SecondTreatmentEvent;
import com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail.ServiceUseDetailActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的使用记录页面
 */
public class MyUseRecordsActivity extends BaseActivity2<MyUseRecordsPresenter> implements SwipeRefreshLayout.OnRefreshListener, MyUseRecordsContract.View, MyUseRecordsAdapter.onItemHeadClickListener {

    /**
     * Not read anywhere in this class.
     */
    private static final String TAG = "MyUseRecordsActivity";
    private BBswipeRefreshLayout mBsrl;
    private RecyclerView mRv_use_record;
    private MyUseRecordsAdapter mMyUseRecordsAdapter;
    /**
     * The last array received from the presenter; it may be null when the server sends no result.
     */
    private EntityBean[] mResultBeans;
    /**
     * Empty-state container, shown instead of the refresh layout whenever the record array is null
     * or empty.
     */
    private RelativeLayout mRl_use_records_null;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_use_record;
    }

    @Override
    public void initView() {
        setToolbarTitle("我的使用记录");
        mBsrl = (BBswipeRefreshLayout) this.findViewById(R.id.bb_swipe_refresh_layout);
        mRv_use_record = (RecyclerView) this.findViewById(R.id.rv_use_record);
        mRl_use_records_null = (RelativeLayout) this.findViewById(R.id.rl_use_records_null);
        initAdapter();
        // The spinner is started here, before any request, so the first load shows progress;
        // refreshRecordData or refreshComplete turns it off.
        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
        // Registered here and unregistered in onDestroy; the pair must stay matched so closePage
        // can be delivered while the page is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否有网络
        if (checkNetWorkEnable()) {
            // Runs on every resume, not only the first, so coming back from the detail or confirm
            // page fetches the list again.
            mPresenter.init();
        } else {
            showNonNetPage();
        }
        // Paired with onPageEnd in onPause so the analytics page timer covers only the time the
        // page is visible.
        MobclickAgent.onPageStart("我的二诊使用记录页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的二诊使用记录页");
    }

    @Override
    public void reload() {
        // Same network check as onResume: with a connection the presenter reloads, otherwise the
        // base no-network page is shown.
        if (checkNetWorkEnable()) {
            mPresenter.init();
        } else {
            showNonNetPage();
        }
        super.reload();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mMyUseRecordsAdapter = new MyUseRecordsAdapter(mContext);
        mRv_use_record.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRv_use_record.setAdapter(mMyUseRecordsAdapter);
        // The activity is the adapter's row-click listener, so row taps end in onItemHeadClick.
        mMyUseRecordsAdapter.setOnItemHeadClickListener(this);
    }

    /**
     * 刷新本页面展示的使用记录列表
     */
    @Override
    public void refreshRecordData(EntityBean[] resultBeans) {
        mResultBeans = resultBeans;
        // A null array and a zero-length one are treated alike and both switch to the empty-state
        // view.
        if (mResultBeans == null || mResultBeans.length <= 0) {
            mBsrl.setVisibility(View.GONE);
            mRl_use_records_null.setVisibility(View.VISIBLE);
        } else {
            mBsrl.setVisibility(View.VISIBLE);
            mRl_use_records_null.setVisibility(View.GONE);
            mMyUseRecordsAdapter.setData(mResultBeans);
        }
        // Runs on both branches, so the spinner stops whether or not records arrived.
        mBsrl.setRefreshing(false);
    }

    /**
     * 记录的item点击事件
     *
     * @param name          姓名
     * @param cardno        身份证号
     * @param phone         手机号码
     * @param sex           性别
     * @param age           年龄
     * @param area          所在区域
     * @param company       保险公司
     * @param number        保险编号
     * @param activedate    生效时间
     * @param deaddate      服务到期时间
     * @param waitdays      待申请天数
     * @param operatestatus 服务状态
     */
    @Override
    public void onItemHeadClick(String name, String cardno, String phone, String sex, String age, String area, String company, String number, String activedate, String deaddate, String waitdays, String operatestatus, String id) {
        // Every field goes across as a String extra under its parameter name, so
        // ServiceUseDetailActivity must read the same keys.
        Intent intent = new Intent(mContext, ServiceUseDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("cardno", cardno);
        intent.putExtra("phone", phone);
        intent.putExtra("sex", sex);
        intent.putExtra("age", age);
        intent.putExtra("area", area);
        intent.putExtra("company", company);
        intent.putExtra("number", number);
        intent.putExtra("activedate", activedate);
        intent.putExtra("deaddate", deaddate);
        intent.putExtra("waitdays", waitdays);
        intent.putExtra("operatestatus", operatestatus);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls getRecordData directly, the same request init sends, without the
        // network check used on resume.
        mBsrl.setRefreshing(true);
        mPresenter.getRecordData();
    }

    /**
     * 刷新完成
     */
    @Override
    public void refreshComplete() {
        mBsrl.setRefreshing(false);
    }

    /**
     * Delivered on the main thread, so finish can be called here; events whose isClose is false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(SecondTreatmentEvent event) {
        if (event.isClose()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView; leaving it out would keep a finished activity
        // subscribed.
        EventBus.getDefault().unregister(this);
    }
}
