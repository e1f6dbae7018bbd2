/*
 * Runs the account-and-password login screen and the requests it starts. onResume reruns initView,
 * which resets the tracked activity stack, looks up the views, attaches listeners, fills the
 * username from the cache and builds the agreement links; after that, onResume clears the password
 * box. Text watchers keep the login button enabled only while both fields hold text, and a click
 * goes through checkLoginParams to toLogin, which hands the credentials to UserController and
 * routes on the returned status. Other clicks open registration, phone login or a call dialog, or
 * start the forgot-password flow, which fetches a cookie on a background thread and asks the
 * server whether the reset screen may open.
 */
package com.quarador.android.byjk.plugins.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    protected static final String TAG = "LoginActivity";
    /**
     * 数据传递类
     */
    private EntityBean fbean;

    /**
     * 标题的TextView
     */
    private TextView mTvTitle;

    private InputBoxView mIBVusername;
    private InputBoxView mIBVpassword;


    /**
     * 用户登录的按钮
     */
    private Button mLoginBtn;
    /**
     * 用户注册的按钮
     */
    private TextView mTvyhzc;
    /**
     * 忘记密码的按钮
     */
    private TextView mTvwjmm;
    private Toolbar mToolbar;
    private RelativeLayout mRlright;
    private TextView tvPrivacy;
    private TextView tv_phone2;
    private TextView mTvTitle_right;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login_layout;
    }


    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // initView runs on every resume, not once at creation, so the stack reset and the
        // cached-username refill happen each time the screen comes back to the front.
        initView();
        // 清除密码输入框
        mIBVpassword.setText("");
    }

    @Override
    public void initView() {
        //清除把所有的Activity,结束所有的Activity;然后把LoginActivity添加到Activity的堆栈中
        ActivityUtil.removeActivity(this);
        // The order matters to the result: this activity is taken out before finishAllAcivity runs
        // and is added back after it.
        ActivityUtil.finishAllAcivity();
        ActivityUtil.addActivity(this);
        //对mToolbar的初始化
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(null);
        // An empty toolbar title and no navigation icon leave the centered TextView as the only
        // visible title.
        setSupportActionBar(mToolbar);
        //设置Title的内容
        mTvTitle = (TextView) findViewById(R.id.bb_toolbar_middle_title);
        mTvTitle.setVisibility(View.VISIBLE);
        //显示Title的内容
        mTvTitle.setText(AppUtil.getString(R.string.login_title));
        //设置右侧的RelativeLayout和TextView,以及其内容和可见
        mRlright = (RelativeLayout) findViewById(R.id.bb_toolbar_right_rl_tv);
        mTvTitle_right = (TextView) findViewById(R.id.iv_toolbar_right_tv);
        tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
        mTvTitle_right.setText(AppUtil.getString(R.string.login_right_tv));
        // This right-hand layout is the click target that opens LoginByPhnumActivity in onClick.
        mRlright.setVisibility(View.VISIBLE);
        //获取到用户登录的按钮
        mLoginBtn = (Button) findViewById(R.id.loginBtn);
        //先把按钮设置为不可用
        mLoginBtn.setEnabled(false);
        //实例化用户名的输入框,密码的输入框
        mIBVusername = (InputBoxView) findViewById(R.id.login_username);
        mIBVpassword = (InputBoxView) findViewById(R.id.login_password);
        //实例化界面中注册和忘记密码的按钮
        mTvyhzc = (TextView) findViewById(R.id.login_yhzc);
        mTvwjmm = (TextView) findViewById(R.id.login_wjmm);
        tvPrivacy = (TextView) findViewById(R.id.tv_privacy_agreement_body);

        //获取到EditText
        EditText etusername = mIBVusername.getEditText();
        // 绑定事件
        initEvent();
        // initEvent has already attached the text watcher, so writing the cached username here
        // reruns afterTextChanged; the button state is computed again when onResume clears the
        // password.
        initNameEt(etusername);

        //建立协议
        initPrivacy();

    }

    /**
     * 初始化用户名EditText
     *
     * @param etusername
     */
    private void initNameEt(EditText etusername) {
        // 输入模式为普通字符,用来控制键盘的显示
        etusername.setInputType(InputType.TYPE_CLASS_TEXT);
        /**
         * 获取到SP里面的用户名;如果没有返回null;
         */
        String username = CacheUtils.getString("username", null);
        //设置mIBVusername的EditText的Text
        etusername.setText(username);
        //将光标移到EditText内容的末尾
        etusername.setSelection(etusername.getText().length());
        //限制输入长度最多18个字符
        etusername.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The total length is capped at 18, counting the existing text outside the replaced
                // range plus the new input. For example, with 15 characters present and a 5-character
                // paste, only the first 3 pasted characters are kept. With 18 already present and
                // nothing selected, all input is dropped.
                int destslen = 0;
                String dests = dest.toString();
                if (!TextUtils.isEmpty(dests)) {
                    // destslen is the length left after the selected range from dstart to dend is
                    // replaced, and it stays 0 for an empty field; for example, selecting 4 of 18
                    // characters and typing 1 gives destslen 14 and s of length 15, so the input
                    // is kept.
                    destslen = dests.length() - (dend - dstart);
                }
                String s = dests.substring(0, dstart) + source + dests.substring(dend);
                if (destslen >= 18) {
                    source = "";
                } else if (s.length() > 18) {
                    if (!TextUtils.isEmpty(source)) {
                        // Here destslen is below 18 and destslen plus the source length is over
                        // 18, so 18 - destslen is a valid cut point inside source.
                        source = source.toString().substring(0, 18 - destslen);
                    } else {
                        source = "";
                    }
                }
                return source;
            }
        }});


    }

    /**
     * 对控件设置监听的初始化
     */
    public void initEvent() {
        //对右侧按钮设置单击的监听;
        mRlright.setOnClickListener(this);
        //设置登录、注册和忘记密码的点击的监听
        mLoginBtn.setOnClickListener(this);
        mTvyhzc.setOnClickListener(this);
        mTvwjmm.setOnClickListener(this);
        //设置userName
        mIBVusername.setRightClickMode(4);
        //设置password的清除和显示
        mIBVpassword.setRightClickMode(1);
        //设置显示密码
        mIBVpassword.setTextMode(1);
        //设置EditText输入后按钮的是否可用
        mIBVusername.getEditText().addTextChangedListener(this);
        // Both fields share this activity as their watcher, so an edit in either one rechecks the
        // pair.
        mIBVpassword.getEditText().addTextChangedListener(this);
        tv_phone2.setOnClickListener(this);

    }

    //  选择是否拨打电话对话框
    public void showCallDialog(final String phone) {
        // 拨打电话弹窗
        final View dialogview = View.inflate(this, R.layout.dialog_call, null);
        // The buttons are looked up through the returned dialog, so the dialog_call layout must
        // contain tv_confirm, tv_cancel and tv_phone.
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 140);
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
                // Confirm hands the number to CallUtils and then closes the dialog; cancel only
                // closes it.
                CallUtils.call(phone, LoginActivity.this);

                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.loginBtn://登录;

                // Checks both fields again before sending, with a separate message for each empty
                // field.
                checkLoginParams();
                break;
            case R.id.login_yhzc://进行用户注册信息的填写
                toRegister();
                break;
            case R.id.login_wjmm://进行忘记密码的操作
                // loadConfrimCode starts its own thread and returns at once, so the verification
                // request below is sent without waiting for the cookie to be stored.
                loadConfrimCode();
                toForgetPassword();
                break;
            case R.id.tv_phone2:
                // The number is taken from the displayed text, with surrounding spaces trimmed.
                String phone1 = tv_phone2.getText().toString().trim();
                showCallDialog(phone1);
                break;
            case R.id.bb_toolbar_right_rl_tv:
                startActivity(LoginByPhnumActivity.class);
                break;

        }
    }


    /**
     * 检查登录所需的参数
     */
    public void checkLoginParams() {
        String musername = mIBVusername.getText();
        // The username is checked first, so when both fields are empty only the username message
        // appears.
        if (musername == null || musername.equals("")) {
            DZZWTools.showToast(this, "身份证号或用户账号不能为空", Toast.LENGTH_SHORT);
            return;
        }
        String password = mIBVpassword.getText();
        if (password == null || password.equals("")) {
            DZZWTools.showToast(this, "密码不能为空", Toast.LENGTH_SHORT);
            return;
        }
        toLogin(musername, password);
    }

    /**
     * 发起请求登录
     *
     * @param username 用户名字
     * @param password 密码
     */
    public void toLogin(final String username, final String password) {
        EntityBean bean = new EntityBean();
        bean.set("username", username);
        bean.set("password", password);
        //用户登录的参数
        //普通用户登录
        bean.set("logintype", "1");
        // Kept in the field; the request sends the entered username and password with logintype
        // "1" under the "bean" key.
        fbean = new EntityBean();
        fbean.set("bean", bean);
        // The wait dialog and the unclickable button stay in place until UserController calls
        // onFinish.
        DZZWTools.showWaitDialog(this);
        //防止多次点击
        mLoginBtn.setClickable(false);

        UserController.getInstance().login(2, this, fbean, new UserCallback() {
            @Override
            public void onSuccess(int status, String des) {

                // Only a successful login stores the username, so initNameEt prefills it on the
                // next visit.
                CacheUtils.setString("username", username);

                DZZWTools.showToast(LoginActivity.this, des, 2000);
                // Status 2 opens MainActivity and status 4 opens AccountRelatingActivity with the
                // same login type; any other status only shows the message and leaves the user
                // here. Both routes finish this screen, so Back does not return to it.
                if (status == 2) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();


                } else if (status == 4) {
                    Intent intent = new Intent(LoginActivity.this, AccountRelatingActivity.class);
                    intent.putExtra("logintype", "1");
                    startActivity(intent);
                    finish();


                }
            }

            @Override
            public void onFail(String des) {
                DZZWTools.showToast(LoginActivity.this, des, 2000);
            }

            @Override
            public void onFinish() {
                // Called after success or failure; it closes the wait dialog and makes the button
                // clickable again so that another attempt can be made.
                DZZWTools.dismissDialog(null);
                mLoginBtn.setClickable(true);
            }
        });
    }

    /**
     * 跳转注册界面;
     */
    public void toRegister() {

        startActivity(RegisterActivity.class);
    }

    /**
     * 发送验证请求;如果失败则不能够进入忘记密码的界面
     */
    public void toForgetPassword() {
        // The verification request carries an empty bean.
        EntityBean bean = new EntityBean();
        final EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        showLoadingDialog();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_sVerification", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object objects) {
                try {
                    EntityBean bean = (EntityBean) objects;
                    Integer resultstate = bean.getInt("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    // Only resultstate 1 opens the reset screen; any other value shows the
                    // server's description instead.
                    if (resultstate == 1) {
                        startActivity(ForgetPasswordActivity.class);
                    } else {
                        showToast(resultdesc);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                showToast(AppUtil.getString(R.string.networkerror));
            }

            @Override
            public void onFinished(String key, String service) {
                // Closes the loading dialog opened before the call, after success and error alike.
                dismissLoadingDialog();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back is consumed: the screen finishes, analytics is told the process is ending, and
        // System.exit(0) then stops the whole process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            MobclickAgent.onKillProcess(mContext);
            System.exit(0);
            flag = true;
        } else {
            // All other keys keep the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 请求验证码地址并保存返回的Cookie
     */
    private void loadConfrimCode() {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(UrlConstants.VFCODE_URL);
                    conn = (HttpURLConnection) url.openConnection();
                    // Connecting and reading each wait up to 30 seconds on this background thread.
                    conn.setConnectTimeout(30 * 1000);
                    conn.setReadTimeout(30 * 1* 1000);
                    conn.connect();
                    int code = conn.getResponseCode();
                    // The cookie is stored only for a 200 reply; getHeaderField returns a single
                    // Set-Cookie value, the last one if several are sent, or null if there is
                    // none.
                    if (200 == code) {
                        String cookie = conn.getHeaderField("Set-Cookie");
                        LoadDataManager.getInstance().setCookie(UrlConstants.VFCODE_URL, cookie);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // disconnect runs whether the request succeeded or threw.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 文本发生变化后调用;  检测用户名和密码是否为空,当两个都不为空的时候吧登录按钮设置为可用
        boolean b = checkText();
        if (b) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
    }

    private boolean checkText() {

        //接受username并判断是否为空
        String username = mIBVusername.getText();
        // TextUtils.isEmpty treats null and "" alike, so null text counts as empty.
        if (!TextUtils.isEmpty(username)) {
            //接受password并判断是否为空
            String password = mIBVpassword.getText();
            if (!TextUtils.isEmpty(password)) {
                //如果两个都不为空,则返回值为true;
                return true;
            }

        }
        return false;
    }


    /**
     * 初始化协议
     */
    private void initPrivacy() {
        // 用户协议字样的初始化
        SpannableStringBuilder style = new SpannableStringBuilder();
        // Character indexes in this text: 8 to 14 covers 《用户协议》 and 15 to 21 covers 《隐私政策》, both
        // with exclusive ends, so 和 at index 14 stays plain.
        style.append("登录即代表你同意《用户协议》和《隐私政策》");

        StringBuilder sbClick = new StringBuilder();
        //设置文字的单击事件,单击效果
        ClickableSpan clickAgreement = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                sbClick.setLength(0);
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                mContext.startActivity(intent);
            }
        };
        // These span bounds must change together with the text above, or the links will cover the
        // wrong characters.
        style.setSpan(clickAgreement, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickPrivacy = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                sbClick.setLength(0);
                Intent intent = new Intent(mContext, PrivacyAgreementActivity.class);
                mContext.startActivity(intent);
            }
        };
        style.setSpan(clickPrivacy, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //设置文字颜色
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // Both links get the fixed color #333333 over the same ranges as their click spans.
        style.setSpan(agreementColorSpan, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        style.setSpan(privacyColorSpan, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //使文字中的链接可以点击
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setText(style);
    }
}
