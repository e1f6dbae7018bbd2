/*
 * Payment screen for one order: it reads the order id, payer name, card number, count and price
 * from the launching intent, shows them, and lets the user pick one of two pay items or a discount
 * coupon before paying. The two PayItemViews and the coupon checkbox act as one exclusive choice
 * that their listeners keep in step, and the buy label follows it (zero for the coupon, mPrice
 * otherwise). The buy button only responds while the protocol checkbox is checked. Payment work is
 * handed to HraPaymentPresenter, and the HraPaymentContract.View methods here are the screen's
 * side of that exchange; success and failure post EventBus events and move to another screen.
 */
package com.quarador.android.byjk.plugins.hra.pay;

import android.app.Activity;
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

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.DiscountPayEvent;
import com.quarador.android.byjk.event.HraPaymentEvent;
import com.quarador.android.byjk.plugins.course.pay.BuyProtocolActivity;
import com.quarador.android.byjk.plugins.course.pay.OnPayItemListener;
import com.quarador.android.byjk.plugins.hra.hratabsecond.MineAppointDetailActivity;
import com.quarador.android.byjk.plugins.tabsecond.RegisterExamination.examinationpay.ExaminationPayResultActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.PayItemView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.DZZWTools;

import org.greenrobot.eventbus.EventBus;

public class HraPaymentActivity extends BaseActivity2<HraPaymentPresenter> implements OnPayItemListener, View.OnClickListener, HraPaymentContract.View {

    private Button mBtBuy;
    private PayItemView mPvwxzf;
    private PayItemView mPvalizf;
    private TextView mTvuserName;
    private TextView mTvzjhm;
    private TextView mTvfwcs;
    private TextView mTvfwzj;
    private CheckBox mCbprotocol;
    private TextView mTvprotocol;
    private LinearLayout mLLprotocol;
    private String mOrderid;
    private String mPayname;
    private String mPaycardno;
    private String mNumber;
    private String mPrice;
    private TextView mTvdiscountcoupon;
    private CheckBox mCbdiscountCoupon;
    private RelativeLayout mRldiscountcoupon;

    /**
     * Starts this screen with the five values stored under the keys that getIntentData reads back,
     * so the keys must stay identical in both places. Count and price travel as strings and are
     * shown as given, with no parsing.
     */
    public static void toPushActivity(final Activity activity, final String orderid, final String payname, final String paycardno, final String number, final String price) {
        Intent intent = new Intent(activity, HraPaymentActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("orderid", orderid);
        bundle.putString("payname", payname);
        bundle.putString("paycardno", paycardno);
        bundle.putString("number", number);
        bundle.putString("price", price);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * Copies the extras into the fields; if the intent carries no extras, all five fields stay
     * null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            mOrderid = intent.getExtras().getString("orderid");
            mPayname = intent.getExtras().getString("payname");
            mPaycardno = intent.getExtras().getString("paycardno");
            mNumber = intent.getExtras().getString("number");
            mPrice = intent.getExtras().getString("price");
        }
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hrapayment;
    }

