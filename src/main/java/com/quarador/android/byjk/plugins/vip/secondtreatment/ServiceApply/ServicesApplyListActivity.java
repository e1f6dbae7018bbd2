/*
 * Shows the current user's service-application records in a pull-to-refresh list, and opens the
 * application form when a record is tapped. On each resume or reload it checks the network and
 * asks the presenter to load. The presenter answers through refreshApplyList, showNull or
 * refreshComplete, which switch between the list and the empty layout and stop the spinner. The
 * applyType read from the launching intent goes to the adapter and comes back with each item
 * click. The activity also listens on the default EventBus for an event that asks it to close,
 * registering in initView and unregistering in onDestroy.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.ApplyListEvent;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServicesApplyListActivity extends BaseActivity2<ServicesApplyListPresenter>
        implements ServicesApplyListContract.View, SwipeRefreshLayout.OnRefreshListener,
        ServicesApplyListAdapter.onItemApplyClickListener {
    private EntityBean[] mResultBeans;
    private ServicesApplyListAdapter mServicesApplyListAdapter;
    private BBswipeRefreshLayout mBrl;
    private RecyclerView mRv_apply;
    private RelativeLayout mRl_service_apply_list_null;
    private int applyType;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_service_apply1;
    }

    @Override
    public void initView() {
        setToolbarTitle("服务申请");
        // applyType is 0 when the launching intent carries no "applyType" extra. It reaches the
        // adapter only when data arrives in refreshApplyList.
        applyType = getIntent().getIntExtra("applyType", 0);
        mBrl = (BBswipeRefreshLayout) findViewById(R.id.bbrl_service_apply);
        // The spinner starts before the first load and is stopped in refreshApplyList or
        // refreshComplete.
        mBrl.setRefreshing(true);
        mBrl.setOnRefreshListener(this);
        mRl_service_apply_list_null = (RelativeLayout) findViewById(R.id.rl_service_apply_null);
        mRv_apply = (RecyclerView) findViewById(R.id.rv_service_apply);
        mServicesApplyListAdapter = new ServicesApplyListAdapter(mContext);
        mRv_apply.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRv_apply.setAdapter(mServicesApplyListAdapter);
        mServicesApplyListAdapter.setOnItemApplyClickListener(this);
        // This registration is paired with the unregister in onDestroy. Without it, getApplyEvent
        // would never receive ApplyListEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView fetches the list again each time the user comes
        // back to this screen, for example after returning from the ServiceApplyActivity started
        // by onItemApplyClick.
        if (checkNetWorkEnable()) {
            mPresenter.init();
        } else {
            showNonNetPage();
        }
    }

    @Override
    public void reload() {
        if (checkNetWorkEnable()) {
            mPresenter.init();
        } else {
            showNonNetPage();
        }
        super.reload();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh skips the network check used in onResume and requests directly. A failed
        // request reaches the view as refreshComplete, which only stops the spinner.
        mBrl.setRefreshing(true);
        mPresenter.getApplyListData();
    }

    /**
     * 收到结束事件时关闭该页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getApplyEvent(ApplyListEvent event) {
        if (event.isFinish()) {
            finish();
        }
    }

    @Override
    public void refreshApplyList(EntityBean[] resultBeans) {
        mResultBeans = resultBeans;
        mServicesApplyListAdapter.setData(mResultBeans);
        // setType does not redraw the rows. This still works because each row's click listener
        // reads the adapter's type at click time, so rows bound earlier also report the new value.
        mServicesApplyListAdapter.setType(applyType);
        mBrl.setRefreshing(false);
        mBrl.setVisibility(android.view.View.VISIBLE);
        mRl_service_apply_list_null.setVisibility(android.view.View.GONE);
    }

    @Override
    public void refreshComplete() {
        mBrl.setRefreshing(false);
    }

    @Override
    public void showNull() {
        mBrl.setVisibility(android.view.View.GONE);
        mRl_service_apply_list_null.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * 服务申请页面参数传递
     */
    @Override
    public void onItemApplyClick(String name, String cardno, String phone, String age, String sex, String area, String activetime, String serviceexpiration, int applyType) {
        Intent intent = new Intent(mContext, ServiceApplyActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("cardno", cardno);
        intent.putExtra("phone", phone);
        intent.putExtra("age", age);
        intent.putExtra("sex", sex);
        intent.putExtra("area", area);
        intent.putExtra("activetime", activetime);
        intent.putExtra("serviceexpiration", serviceexpiration);
        intent.putExtra("applyType", applyType);
        // numType is always "1" when the form is opened from this list.
        intent.putExtra("numType", "1");
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
