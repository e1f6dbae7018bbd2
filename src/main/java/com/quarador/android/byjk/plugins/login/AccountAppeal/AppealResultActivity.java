/*
 * Shows the outcome of an account appeal from the Intent extras it was started with. It reveals
 * one of four containers: in review, approved, rejected, or no appeal record. The approved view
 * shows the card number and an underlined phone number. The rejected view shows the reason. Both
 * action buttons close this screen after opening either password reset or a new appeal.
 */
package com.quarador.android.byjk.plugins.login.AccountAppeal;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.login.ForgetPasswordActivity;
import com.quarador.common.base.BaseActivity2;

public class AppealResultActivity extends BaseActivity2 implements View.OnClickListener {
    private static final String TAG = "AppealResultActivity";

    /**
     * initData makes at most one of these four containers visible.
     */
    private LinearLayout mLl_audit_success;
    private LinearLayout mLl_audit_fail;
    private LinearLayout mLl_audit_process;
    private LinearLayout mLl_audit_null;
    private TextView mTv_card;
    private TextView mTv_phone;
    private TextView mTv_reason;
    private Button mBtn_reset_password;
    private Button mBtn_appeal_again;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_appeal_result;
    }

    @Override
    public void initView() {
        setToolbarTitle("账号申诉结果");
        mLl_audit_success =  (LinearLayout)findViewById(R.id.ll_audit_success);
        mLl_audit_fail =  (LinearLayout)findViewById(R.id.ll_audit_fail);
        mLl_audit_process =  (LinearLayout)findViewById(R.id.ll_audit_process);
        mLl_audit_null =  (LinearLayout)findViewById(R.id.ll_audit_null);
        mTv_card =  (TextView)findViewById(R.id.tv_card);
        mTv_phone =  (TextView)findViewById(R.id.tv_phone);
        mTv_reason =  (TextView)findViewById(R.id.tv_reason);
        mBtn_reset_password = (Button)findViewById(R.id.btn_reset_password);
        mBtn_appeal_again = (Button)findViewById(R.id.btn_appeal_again);
        // initData and regEvent run only after every findViewById above, so the views they touch
        // are already bound.
        initData();
        regEvent();
    }

    private void initData() {
        // A missing extra reads as -1 here. For example, QueryAppealResultActivity sends only
        // statusType for a missing record, so status is -1 and the chain falls through to the
        // statusType test.
        int status = getIntent().getIntExtra("status",-1);
        int statusType = getIntent().getIntExtra("statusType",-1);
        String cardno = getIntent().getStringExtra("cardno");
        String phone = getIntent().getStringExtra("tel");
        String nopassreason = getIntent().getStringExtra("nopassreason");

        if (status== 0 || status == 1){//审核中
            mLl_audit_process.setVisibility(View.VISIBLE);
        } else if (status == 2) {//成功
            mLl_audit_success.setVisibility(View.VISIBLE);
            mTv_card.setText(cardno);
            mTv_phone.setText(phone);
            mTv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置文字下划线
        } else if (status == 3) {//失败
            mLl_audit_fail.setVisibility(View.VISIBLE);
            mTv_reason.setText(nopassreason);
        } else if (statusType == 4) {
            mLl_audit_null.setVisibility(View.VISIBLE);
        }
    }

    private void regEvent() {
        mBtn_reset_password.setOnClickListener(this);
        mBtn_appeal_again.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_password:
                // Each button finishes this screen after starting the next one, so Back from there
                // does not return to this result.
                startActivity(ForgetPasswordActivity.class);
                finish();
                break;
            case R.id.btn_appeal_again:
                startActivity(AccountAppealActivity.class);
                finish();
                break;
        }
    }
}
