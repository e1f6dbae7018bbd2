/*
 * Asks the user to re-enter the login password to confirm a payment of the amount passed in the
 * money extra. initView reads the amount and sets up the toolbar, then fills the amount label and
 * wires the confirm button and the back navigation. On confirm, the input is compared with the
 * password held in LoadDataManager's ReloginBean. A match broadcasts the YEPAY_SUCCESS action and
 * closes the screen, while empty or wrong input only shows a toast.
 */
package com.quarador.android.byjk.plugins.course.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.datasource.remote.ReloginBean;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

public class InputPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvmoney;
    private EditText mEtpassword;
    private Button mBtconfirm;
    /**
     * Amount from the money extra, 0.0 when absent; it is only displayed and plays no part in the
     * password check.
     */
    private double mMoney;
    private static final String TAG = "InputPasswordActivity";
    private Toolbar mToolbar;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_inputpassword;
    }

    @Override
    public void initView() {
        mMoney = getIntent().getDoubleExtra("money",0.00);
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(AppUtil.getString(R.string.bb_pay_title));
        setSupportActionBar(mToolbar);
        mTvmoney=(TextView)findViewById(R.id.inputpassword_money);
        mEtpassword=(EditText)findViewById(R.id.inputpassword_password);
        mBtconfirm=(Button)findViewById(R.id.inputpassword_bt);
        initData();
        initEvent();
    }
    private void initData() {
      // Double concatenation uses Java's default form, so 12.5 shows as ￥12.5 and 0 as ￥0.0, with
      // no fixed two decimals.
      mTvmoney.setText("￥"+mMoney);
    }

    private void initEvent() {
        mBtconfirm.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(mEtpassword);
                finish();
            }
        });

    }
    private void checkPassword(){
     ReloginBean reloginBean = LoadDataManager.getInstance().getReloginBean();
     // The expected password is read first, from the password entry of the nested bean inside the
     // relogin bean.
     String password = reloginBean.getBean().getBean("bean").getString("password");
        // The input is trimmed, so surrounding spaces are ignored, while the stored value is
        // compared as it is.
        String inputpwd = mEtpassword.getText().toString().trim();
        if(TextUtils.isEmpty(inputpwd)){
         DZZWTools.showToast(this,"请输入登录密码",Toast.LENGTH_SHORT);
        }else {
            if(inputpwd.equals(password)){
                // Success is reported only as a broadcast with the YEPAY_SUCCESS action; whatever
                // registered for that action decides what follows.
                Intent intent=new Intent("YEPAY_SUCCESS");
                sendBroadcast(intent);
                finish();
            }else {
                DZZWTools.showToast(this,"您输入的密码不正确",Toast.LENGTH_SHORT);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.inputpassword_bt:
                checkPassword();
                break;
        }
    }
    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active, using the field's window
        // token and no flags.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
