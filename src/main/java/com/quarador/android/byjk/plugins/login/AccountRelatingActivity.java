/*
 * Runs the account-linking form. The name field is filled from the UserInfor singleton and locked,
 * the phone is filled when known, and the user adds a password and, when the singleton's
 * ischeckcode is "1", an SMS code. Text watchers enable the submit button only while name, phone
 * and password are non-empty. Submitting validates the fields in order and calls the
 * insh_login_syncUserInfo service, and a success result is copied into UserInfor, cached for
 * re-login and push aliasing, and followed by the success screen. The SMS button calls a separate
 * service and runs a 60-second countdown that blocks repeat requests until it ends or the request
 * fails.
 */
package com.quarador.android.byjk.plugins.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

/**
 * 账号关联
 */

public class AccountRelatingActivity extends BaseActivity2 implements View.OnClickListener, TextWatcher {

    private InputBoxView relating_username;
    private EditText et_phone;
    private ImageView iv_phone;
    private InputBoxView relating_password;
    private Button bt_relating;
    private TextView tv_get_yzm;
    private InputBoxView relating_yzm;
    private TextView agreementTv;
    private LinearLayout ll_agreement;
    private TextView mTvToolbarRighttv;
    private String logintype; // 登录类型
    private String ischeckcode; // 是否输入短信验证码 0：不用输入 1：需要输入
    /**
     * Phone number from UserInfor, used to fill et_phone only when it is neither null nor empty.
     */
    private String showmobile;
    /**
     * Sequence number passed to JPushInterface.setAlias; nothing in this class reassigns it, so
     * every alias call uses 1.
     */
    private int sequence = 1;
    private String authflag;
    /**
     * Display name read from UserInfor and shown in the locked name field.
     */
    private String username;
    private String enterType; // 进入方式 1从我的页面进入
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_account_relating;
    }

    @Override
    public void initView() {
        // Set again in initEvent once enterType is known, which may clear this text.
        setToolbarRightTextTitle("跳过");
        agreementTv = (TextView) findViewById(R.id.agreement_tv);
        agreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        TextView mTvTitle = (TextView) findViewById(R.id.bb_toolbar_middle_title);
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        mTvToolbarRighttv = (TextView) findViewById(R.id.iv_toolbar_right_tv);
        relating_username = (InputBoxView) findViewById(R.id.relating_username);
        et_phone = (EditText) findViewById(R.id.et_phone);
        relating_yzm = (InputBoxView) findViewById(R.id.relating_yzm);
        relating_password = (InputBoxView) findViewById(R.id.relating_password);
        tv_get_yzm = (TextView) findViewById(R.id.tv_get_yzm);
        bt_relating = (Button) findViewById(R.id.bt_relating);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        // The back arrow is restored in initEvent only when the screen is entered from the profile
        // page.
        mToolbar.setNavigationIcon(null);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("账号关联");
        // Stays disabled until afterTextChanged sees name, phone and password all filled.
        bt_relating.setEnabled(false);
        initEvent();
    }

    private void initEvent() {
        logintype = getIntent().getStringExtra("logintype"); // 登录类型
        enterType = getIntent().getStringExtra("enterType"); // 进入方式 1从我的页面进入
        // For logintype "2" the phone field cannot take focus, so the prefilled number is kept as
        // shown.
        if ("2".equals(logintype)) {
            et_phone.setFocusable(false);
        } else {
            et_phone.setFocusable(true);
        }
        // Only enterType "1" hides the skip text and shows a back arrow; any other value,
        // including a missing extra (null), keeps skip as the way out and shows no arrow.
        if ("1".equals(enterType)) {
            setToolbarRightTextTitle("");
            mToolbar.setNavigationIcon(R.drawable.ic_back_main);
        } else {
            setToolbarRightTextTitle("跳过");
            mToolbar.setNavigationIcon(null);
        }
        bt_relating.setOnClickListener(this);
        tv_get_yzm.setOnClickListener(this);
        ll_agreement.setOnClickListener(this);
        relating_yzm.setRightIcVisible(false);
        relating_password.setRightIcVisible(false);

        UserInfor userInfor = UserInfor.getInstance();
        authflag = userInfor.getAuthflag( ); // 是否登录：0 登录   1未登录

        username = userInfor.getShowusername( ); // 姓名
        showmobile = userInfor.getShowmobile( ); // 手机号码

        ischeckcode = userInfor.getIscheckcode( ); //  是否输入校验码 0：不用输入 1：需要输入
        relating_username.setRightClickMode(4);
        relating_yzm.setRightClickMode(4);
        relating_password.setRightClickMode(1);
        relating_password.setTextMode(1);

        // The activity watches these three fields so that each edit re-runs checkText. The SMS
        // code field is not watched, and checkText does not require it.
        relating_username.getEditText().addTextChangedListener(this);
        relating_password.getEditText().addTextChangedListener(this);
        et_phone.addTextChangedListener(this);

        // The watchers are registered before this setText and the one at 127, so the prefilled
        // values immediately update the submit button's enabled state.
        relating_username.getEditText().setText(username);
        relating_username.getEditText().setFocusable(false);
        relating_username.getEditText().setTextColor(getResources().getColor(R.color.grey_text3));
        // A null showmobile passes the first test, because equals with a null argument returns
        // false, and is then rejected by the null check.
        if (!"".equals(showmobile) && showmobile != null){
            et_phone.setText(showmobile);
            // Set directly because the watcher that toggles this icon is registered only further
            // down, after the prefill.
            iv_phone.setSelected(true);  // 手机号码
        }

        if ("1".equals(ischeckcode)) {
            relating_yzm.setVisibility(View.VISIBLE); // 显示短信验证码
            tv_get_yzm.setVisibility(View.VISIBLE);// 获取验证码按钮
        } else {
            relating_yzm.setVisibility(View.GONE);
            tv_get_yzm.setVisibility(View.GONE);
        }

        // Skip opens MainActivity without finishing this screen.
        mTvToolbarRighttv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountRelatingActivity.this, MainActivity.class));
            }
        });

        // A second phone watcher that selects iv_phone while the trimmed text is non-empty and
        // deselects it when the text is empty or only whitespace.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = et_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone) && !"".equals(phone)) {
                    iv_phone.setSelected(true);
                } else {
                    iv_phone.setSelected(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_agreement:
                startActivity(AccountRelatingAgreementActivity.class);
                break;
            case R.id.bt_relating:
                toConfirm();
                break;
            case R.id.tv_get_yzm:
                // The name field's text and the trimmed phone are passed to toGetvfcode, which
                // does its own validation.
                String usersfzhh = relating_username.getText().toString().trim();
                String userPhone = et_phone.getText().toString().trim();
                toGetvfcode(usersfzhh, userPhone);
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and stops: name, phone
     * present, phone format, SMS code (only when ischeckcode is "1"), then password. For example,
     * with phone "123" and ischeckcode "0", the format toast appears and no request is sent.
     */
    private void toConfirm() {
        final String usersfzh = relating_username.getText();
        final String signphone = et_phone.getText().toString().trim();
        final String tpvfcode = relating_yzm.getText().toString().trim();
        final String password = relating_password.getText().toString().trim();
        if (TextUtils.isEmpty(usersfzh)) {
            DZZWTools.showToast(this, getString(R.string.sfzzh_null), 0);
        } else if (TextUtils.isEmpty(signphone)) {
            DZZWTools.showToast(this, getString(R.string.sjh_null), 0);
        } else if (!PhoneUtils.isPhoneNumber(signphone)) {
            DZZWTools.showToast(this, getString(R.string.txzqsjh), 0);
        } else if ("1".equals(ischeckcode) && TextUtils.isEmpty(tpvfcode)) {
            DZZWTools.showToast(this, "短信验证码不能为空", 0);
        } else if (TextUtils.isEmpty(password)) {
            DZZWTools.showToast(this, "密码不能为空", 0);
        }else {
            // The fields are wrapped under the key "bean" in an outer EntityBean. mobilecode is
            // sent even when it is empty because no code was required.
            final EntityBean bean = new EntityBean();
            bean.set("logintype", logintype);
            bean.set("cardno", usersfzh);
            bean.set("mobile", signphone);
            bean.set("mobilecode", tpvfcode);
            bean.set("password", password);
            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean);
            // The wait dialog shown here is dismissed in onFinished, which runs after either
            // onSuccess or onError.
            DZZWTools.showWaitDialog(this);
            LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "insh_login_syncUserInfo", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = (String) bean.get("resultdesc");
                    // resultstate 1 means success, and parseData then moves on to the success
                    // screen. The server's resultdesc is shown as a toast in both cases.
                    int resultstate = (int) bean.get("resultstate");
                    if (resultstate == 1) {
                        parseData(result, usersfzh, password);
                    }
                    DZZWTools.showToast(AccountRelatingActivity.this, resultdesc, 0);
                }catch (Exception e){

                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
              DZZWTools.showToast(AccountRelatingActivity.this, getResources().getString(R.string.networkerror), 0);
            }

            @Override
            public void onFinished(String key, String service) {
               bt_relating.setClickable(true);
               DZZWTools.dismissDialog(null);
            }
        });
    }
    }

    /**
     * Re-reads resultstate from the response and acts only on 1. It copies the result's userid,
     * username, phone, person name, sync flag, app token and mobile-login flag into UserInfor,
     * then sets authflag to "0", which marks the user as logged in.
     */
    private void parseData(Object result, String usersfzh, String password) {
        EntityBean bean = (EntityBean)result;
        String s = (String)bean.get("resultdesc");
        int resultstate = ((Integer)bean.get("resultstate")).intValue();
        if(resultstate == 1) {
            EntityBean resultbean = bean.getBean("result");
            UserInfor userInfor = UserInfor.getInstance();
            String userid = (String)resultbean.get("userid");
            userInfor.setUserid(userid);
            String username = (String)resultbean.get("username");
            userInfor.setUserName(username);
            String userphone = (String)resultbean.get("userphone");
            userInfor.setUserphone(userphone);
            String personname = (String)resultbean.get("personname");
            userInfor.setPersonname(personname);
            String issync = (String)resultbean.get("issync");
            userInfor.setIssync(issync);
            String apptoken = (String)resultbean.get("apptoken");
            userInfor.setApptoken(apptoken);
            String isopenmobilelogin = (String)resultbean.get("isopenmobilelogin");
            userInfor.setIsopenmobilelogin(isopenmobilelogin);
            userInfor.setAuthflag("0");  // 登录
            // The name entered on the form, not the server's username, is cached as "username" and
            // saved with the password and logintype for re-login.
            CacheUtils.setString("username", usersfzh);
            EntityBean bean1 = new EntityBean();
            bean1.set("username", usersfzh);
            bean1.set("password", password);
            bean1.set("logintype", logintype);
            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean1);
            //设置token失效后的重新登录信息
            UserController.getInstance().setReLoginMessage(this, fbean);
            // useridstr builds up every linked userid by plain concatenation with no separator.
            // For example, a cached "12" plus userid "34" becomes "1234"; when nothing is cached,
            // the userid alone is stored.
            String useridstr = CacheUtils.getString("useridstr");
            if(useridstr == null) {
                useridstr = userid;
                CacheUtils.setString("useridstr", useridstr);
            } else {
                useridstr = useridstr + userid;
                CacheUtils.setString("useridstr", useridstr);
            }
            // 别名
            JPushInterface.setAlias(this, sequence, userid);
            // enterType is forwarded so the success screen can choose where to return, and finish
            // removes this form from the back stack.
            startActivity(new Intent(this, AccountRelatingSuccActivity.class).putExtra("enterType", enterType));
            finish();
        }
    }

    /**
     * Uses the same first three checks as toConfirm, but shows a different string when the phone
     * format is wrong. checkType "4" is sent with the card number and phone.
     */
    private void toGetvfcode(String usersfzh, String userPhone) {
        if (TextUtils.isEmpty(usersfzh)) {
            DZZWTools.showToast(this, getString(R.string.sfzzh_null), 0);
        } else if (TextUtils.isEmpty(userPhone)) {
            DZZWTools.showToast(this, getString(R.string.sjh_null), 0);
        } else if (!PhoneUtils.isPhoneNumber(userPhone)) {
            DZZWTools.showToast(this, getString(R.string.txsjh), 0);
        } else {
            EntityBean bean = new EntityBean();
                bean.set("cardno", usersfzh);
                bean.set("mobile", userPhone);
                bean.set("checkType", "4");
                EntityBean fbean = new EntityBean();
                fbean.set("bean", bean);
            // The button is disabled and greyed before the request so that repeated taps cannot
            // send more codes. getVftoNorm re-enables it on a failed state or a network error, and
            // on success the timer keeps it disabled.
            tv_get_yzm.setClickable(false);
            tv_get_yzm.setTextColor(Color.parseColor("#666666"));
            DZZWTools.showWaitDialog(this);
            LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_sMobileCheckMsgCode", fbean, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        int resultstate = (int) bean.get("resultstate");
                        String resultdesc = (String) bean.get("resultdesc");
                        if (resultstate == 1) {
                            timer.start();
                        } else {
                            getVftoNorm();
                        }
                        DZZWTools.showToast(AccountRelatingActivity.this, resultdesc, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished(String key, String service) {
                    DZZWTools.dismissDialog(null);
                }

                @Override
                public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    getVftoNorm();
                    DZZWTools.showToast(AccountRelatingActivity.this, getResources().getString(R.string.networkerror), 0);
                }
            });
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks. The label shows whole seconds by integer division,
     * so 45,500 ms left shows "重新获取(45s)", and onFinish restores the normal button.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_yzm.setText("重新获取(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            getVftoNorm();
        }
    };

    /**
     * Returns the code button to its clickable blue "获取验证码" state after a failure or after the
     * countdown ends.
     */
    private void getVftoNorm() {
        tv_get_yzm.setClickable(true);
        tv_get_yzm.setText("获取验证码");
        tv_get_yzm.setTextColor(Color.parseColor("#0791FF"));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears any verification code held in the singleton, then cancels the countdown so that
        // no tick updates this screen's views after it is destroyed.
        UserInfor.getInstance().setVfcode("");
        timer.cancel();
        timer = null;
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The submit button's enabled state follows checkText after every edit of a watched field.
        boolean b = checkText();
        if (b) {
            bt_relating.setEnabled(true);
        } else {
            bt_relating.setEnabled(false);
        }
    }

    /**
     * 验证登陆的账号和密码
     */
    private boolean checkText() {
        // Returns true only when name, phone and password are all non-empty. Phone and password
        // are trimmed, and the name is used as returned. The SMS code is read but does not affect
        // the result.
        String str_usersfzh = relating_username.getText();
        String str_userphone = et_phone.getText().toString().trim();
        String str_vfcode = relating_yzm.getText().toString().trim();
        String str_password = relating_password.getText().toString().trim();
        if (!TextUtils.isEmpty(str_usersfzh)
                && !TextUtils.isEmpty(str_userphone)
                && !TextUtils.isEmpty(str_password)) {
            return true;
        } else {
            return false;
        }
    }
}
