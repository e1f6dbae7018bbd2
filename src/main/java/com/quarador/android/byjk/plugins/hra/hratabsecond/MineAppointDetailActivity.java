/*
 * Shows one appointment's details and lets the user send them through ShareMsgDialogFragment.
 * initView binds the views, reads the intent extras, wires the clicks and then asks the presenter
 * for the order by id. The answer arrives in refreshData, which unwraps its "result" bean, fills
 * the screen and keeps the fields the share dialog needs. Closing by the back icon, or by the back
 * key when any of the three flags is set, posts an EndorseRefreshEvent on EventBus before
 * finishing.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.hratabfirst.ShareMsgDialogFragment;
import com.quarador.android.byjk.plugins.hra.hratabthird.EndorseRefreshEvent;
import com.quarador.common.base.BaseActivity2;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：预约详情
 */

public class MineAppointDetailActivity extends BaseActivity2<MineOrderDetailPresenter> implements MineOrderDetailContract.View,View.OnClickListener{
    public final static String TAG = "MineAppointDetailActivity";
    private TextView mOrderPoint;
    private TextView mOrderArea;
    private TextView mOrderTel;
    private TextView mOrderDate;
    private TextView mOrderTime;
    private TextView mPrderName;
    private TextView mOrderSex;
    private TextView mOrderCard;
    private TextView mOrderPhone;
    private TextView oOrderNum;
    private TextView mOrderPrice;
    private ImageView iv_back;
    private Button mBtnSend;
    /**
     * Intent extra keys that callers use when starting this activity.
     */
    public final static String MINEORDERID = "orderid";
    public final static String SHOWFORKBACK = "showforkback";
    public final static String ENDORSEBACK = "endorseback";
    public final static String HRASERVICEBACK = "endorseback";
    private String orderId;
    private boolean isShowForkBack;
    private boolean isEndorsekBack;
    private boolean hraServiceBack;
    /**
     * Kept as fields because toShowShareDialog reads them after the data has loaded; they are null
     * until refreshData runs.
     */
    private String storename;
    private String address;
    private String examinedate;
    private String timeslot;
    private String username;
    private String sex;
    private String machinemodel;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mine_appoint_detail;
    }

    @Override
    public void initView() {
        mOrderPoint = (TextView) findViewById(R.id.tv_order_appoint_point);
        mOrderArea = (TextView) findViewById(R.id.tv_order_appoint_area);
        mOrderTel = (TextView) findViewById(R.id.tv_order_appoint_tel);
        mOrderDate = (TextView) findViewById(R.id.tv_order_appoint_date);
        mOrderTime = (TextView) findViewById(R.id.tv_order_appoint_time);
        mPrderName = (TextView) findViewById(R.id.tv_order_appoint_name);
        mOrderSex = (TextView) findViewById(R.id.tv_order_appoint_sex);
        mOrderCard = (TextView) findViewById(R.id.tv_order_appoint_card);
        mOrderPhone = (TextView) findViewById(R.id.tv_order_appoint_phone);
        oOrderNum = (TextView) findViewById(R.id.tv_order_appoint_num);
        mOrderPrice = (TextView) findViewById(R.id.tv_order_appoint_price);
        iv_back = (ImageView) findViewById(R.id.iv_order_appoint_back);
        mBtnSend = (Button) findViewById(R.id.btn_send_customer);

        setToolbarVisible(false);
        // getExtraDatas changes iv_back's image, so it must come after the findViewById calls
        // above; the request is sent last, once orderId has been read.
        getExtraDatas();
        initEvent();

        mPresenter.getOrderDetailData(orderId);
    }

    public void getExtraDatas() {
        Intent intent = this.getIntent();
        orderId = intent.getStringExtra(MINEORDERID);
        isShowForkBack = intent.getBooleanExtra(SHOWFORKBACK,false);
        isEndorsekBack = intent.getBooleanExtra(ENDORSEBACK,false);
        hraServiceBack = intent.getBooleanExtra(HRASERVICEBACK,false);

        // Any of the three flags swaps the back arrow for a close icon; without extras all default
        // to false and the layout's image stays.
        if (isShowForkBack || isEndorsekBack || hraServiceBack ){
            iv_back.setImageResource(R.drawable.by_ic_close_black);
        }
    }

    public void initEvent() {
        iv_back.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    public void refreshData(EntityBean bean) {
        // Expects the payload nested under "result"; the screen is filled from that inner bean.
        EntityBean result = bean.getBean("result");
        setData2View(result);
    }

    public void setData2View(EntityBean result){
        storename = result.getString("storename");
        address = result.getString("address");
        final String storephone = result.getString("storephone");
        examinedate = result.getString("examinedate");
        timeslot = result.getString("timeslot");
        username = result.getString("username");
        sex = result.getString("sex");
        final String cardno = result.getString("cardno");
        final String usermobile = result.getString("usermobile");
        final String orderid = result.getString("orderid");
        final String price = result.getString("total_fee");
        machinemodel = result.getString("machinemodel");
        // checkstate sets the send button: 1 shows it, 3 hides it, and any other value leaves its
        // visibility unchanged.
        final int checkstate = result.getInt("checkstate");
        mOrderPoint.setText(storename);
        mOrderArea.setText(address);
        mOrderTel.setText(storephone);
        mOrderDate.setText(examinedate);
        mOrderTime.setText(timeslot);
        mPrderName.setText(username);
        mOrderSex.setText(sex);
        mOrderCard.setText(cardno);
        mOrderPhone.setText(usermobile);
        oOrderNum.setText(orderid);
        mOrderPrice.setText("¥" + price);
        if (1 == checkstate){
            mBtnSend.setVisibility(View.VISIBLE);
        }else if (3 == checkstate){
            mBtnSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onToolbarBackClick() { }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_order_appoint_back:
                // The icon always posts a refresh-and-close event, whatever flags were passed,
                // unlike the back key below.
                EndorseRefreshEvent event = new EndorseRefreshEvent();
                event.setRefresh(true);
                event.setClose(true);
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.btn_send_customer:
                toShowShareDialog();      
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes in both branches but posts the EndorseRefreshEvent only when one
        // of the flags is set; other keys go to the superclass, whose result is returned.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (isShowForkBack || isEndorsekBack || hraServiceBack) {
                EndorseRefreshEvent eventkey = new EndorseRefreshEvent();
                eventkey.setRefresh(true);
                eventkey.setClose(true);
                EventBus.getDefault().post(eventkey);
                finish();
            }else {
                finish();
            }
        }else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * title stays an empty string unless sex matches one of the two literals. The other five
     * values pass through unchanged, and are null if the details have not loaded yet.
     */
    private void toShowShareDialog() {
        String title = "";
        if ("男".equals(sex)){
            title = username + "先生，这是为您预约的体检信息，请妥善保存，按时前往";
        }else if ("女".equals(sex)){
            title = username + "女士，这是为您预约的体检信息，请妥善保存，按时前往";
        }
        String fwd = storename;
        String xxdz = address;
        String jcrq = examinedate;
        String yysj = timeslot;
        String jcjx = machinemodel;
        ShareMsgDialogFragment sharedialogfragment1 = ShareMsgDialogFragment.newInstance(title,fwd,xxdz,jcrq,yysj,jcjx);
        // Shown through the support fragment manager under the tag "sharemsgdialog".
        sharedialogfragment1.show(getSupportFragmentManager(),"sharemsgdialog");
    }
}
