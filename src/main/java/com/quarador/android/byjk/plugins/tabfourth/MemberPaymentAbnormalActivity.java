/*
 * Screen shown after a membership payment fails, with its toolbar hidden. It offers two actions.
 * One opens a dialog that shows a fixed service phone number and calls it on confirm. The other
 * simply closes the screen.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;

public class MemberPaymentAbnormalActivity extends BaseActivity2 implements View.OnClickListener {


    private TextView mExceptionTv1;
    private TextView mExceptionTv2;
    /**
     * Shown in the dialog and dialed by CallUtils on confirm.
     */
    private String phoneNum="400-000-0000";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_member_pay_abnormal;
    }

    @Override
    public void initView() {
        // The toolbar is hidden, so the second text view is the screen's visible way to close it.
        setToolbarVisible(false);
        mExceptionTv1 = (TextView) findViewById(R.id.train_pay_exception_tv1);
        mExceptionTv2 = (TextView) findViewById(R.id.train_pay_exception_tv2);
        mExceptionTv1.setOnClickListener(this);
        mExceptionTv2.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }


    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R.id.train_pay_exception_tv1:
                showCallDialog();
                break;
            case R.id.train_pay_exception_tv2:
                finish();
                break;

        }
    }

    private void showCallDialog() {
        final View dialogview = View.inflate(this, R.layout.by_dialog_pay_error_call, null);
        TextView tvNum = (TextView) dialogview.findViewById(R.id.dialog_pay_error_tv);
        TextView tvConfirm = (TextView) dialogview.findViewById(R.id.dialog_pay_error_confirm);
        TextView tvCancel = (TextView) dialogview.findViewById(R.id.dialog_pay_error_cancel);
        // The two numbers passed with the view are the dialog's width and height, as DialogUtil
        // interprets them.
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 133);
        tvNum.setText(phoneNum);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed after the call is handed off, so the number stays on
                // screen until then.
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
}
