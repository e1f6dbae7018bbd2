/*
 * Checkout screen for a membership purchase. initView binds the views and chooses WeChat as the
 * default payment option. It then reads the order from the "vipentity" JSON extra, attaches
 * listeners and fills in the prices, in that order, so the protocol checkbox listener exists
 * before initData checks the box. Pressing buy passes the order fields to the presenter's WeChat
 * or Alipay method, depending on which option is checked. The presenter reports back through the
 * contract's View methods: an error dialog, the abnormal-payment screen, or a success dialog that
 * posts a MemberCenterEvent and opens the VIP center.
 */
package com.quarador.android.byjk.plugins.tabfourth;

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
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.pay.BuyProtocolActivity;
import com.quarador.android.byjk.plugins.course.pay.OnPayItemListener;
import com.quarador.android.byjk.plugins.vip.VipCenterActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.PayItemView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MemberPaymentActivity extends BaseActivity2<MemberPaymentPresenter> implements MemberPaymentContract.View, OnPayItemListener, View.OnClickListener {
    private Button mBtBuy;
    private PayItemView mPvwxzf;
    private PayItemView mPvalizf;
    private TextView mTvuserName;
    private TextView mTvzjhm;
    private TextView mTvkcsl;
    private TextView mTvkczj;
    private TextView mTvzklj;
    private TextView mTvType;
    private RelativeLayout mRl_zklj;
    private LinearLayout mLLprotocol;
    private CheckBox mCbprotocol;
    private TextView mTvprotocol;
    public static final String GOODSID = "goodsid";
    private String mGoodsid = "a430df619dec4f17a69059710f428146";
    /**
     * Passed unchanged as the purchase type to both presenter pay methods.
     */
    private int mBuytype = 5;
    private String price;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_member_payment;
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
        mTvkczj = (TextView) findViewById(R.id.memberpayment_kczj_tv);
        mTvzklj = (TextView) findViewById(R.id.memberpayment_zklj_tv);
        mTvType = (TextView) findViewById(R.id.tv_vip_type);
        mRl_zklj = (RelativeLayout) findViewById(R.id.memberpayment_zklj_rl);
        mLLprotocol = (LinearLayout) findViewById(R.id.memberpayment_protocol_ll);
        mCbprotocol = (CheckBox) findViewById(R.id.memberpayment_checkbox);
        mTvprotocol = (TextView) findViewById(R.id.memberpayment_protocol_tv);
        mTvuserName.setText(UserInfor.getInstance().getPersonname());
        mTvzjhm.setText(UserInfor.getInstance().getUsersfzh());

        mPvwxzf.setImage(R.drawable.by_ic_pay_we);
        mPvwxzf.setName(mContext.getString(R.string.wxzf));

        mPvalizf.setImage(R.drawable.by_ic_pay_ali);
        mPvalizf.setName(mContext.getString(R.string.zfbzf));

        // WeChat starts selected, so toBuy takes the WeChat path unless the user taps Alipay.
        mPvwxzf.setChecked(true);
        // Must run before initData, which formats the prices and text read here.
        getIntentData();
        initEvent();

        initData();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }
    private String areaname;

    private String discountprice;
    private String goodsid;
    private EntityBean vipbean;
    private String isdiscount;
    private String zkljPrice;

    private void getIntentData() {
        // The extra is an EntityBean in JSON form; every field below is read from it as a string,
        // and vipbean is read as a nested bean.
        String s = getIntent().getStringExtra("vipentity");
        EntityBean mBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(s, EntityBean.class);
        areaname = mBean.getString("areaname");
        price = mBean.getString("price");
        goodsid = mBean.getString("goodsid");
        discountprice = mBean.getString("discountprice");
        isdiscount = mBean.getString("isdiscount");
        vipbean = mBean.getBean("vipbean");
    }

    private void initData() {
        // If the layout starts the box unchecked, checking it here fires the listener set up in
        // initEvent, which applies the enabled styling.
        mCbprotocol.setChecked(true);//默认协议勾选了
        // Only "1" shows the discount row and "0" hides it; any other value leaves the row as the
        // layout set it.
        if ("1".equals(isdiscount)) {
            mRl_zklj.setVisibility(View.VISIBLE);
            // The discount is the list price minus the discounted price, shown with two decimals,
            // e.g. price "100" and discountprice "80" give 20.0, shown as "-¥20.00".
            double v = Double.parseDouble(price) - Double.parseDouble(discountprice);
            zkljPrice = String.format(Locale.CHINESE, "%.2f", v);
            mTvzklj.setText("-¥" + zkljPrice);
        } else if ("0".equals(isdiscount)) {
            mRl_zklj.setVisibility(View.GONE);
        }
        mTvType.setText(areaname);
        mTvkcsl.setText("1");
        mTvkczj.setText("¥" + price);
        // The button shows the discounted price, not the list price in the total row.
        mBtBuy.setText("支付 ¥" + discountprice);
    }

    private void initEvent() {
        mPvwxzf.setOnPayItemListener(this);
        mPvalizf.setOnPayItemListener(this);
        mBtBuy.setOnClickListener(this);
        mTvprotocol.setOnClickListener(this);
        // Unchecking the protocol box makes the buy button unclickable and grey; checking it again
        // restores the clickable state and the selector background.
        mCbprotocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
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
        // Keeps the two options mutually exclusive: whichever item was tapped becomes checked and
        // the other is cleared, whatever the checked argument says.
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
                UmengStatisticsUtil.onEvent("Membercenter_buyassociator_Pay");
                break;
            case R.id.memberpayment_protocol_tv:
                startActivity(BuyProtocolActivity.class);
                break;
            // This id is the confirm button in the pay-error dialogs, which register this activity
            // as their click listener.
            case R.id.dialog_courses_evaluate_bt:
                DialogUtil.getInstance().dismiss();
                break;
        }
    }

    private void toBuy() {
        // Alipay is chosen whenever WeChat is not checked; both methods get the same arguments.
        if (mPvwxzf.isChecked()) {
            mPresenter.toWxpay(mBuytype, areaname, price, goodsid, discountprice, isdiscount, vipbean);
        } else {
            mPresenter.toAlipay(mBuytype, areaname, price, goodsid, discountprice, isdiscount, vipbean);
        }
    }

    @Override
    public void reload() {
        super.reload();
    }

    @Override
    public void showWxPayErrorDialog() {
        //显示微信支付错误的dialog
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        TextView mTvtitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
        mTvtitle.setText("微信支付");
        ImageView mIvicon = (ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
        mIvicon.setImageResource(R.drawable.icon_tips);
        TextView mTvcontent = (TextView) mDialogview.findViewById(R.id.dialog_courses_content);
        mTvcontent.setText("支付失败");
        TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        mTvbt.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195).setCancelable(false);
    }

    @Override
    public void showAliPayErrorDialog() {
        //显示支付宝支付错误的dialog
        View mDialogview = View.inflate(mContext, R.layout.dialog_courses_evaluate, null);
        TextView mTvtitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
        mTvtitle.setText("支付宝支付");
        ImageView mIvicon = (ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
        mIvicon.setImageResource(R.drawable.icon_tips);
        TextView mTvcontent = (TextView) mDialogview.findViewById(R.id.dialog_courses_content);
        mTvcontent.setText("支付失败");
        TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
        mTvbt.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(mContext, mDialogview, 266, 195).setCancelable(false);

    }

    @Override
    public void showPaySuccess() {
        // Posted before the dialog is shown, so subscribers get the close flag even if the user
        // never taps confirm.
        MemberCenterEvent memberCenterEvent = new MemberCenterEvent();
        memberCenterEvent.setClose(true);
        EventBus.getDefault().post(memberCenterEvent);
        final View dialogview = View.inflate(this, R.layout.by_dialog_pay_success, null);
        LinearLayout ll_confirm = (LinearLayout) dialogview.findViewById(R.id.dialog_pay_success_confirm_ll);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 144);
        // Not cancellable, so the confirm button is the only way out: it dismisses the dialog,
        // opens the VIP center and closes this screen.
        dialog.setCancelable(false);
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(VipCenterActivity.class);
                finish();
            }
        });
    }

    @Override
    public void showPayError() {
        // Closes the checkout and opens the abnormal-payment screen in its place.
        finish();
        startActivity(new Intent(this, MemberPaymentAbnormalActivity.class));
    }

    @Override
    public void showNotBackWaitDialog() {
        // Shown and dismissed through DZZWTools while the presenter works.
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
}