    /**
     * Order matters here: views must be found before initEvent attaches listeners, and the intent
     * data must be read before initData displays it and starts the discount query. mPvwxzf starts
     * checked as the default choice.
     */
    @Override
    public void initView() {
        setToolbarTitle("支付页面");
        mBtBuy = (Button) findViewById(R.id.hrapayment_buy_bt);
        mPvwxzf = (PayItemView) findViewById(R.id.hrapayment_wx);
        mPvalizf = (PayItemView) findViewById(R.id.hrapayment_zfb);
        mTvuserName = (TextView) findViewById(R.id.hrapayment_username_tv);
        mTvzjhm = (TextView) findViewById(R.id.hrapayment_zjhm_tv);
        mTvfwcs = (TextView) findViewById(R.id.hrapayment_kcsl_tv);
        mTvfwzj = (TextView) findViewById(R.id.hrapayment_kczj_tv);
        mCbdiscountCoupon = (CheckBox) findViewById(R.id.hrapayment_hra_free_checkbox);
        mRldiscountcoupon = (RelativeLayout) findViewById(R.id.hrapayment_hra_free_ll);
        mTvdiscountcoupon = (TextView) findViewById(R.id.hrapayment_hra_free_tv);
        mLLprotocol = (LinearLayout) findViewById(R.id.hrapayment_protocol_ll);
        mCbprotocol = (CheckBox) findViewById(R.id.hrapayment_checkbox);
        mTvprotocol = (TextView) findViewById(R.id.hrapayment_protocol_tv);
        mPvwxzf.setImage(R.drawable.by_ic_pay_we);
        mPvwxzf.setName(mContext.getString(R.string.wxzf));
        mPvalizf.setImage(R.drawable.by_ic_pay_ali);
        mPvalizf.setName(mContext.getString(R.string.zfbzf));
        mPvwxzf.setChecked(true);
        this.getIntentData();
        initEvent();
        initData();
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
        // Tapping anywhere on the coupon row toggles the checkbox, which then runs the checkbox
        // listener below; the row itself holds no state.
        mRldiscountcoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbdiscountCoupon.isChecked()) {

                    mCbdiscountCoupon.setChecked(false);
                } else {
                    mCbdiscountCoupon.setChecked(true);
                }
            }
        });
        // Checking the coupon clears both pay items and shows a zero total. Unchecking falls back
        // to mPvwxzf unless mPvalizf is already chosen, and restores mPrice in the label, so a pay
        // item is selected again.
        mCbdiscountCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPvwxzf.setChecked(false);
                    mPvalizf.setChecked(false);
                    mRldiscountcoupon.setBackgroundColor(Color.parseColor("#FAEDD4"));
                    mTvdiscountcoupon.setTextColor(Color.parseColor("#FBA140"));
                    mBtBuy.setText("支付  ¥0");
                } else {
                    if (!(mPvalizf.isChecked())) {
                        mPvwxzf.setChecked(true);
                    }
                    mRldiscountcoupon.setBackgroundColor(Color.parseColor("#F07878"));
                    mTvdiscountcoupon.setTextColor(Color.parseColor("#FFFFFF"));
                    mBtBuy.setText("支付  ¥" + mPrice);
                }
            }
        });
        // Agreement gates payment: when the box is unchecked, the buy button stops taking clicks
        // and gets a flat background, so toBuy cannot be reached. Checking the box restores clicks
        // and the selector background.
        mCbprotocol.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

    /**
     * The discount query goes out first, keyed by the card number. Setting the protocol box to
     * true fires its listener only if the box was unchecked before, and that listener is what
     * enables the buy button.
     */
    private void initData() {
        mPresenter.toGetDiscountInfo(mPaycardno);
        mCbprotocol.setChecked(true);
        mTvuserName.setText(mPayname);
        mTvzjhm.setText(mPaycardno);
        mTvfwcs.setText(mNumber);
        mTvfwzj.setText("¥" + mPrice);
    }

    /**
     * Selecting a pay item unchecks the other item and the coupon. If the coupon was checked, its
     * listener then runs its unchecked branch and restores the mPrice label. If it was already
     * unchecked, setChecked(false) changes nothing and no listener runs. The checked argument is
     * not used.
     */
    @Override
    public void onCheck(View view, Boolean checked) {
        switch (view.getId()) {
            case R.id.hrapayment_wx:
                mPvwxzf.setChecked(true);
                mPvalizf.setChecked(false);
                mCbdiscountCoupon.setChecked(false);
                break;
            case R.id.hrapayment_zfb:
                mPvalizf.setChecked(true);
                mPvwxzf.setChecked(false);
                mCbdiscountCoupon.setChecked(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the buy button, the protocol link and the OK button of the error
        // dialogs, which register this activity as their listener.
        switch (v.getId()) {
            case R.id.hrapayment_buy_bt:  //确定购买
                toBuy();
                break;
            case R.id.hrapayment_protocol_tv:
                startActivity(BuyProtocolActivity.class);
                break;
            case R.id.dialog_courses_evaluate_bt:
                DialogUtil.getInstance().dismiss();
                break;
        }
    }

    /**
     * Picks the payment path from the first selected option in this order. Because checking the
     * coupon clears both pay items, the coupon branch is reached whenever the coupon is the
     * choice. If nothing is selected, no call is made.
     */
    private void toBuy() {

        if (mPvwxzf.isChecked()) {
            mPresenter.toWxpay(mOrderid);

        } else if (mPvalizf.isChecked()) {
            mPresenter.toAlipay(mOrderid);
        } else if (mCbdiscountCoupon.isChecked()) {
            mPresenter.toDiscountpay(mOrderid);
        }
    }

    /**
     * Shows a failure dialog that cannot be cancelled, built from the shared evaluate layout. Its
     * button routes to onClick, which dismisses it through the DialogUtil singleton.
     */
    @Override
    public void showWxPayErrorDialog() {
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        TextView mtvtitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
        mtvtitle.setText("微信支付");
        ImageView mIvlogo = (ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
        mIvlogo.setImageResource(R.drawable.icon_tips);
        TextView mTvcontent = (TextView) mDialogview.findViewById(R.id.dialog_courses_content);
        mTvcontent.setText("支付失败");
        TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        mTvbt.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195).setCancelable(false);
    }

    /**
     * Builds the same dialog as the mPvwxzf failure case; only the title text differs.
     */
    @Override
    public void showAliPayErrorDialog() {
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        TextView mtvtitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
        mtvtitle.setText("支付宝支付");
        ImageView mIvlogo = (ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
        mIvlogo.setImageResource(R.drawable.icon_tips);
        TextView mTvcontent = (TextView) mDialogview.findViewById(R.id.dialog_courses_content);
        mTvcontent.setText("支付失败");
        TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        mTvbt.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195).setCancelable(false);
    }

    /**
     * When a coupon is available, the row is shown and preselected over both pay items with a zero
     * total. Otherwise the row is hidden and mPvwxzf becomes the choice with the full price.
     * Checking the coupon here also fires its listener if the state changes, which repeats the
     * same clearing.
     */
    @Override
    public void toShowDiscountCoupon(boolean isHas) {
        if (isHas) {
            mRldiscountcoupon.setVisibility(View.VISIBLE);
            mCbdiscountCoupon.setChecked(true);
            mPvalizf.setChecked(false);
            mPvwxzf.setChecked(false);
            mBtBuy.setText("支付  ¥0");
        } else {
            mRldiscountcoupon.setVisibility(View.GONE);
            mPvalizf.setChecked(false);
            mPvwxzf.setChecked(true);
            mBtBuy.setText("支付  ¥" + mPrice);
        }
    }

    /**
     * Posts a close event for other subscribers, plus a DiscountPayEvent when the coupon paid. It
     * then shows a success dialog that cannot be cancelled and can only be left through its
     * confirm row.
     */
    @Override
    public void showPaySuccess(boolean isDiscountpay) {
        // 发送支付成功事件
        HraPaymentEvent paymentEvent = new HraPaymentEvent();
        paymentEvent.setClose(true);
        EventBus.getDefault().post(paymentEvent);
        if (isDiscountpay) {
            DiscountPayEvent discountPayEvent = new DiscountPayEvent();
            discountPayEvent.setDiscountpay(true);
            EventBus.getDefault().post(discountPayEvent);
        }
        View dialogview = View.inflate(HraPaymentActivity.this, R.layout.by_dialog_pay_success, null);
        LinearLayout ll_confirm = (LinearLayout) dialogview.findViewById(R.id.dialog_pay_success_confirm_ll);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(HraPaymentActivity.this, dialogview, 270, 144);
        dialog.setCancelable(false);
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, it opens the appointment detail for this order with the showforkback
                // flag set, then finishes this screen so that back does not return to payment.
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("orderid", mOrderid);
                bundle.putBoolean("showforkback", true);
                HraPaymentActivity.this.startActivity(MineAppointDetailActivity.class, bundle);
                HraPaymentActivity.this.finish();
            }
        });
    }

    @Override
    public void showNotBackWaitDialog() {
        DZZWTools.showNotBackWaitDialog(this);
    }

    @Override
    public void dismissNotBackDialog() {
        DZZWTools.dismissNotBackDialog();
    }

    /**
     * Posts the same close event as the success path, then opens the result screen with state "0".
     */
    @Override
    public void showPayError() {
        HraPaymentEvent paymentEvent = new HraPaymentEvent();
        paymentEvent.setClose(true);
        EventBus.getDefault().post(paymentEvent);
        start2ResultActivity("0");
    }

    /**
     * 跳转到支付结果页
     *
     * @param Paystate "0"支付失败
     */
    public void start2ResultActivity(String Paystate) {
        // Posts a PayEventBean asking pages to close, then opens the result screen with pagetype 1
        // and the given state. This activity finishes itself afterwards.
        PayEventBean payEventBean = new PayEventBean();
        payEventBean.setClosePage(true);
        EventBus.getDefault().post(payEventBean);
        Intent mIntent = new Intent(this, ExaminationPayResultActivity.class);
        mIntent.putExtra("pagetype", 1);
        mIntent.putExtra("paystatus", Paystate);
        startActivity(mIntent);
        this.finish();
    }
}
