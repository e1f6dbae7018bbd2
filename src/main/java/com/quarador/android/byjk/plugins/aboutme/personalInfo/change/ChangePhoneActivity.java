/*
 * Lets the user replace the phone number bound to the account: they enter a new number, request a
 * verification code, then submit the number and code together. initView binds the views first,
 * because setData, onEvent and initTitle all use them. getConfirmCode calls
 * bbt_login_getBindPhoneCode and, on success, starts a 60-second countdown on the code label.
 * request calls bbt_user_uPersonMobile and, on success, writes the server's number into the
 * UserInfor singleton and closes. Every exit goes through close(), which returns result code 100
 * with a boolean "key" extra, so the caller learns whether the change went through.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.change;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 * 修改手机号码
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TextView mTvHint, mTvPhone, mTvGetCode, mTvBotHint;
    private EditText mEtPhone, mEtConfirmCode;
    private Button mBtnConfrim;
    private ImageView mForgetPwd;
    private View mLoading;
    /**
     * Becomes true only when the submit call returns resultstate 1, so a back press or a failed
     * submit returns false.
     */
    private boolean mIsChange;//判断手机号码有没有修改成功
    private Toolbar mTitle;
    /**
     * Set in setData only when getIsopenmobilelogin() is exactly "1"; its only use is choosing how
     * mTvPhone renders the current number.
     */
    private boolean mIsRunLogin;// 是否启用手机登录运行开始

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_changephone;
    }

    /**
     * Binding comes first because setData, onEvent and initTitle all dereference these fields.
     */
    @Override
    public void initView() {
        mTvHint = (TextView) findViewById(R.id.tv_cp_sign);
        //根据获取的接口数据返回值改变显示内容
        mTvBotHint = (TextView) findViewById(R.id.tv_bottom_hint);

        mEtPhone = (EditText) findViewById(R.id.forgetpasword_text);
        mEtPhone.setHint(getString(R.string.personal_phone_no));
        //获取验证码控件
        mTvGetCode = (TextView) findViewById(R.id.forgetpasword_pic2);
        mTvPhone = (TextView) findViewById(R.id.tv_cp_phone);
        InputBoxView ibView = (InputBoxView) findViewById(R.id.iv_cp_confrimcode);
        // The code field is the EditText inside the custom InputBoxView, so the activity watches
        // that inner field rather than the box itself.
        mEtConfirmCode = ibView.getEditText();
        //确认提交
        mBtnConfrim = (Button) findViewById(R.id.btn_cp_confrim);
        // Starts disabled; afterTextChanged enables it only once checkText sees both fields
        // filled.
        mBtnConfrim.setEnabled(false);

        mForgetPwd = (ImageView) findViewById(R.id.forgetpasword_pic1);
        mLoading = findViewById(R.id.rela_load_xqpc);
        // Hidden until a request starts; showLoading toggles it around each network call.
        mLoading.setVisibility(View.GONE);

        //获取输入号码
        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 监听手机号输入框
                String phone = mEtPhone.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and leaves
                // the icon unselected.
                if (!TextUtils.isEmpty(phone) && !("").equals(phone)) {
                    mForgetPwd.setSelected(true);
                } else {
                    mForgetPwd.setSelected(false);
                }
            }
        });

        setData();
        onEvent();
        initTitle();
    }

    /**
     * Reads the cached user from UserInfor and shows the current bound number.
     */
    private void setData() {
        String moblie = UserInfor.getInstance().getIsopenmobilelogin();
        // A null value or any value other than "1" turns the flag off.
        if (moblie != null && moblie.equals("1")) {
            mIsRunLogin = true;
        } else {
            mIsRunLogin = false;
        }
        String userphone = UserInfor.getInstance().getUserphone();
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        String userName = UserInfor.getInstance().getUserName();
        String tips1;
        // The account label prefers the ID number and falls back to the user name when usersfzh is
        // null or empty.
        if (TextUtils.isEmpty(usersfzh)) {
            tips1 = "当前账号：" + userName;
        } else {
            tips1 = "当前账号：" + usersfzh;
        }
        String tips2 = userphone;
        // With the flag on, the number is wrapped in a font-color tag and parsed with
        // Html.fromHtml; otherwise it is set as plain text.
        if (mIsRunLogin) {
            mTvPhone.setText(Html.fromHtml("<font color='" + "#4D4D4D" + "'>" + tips2 + "</font>"));
            mTvBotHint.setText(getString(R.string.mobile_is_getpw));
        } else {
            mTvPhone.setText(userphone);
            mTvBotHint.setText(getString(R.string.mobile_is_getpw));
        }
    }

    private void initTitle() {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle(getString(R.string.xgphone));
        setSupportActionBar(mTitle);
        // Navigation goes through close() rather than finish() so that the result extra is always
        // set.
        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * The activity is the watcher for both input fields, so every edit re-runs checkText.
     */
    private void onEvent() {
        if (mTvGetCode != null) mTvGetCode.setOnClickListener(this);
        if (mBtnConfrim != null) mBtnConfrim.setOnClickListener(this);

        mTvGetCode.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);
        mEtConfirmCode.addTextChangedListener(this);
    }

    /**
     * Click ids other than the code label and the submit button are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetpasword_pic2://手机验证码
                getConfirmCode();
                break;
            case R.id.btn_cp_confrim://确认提交
                request();
                break;
        }
    }

    /**
     * Checks run in order (phone empty, phone format, code empty), and each failure shows a toast
     * and returns before any network call. The payload is nested as {bean: {userid, cardno,
     * mobile, mobilecode}}.
     */
    private void request() {//点击确认提交方法
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phonenum_isnull));
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.phone_type_error));
            return;
        }
        String singleCode = mEtConfirmCode.getText().toString().trim();
        if (TextUtils.isEmpty(singleCode)) {
            showToast(getString(R.string.singlecode_isnull));
            return;
        }
        EntityBean changeBean = new EntityBean();
        changeBean.set("userid", UserInfor.getInstance().getUserid());
        changeBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        changeBean.set("mobile", phone);
        changeBean.set("mobilecode", singleCode);

        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", changeBean);
        // Taps on the submit button are blocked until onFinished makes it clickable again.
        showLoading(true);
        setBtnStatus(false);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_user_uPersonMobile", reqBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean resultBean = (EntityBean) result;
                    int resultstate = resultBean.getInt("resultstate");
                    // On success the number saved locally is the one the server returns in
                    // "result", not the text typed in the field.
                    if (resultstate == 1) {
                        EntityBean bean = resultBean.getBean("result");
                        UserInfor.getInstance().setUserphone(bean.getString("mobile"));
                        mIsChange = true;
                        close();
                    } else {
                        // On any other state the server's resultdesc is shown and the screen stays
                        // open for another try.
                        showToast(resultBean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    // An exception while reading the result is only printed, so the user sees no
                    // toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // The overlay and the button are reset here, whatever the outcome of the call.
                showLoading(false);
                setBtnStatus(true);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                showToast(getString(R.string.nonetwork));
            }
        });
    }

    /**
     * Runs the same empty and format checks as request, and also rejects the number already bound
     * to the account. If these pass, the code label is greyed and made unclickable before the
     * call. On success the countdown keeps the label disabled; a failure state or a network error
     * restores it through getVftoNorm.
     */
    private void getConfirmCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.phonenum_isnull));
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.txsjh));
            return;
        }
        // Compares the input with the stored bound number, so asking for a code for the unchanged
        // number stops here with a toast.
        if (phone.equals(UserInfor.getInstance().getUserphone())) {
            showToast(getString(R.string.phone_bundle_xt));
            return;
        }

        EntityBean bean = new EntityBean();
        bean.set("usersfzh", UserInfor.getInstance().getUsersfzh());
        bean.set("bindphone", phone);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // The label is disabled before the request so it cannot be tapped again while the call is
        // in flight.
        setWeightStatus(false, getString(R.string.getmoblieconfrimcode), "#666666");
        showLoading(true);
        LoadDataManager.getInstance().callService(
                "",
                UrlConstants.BaseUrl,
                "bbt_login_getBindPhoneCode",
                fbean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {//加载成功
                        try {
                            EntityBean bean = (EntityBean) result;
                            int resultstate = (int) bean.get("resultstate");
                            String resultdesc = (String) bean.get("resultdesc");
                            if (resultstate == 1) {
                                timer.start();
                            } else {
                                getVftoNorm();
                            }
                            // The server's resultdesc is shown on success and on failure alike.
                            showToast(resultdesc);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        // Only the overlay is cleared here; the label's state is left to
                        // onSuccess, onError or the countdown.
                        showLoading(false);
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {//出错
                        getVftoNorm();
                        showToast(getString(R.string.nonetwork));
                    }
                });

    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. onTick shows the whole seconds left, so 59500 ms
     * gives 59 and 999 ms gives 0. The label stays unclickable until onFinish restores it. The
     * timer is cancelled in onDestroy.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setText("重新获取" + "(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            getVftoNorm();
        }
    };


    /**
     * Restores the code label to clickable, with its default text and the active blue color.
     */
    private void getVftoNorm() {
        setWeightStatus(true, getString(R.string.getmoblieconfrimcode), "#0791FF");
    }

    /**
     * b sets clickability only. color must be a string that Color.parseColor accepts, or it throws
     * IllegalArgumentException.
     */
    private void setWeightStatus(boolean b, String text, String color) {
        mTvGetCode.setClickable(b);
        mTvGetCode.setText(text);
        mTvGetCode.setTextColor(Color.parseColor(color));
    }

    /**
     * Changes only clickability; the enabled state is driven separately by checkText, and the
     * button responds only when both are true.
     */
    private void setBtnStatus(boolean b) {
        mBtnConfrim.setClickable(b);
    }

    /**
     * Result code 100 is returned on every exit path: success, back key and toolbar navigation.
     */
    private void close() {
        setResult(100, new Intent().putExtra("key", mIsChange));
        finish();
    }

    private void showLoading(boolean b) {
        if (b) {
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
        }
    }

    /**
     * The back key is consumed and routed through close() so the result is set; all other keys
     * keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                close();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops ticks from writing to the label after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Fires for an edit in either watched field and re-evaluates the submit button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mBtnConfrim.setEnabled(checkText() ? true : false);
    }

    /**
     * Returns true only when both the trimmed phone and the trimmed code are non-empty. The phone
     * format is not checked here; request() checks it on submit.
     */
    private boolean checkText() {
        //监听验证按钮变化
        boolean isClickable = false;
        String phoneNum = mEtPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            //---验证验证码
            String mIbvVfcodeText = mEtConfirmCode.getText().toString().trim();
            if (!TextUtils.isEmpty(mIbvVfcodeText)) {
                isClickable = true;
            }
        }

        return isClickable;
    }
}
