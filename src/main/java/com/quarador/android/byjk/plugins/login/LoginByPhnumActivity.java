/*
 * Runs a login screen that signs in with a phone number and an SMS verification code. initView
 * binds the views, fills in the phone number cached in the UserInfor singleton, then calls
 * initEvent, which registers this activity as the click listener and as the text watcher for both
 * inputs. Asking for a code disables the link and starts a 60-second countdown only when the
 * server replies "1". When the countdown ends, on any other reply, or on an error, getVftoNorm
 * makes the link usable again. The login button is enabled only while both fields are non-empty,
 * and a successful login closes the other activities and opens MainActivity.
 */
package com.quarador.android.byjk.plugins.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;

/**
 * Implements TextWatcher so that one afterTextChanged handles edits in both the phone field and
 * the code field.
 */
public class LoginByPhnumActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private Toolbar mToolbar;
    private TextView mTvTitle;
    private ImageView mForgetPwd;
    private InputBoxView mIbvvfcode;
    private EditText mEtphone;
    private TextView mTvgetvf;
    private Button mBtlogin;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_loginbyphnum;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTvTitle = findViewById(R.id.bb_toolbar_middle_title);
        mTvTitle.setText(AppUtil.getString(R.string.login_byph_title));
        mTvTitle.setVisibility(View.VISIBLE);

        mForgetPwd = findViewById(R.id.forgetpasword_pic1);
        mTvgetvf = findViewById(R.id.forgetpasword_pic2);
        mEtphone = findViewById(R.id.forgetpasword_text);
        mEtphone.setHint(AppUtil.getString(R.string.phone_num_hint));
        // The cached number is written before any watcher is attached, so filling it in fires
        // neither watcher. A null number leaves the hint showing.
        UserInfor mUserInfor = UserInfor.getInstance();
        String userphone = mUserInfor.getUserphone();
        if (userphone != null) {
            mEtphone.setText(userphone);
        }
        // This extra watcher only switches the selected state of mForgetPwd to match whether the
        // phone field holds text. It runs alongside the activity's own watcher, which is added in
        // initEvent.
        mEtphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = mEtphone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && !"".equals(phone)) {
                    mForgetPwd.setSelected(true);
                } else {
                    mForgetPwd.setSelected(false);
                }
            }
        });
        mIbvvfcode = findViewById(R.id.loginbyph_vfcode);
        mBtlogin = findViewById(R.id.loginbyph_login);
        // Starts disabled, and only afterTextChanged enables it once both fields hold text. A
        // prefilled phone number alone does not enable it, because the code field is still empty.
        mBtlogin.setEnabled(false);
        // Must run after the findViewById calls above, because every listener it sets dereferences
        // those fields.
        initEvent();
    }

    private void initEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mBtlogin.setOnClickListener(this);
        mTvgetvf.setOnClickListener(this);
        mEtphone.addTextChangedListener(this);
        mIbvvfcode.getEditText().addTextChangedListener(this);
        mIbvvfcode.setRightClickMode(4);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so that onTick and onFinish do not update mTvgetvf after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }


    private void close() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginbyph_login:
                toLogin();
                break;
            case R.id.forgetpasword_pic2:
                toGetVfCode();
                break;
        }
    }

    /**
     * Runs for 60000 ms in 1000 ms steps, and integer division turns the remaining time into whole
     * seconds, so 59999 ms shows as 59s. It is built along with the activity but is started only
     * by a "1" reply in toGetVfCode.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTvgetvf.setText("重新获取(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            getVftoNorm();
        }
    };

    /**
     * Returns the code link to its clickable default label and colour. It is shared by the timer's
     * onFinish, a non-"1" reply and onError.
     */
    private void getVftoNorm() {
        mTvgetvf.setClickable(true);
        mTvgetvf.setText("获取验证码");
        mTvgetvf.setTextColor(Color.parseColor("#FF9900"));
    }

    /**
     * An empty number or one that PhoneUtils rejects only shows a toast. Otherwise the link is
     * made unclickable before the request, so repeated taps cannot send duplicate requests while
     * one is pending.
     */
    private void toGetVfCode() {
        String mobile = mEtphone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(AppUtil.getString(R.string.phonenum_isnull));
        } else {
            if (!PhoneUtils.isPhoneNumber(mobile)) {
                showToast(AppUtil.getString(R.string.txsjh));
            } else {
                mTvgetvf.setClickable(false);
                mTvgetvf.setTextColor(Color.parseColor("#666666"));
                showLoadingDialog();
                GetMobileVfhelper.getInstance().getMobileVfCode(mContext, mobile, "2", new GetMobileVfhelper.MobileVfCodeCallback() {
                    @Override
                    public void onSuccess(String resultStatus) {
                        // Only "1" starts the countdown, and the link stays unclickable until
                        // onFinish restores it. Any other status restores it at once.
                        if ("1".equals(resultStatus)) {
                            timer.start();
                        } else {
                            getVftoNorm();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        getVftoNorm();
                    }
                });
            }
        }
    }

    /**
     * Only checks that fields are non-empty, through checkText and the button state. The phone
     * format is not validated on this path.
     */
    private void toLogin() {
        final String mobile = mEtphone.getText().toString().trim();
        String mobilecode = mIbvvfcode.getText();
        showLoadingDialog();
        UserController.getInstance().mobileLogin(mContext, mobile, mobilecode, new UserCallback() {
            @Override
            public void onSuccess(int status, String des) {
                // Clears the cached "username" on every onSuccess, whatever the status.
                CacheUtils.setString("username", "");
                showToast(des);
                if (status == 2) {//登录成功
                    // This activity is taken out of ActivityUtil's list before the others are
                    // finished, and it finishes itself after launching MainActivity.
                    ActivityUtil.removeActivity(LoginByPhnumActivity.this);
                    ActivityUtil.finishAllAcivity();
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFail(String des) {
                showToast(des);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean canLogin = checkText();
        if (canLogin) {
            mBtlogin.setEnabled(true);
        } else {
            mBtlogin.setEnabled(false);
        }
    }

    /**
     * Trims the phone text but uses the code text as InputBoxView returns it, so a code made only
     * of spaces still counts as present.
     */
    private boolean checkText() {
        boolean result = false;
        String phoneNum = mEtphone.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            String mIbvVfcodeText = mIbvvfcode.getText();
            if (!TextUtils.isEmpty(mIbvVfcodeText)) {
                result = true;
            }
        }
        return result;
    }
}
