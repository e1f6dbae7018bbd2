/*
 * Shows the signed-in user's redeem-code records for the second-treatment exchange center and lets
 * the user go on to enter a code. On each resume or reload the activity asks
 * ExchangeCenterPresenter to fetch the records, or shows the offline page when there is no
 * network. The presenter hands the array back through refreshData, which switches between the list
 * and the empty layout and feeds the adapter. The redeemType extra from the launching intent is
 * passed on both to WriteRedeemCodeActivity and to the adapter, and an ExchangeCenterEvent posted
 * on EventBus can close this screen.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.ExchangeCenterEvent;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二次诊疗兑换中心
 */


public class ExchangeCenterActivity extends BaseActivity2<ExchangeCenterPresenter> implements ExchangeCenterContract.View, View.OnClickListener {
    private Button mBtn_active_redeem_code;
    private TextView mTv_active_redeem_code;
    private RecyclerView mRv_record;
    private ExchangeCenterAdapter mExchangeCenterAdapter;
    private ImageView mIv_back;
    private EntityBean[] mBean;
    private LinearLayout mLl_exchange_record_null;
    private LinearLayout mLl_exchange_record;
    /**
     * Read once from the redeemType intent extra, defaulting to 0, and forwarded unchanged to the
     * code-entry screen and to the adapter's per-row link.
     */
    private int mRedeemType;

    @Override
    public void setStatusBarColor() {
        AppUtil.setTransparentStatusBar(this);
    }

    @Override
    public int getContentViewId(@Nullable Bundle savInstanceState) {
        return R.layout.activity_exchange_center;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mRedeemType = intent.getIntExtra("redeemType", 0);
        setToolbarVisible(false);
        mLl_exchange_record_null = (LinearLayout) findViewById(R.id.ll_exchange_record_null);
        mLl_exchange_record = (LinearLayout) findViewById(R.id.ll_exchange_record);
        mBtn_active_redeem_code = (Button) findViewById(R.id.btn_active_redeem_code);
        mTv_active_redeem_code = (TextView) findViewById(R.id.tv_active_redeem_code);
        mIv_back = (ImageView) findViewById(R.id.iv_exchange_center_back);
        mRv_record = (RecyclerView) findViewById(R.id.rv_record);
        // Registered here and unregistered in onDestroy; the pair must stay matched so the bus
        // does not keep delivering ExchangeCenterEvent to a destroyed activity.
        EventBus.getDefault().register(this);
        initAdapter();
        regEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than once at start reloads the list whenever the user comes
        // back, for example after handling a code on the entry screen.
        if (checkNetWorkEnable()) {
            mPresenter.init();
        } else {
            showNonNetPage();
        }
        // Page timing starts here and is closed in onPause with the same page name; the two names
        // must match for the pair to be counted.
        MobclickAgent.onPageStart("我的二诊兑换中心");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的二诊兑换中心");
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

    private void initAdapter() {
        mExchangeCenterAdapter = new ExchangeCenterAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_record.setLayoutManager(layoutManager);
        mRv_record.setAdapter(mExchangeCenterAdapter);
    }

    private void regEvent() {
        mBtn_active_redeem_code.setOnClickListener(this);
        mTv_active_redeem_code.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exchange_center_back:
                finish();
                break;
            case R.id.btn_active_redeem_code:
            // The button and the text link open the same entry screen without a redeemcode extra,
            // so the code field there starts empty and editable.
            case R.id.tv_active_redeem_code:
                Intent intent = new Intent(mContext, WriteRedeemCodeActivity.class);
                intent.putExtra("redeemType", mRedeemType);
                startActivity(intent);
                UmengStatisticsUtil.onEvent("goactivate_erzhenexchange");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toClose(ExchangeCenterEvent event) {
        if (event.isClose()) {
            finish();
        }
    }

    @Override
    public void refreshData(EntityBean[] bean) {
        mBean = bean;
        // A null array and a zero-length array both show the empty-record layout, and the adapter
        // keeps whatever rows it last held.
        if (mBean != null && mBean.length > 0) {
            mLl_exchange_record_null.setVisibility(View.GONE);
            mLl_exchange_record.setVisibility(View.VISIBLE);
            mExchangeCenterAdapter.setData(mBean);
            // The type is stored after the data without a redraw, which is enough because the
            // adapter only reads it when a row's link is clicked.
            mExchangeCenterAdapter.setType(mRedeemType);
        } else {
            mLl_exchange_record.setVisibility(View.GONE);
            mLl_exchange_record_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
