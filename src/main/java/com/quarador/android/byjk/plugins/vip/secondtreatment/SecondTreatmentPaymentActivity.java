/*
 * Shows a payment page for a purchase whose details arrive as a JSON string in the "serviceentity"
 * intent extra. It lets the user pick one of two pay options and hands the deserialized bean to
 * the presenter to pay. The presenter reports back through the contract's View methods: a
 * per-option error dialog, a wait dialog, or a final success or failure. On a final result the
 * page posts a close SecondTreatmentEvent, finishes, and opens SecondTreatmentPayResultActivity
 * with paystate "1" or "0". It stays registered on EventBus from initView until onDestroy, so it
 * also closes whenever such a close event is posted.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.SecondTreatmentEvent;
import com.quarador.android.byjk.plugins.course.pay.BuyProtocolActivity;
import com.quarador.android.byjk.plugins.course.pay.OnPayItemListener;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.PayItemView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二诊支付页面
 */

public class SecondTreatmentPaymentActivity extends BaseActivity2<SecondTreatmentPaymentPresenter> implements SecondTreatmentPaymentContract.View, View.OnClickListener, OnPayItemListener {

    private Button mBtBuy;
    /**
     * The two pay options. onCheck keeps them mutually exclusive, and toBuy reads only mPvwxzf to
     * choose the pay path.
     */
    private PayItemView mPvwxzf, mPvalizf;
    private TextView mTvuserName, mTvzjhm, mTvzkl, payment_total_fee_tv, tv_fee, mTvzklj, payment_times_tv, mTvprotocol;
    private LinearLayout mLLprotocol;
    private CheckBox mCbprotocol;

