/*
 * Shows the order summary for buying one or several training courses, lets the user choose between
 * two pay items and accept the purchase protocol, and hands payment to a PaymentPresenter.
 * initView reads the Intent extras, wires the listeners, then calls openLotsOfTrain with the
 * course ids and ticks the protocol box. The presenter reports back through the
 * PaymentContract.View callbacks. These show error or wait dialogs, or deliver a success or
 * failure outcome. That outcome posts events on the default EventBus and replaces this screen with
 * ExaminationPayResultActivity.
 */
package com.quarador.android.byjk.plugins.course.pay;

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
import com.quarador.android.byjk.plugins.tabsecond.RegisterExamination.examinationpay.ExaminationPayResultActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.PayItemView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BatchPaymentActivity extends BaseActivity2<PaymentPresenter> implements OnPayItemListener, PaymentContract.View, View.OnClickListener {

    private Button mBtBuy;
    private PayItemView mPvwxzf;
    private PayItemView mPvalizf;
    private TextView mTvuserName;
    private TextView mTvzjhm;
    private TextView mTvkcsl;
    private TextView mTvkczj;
    private TextView mTvzklj;
    private TextView mTvzkl;
    private CheckBox mCbprotocol;
    private TextView mTvprotocol;
    private LinearLayout mLLprotocol;

    /**
     * Keys of the Intent extras read in getIntentData; a caller starting this screen must put its
     * values under these keys.
     */
    public static final String ZKL = "zkl";
    public static final String KCZJ = "kczj";
    public static final String ZKLJ = "zklj";
    public static final String COURSENUM = "coursenum";
    public static final String COURSEPRICE="courseprice";
    public static final String COURSEID_LIST = "couridlist";
    public static final String BUY_TYPE="buytype";
    /**
     * Value of the BUY_TYPE extra: 1 selects the single-course layout, 2 the package layout, and
     * it is also passed unchanged to toWxpay and toAlipay.
     */
    private int mBuytype;
    private RelativeLayout mRl_zklj;
    private RelativeLayout mRl_zkl;
    /**
     * Ids from the COURSEID_LIST extra; sent to openLotsOfTrain on load and on reload, and
     * forwarded to the result screen as traincourseid.
     */
    private ArrayList<String> mCourseids;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_batchpayment;
    }

    @Override
    public void initView() {
        setToolbarTitle("支付页面");
        mBtBuy=(Button)findViewById(R.id.batchpayment_buy_bt);
        mPvwxzf=(PayItemView)findViewById(R.id.batchpayment_wx);
        mPvalizf=(PayItemView)findViewById(R.id.batchpayment_zfb);
        mTvuserName=(TextView)findViewById(R.id.batchpayment_username_tv);
        mTvzjhm=(TextView)findViewById(R.id.batchpayment_zjhm_tv);
        mTvkcsl=(TextView)findViewById(R.id.batchpayment_kcsl_tv);
        mTvkczj=(TextView)findViewById(R.id.batchpayment_kczj_tv);
        mTvzklj=(TextView)findViewById(R.id.batchpayment_zklj_tv);
        mTvzkl=(TextView)findViewById(R.id.batchpayment_zkl_tv);
        mRl_zklj=(RelativeLayout)findViewById(R.id.batchpayment_zklj_rl);
        mRl_zkl=(RelativeLayout)findViewById(R.id.batchpayment_zkl_rl);
        mLLprotocol=(LinearLayout)findViewById(R.id.batchpayment_protocol_ll);
        mCbprotocol=(CheckBox)findViewById(R.id.batchpayment_checkbox);
        mTvprotocol=(TextView)findViewById(R.id.batchpayment_protocol_tv);
        mTvuserName.setText(UserInfor.getInstance().getPersonname());
        mTvzjhm.setText(UserInfor.getInstance().getUsersfzh());
        mPvwxzf.setImage(R.drawable.by_ic_pay_we);
        mPvwxzf.setName(mContext.getString(R.string.wxzf));
        mPvalizf.setImage(R.drawable.by_ic_pay_ali);
        mPvalizf.setName(mContext.getString(R.string.zfbzf));
        // The mPvwxzf item starts checked; toBuy decides only on whether this item is checked, so
        // it acts as the default method.
        mPvwxzf.setChecked(true);
        //获取intent传递的数据
        getIntentData();
        initEvent();
        initData();
    }
    @Override
    public void onToolbarBackClick() {
        finish();
    }
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The Intent must carry extras, since bundle is used without a null check.
        mBuytype = bundle.getInt(BUY_TYPE);
        mCourseids = bundle.getStringArrayList(COURSEID_LIST);
        String coursePrice="";
        coursePrice= bundle.getString(COURSEPRICE);
        // Type 1 hides the zklj and zkl rows and shows a count of 1 with the course price; type 2
        // fills all four fields from their own extras; any other value leaves the fields as laid
        // out.
        if(1==mBuytype)
         {
          mRl_zklj.setVisibility(View.GONE);
          mRl_zkl.setVisibility(View.GONE);
          mTvkcsl.setText("1");
          mTvkczj.setText(coursePrice);
         }else if(2==mBuytype){//打包购买
             String courseNum="";
             String zklj="";
             String zkl="";
             String kczj="";
             courseNum = bundle.getString(COURSENUM);
             zklj= bundle.getString(ZKLJ);
             zkl= bundle.getString(ZKL);
             kczj= bundle.getString(KCZJ);
             mTvkcsl.setText(courseNum);
             mTvkczj.setText(kczj);
             mTvzklj.setText(zklj);
             mTvzkl.setText(zkl);
         }
        // The button label always uses COURSEPRICE, also for type 2; if that extra is missing,
        // string concatenation puts the text null after the prefix.
        mBtBuy.setText("支付 "+coursePrice);
    }
    private void initEvent() {
        mPvwxzf.setOnPayItemListener(this);
        mPvalizf.setOnPayItemListener(this);
        mBtBuy.setOnClickListener(this);
        mTvprotocol.setOnClickListener(this);
        // Unticking the protocol makes the buy button unclickable and greys it, and ticking
        // restores the selector background, so a purchase can only start while the box is ticked.
        mCbprotocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLLprotocol.setBackgroundColor(Color.parseColor("#FAEDD4"));
                    mTvprotocol.setTextColor(Color.parseColor("#FBA140"));
                    mBtBuy.setClickable(true);
                    mBtBuy.setBackgroundResource(R.drawable.by_bg_bt_square_selector);
                }else{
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
       mCbprotocol.setChecked(true);
    }

    /**
     * Re-issues the same openLotsOfTrain request with the stored ids after the base class reload.
     */
    @Override
    public void reload() {
        super.reload();
        mPresenter.openLotsOfTrain(mCourseids);
    }

    /**
     * Keeps the two pay items mutually exclusive: whichever item fired becomes checked and the
     * other is cleared, whatever the checked flag says.
     */
    @Override
    public void onCheck(View view, Boolean checked) {
        switch (view.getId()) {
            case R.id.batchpayment_wx:
                mPvwxzf.setChecked(true);
                mPvalizf.setChecked(false);
                break;
            case R.id.batchpayment_zfb:
                mPvalizf.setChecked(true);
                mPvwxzf.setChecked(false);
                break;
        }
    }
    /**
     * Shared by the buy button, the protocol text and the error dialogs' button, which is why the
     * dialog button id is handled here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.batchpayment_buy_bt:
                toBuy();
                break;
            case R.id.batchpayment_protocol_tv:
                startActivity(BuyProtocolActivity.class);
                break;
            case R.id.dialog_courses_evaluate_bt:
                DialogUtil.getInstance().dismiss();
                break;
        }
    }
    /**
     * Anything other than the mPvwxzf item being checked goes to toAlipay; the course id argument
     * is passed as an empty string in both cases.
     */
    private void toBuy() {
        if(mPvwxzf.isChecked()){
            mPresenter.toWxpay(mBuytype,"");
        }else {
            mPresenter.toAlipay(mBuytype,"");
        }
    }
    /**
     * Builds a dialog whose button click reaches onClick, which dismisses it through DialogUtil;
     * showAliPayErrorDialog differs only in its title.
     */
    @Override
    public void showWxPayErrorDialog() {
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate,null);
        ((TextView)mDialogview.findViewById(R.id.dialog_courses_title)).setText("微信支付");
        ((ImageView)mDialogview.findViewById(R.id.dialog_share_success_iv)).setImageResource(R.drawable.icon_tips);
        ((TextView)mDialogview.findViewById(R.id.dialog_courses_content)).setText("支付失败");
        TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        mTvbt.setOnClickListener(this);
        // With cancelling turned off, the dialog closes only through its button.
        DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview,266,195).setCancelable(false);
    }

    @Override
    public void showAliPayErrorDialog() {
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate,null);
        ((TextView)mDialogview.findViewById(R.id.dialog_courses_title)).setText("支付宝支付");
        ((ImageView)mDialogview.findViewById(R.id.dialog_share_success_iv)).setImageResource(R.drawable.icon_tips);
        ((TextView)mDialogview.findViewById(R.id.dialog_courses_content)).setText("支付失败");
        TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        mTvbt.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview,266,195).setCancelable(false);
    }

    /**
     * Posts a CourseDetailEvent with buy status true for EventBus subscribers, then opens the
     * result screen with paystatus "1"; showPayError does the same with false and "0".
     */
    @Override
    public void showPaySuccess() {
        CourseDetailEvent event=new CourseDetailEvent();
        event.setCourseBuyStatus(true);
        EventBus.getDefault().post(event);
        start2ResultActivity("1");
    }

    @Override
    public void showPayError() {
        CourseDetailEvent event=new CourseDetailEvent();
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

    /**
     * Posts a PayEventBean with closePage set before launching the result screen with pagetype 0,
     * the status and the course ids, then finishes so this screen leaves the back stack.
     */
    public void start2ResultActivity(String paystate){
        PayEventBean bean=new PayEventBean();
        bean.setClosePage(true);
        EventBus.getDefault().post(bean);
        Intent intent=new Intent(this, ExaminationPayResultActivity.class);
        intent.putExtra("pagetype",0);
        intent.putExtra("paystatus",paystate);
        intent.putStringArrayListExtra("traincourseid",mCourseids);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
