/*
 * Shows the exam registration payment screen: it reads the registrant entity and the original fee
 * from the launching Intent, fills in name, ID number, fees and any discount, and lets the user
 * pick WeChat Pay or Alipay. The buy button responds only while the protocol checkbox is ticked,
 * and tapping it hands the entity to the presenter for the chosen channel. The presenter reports
 * back through the contract's View callbacks. These show a failure dialog or a blocking wait
 * dialog, or they close this screen, post a close event and open the result page.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.TestRegistrationEvent;
import com.quarador.android.byjk.plugins.course.pay.BuyProtocolActivity;
import com.quarador.android.byjk.plugins.course.pay.OnPayItemListener;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.PayItemView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：考试报名支付页面</p>
 */
public class TestRegistrationPaymentActivity extends BaseActivity2<TestRegistrationPaymentPresenter> implements TestRegistrationPaymentContract.View, View.OnClickListener, OnPayItemListener {
    /**
     * Registrant entity deserialized from the "testentity" extra and passed unchanged to the
     * presenter on buy; if deserialization yields null, initData fills in no fields.
     */
    private EntityBean resultBean;
    private TextView mTvuserName;
    private TextView mTvzjhm;
    private TextView mTvkcsl;
    private TextView tv_fee;
    private TextView mTvzkl;
    private TextView mTvzklj;
    private CheckBox mCbprotocol;
    private TextView mTvprotocol;
    private TextView memberpayment_zklj_tv;
    private Button mBtBuy;
    private PayItemView mPvwxzf;
    private PayItemView mPvalizf;
    private RelativeLayout memberpayment_zklj_rl;
    private LinearLayout mLLprotocol;
    private TextView mTvkczj;
    /**
     * Exam id read from the entity's "id" field; only showPaySuccess forwards it to the result
     * page.
     */
    private String examid;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_test_registration_payment;
    }

    @Override
    public void initView() {
        setToolbarTitle("支付页面");
        mBtBuy = (Button) findViewById(R.id.memberpayment_buy_bt);
        mPvwxzf = (PayItemView) findViewById(R.id.memberpayment_wx);
        mPvalizf = (PayItemView) findViewById(R.id.memberpayment_zfb);
        mTvuserName = (TextView) findViewById(R.id.memberpayment_username_tv);
        mTvzjhm = (TextView) findViewById(R.id.memberpayment_zjhm_tv);
        mTvkcsl = (TextView) findViewById(R.id.memberpayment_kcsl_tv);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        mTvzklj = (TextView) findViewById(R.id.memberpayment_zklj_tv);
        mLLprotocol = (LinearLayout) findViewById(R.id.memberpayment_protocol_ll);
        mCbprotocol = (CheckBox) findViewById(R.id.memberpayment_checkbox);
        mTvprotocol = (TextView) findViewById(R.id.memberpayment_protocol_tv);
        memberpayment_zklj_rl = (RelativeLayout) findViewById(R.id.memberpayment_zklj_rl);
        memberpayment_zklj_tv = (TextView) findViewById(R.id.memberpayment_zklj_tv);

        mPvwxzf.setImage(R.drawable.by_ic_pay_we);
        mPvwxzf.setName(mContext.getString(R.string.wxzf));

        mPvalizf.setImage(R.drawable.by_ic_pay_ali);
        mPvalizf.setName(mContext.getString(R.string.zfbzf));

        // WeChat is the default channel, and toBuy falls back to Alipay whenever the WeChat item
        // is not checked.
        mPvwxzf.setChecked(true);
        // initEvent runs before initData so the checkbox listener is already registered when
        // initData ticks the protocol box.
        initEvent();
        initData();
    }

    private void initData() {
        // If the layout starts the box unchecked, this change fires the listener and enables the
        // buy button. If it is already checked, no callback fires and the button keeps its layout
        // styling.
        mCbprotocol.setChecked(true);
        Intent intent = getIntent();
        String orgfee = intent.getStringExtra("orgfee");
        String testentity = intent.getStringExtra("testentity");
        resultBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(testentity, EntityBean.class);

        if (resultBean != null) {
            String fee = resultBean.getString("fee");
            examid = resultBean.getString("id");
            mTvuserName.setText(resultBean.getString("personname"));
            mTvzjhm.setText(resultBean.getString("cardno"));
            // The discount is the original fee minus the payable fee: orgfee "100" and fee "80"
            // give 20.0, shown as "¥20.00". A null value in either field throws
            // NullPointerException, and a non-numeric value throws NumberFormatException.
            double price0 = Double.parseDouble(orgfee) - Double.parseDouble(fee);
            // A zero or negative difference leaves the discount row's visibility as the layout set
            // it.
            if (price0 > 0) {
                memberpayment_zklj_rl.setVisibility(View.VISIBLE);
                // Locale.CHINESE keeps a dot as the decimal separator whatever the device locale
                // is.
                String zkjPrice = String.format(Locale.CHINESE, "%.2f", price0);
                memberpayment_zklj_tv.setText("¥" + zkjPrice);

            }
            // The original fee and the payable amount are shown as the raw extra strings, without
            // the two-decimal formatting used for the discount.
            tv_fee.setText("¥" + orgfee);
            mBtBuy.setText("支付 ¥" + fee);
        }
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void initEvent() {
        mPvwxzf.setOnPayItemListener(this);
        mPvalizf.setOnPayItemListener(this);
        mBtBuy.setOnClickListener(this);
        mTvprotocol.setOnClickListener(this);
        mCbprotocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the protocol styling is restored and the buy button becomes
                // clickable. When unchecked, the protocol row is highlighted and the button is
                // made unclickable, so a tap cannot reach toBuy until the protocol is accepted
                // again.
                if (isChecked) {
                    mLLprotocol.setBackgroundColor(Color.parseColor("#FAEDD4"));
                    mTvprotocol.setTextColor(Color.parseColor("#FBA140"));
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
    public void onCheck(View view, Boolean checked) {
        // The checked argument is ignored: a tap always selects that item and clears the other, so
        // the two act as a radio pair and tapping the selected one does not deselect it.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.memberpayment_buy_bt:
                toBuy();
                break;
            case R.id.memberpayment_protocol_tv:
                // Opens the purchase protocol screen; the current page stays open underneath.
                startActivity(BuyProtocolActivity.class);
                break;

        }
    }

    /**
     * 点击购买按钮，按所选方式发起支付
     */
    private void toBuy() {
        // The analytics event is recorded before dispatching, so it counts every buy tap whatever
        // the payment outcome.
        UmengStatisticsUtil.onEvent("Pay_exam");
        if (mPvwxzf.isChecked()) {
            // Both channels receive an empty url along with the whole registrant entity.
            mPresenter.toWxpay("", resultBean);
        } else {
            mPresenter.toAlipay("", resultBean);
        }
    }

    @Override
    public void showWxPayErrorDialog() {
        // Builds a non-cancelable dialog, so back and outside taps do nothing and its only exit is
        // the button, which dismisses it.
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        ((TextView) mDialogview.findViewById(R.id.dialog_courses_title)).setText("微信支付");
        ((ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv)).setImageResource(R.drawable.icon_tips);
        ((TextView) mDialogview.findViewById(R.id.dialog_courses_content)).setText("支付失败");
        TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195);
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
        // Same dialog as the WeChat one except for the title.
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        ((TextView) mDialogview.findViewById(R.id.dialog_courses_title)).setText("支付宝支付");
        ((ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv)).setImageResource(R.drawable.icon_tips);
        ((TextView) mDialogview.findViewById(R.id.dialog_courses_content)).setText("支付失败");
        TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195);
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
        // The close event is posted before finishing so any EventBus subscriber can react to the
        // completed payment.
        TestRegistrationEvent testRegistrationEvent = new TestRegistrationEvent();
        testRegistrationEvent.setClose(true);
        EventBus.getDefault().post(testRegistrationEvent);
        finish();
        // finish() does not end the activity at once, so starting the result page afterwards still
        // works. paystate "1" marks success, and examid is passed along.
        Intent intent = new Intent(this, TestRegistrationPayResultActivity.class);
        intent.putExtra("paystate", "1");
        intent.putExtra("examid", examid);
        startActivity(intent);
    }

    @Override
    public void showPayError() {
        TestRegistrationEvent testRegistrationEvent = new TestRegistrationEvent();
        testRegistrationEvent.setClose(true);
        EventBus.getDefault().post(testRegistrationEvent);
        finish();
        Intent intent = new Intent(this, TestRegistrationPayResultActivity.class);
        // paystate "0" marks failure; unlike the success path, no examid extra is added.
        intent.putExtra("paystate", "0");
        startActivity(intent);
    }

    @Override
    public void showNotBackWaitDialog() {
        // Shows the blocking wait dialog while the presenter works; dismissNotBackDialog closes
        // it.
        DZZWTools.showNotBackWaitDialog(this);
    }

    @Override
    public void dismissNotBackDialog() {
        DZZWTools.dismissNotBackDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same name so the analytics library can pair them into
        // one page visit.
        MobclickAgent.onPageStart("支付页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付页面");
    }
}
