/*
 * Shows the payment page for a batch of training courses and hands the purchase to
 * PaymentPresenter, then leads to the shared result screen. initView binds the views and fills in
 * the user's details. It then reads the course ids and the two prices from the launch bundle,
 * wires the listeners, and asks the presenter to open the courses. The buy button is usable only
 * while the protocol box is checked, and it calls the WeChat or Alipay path depending on which pay
 * item is selected. The presenter reports back through the PaymentContract.View callbacks. The
 * success and failure callbacks post events on EventBus, open ExaminationPayResultActivity with
 * the outcome, and close this page.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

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
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.pay.BuyProtocolActivity;
import com.quarador.android.byjk.plugins.course.pay.OnPayItemListener;
import com.quarador.android.byjk.plugins.course.pay.PaymentContract;
import com.quarador.android.byjk.plugins.course.pay.PaymentPresenter;
import com.quarador.android.byjk.plugins.tabsecond.RegisterExamination.examinationpay.ExaminationPayResultActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.PayItemView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class TrainPlanPaymentActivity extends BaseActivity2<PaymentPresenter>  implements PaymentContract.View, OnPayItemListener,View.OnClickListener{


    /**
     * Keys the caller must put in the launch bundle; getIntentData reads COURSEID_LIST, COURSENUM,
     * KCZJ and COURSEPRICE back, plus the literal key "coursekind".
     */
    public static final String COURSEID_LIST = "couridlist";
    public static final String COURSENUM = "coursenum";
    public static final String KCZJ = "kczj";
    public static final String COURSEPRICE = "courseprice";
    private PayItemView mPvwxzf;
    private PayItemView mPvalizf;
    private Button mBtBuy;
    /**
     * Passed unchanged to both presenter pay calls; nothing in this class reassigns it, so it
     * stays 1.
     */
    private int mBuytype = 1;

    public static final String BMFY = "bmfy";


    private TextView mTvuserName;
    private TextView mTvzjhm;

    private TextView mTvkcsl;
    private TextView mTvkczj;
    private TextView mTvzklj; //折扣差价
    private TextView mTvzkl;
    private RelativeLayout mRl_zkl;
    private RelativeLayout mRl_zklj;
    /**
     * Filled from the same COURSEID_LIST extra as mCourseids; mCourseids is the copy sent to the
     * presenter and the result screen.
     */
    private ArrayList<String> mCourseIds;
    private String mCourseid;
    private LinearLayout mLLprotocol;
    private CheckBox mCbprotocol;
    private TextView mTvprotocol;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_trainpayment;
    }

    @Override
    public void initView() {
        setToolbarTitle("支付页面");
        mBtBuy = (Button) findViewById(R.id.trainpayment_buy_bt);
        mPvwxzf = (PayItemView) findViewById(R.id.trainpayment_wx);
        mPvalizf = (PayItemView) findViewById(R.id.trainpayment_zfb);
        mTvuserName = (TextView)findViewById(R.id.trainpayment_username_tv);
        mTvzjhm = (TextView)findViewById(R.id.trainpayment_zjhm_tv);
        mTvkcsl = (TextView)findViewById(R.id.trainpayment_kcsl_tv);
        mTvkczj = (TextView)findViewById(R.id.trainpayment_kczj_tv);
        mTvzklj = (TextView) findViewById(R.id.trainpayment_zklj_tv);
        mRl_zklj = (RelativeLayout) findViewById(R.id.trainpayment_zklj_rl);
        mLLprotocol = (LinearLayout) findViewById(R.id.trainpayment_protocol_ll);
        mCbprotocol = (CheckBox) findViewById(R.id.trainpayment_checkbox);
        mTvprotocol = (TextView) findViewById(R.id.trainpayment_protocol_tv);

        mTvuserName.setText(UserInfor.getInstance().getPersonname());
        mTvzjhm.setText(UserInfor.getInstance().getUsersfzh());

        mPvwxzf.setImage(R.drawable.by_ic_pay_we);
        mPvwxzf.setName(mContext.getString(R.string.wxzf));
        mPvalizf.setImage(R.drawable.by_ic_pay_ali);
        mPvalizf.setName(mContext.getString(R.string.zfbzf));
        // Starting with mPvwxzf checked means toBuy takes the toWxpay path unless the user selects
        // the other item.
        mPvwxzf.setChecked(true);
        // getIntentData must run after the views above are bound, because it writes straight into
        // the text views and the buy button.
        getIntentData();
        initEvent();
        initData();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
        UmengStatisticsUtil.onEvent("Pay_reture");

    }

    private String coursekind;
    private ArrayList<String> mCourseids;
    /**
     * Needs the intent to carry extras: getExtras returns null when there are none, and the first
     * bundle read would then throw.
     */
    private void getIntentData() {
        Intent intent  = getIntent();
        Bundle bundle = intent.getExtras();
        mCourseIds=bundle.getStringArrayList(COURSEID_LIST);
        String courseNum = bundle.getString(COURSENUM);
        mCourseids = bundle.getStringArrayList(COURSEID_LIST);
        // Bundle.getDouble yields 0.0 for a missing key, so an absent price shows as ¥0.00.
        double kczj = bundle.getDouble(KCZJ);
        double coursePrice=bundle.getDouble(COURSEPRICE);
        coursekind = bundle.getString("coursekind");

        mTvkcsl.setText(courseNum);
        mTvkczj.setText("¥"+String.format(Locale.CHINESE,"%.2f",kczj));
        mBtBuy.setText("支付 ¥"+String.format(Locale.CHINESE,"%.2f",coursePrice));
        // Exact double equality decides the discount row: kczj 100.0 and coursePrice 80.0 show the
        // row with ¥20.00, while equal values hide it.
        if (kczj==coursePrice){
            mRl_zklj.setVisibility(View.GONE);
        }else {
            mRl_zklj.setVisibility(View.VISIBLE);
            double diacountPrice = kczj-coursePrice;
            String pricestr  = String.format(Locale.CHINESE,"%.2f",diacountPrice);
            mTvzklj.setText("¥"+pricestr);
        }
    }

    private void initEvent() {
        mPvwxzf.setOnPayItemListener(this);
        mPvalizf.setOnPayItemListener(this);
        mBtBuy.setOnClickListener(this);
        mTvprotocol.setOnClickListener(this);
        // The buy button's clickability follows this box, so a purchase cannot start while the
        // protocol is unchecked; each state also restyles the protocol strip and the button.
        mCbprotocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLLprotocol.setBackgroundColor(Color.parseColor("#FAEDD4"));
                    mTvprotocol.setTextColor(Color.parseColor("#FBA140"));
                    mBtBuy.setClickable(true);
                    mBtBuy.setBackgroundResource(R.drawable.by_bg_bt_square_selector);
                }else {
                    mLLprotocol.setBackgroundColor(Color.parseColor("#F07878"));
                    mTvprotocol.setTextColor(Color.parseColor("#FFFFFF"));
                    mBtBuy.setClickable(false);
                    mBtBuy.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
        });

    }

    private void initData() {
        mPresenter.openLotsOfTrain(mCourseids);
        // Runs after initEvent has registered the listener, so if the box starts unchecked, this
        // change fires the listener and applies the enabled styling.
        mCbprotocol.setChecked(true);
    }

    @Override
    public void onCheck(View v, Boolean b) {
        switch (v.getId()){
            case R.id.trainpayment_wx:
                mPvwxzf.setChecked(true);
                mPvalizf.setChecked(false);
                break;
            case R.id.trainpayment_zfb:
                mPvalizf.setChecked(true);
                mPvwxzf.setChecked(false);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Also handles the button of the error dialogs, which register this activity as their
        // click listener.
        switch (v.getId()){
            case R.id.trainpayment_buy_bt:
                toBuy();
                UmengStatisticsUtil.onEvent("Pay_pxjh");
                break;
            case R.id.trainpayment_protocol_tv:
                startActivity(BuyProtocolActivity.class);
                break;
            case R.id.dialog_courses_evaluate_bt:
                DialogUtil.getInstance().dismiss();
                break;
        }
    }

    private void toBuy() {
        // Alipay is the fallback whenever mPvwxzf is not checked.
        if (mPvwxzf.isChecked()) {
            mPresenter.toWxpay(mBuytype,coursekind);
        } else {
            mPresenter.toAlipay(mBuytype,coursekind);
        }
    }

    @Override
    public void reload() {
        super.reload();
        mPresenter.openLotsOfTrain(mCourseids);
    }

    @Override
    public void showWxPayErrorDialog() {
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        TextView mTvtitle  = (TextView)mDialogview.findViewById(R.id.dialog_courses_title);
        mTvtitle.setText("微信支付");
       ((ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv)).setImageResource(R.drawable.icon_tips);
        TextView mTvContent=(TextView)mDialogview.findViewById(R.id.dialog_courses_content);
        mTvContent.setText("支付失败");
        TextView mTvbt  =(TextView)mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        mTvbt.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195).setCancelable(false);
    }

    @Override
    public void showAliPayErrorDialog() {
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        TextView mTvtitle  = (TextView)mDialogview.findViewById(R.id.dialog_courses_title);
        mTvtitle.setText("支付宝支付");
        ((ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv)).setImageResource(R.drawable.icon_tips);
        TextView mTvContent=(TextView)mDialogview.findViewById(R.id.dialog_courses_content);
        mTvContent.setText("支付失败");
         TextView mTvbt  =(TextView)mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        mTvbt.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195).setCancelable(false);
    }

    @Override
    public void showPaySuccess() {
        CourseDetailEvent event = new CourseDetailEvent();
        event.setCourseBuyStatus(true);
        EventBus.getDefault().post(event);
        start2ResultActivity("1");
    }


    /**
     * Posts a PayEventBean with closePage set for any subscribed screens, then opens the result
     * page with pagetype 1, the status string and the course ids.
     */
    public  void start2ResultActivity(String paystate) {
        PayEventBean bean = new PayEventBean();
        bean.setClosePage(true);
        EventBus.getDefault().post(bean);
        Intent intent = new Intent(this, ExaminationPayResultActivity.class);
        intent.putExtra("pagetype", 1);
        intent.putExtra("paystatus", paystate);
        intent.putStringArrayListExtra("traincourseid", mCourseids);
        startActivity(intent);
        // Finishing here keeps the back button from returning to a completed payment page.
        finish();
    }
    @Override
    public void showPayError() {
        CourseDetailEvent event = new CourseDetailEvent();
        event.setCourseBuyStatus(false);
        EventBus.getDefault().post(event);
        start2ResultActivity("0");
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must use the identical page name for the analytics page to
        // pair up.
        MobclickAgent.onPageStart("认证培训支付");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("认证培训支付");
    }

}
