/*
 * Lets the logged-in user confirm a phone number before changing the password. The view collects
 * the number and hands it to VerifyPhnumberPresenter. The presenter reports back through onOnFail,
 * onSuccess and onComplete. While a check is running, a loading dialog is shown and the confirm
 * button is unclickable.
 */
package com.quarador.android.byjk.plugins.login.verifyphnumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.login.ChangePasswordActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity;

public class VerifyPhnumberActivity extends BaseActivity<VerifyPhnumberPresenter> implements VerifyPhnumberContract.View {


    private RelativeLayout mRlback;
    private TextView mTvtitle;
   private TextView mTvzh;
   private InputBoxView mIbvPn;
   private Button mBtcfm;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_verifyphnumber;
    }

    @Override
    public void initView() {
        mRlback = (RelativeLayout) findViewById(R.id.relapp_back);
        mTvtitle = (TextView) findViewById(R.id.app_title);
        mTvzh = (TextView) findViewById(R.id.vfphnum_zh);
        mIbvPn = (InputBoxView) findViewById(R.id.verifyphonenumber_phone_num);
        mBtcfm = (Button) findViewById(R.id.verifyphonenumber_confirm);

        initData();
        initEvent();
    }

    private void initData() {
        mTvtitle.setText("验证手机号");
        // The value comes from the UserInfor singleton and is only displayed; the presenter reads
        // it again itself.
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        mTvzh.setText(usersfzh);
    }

    private void initEvent() {
        mRlback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtcfm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toConfirm();
            }
        });
    }

    public void toConfirm() {
        // The dialog and the unclickable button stay until onComplete runs.
        showLoadingDialog();
        mBtcfm.setClickable(false);
       // The raw text is passed on unchecked; the presenter does the empty and format checks.
       mPresenter.toConfirm(mIbvPn.getText());
    }

    @Override
    public void onOnFail(String msg) {
        // onComplete is called here because the presenter reports empty or malformed input through
        // onOnFail without any request. No onFinished would then run to close the dialog and
        // restore the button.
        onComplete();
        showToast(msg);
    }

    @Override
    public void onSuccess() {
        // This screen is not finished, so Back from the password change returns here.
        startActivity(ChangePasswordActivity.class);
    }

    @Override
    public void onComplete() {
        dismissLoadingDialog();
        mBtcfm.setClickable(true);
    }
}
