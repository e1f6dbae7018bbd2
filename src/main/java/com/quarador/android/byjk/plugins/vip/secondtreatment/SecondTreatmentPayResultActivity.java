/*
 * Shows the result of a second-treatment payment, choosing a success or an exception panel from
 * the "paystate" extra. The success panel leads to InfoConfirmActivity or home; the exception
 * panel leads to a call dialog for phoneNum or home. Going home posts a SecondTreatmentEvent
 * before finishing, so subscribed pages such as the order confirmation can close too, then
 * switches MainActivity's page. With the toolbar hidden and the back key swallowed, these buttons
 * are the page's only exits.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.SecondTreatmentEvent;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.infoconfirm.InfoConfirmActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class SecondTreatmentPayResultActivity extends BaseActivity2 implements View.OnClickListener {
    private LinearLayout mPaySuccessView, mPayExceptionView, topnotices_ll;
    private TextView mSuccessTv1, mSuccessTv2, mExceptionTv1, mExceptionTv2;
    private String payState;
    /**
     * Shown in the call dialog and passed unchanged to CallUtils.call when the user confirms.
     */
    private String phoneNum = "400-000-0000";
    private String examid;

    private LinearLayout course_detail_ll;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_second_treatment_pay_result;
    }

    @Override
    public void initView() {
        // Hiding the toolbar together with the onKeyDown override leaves the panel buttons as the
        // only way out.
        setToolbarVisible(false);
        mPaySuccessView = (LinearLayout) findViewById(R.id.train_pay_success_layout); // 支付成功界面
        mPayExceptionView = (LinearLayout) findViewById(R.id.train_pay_exception_layout); // 支付异常
        topnotices_ll = (LinearLayout) findViewById(R.id.topnotices_ll);
        mSuccessTv1 = (TextView) findViewById(R.id.train_pay_success_tv1); // 查看详情
        mSuccessTv2 = (TextView) findViewById(R.id.train_pay_success_tv2); // 去首页
        mExceptionTv1 = (TextView) findViewById(R.id.train_pay_exception_tv1); // 联系客服
        mExceptionTv2 = (TextView) findViewById(R.id.train_pay_exception_tv2); // 去首页
        course_detail_ll = (LinearLayout) findViewById(R.id.course_detail_ll);
        // initEvent and initData both run after all views are found; the order between them does
        // not matter since neither depends on the other.
        initEvent();
        initData();
    }

    public void initData() {
    	
        payState = getIntent().getStringExtra("paystate");
        examid = getIntent().getStringExtra("examid");

        // Only "1" and "0" change visibility; a null or any other paystate leaves both panels as
        // the layout defines them.
        if ("1".equals(payState)) { // 支付成功
            mPaySuccessView.setVisibility(View.VISIBLE);
            mPayExceptionView.setVisibility(View.GONE);
            // The notices bar is only made visible on success; the exception branch does not touch
            // it.
            topnotices_ll.setVisibility(View.VISIBLE);
        } else if ("0".equals(payState)) { // 支付异常(0,未支付)
            mPayExceptionView.setVisibility(View.VISIBLE);
            mPaySuccessView.setVisibility(View.GONE);
        }
    }

    public void initEvent() {
        mSuccessTv1.setOnClickListener(this);
        mSuccessTv2.setOnClickListener(this);
        mExceptionTv1.setOnClickListener(this);
        mExceptionTv2.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.train_pay_exception_tv1:// 联系客服
            showCallDialog();
            break;
        case R.id.train_pay_exception_tv2: // 去首页
            toHome();
            break;
        case R.id.train_pay_success_tv1: // 查看详情
            // finish is called first so that backing out of InfoConfirmActivity does not return
            // here; the startActivity call below still runs because finishing takes effect after
            // this handler returns.
            finish();
            Intent intent1 = new Intent(mContext, InfoConfirmActivity.class);
            intent1.putExtra("activeType", 4);
            startActivity(intent1);
            UmengStatisticsUtil.onEvent("Check_exam");
            break;
        case R.id.train_pay_success_tv2:
            toHome();
            break;
        default:
            break;
        }
    }

    private void toHome() {
        SecondTreatmentEvent event = new SecondTreatmentEvent();
        // The event is posted before finish so any registered page, such as
        // SecondTreatmentConfirmActivity via closePage, can react while this one closes.
        event.setwebClose(true);
        EventBus.getDefault().post(event); //关闭页面
        finish();
        MainActivity.choosePage(1054);
        UmengStatisticsUtil.onEvent("Back_home");
    }

    private void showCallDialog() {
        View dialogview = View.inflate(this, R.layout.by_dialog_pay_error_call, null);
        // The buttons are found on the inflated view itself, before the dialog is created, so they
        // do not depend on how creatAlertDialog attaches it.
        TextView tvNum = (TextView) dialogview.findViewById(R.id.dialog_pay_error_tv);
        TextView tvConfirm = (TextView) dialogview.findViewById(R.id.dialog_pay_error_confirm);
        TextView tvCancel = (TextView) dialogview.findViewById(R.id.dialog_pay_error_cancel);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 144);
        tvNum.setText(phoneNum);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number first and then dismisses the dialog, whether or not the call
                // starts.
                CallUtils.call(phoneNum, mContext);
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so the default handling that would finish the page
        // never starts; every other key goes through normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPageEnd so Umeng can pair start and end for this screen.
        MobclickAgent.onPageStart("二诊支付成功页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("二诊支付成功页面");
    }
}
