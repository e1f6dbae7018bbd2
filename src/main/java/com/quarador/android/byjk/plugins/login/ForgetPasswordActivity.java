/*
 * Drives the password-reset screen: the user gives a username or ID number, solves an image
 * captcha, requests an SMS code for the phone registered to that account, then submits a new
 * password twice. When the name box loses focus, the registered phone is looked up and kept in
 * mSignphone; only a masked form is shown. Each edit to the watched fields re-runs checkText,
 * which enables the confirm button once every field and mSignphone are non-empty. Server calls go
 * through LoadDataManager with the form wrapped under "bean", and their callbacks update views and
 * the SMS-button countdown.
 */
package com.quarador.android.byjk.plugins.login;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.login.AccountAppeal.AccountAppealActivity;
import com.quarador.android.byjk.plugins.login.AccountAppeal.QueryAppealResultActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.glide.RoundCornersTransformation;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private Button mBt_confirm;
    private InputBoxView mBvname;
    private ImageView mForgetPwd;
    private TextView mTvgetvf, mTv_query_appeal_reason;
    private EditText mEtphn;
    private InputBoxView mBvvfcode;
    private InputBoxView mBvpassword;
    private InputBoxView mBvpassword_cf;
    private ImageView mIvVfcode;
    private Toolbar mToolbar;
    /**
     * Full registered phone from the last successful lookup; "" when none is known or the lookup
     * failed. The SMS request and the reset send this, never the masked text in mEtphn.
     */
    private String mSignphone = "";
    private static final String TAG = "ForgetPasswordActivity";
    private ImageView mVfCode;
    private EditText mEtvfcode;
    private boolean mFlage = false;
    private TextView tv_call_appeal;
    /**
     * Created with the activity on the main thread, so the captcha worker thread posts through it
     * to reach views.
     */
    private Handler mHandler = new Handler();
    private String phone = "400-000-0000";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_forgetpassword;
    }

    /**
     * Views are bound before regEvent and initData because both dereference them.
     */
    @Override
    public void initView() {
        //初始确定按钮不可点击
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(AppUtil.getString(R.string.forgetpsword));
        setSupportActionBar(mToolbar);
        mBt_confirm = (Button) findViewById(R.id.forgetpassword_confirm);
        mBt_confirm.setEnabled(false);
        mTvgetvf = (TextView) findViewById(R.id.forgetpasword_pic2);
        mBvname = (InputBoxView) findViewById(R.id.forgetpasword_username);
        mEtphn = (EditText) findViewById(R.id.forgetpasword_text);
        mBvvfcode = (InputBoxView) findViewById(R.id.forgetpasword_vfcode);
        mIvVfcode = (ImageView) findViewById(R.id.vfcode_pic2);
        mEtvfcode = (EditText) findViewById(R.id.vfcode_text);
        mBvpassword = (InputBoxView) findViewById(R.id.forgetpassword_newpw);
        mBvpassword_cf = (InputBoxView) findViewById(R.id.forgetpassword_cfpw);
        mVfCode = (ImageView) findViewById(R.id.vfcode_pic1);
        mForgetPwd = (ImageView) findViewById(R.id.forgetpasword_pic1);
        tv_call_appeal = (TextView) findViewById(R.id.tv_call_appeal);
        mTv_query_appeal_reason = (TextView) findViewById(R.id.tv_query_appeal_result);
        regEvent();
        // This runs before the cached username is written below, so the later getPhoneNumber call
        // is the one that sees that name.
        initData();
        //默认是加载cache中的证件号码
        EditText bvnameText = mBvname.getEditText();
        bvnameText.setInputType(InputType.TYPE_CLASS_TEXT);
        // With no cached username, the null default is passed to setText.
        bvnameText.setText(CacheUtils.getString("username", null));
        // Puts the cursor after any restored text.
        bvnameText.setSelection(bvnameText.getText().length());
        getPhoneNumber();

    }

    /**
     * Applies mode 1 to both password boxes, loads a fresh captcha image and tries the phone
     * lookup.
     */
    public void initData() {
        mBvpassword.setRightClickMode(1);
        mBvpassword.setTextMode(1);
        mBvpassword_cf.setRightClickMode(1);
        mBvpassword_cf.setTextMode(1);
        mIvVfcode.setScaleType(ImageView.ScaleType.FIT_XY);
        loadVfcode();
        getPhoneNumber();
    }

    /**
     * 请求验证码
     */
    private void loadVfcode() {
        // Runs the blocking HTTP request on a plain worker thread. Any exception, or a status
        // other than 200, is only printed, and the old image stays.
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(UrlConstants.VFCODE_URL);
                    conn = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 30 000 ms.
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1000);
                    conn.connect();
                    int code = conn.getResponseCode();
                    if (200 == code) {
                        String cookie = conn.getHeaderField("Set-Cookie");
                        // The captcha response cookie is handed to LoadDataManager under the
                        // captcha URL, so the session that issued this image is recorded with the
                        // shared request manager.
                        LoadDataManager.getInstance().setCookie(UrlConstants.VFCODE_URL, cookie);
                        InputStream is = conn.getInputStream();
                        // Decoding happens here, off the main thread; the bitmap is then captured
                        // by the posted Runnable.
                        final Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();

                        // Views may only be touched on the main thread, hence the post through
                        // mHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Rounds only the right-hand corners, with a radius of 4 dp
                                // converted to pixels.
                                RoundCornersTransformation transformation = new RoundCornersTransformation(mContext, AppUtil.dip2px(4f), RoundCornersTransformation.CornerType.RIGHT);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // The bitmap is re-encoded as PNG bytes so Glide can load it as a
                                // byte array and apply the corner transformation.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] bytes = baos.toByteArray();
                                Glide.with(ForgetPasswordActivity.this)
                                        .load(bytes)
                                        .bitmapTransform(transformation)
                                        .into(mIvVfcode);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * This activity is the click listener for five views and the text watcher for six fields, so
     * each edit re-evaluates the confirm button through afterTextChanged.
     */
    public void regEvent() {
        mIvVfcode.setOnClickListener(this);
        mBt_confirm.setOnClickListener(this);
        mTvgetvf.setOnClickListener(this);
        tv_call_appeal.setOnClickListener(this);
        mTv_query_appeal_reason.setOnClickListener(this);
        // Mode 4 is passed to the InputBoxView as it stands.
        mBvname.setRightClickMode(4);
        mBvname.getEditText().addTextChangedListener(this);
        mEtvfcode.addTextChangedListener(this);
        mEtphn.addTextChangedListener(this);
        mBvvfcode.getEditText().addTextChangedListener(this);
        mBvvfcode.setRightClickMode(4);
        mBvpassword.getEditText().addTextChangedListener(this);
        mBvpassword_cf.getEditText().addTextChangedListener(this);
        // Focus changes on the name field drive the phone lookup in onFocusChange.
        mBvname.getEditText().setOnFocusChangeListener(this);
        // The phone box cannot take focus; its text is set only by getPhoneNumber or cleared by
        // checkText.
        mEtphn.setFocusable(false);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 验证码文本监听
         */
        mEtvfcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String icoCheck = mEtvfcode.getText().toString().trim();
                // TextUtils.isEmpty already returns true for "", so the second test never changes
                // the outcome.
                if (TextUtils.isEmpty(icoCheck) || "".equals(icoCheck)) {
                    mVfCode.setSelected(false);
                } else {
                    mVfCode.setSelected(true);
                }
            }
        });
        /**
         * 手机号码文本监听
         */
        mEtphn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = mEtphn.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || "".equals(phone)) {
                    mForgetPwd.setSelected(false);
                } else {
                    mForgetPwd.setSelected(true);
                }
            }
        });
    }

    /**
     * Dispatches by view id. Ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetpassword_confirm:
                toConfirm();
                break;
            case R.id.tv_call_appeal:  //申请申述
                startActivity(AccountAppealActivity.class);
                break;
            case R.id.tv_query_appeal_result://查询申述
                startActivity(QueryAppealResultActivity.class);
                break;
            case R.id.forgetpasword_pic2://获取短信接口
                // The SMS request uses the typed name and the stored full phone, not the masked
                // display text.
                String usersfzhh = mBvname.getText();
                toGetvfcode(usersfzhh, mSignphone);
                break;
            case R.id.vfcode_pic2://更新验证码
                loadVfcode();
                break;
        }
    }

    /**
     * 呼叫对话框
     */
    public void showCallDialog(final String phone) {
        View dialogview = View.inflate(this, R.layout.dialog_call_appeal, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 133);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        tv_phone.setText(phone);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.call(phone, ForgetPasswordActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the phone is re-validated here, because the confirm button is enabled only after
     * checkText finds every other field non-empty. Both password entries are sent as typed and
     * left for the server to compare.
     */
    private void toConfirm() {
        final String usersfzh = mBvname.getText();//身份证号
        String tpvfcode = mEtvfcode.getText().toString().trim();//图片验证码
        if (!PhoneUtils.isPhoneNumber(mSignphone)) {
            DZZWTools.showToast(this, getString(R.string.txzqsjh), Toast.LENGTH_SHORT);
            return;
        }

        String code = mBvvfcode.getText();//短信验证码
        String password = mBvpassword.getText();//新密码
        String password2 = mBvpassword_cf.getText();//确认密码
        EntityBean bean = new EntityBean();
        bean.set("username", usersfzh);
        bean.set("newpwd", password);
        bean.set("confirmpwd", password2);
        bean.set("imgcode", tpvfcode);
        bean.set("mobile", mSignphone);
        bean.set("mobilecode", code);

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The button is blocked while the request runs and released in onFinished, so repeated
        // taps cannot send duplicate resets.
        mBt_confirm.setClickable(false);
        DZZWTools.showWaitDialog(this);
        // Calls the reset-password service with the form nested under "bean".
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_uResetPWD", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = (String) bean.get("resultdesc");
                    // The cast unboxes resultstate. A missing or non-integer value throws, and the
                    // catch shows the network error instead.
                    int resultstate = (int) bean.get("resultstate");
                    // On state 1 the username is cached, so the next visit pre-fills it, and the
                    // screen closes. The server's message is toasted whether or not the reset
                    // succeeded.
                    if (resultstate == 1) {
                        CacheUtils.setString("username", usersfzh);
                        finish();
                    }
                    DZZWTools.showToast(ForgetPasswordActivity.this, resultdesc, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    DZZWTools.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.networkerror),
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinished(String key, String service) {
                mBt_confirm.setClickable(true);
                // The wait dialog is dismissed by the utility with a null argument.
                DZZWTools.dismissDialog(null);
            }
        });
    }

    /**
     * Checks run in this order: name present, phone present, phone format accepted by PhoneUtils,
     * each failure showing its own toast and sending nothing. The captcha text is sent with the
     * request.
     */
    private void toGetvfcode(String usersfzh, String signphone) {
        if (TextUtils.isEmpty(usersfzh)) {
            DZZWTools.showToast(this, getString(R.string.sfzzh_null), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(signphone)) {
            DZZWTools.showToast(this, getString(R.string.sjh_null), Toast.LENGTH_SHORT);
            return;
        }
        if (!PhoneUtils.isPhoneNumber(signphone)) {
            DZZWTools.showToast(this, getString(R.string.txsjh), Toast.LENGTH_SHORT);
            return;
        }
        EntityBean bean = new EntityBean();
        bean.set("usersfzh", usersfzh);//身份证号
        bean.set("signphone", signphone);//手机号
        // The value "1" is sent for isregphone.
        bean.set("isregphone", "1");//是否重新手机号
        //添加图片验证码
        bean.set("imgcode", mEtvfcode.getText().toString().trim());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The SMS button is disabled and greyed before the request. It comes back through the
        // countdown on success, or through getVftoNorm on a refused request or a network error.
        mTvgetvf.setClickable(false);
        mTvgetvf.setTextColor(Color.parseColor("#666666"));
        DZZWTools.showWaitDialog(this);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_sGetVarCode", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = (int) bean.get("resultstate");
                    String resultdesc = (String) bean.get("resultdesc");
                    if (resultstate == 1) {
                        //发送验证码
                        timer.start();
                    } else {
                        getVftoNorm();
                    }
                    DZZWTools.showToast(ForgetPasswordActivity.this, resultdesc, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // Only the wait dialog is handled here; the button state is settled in onSuccess
                // or onError.
                DZZWTools.dismissDialog(null);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                getVftoNorm();
                DZZWTools.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 获取注册手机号码
     */
    private void getPhoneNumber() {
        String usersfzhh = mBvname.getText();
        if (TextUtils.isEmpty(usersfzhh)) {
            return;
        }
        EntityBean bean = new EntityBean();
        bean.set("username", usersfzhh);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_sUserInfoByNameOrCardno", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = (int) bean.get("resultstate");
                    String resultdesc = (String) bean.get("resultdesc");
                    if (resultstate == 1) {
                        EntityBean resultBean = bean.getBean("result");
                        // The full number goes to mSignphone and only the masked form is
                        // displayed. An error reply clears both.
                        mSignphone = resultBean.getString("signphone");
                        mEtphn.setText(hidePhoneNumber(mSignphone));
                    } else {
                        mSignphone = "";
                        mEtphn.setText("");
                        DZZWTools.showToast(ForgetPasswordActivity.this, resultdesc, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                mSignphone = "";
                mEtphn.setText("");
                DZZWTools.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 手机号码隐藏中间位数
     */
    private String hidePhoneNumber(String phone) {
        try {
            if (PhoneUtils.isPhoneNumber(phone) && phone.length() == 11) {
                StringBuilder phoneBuilder = new StringBuilder();
                phoneBuilder.append(phone.substring(0, 3)).append("****").append(phone.substring(7, 11));
                phone = phoneBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * Returns the SMS button to its idle label, blue color and clickable state; used after a
     * refused or failed request and when the countdown ends.
     */
    private void getVftoNorm() {
        mTvgetvf.setClickable(true);
        mTvgetvf.setText("获取验证码");
        mTvgetvf.setTextColor(Color.parseColor("#0791FF"));
    }

    /**
     * Runs 60 000 ms with a tick each 1000 ms. Integer division truncates the remaining
     * milliseconds, so 45 300 ms left shows "45s".
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvgetvf.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            getVftoNorm();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the captcha value kept on the shared UserInfor, so it does not outlive this
        // screen.
        UserInfor.getInstance().setVfcode("");
        // Cancelling stops further ticks, so the countdown cannot update this activity's view
        // after destruction.
        timer.cancel();
        timer = null;
    }

    /**
     * 监听输入文字变化
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 监听输入文字变化
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 监听输入文字变化
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Shared by all six watched fields, so any edit recomputes whether the confirm button is
        // enabled.
        boolean valid = checkText();
        if (valid) {
            mBt_confirm.setEnabled(true);
        } else {
            mBt_confirm.setEnabled(false);
        }
    }

    /**
     * 判断输入文本的合法性
     */
    private boolean checkText() {
        // Checks run in field order and return false at the first empty one. mSignphone is checked
        // rather than the displayed phone, so the form stays invalid until a lookup succeeds.
        boolean valid = false;
        String usersfzh = mBvname.getText();//身份证号
        if (TextUtils.isEmpty(usersfzh)) {
            // Clearing the masked phone is posted rather than done inline because mEtphn carries
            // this same watcher, so setText here would re-enter checkText during the current
            // dispatch. Only a shown phone is cleared: clearing an empty one would post again.
            if (mEtphn.length() > 0) mEtphn.post(new Runnable() {
                @Override
                public void run() {
                    mEtphn.setText("");
                }
            });
            return valid;
        }
        String tpvfcode = mEtvfcode.getText().toString().trim();//图片验证码
        if (TextUtils.isEmpty(tpvfcode)) {
            return valid;
        }

        if (TextUtils.isEmpty(mSignphone)) {
            return valid;
        }

        String code = mBvvfcode.getText();//短信验证码
        if (TextUtils.isEmpty(code)) {
            return valid;
        }

        String password = mBvpassword.getText();//新密码
        if (TextUtils.isEmpty(password)) {
            return valid;
        }

        String password2 = mBvpassword_cf.getText();//确认密码
        if (TextUtils.isEmpty(password2)) {
            return valid;
        }
        valid = true;
        return valid;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The name box's right-hand icon is shown only while that box has focus.
        mBvname.setRightIcVisible(hasFocus);
        //焦点失去
        if (!hasFocus) {
            // Leaving the name field starts a new phone lookup for whatever name it now holds.
            getPhoneNumber();
        }
    }
}
