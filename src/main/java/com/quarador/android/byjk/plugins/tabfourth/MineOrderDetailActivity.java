/*
 * Shows one health-check booking order fetched by id and adapts the screen to the order's payment
 * state. initView binds the views, reads the order id from the intent, registers for payment
 * events and asks the presenter for the detail; the reply comes back through refreshData into
 * setData2View. A paid or timed-out order gets the detail header, while an unpaid one hides the
 * toolbar, shows the pay bar and starts a one-second countdown whose finish switches the page to
 * the timed-out layout. A payment close event reloads the detail, so setData2View can run more
 * than once and cancels any earlier timer first.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.HraPaymentEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.hra.hratabsecond.MineOrderDetailContract;
import com.quarador.android.byjk.plugins.hra.hratabsecond.MineOrderDetailPresenter;
import com.quarador.android.byjk.plugins.hra.pay.HraPaymentActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineOrderDetailActivity extends BaseActivity2<MineOrderDetailPresenter> implements MineOrderDetailContract.View,View.OnClickListener {
    private LinearLayout order_pay_header;//已支付头布局
    private LinearLayout pend_pay_header;//待支付头布局
    private LinearLayout rl_order_pend_pay;//待支付
    private ImageView iv_back;//返回
    private TextView tv_order_detail_count;//改签次数
    private LinearLayout ll_order_timeout;//已超时
    private RelativeLayout rl_order_detail_notice;//改签提示
    private TextView mOrderState;//订单状态
    private TextView mOrderPrice;//体检费用
    private TextView mBookTime;//下单时间
    private TextView mOrderPoint;//预约点
    private TextView mOrderArea;//预约点地址
    private TextView mOrdertel;//预约点电话
    private TextView mOrderType;//体检类型
    private TextView mOrderTime;//体检时间
    private TextView mOrderNum;//验证体检订单号
    private ScrollView sc_order_detail;//订单详情
    private TextView tv_time_left;//剩余时间(0分0秒)
    private Button btn_pend_pay;//立即支付
    private TextView mOrderName;//姓名
    private TextView mOrderSex;//性别
    private TextView mOrderCard;//身份证
    private TextView mOrderPhone;//联系方式
    private TextView tv_pay_price;//待付款的价格
    private TextView tv_pend_payline;//支付时间
    /**
     * Countdown for an unpaid order; handleTimer creates it, and it is cancelled before each
     * rebind and in onDestroy.
     */
    private CountDownTimer mTimer;
    /**
     * Pay-by time as text from the reply, used only in the pay notice; the countdown runs from
     * deadline instead.
     */
    private String deadtime;
    /**
     * Milliseconds left to pay, read only for an unpaid order and handed to CountDownTimer as its
     * duration rather than as a clock time.
     */
    private Long deadline;
    private int mTradeState;//1已付款;-1已超时;0待支付
    private Dialog mEndorseDialog;
    /**
     * Intent extra key for the order id; MineOrderManagerActivity puts it and getExtra reads it.
     */
    public static final String ORDERDETAILID="orderdetailid";//预约体检订单ID
    private String orderId;
    /**
     * Set from total_fee in setData2View and passed on by toPay, so it is null until the first
     * detail has loaded.
     */
    private String mPrice;
    private MineOrderBean mineOrderBean;
    public static final String ORDERDETAILSTATE="orderdetailstate";//预约体检订单状态

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mine_order_detail;
    }

    /**
     * getExtra must run before the presenter call, because getOrderDetailData takes orderId; the
     * EventBus registration here pairs with the unregister in onDestroy.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        pend_pay_header= (LinearLayout) findViewById(R.id.pend_pay_header);
        order_pay_header= (LinearLayout) findViewById(R.id.order_pay_header);
        rl_order_pend_pay= (LinearLayout) findViewById(R.id.rl_order_pend_pay);
        iv_back= (ImageView) findViewById(R.id.iv_order_detail_back);
        tv_order_detail_count= (TextView) findViewById(R.id.tv_order_detail_count);
        ll_order_timeout= (LinearLayout) findViewById(R.id.ll_order_timeout);
        rl_order_detail_notice= (RelativeLayout) findViewById(R.id.rl_order_detail_notice);
        mOrderState= (TextView) findViewById(R.id.tv_order_state);
        mOrderPrice= (TextView) findViewById(R.id.tv_order_detail_price);
        mBookTime= (TextView) findViewById(R.id.tv_book_time);
        mOrderPoint= (TextView) findViewById(R.id.tv_order_detail_point);
        mOrderArea= (TextView) findViewById(R.id.tv_order_detail_area);
        mOrdertel= (TextView) findViewById(R.id.tv_order_detail_tel);
        mOrderType= (TextView) findViewById(R.id.tv_order_detail_type);
        mOrderTime= (TextView) findViewById(R.id.tv_order_detail_time);
        mOrderNum= (TextView) findViewById(R.id.tv_order_detail_num);
        sc_order_detail= (ScrollView) findViewById(R.id.sc_order_detail);
        tv_time_left= (TextView) findViewById(R.id.tv_time_left);
        btn_pend_pay= (Button) findViewById(R.id.btn_pend_pay);
        mOrderName= (TextView) findViewById(R.id.tv_order_detail_name);
        mOrderSex= (TextView) findViewById(R.id.tv_order_detail_sex);
        mOrderCard= (TextView) findViewById(R.id.tv_order_detail_card);
        mOrderPhone= (TextView) findViewById(R.id.tv_order_detail_phone);
        tv_pay_price= (TextView) findViewById(R.id.tv_pay_price);
        tv_pend_payline= (TextView)findViewById(R.id.tv_pend_payline);
        getExtra();
        initEvent();
        showNormalLoadingPage();//展示LoadingPage
        mPresenter.getOrderDetailData(orderId);
    }

    public void initEvent() {
        btn_pend_pay.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_order_detail_notice.setOnClickListener(this);
    }

    public void getExtra() {
        orderId = getIntent().getStringExtra(ORDERDETAILID);
    }

    /**
     * Binds one order detail bean to the page. The state block picks which header, pay bar,
     * timeout strip and endorse notice are visible, and the shared fields after it are filled for
     * every state. A trade_state other than 1, -1 or 0 leaves visibility as it was but still fills
     * the shared fields.
     */
    public void setData2View(EntityBean bean) {
        sc_order_detail.setVisibility(View.VISIBLE);
        String storename=bean.getString("storename");//预约点名称
        String address=bean.getString("address");//预约点地址
        String storephone=bean.getString("storephone");//预约点电话
        String examinedate=bean.getString("examinedate");//预约的年月日
        String timeslot=bean.getString("timeslot");//几点几分
        String username=bean.getString("username");//姓名
        String sex=bean.getString("sex");//性别
        String cardno=bean.getString("cardno");//身份证
        String usermobile=bean.getString("usermobile");//手机号
        String orderid=bean.getString("orderid");
        mPrice = bean.getString("total_fee");//套餐费用
        String machinemodel=bean.getString("machinemodel");//套餐类型
        String createtime=bean.getString("createtime");//下单时间
        deadtime=bean.getString("deadtime");//待支付订单待支付失效时间点
        mTradeState=bean.getInt("trade_state");//1已付款;-1已超时;0待支付
        // A reload after payment rebinds this page; without this cancel the old countdown would
        // keep ticking, and its onFinish would later switch the page to the timed-out layout.
        if(mTimer!=null){
            mTimer.cancel();
        }
        //已支付订单
        if (1 == mTradeState) {
            int endorse=bean.getInt("endorse");//改签次数
            setToolbarVisible(true);
            setToolbarTitle(AppUtil.getString(R.string.book_detail));
            order_pay_header.setVisibility(View.VISIBLE);
            pend_pay_header.setVisibility(View.GONE);
            ll_order_timeout.setVisibility(View.GONE);
            rl_order_pend_pay.setVisibility(View.GONE);
            // With zero endorsements the notice row is hidden, so its click cannot open the
            // endorse dialog; for example endorse 2 shows 该订单已经改签2次.
            if(endorse==0){
                rl_order_detail_notice.setVisibility(View.GONE);
            }else{
                rl_order_detail_notice.setVisibility(View.VISIBLE);
                tv_order_detail_count.setText("该订单已经改签"+ endorse +"次");
            }
            mOrderState.setText("已付款");
            mBookTime.setText("下单时间: " +createtime);
            //已超时订单
        } else if (-1 == mTradeState) {
            setToolbarVisible(true);
            setToolbarTitle(AppUtil.getString(R.string.book_detail));
            order_pay_header.setVisibility(View.VISIBLE);
            pend_pay_header.setVisibility(View.GONE);
            ll_order_timeout.setVisibility(View.VISIBLE);
            rl_order_pend_pay.setVisibility(View.GONE);
            rl_order_detail_notice.setVisibility(View.GONE);
            mOrderState.setText("已超时");
            mBookTime.setText("下单时间: " + createtime);
            //未支付订单
        } else if (mTradeState == 0) {
            // deadline is read only in this branch because only handleTimer needs it; paid and
            // timed-out orders never start a timer.
            deadline=bean.getLong("deadline");
            setToolbarVisible(false);
            order_pay_header.setVisibility(View.GONE);
            pend_pay_header.setVisibility(View.VISIBLE);
            rl_order_pend_pay.setVisibility(View.VISIBLE);
            ll_order_timeout.setVisibility(View.GONE);
            rl_order_detail_notice.setVisibility(View.GONE);
            tv_pay_price.setText("¥"+mPrice);
            tv_pend_payline.setText("订单需要在"+deadtime+"前支付，超时将自动关闭");
            handleTimer();
        }
        mOrderPoint.setText(storename);
        mOrderArea.setText(address);
        mOrdertel.setText(storephone);
        mOrderType.setText(machinemodel);
        mOrderPrice.setText("¥" +mPrice);
        mOrderTime.setText(examinedate + " " + timeslot);
        mOrderNum.setText(orderid);
        mOrderName.setText(username);
        mOrderSex.setText(sex);
        // &#160 inserts non-breaking spaces after the label. Only the value is wrapped in the
        // #333333 font colour.
        mOrderCard.setText(Html.fromHtml("身份证&#160&#160" + "<font color=\'#333333\'>" + cardno + "</font>"));
        mOrderPhone.setText(Html.fromHtml("手机号&#160&#160" + "<font color=\'#333333\'>" + usermobile + "</font>"));
    }
    /**
     * Starts a countdown over deadline milliseconds that ticks once a second. Each tick splits the
     * remaining time into whole minutes and seconds, takes one second off before display and
     * prints a fixed 00 hours field. onFinish applies the same layout as the timed-out branch of
     * setData2View, except for the order time.
     */
    public void handleTimer() {
        mTimer = new CountDownTimer(deadline, 1000) {

            @Override
            public void onTick(long o) {
                // Example: o = 125000 gives mis 125, min 2 and sec 5; sec is non-zero, so it drops
                // to 4 and the text reads 00:02:04.
                int mis = (int) (o / 1000); //统计共有多少秒
                int min = mis / 60;
                int sec = mis % 60;
                // With under a second left (o below 1000) both min and sec are 0, so nothing is
                // written and the previous text stays.
                if(min==0){
                    if(sec!=0){
                        // Example: o = 9500 gives sec 9, which is pre-decremented to 8; that is
                        // below 10, so the text is 00:00:08.
                        if (--sec>=10){
                            tv_time_left.setText("00:0"+min+":"+sec);
                        }else{
                            tv_time_left.setText("00:0"+min+":"+"0"+sec);
                        }
                    }
                }else{
                    // Example: o = 120400 gives min 2 and sec 0; sec wraps to 59 and min drops to
                    // 1, showing 00:01:59. Here sec is always 59, so it never needs zero padding.
                    if (sec==0){
                        sec=59;
                        --min;
                        if(min>=10){
                            tv_time_left.setText("00:"+min+":"+sec);
                        }else{
                            tv_time_left.setText("00:0"+min+":"+sec);
                        }
                    }else {
                        --sec;
                        if(sec>=10){
                            if(min>=10){
                                tv_time_left.setText("00:"+min+":"+sec);
                            }else{
                                tv_time_left.setText("00:0"+min+":"+sec);
                            }
                        }else{
                            if(min>=10){
                                tv_time_left.setText("00:"+min+":"+"0"+sec);
                            }else{
                                tv_time_left.setText("00:0"+min+":"+"0"+sec);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFinish() {
                setToolbarVisible(true);
                setToolbarTitle(AppUtil.getString(R.string.book_detail));
                order_pay_header.setVisibility(View.VISIBLE);
                pend_pay_header.setVisibility(View.GONE);
                ll_order_timeout.setVisibility(View.VISIBLE);
                rl_order_pend_pay.setVisibility(View.GONE);
                rl_order_detail_notice.setVisibility(View.GONE);
                mOrderState.setText("已超时");
            }
        };
        mTimer.start();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    /**
     * The back image in the unpaid header does the same as the toolbar back, which is hidden for
     * unpaid orders.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_order_detail_notice://查询改签记录
                showEndorseDialog();
                break;
            case R.id.btn_pend_pay:
                toPay();//立即支付
                break;
            case R.id.iv_order_detail_back:
                finish();
                break;
        }
    }
    /**
     * Builds the endorse notice from its own layout through DialogUtil; the confirm button closes
     * it via the DialogUtil singleton rather than through mEndorseDialog.
     */
    public void showEndorseDialog() {
        View mContentDialog = View.inflate(mContext, R.layout.dialog_endorse_notice, null);
        TextView tv_confirm= (TextView) mContentDialog.findViewById(R.id.dialog_tv_confirm);
        mEndorseDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mContentDialog, 280, 180);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().dismiss();
            }
        });
    }
    /**
     * Presenter callback: the order fields sit under result in the reply, and only that inner bean
     * goes to setData2View.
     */
    @Override
    public void refreshData(EntityBean data) {
        EntityBean result=data.getBean("result");
        setData2View(result);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    /**
     * Opens the payment screen for this order with the user's nickname and ID number from
     * UserInfor and the price bound from the detail; the outcome arrives later as a
     * HraPaymentEvent.
     */
    private void toPay(){
        String payname = UserInfor.getInstance().getUserNickName();
        String paycardno = UserInfor.getInstance().getUsersfzh();
        HraPaymentActivity.toPushActivity(this,orderId,payname,paycardno,"1",mPrice);
    }
    //支付结果接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registPayResult(HraPaymentEvent event){
        // Only a close event triggers a reload. The fresh detail then rebinds the page, for
        // example turning an unpaid order into the paid layout if trade_state comes back as 1.
        if(event.isClose()){
            mPresenter.getOrderDetailData(orderId);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering payment events to a destroyed screen.
        EventBus.getDefault().unregister(this);
        // cancel stops further ticks, then the direct onFinish call applies the timed-out view
        // settings before the screen goes.
        if(mTimer!=null){
            mTimer.cancel();
            mTimer.onFinish();
        }
    }
}