    /**
     * Set once in initData from the intent extra and passed unchanged to the presenter on every
     * pay attempt.
     */
    private EntityBean resultBean;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_second_treatment_payment;
    }

    @Override
    public void initView() {
        // Registration is required for closePage to receive events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setToolbarTitle("支付页面");
        mBtBuy = (Button) findViewById(R.id.memberpayment_buy_bt);
        mPvwxzf = (PayItemView) findViewById(R.id.memberpayment_wx);
        mPvalizf = (PayItemView) findViewById(R.id.memberpayment_zfb);
        mTvuserName = (TextView) findViewById(R.id.memberpayment_username_tv);
        mTvzjhm = (TextView) findViewById(R.id.memberpayment_zjhm_tv);
        payment_times_tv = (TextView) findViewById(R.id.payment_times_tv);
        payment_total_fee_tv = (TextView) findViewById(R.id.payment_total_fee_tv);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        mTvzklj = (TextView) findViewById(R.id.memberpayment_zklj_tv);
        mLLprotocol = (LinearLayout) findViewById(R.id.memberpayment_protocol_ll);
        mCbprotocol = (CheckBox) findViewById(R.id.memberpayment_checkbox);
        mTvprotocol = (TextView) findViewById(R.id.memberpayment_protocol_tv);
        mPvwxzf.setImage(R.drawable.by_ic_pay_we);
        mPvwxzf.setName(mContext.getString(R.string.wxzf));
        mPvalizf.setImage(R.drawable.by_ic_pay_ali);
        mPvalizf.setName(mContext.getString(R.string.zfbzf));
        //微信支付默认选中
        mPvwxzf.setChecked(true);
        // initEvent runs before initData so the checkbox listener is already attached when
        // initData checks the box. The listener fires only on a real state change, so the checked
        // styling is applied here only if the box starts unchecked.
        initEvent();
        initData();
    }

    private void initData() {
        mCbprotocol.setChecked(true);
        String s = getIntent().getStringExtra("serviceentity");
        resultBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(s, EntityBean.class);
        // When deserialization yields null, the texts keep their layout values and toBuy still
        // passes null to the presenter.
        if (resultBean!=null){
            String totalfee = resultBean.getString("totalfee");
            String payfee = resultBean.getString("payfee");
            mTvuserName.setText(resultBean.getString("personname"));
            mTvzjhm.setText(resultBean.getString("cardno"));
            payment_times_tv.setText("" + resultBean.getString("purchasetimes"));
            payment_total_fee_tv.setText(totalfee);
            // The button shows payfee while the total field shows totalfee, so the two amounts can
            // differ on screen.
            mBtBuy.setText("支付 ¥" + payfee);
        }
    }

    private void initEvent() {
        mPvwxzf.setOnPayItemListener(this);
        mPvalizf.setOnPayItemListener(this);
        mBtBuy.setOnClickListener(this);
        mTvprotocol.setOnClickListener(this);
        mCbprotocol.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLLprotocol.setBackgroundColor(Color.parseColor("#FAEDD4"));
                    mTvprotocol.setTextColor(Color.parseColor("#FBA140"));
                    // Clickability follows the agreement checkbox: unchecking blocks the buy
                    // button, and rechecking restores it along with its selector background.
                    mBtBuy.setClickable(true);
                    mBtBuy.setBackgroundResource(R.drawable.by_bg_bt_square_selector);
                } else {
                    mLLprotocol.setBackgroundColor(Color.parseColor("#F07878"));
                    mTvprotocol.setTextColor(Color.parseColor("#FFFFFF"));
                    mBtBuy.setClickable(false);
                    mBtBuy.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
        });
    }

    @Override
    public void onToolbarBackClick() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // One tap records two analytics events: "Pay_exam" inside toBuy, then "Payment_erzhen"
            // here.
            case R.id.memberpayment_buy_bt:
                toBuy();
                UmengStatisticsUtil.onEvent("Payment_erzhen");
                break;
            case R.id.memberpayment_protocol_tv:
                startActivity(BuyProtocolActivity.class);
                break;
        }
    }

    @Override
    public void onCheck(View view, Boolean checked) {
        switch (view.getId()) {

            case R.id.memberpayment_wx:
                mPvwxzf.setChecked(true);
                mPvalizf.setChecked(false);

                break;

            case R.id.memberpayment_zfb:
                mPvalizf.setChecked(true);
                mPvwxzf.setChecked(false);
                break;

        }
    }

    private void toBuy() {
        UmengStatisticsUtil.onEvent("Pay_exam");
        // Any state in which mPvwxzf is unchecked falls through to the toAlipay path, whatever
        // mPvalizf's state is.
        if (mPvwxzf.isChecked()) {
            mPresenter.toWxpay("", resultBean);
        } else {
            mPresenter.toAlipay("", resultBean);
        }
    }

    @Override
    public void showWxPayErrorDialog() {
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        ((TextView) mDialogview.findViewById(R.id.dialog_courses_title)).setText("微信支付");
        ((ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv)).setImageResource(R.drawable.icon_tips);
        ((TextView) mDialogview.findViewById(R.id.dialog_courses_content)).setText("支付失败");
        TextView mTvbt = ((TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt));
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195);
        // Because the dialog is not cancelable, it can only be closed through the button's
        // listener below.
        dialog.setCancelable(false);
        mTvbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showAliPayErrorDialog() {
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        ((TextView) mDialogview.findViewById(R.id.dialog_courses_title)).setText("支付宝支付");
        ((ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv)).setImageResource(R.drawable.icon_tips);
        ((TextView) mDialogview.findViewById(R.id.dialog_courses_content)).setText("支付失败");
        TextView mTvbt = ((TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt));
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195);
        // Same behaviour as the other error dialog: only the button's listener closes it.
        dialog.setCancelable(false);
        mTvbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showPaySuccess() {
        // Every subscriber to SecondTreatmentEvent receives this event, including this page's own
        // closePage.
        SecondTreatmentEvent securityProblemsEvent = new SecondTreatmentEvent();
        securityProblemsEvent.setClose(true);
        EventBus.getDefault().post(securityProblemsEvent);
        finish();
        // finish() does not end the method, so the result page is still launched from this
        // activity's context.
        Intent intent = new Intent(this, SecondTreatmentPayResultActivity.class);
        // "1" marks success for the result page; showPayError sends "0" for the same extra.
        intent.putExtra("paystate", "1");
        startActivity(intent);
    }

    @Override
    public void showPayError() {
        SecondTreatmentEvent securityProblemsEvent = new SecondTreatmentEvent();
        securityProblemsEvent.setClose(true);
        EventBus.getDefault().post(securityProblemsEvent);
        finish();
        Intent intent = new Intent(this, SecondTreatmentPayResultActivity.class);
        intent.putExtra("paystate", "0");
        startActivity(intent);
    }

    @Override
    public void showNotBackWaitDialog() {
        DZZWTools.showNotBackWaitDialog(this);
    }

    @Override
    public void dismissNotBackDialog() {
        DZZWTools.dismissNotBackDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(SecondTreatmentEvent buyServiceEvent) {
        if (buyServiceEvent.isClose())
            finish();
    }

    @Override
    public void onResume ()
    {
        super.onResume() ;
        // Paired with onPageEnd in onPause so that each visible period is counted under the same
        // page name.
        MobclickAgent.onPageStart("二诊支付页面");
    }
    @Override
    public void onPause ()
    {
        super.onPause();
        MobclickAgent.onPageEnd("二诊支付页面");
    }
}
