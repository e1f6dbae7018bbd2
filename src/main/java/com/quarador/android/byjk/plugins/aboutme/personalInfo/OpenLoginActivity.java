/*
 * A phone verification-code login screen with two layouts, chosen by the user's isopenmobilelogin
 * flag. When it is "1", the screen shows the logged-in phone text and asks the presenter to log in
 * at once. Otherwise it shows a phone and code form, whose confirm button is enabled only while
 * both fields hold text. The get-code button goes through the presenter, which receives the
 * 60-second countdown through getTimer. Back, the toolbar arrow and the presenter's close all
 * route through close, which picks the next screen from mRunLogin and the static mFromPage.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.login.LoginActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.vip.VipDescriptionActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity;

public class OpenLoginActivity extends BaseActivity implements View.OnClickListener,
        PersonalInfoContract.OpenLoginView, TextWatcher
{
    // 手机免密登录
    // 两个常量 表示从哪个页面进入
    public static final String LOGIN_PAGE_FROM = "login_page_from";
    /**
     * close compares mFromPage with these two values; any other value, such as the default 0 when
     * the extra is absent, ends the screen with a result instead.
     */
    public static final int NON_AUTO_LOGIN = 1;
    public static final int AUTO_LOIN = 2;
    private static final String TAG = "OpenLoginActivity";
    public static final String EXTRA_PARAMS = "EXTRA_PARAMS";
    /**
     * A static field, so it is shared by every instance. getExtraData overwrites it from each
     * launching intent.
     */
    private static int mFromPage = AUTO_LOIN;

    private PersonalInfoContract.OpenPresenters mPersenter;
    private View mLoading;
    private TextView mOpenLogin;
    private TextView mTvTips;
    private Toolbar mTitle;
    private EditText mPhone;
    private TextView mGetCode;
    private InputBoxView mCode;
    private Button mConfirm;
    private ImageView mForgetPwd;
    private LinearLayout mNoneLogin;

    /**
     * Bundle keys for the three flags; mJump is saved under EXTRA_PARAMS.
     */
    private final String SAVEINSTANCE_IS_INTEGRAL = "SAVEINSTANCE_IS_INTEGRAL";
    private final String SAVEINSTANCE_RUN_LOGIN = "SAVEINSTANCE_RUN_LOGIN";

    // 是否是跳转去的这个页面的
    private boolean mJump;

    // 是否是来自于积分页面的
    private boolean mIntegralFrom;

    // 记录用户是否里登陆
    private boolean mRunLogin;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState)
    {
        // These flags are restored before the layout is inflated. initLoginLayout later assigns
        // mRunLogin from UserInfor unconditionally, and that value replaces the restored one.
        if (savedInstanceState != null)
        {
            mJump = savedInstanceState.getBoolean(EXTRA_PARAMS);
            mIntegralFrom = savedInstanceState.getBoolean(SAVEINSTANCE_IS_INTEGRAL);
            mRunLogin = savedInstanceState.getBoolean(SAVEINSTANCE_RUN_LOGIN);
        }

        return R.layout.activity_openlogin;
    }

    public void initPresenter()
    {
        mPersenter = new OpenLoginPresenter(OpenLoginActivity.this, this);
        mPersenter.init();

        // With mobile login already open, login starts as soon as the presenter is ready.
        if (mRunLogin)
            mPersenter.loginPhone();
    }

    @Override
    public void initView()
    {
        // Order matters: initTitle sets mRight, which getExtraData uses. initLoginLayout finds the
        // views that initTips and onEvent use. The presenter comes last, so it sees all views and
        // the mJump value.
        initTitle();
        initLoginLayout();
        initTips();
        onEvent();
        getExtraData();
        initPresenter();
    }

    private void initLoginLayout()
    {
        String login = UserInfor.getInstance()
                .getIsopenmobilelogin();
        // Only the exact string "1" counts as open; null or any other value shows the manual form.
        mRunLogin = login != null && login.equals("1");
        mOpenLogin = (TextView) findViewById(R.id.tv_isopenlogin);
        mOpenLogin.setVisibility(mRunLogin ? View.VISIBLE : View.GONE);
        mNoneLogin = (LinearLayout) findViewById(R.id.linear_noneopenlogin);
        mNoneLogin.setVisibility(mRunLogin ? View.GONE : View.VISIBLE);
        mPhone = (EditText) findViewById(R.id.forgetpasword_text);
        mGetCode = (TextView) findViewById(R.id.forgetpasword_pic2);
        mCode = (InputBoxView) findViewById(R.id.iv_cp_confrimcode);
        mConfirm = (Button) findViewById(R.id.btn_cp_confrim);
        mCode.setRightClickMode(4);
        // 设置按钮的状态  是未激活状态
        mConfirm.setEnabled(false);
        mTvTips = (TextView) findViewById(R.id.tv_cp_phone);
        mLoading = findViewById(R.id.rela_load_xqpc);
        mLoading.setVisibility(View.GONE);
        mForgetPwd = (ImageView) findViewById(R.id.forgetpasword_pic1);

        // A second watcher on the phone field, alongside the one onEvent adds. It only marks the
        // icon selected while the trimmed phone text is non-empty.
        mPhone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String phone;
                phone = mPhone.getText()
                        .toString()
                        .trim();
                if (!TextUtils.isEmpty(phone) && !"".equals(phone))
                {
                    mForgetPwd.setSelected(true);
                } else
                {
                    mForgetPwd.setSelected(false);
                }
            }
        });
    }

    private void initTitle()
    {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle("");
        setSupportActionBar(mTitle);
        // The right toolbar area is clickable, and onClick sends it to toSkip; getExtraData shows
        // it only when mJump is true.
        mRight = (RelativeLayout) mTitle.findViewById(R.id.bb_toolbar_right_rl_tv);
        mRight.setOnClickListener(this);
    }

    private void initTips()
    {
        String usersfzh = UserInfor.getInstance()
                .getUsersfzh();
        String userName = UserInfor.getInstance()
                .getUserName();
        String tips;
        // The ID-number field is shown when present; otherwise the user name is shown.
        if (TextUtils.isEmpty(usersfzh))
        {
            tips = userName;
        } else
        {
            tips = usersfzh;
        }
        mTvTips.setText(tips);
    }

    private RelativeLayout mRight;

    private void getExtraData()
    {
        Intent extraIntent = getIntent();
        // mJump changes only if the intent carries the extra, so a restored or default false value
        // survives otherwise.
        if (extraIntent != null && extraIntent.hasExtra(EXTRA_PARAMS))
        {
            mJump = extraIntent.getBooleanExtra(EXTRA_PARAMS, false);
        }
        mRight.setVisibility(mJump ? View.VISIBLE : View.GONE);

        // A missing extra yields 0, which makes close return a result rather than navigate.
        mFromPage = extraIntent.getIntExtra(LOGIN_PAGE_FROM, 0);

    }

    private void onEvent()
    {
        if (mGetCode != null)
        {
            mGetCode.setOnClickListener(this);
        }
        if (mConfirm != null)
        {
            mConfirm.setOnClickListener(this);
        }

        if (mTitle != null)
            mTitle.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Both this arrow and the back key close with mRunLogin as the success state.
                    close(mRunLogin);
                }
            });

        mPhone.addTextChangedListener(this);
        mCode.getEditText()
                .addTextChangedListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 点击确定  登陆用户
            case R.id.btn_cp_confrim:
                // Both values are trimmed before going to the presenter.
                mPersenter.confirm(mPhone.getText()
                        .toString()
                        .trim(), mCode.getText()
                        .toString()
                        .trim());
                break;
            case R.id.bb_toolbar_right_rl_tv:
                toSkip();
                break;
            // 点击获取验证码
            case R.id.forgetpasword_pic2:
                // The presenter receives the trimmed phone number and is expected to drive the
                // countdown through getTimer.
                mPersenter.toGetCode(mPhone.getText()
                        .toString()
                        .trim());
                break;
            default:
                break;
        }
    }

    /**
     * 重置 获取验证码的button 的默认状态
     */
    private void resetVftoNorm()
    {
        // 设置 验证码的 按扭可点击
        codeBtnStatus(true, getString(R.string.getmoblieconfrimcode), "#FF9900");
    }

    /**
     * 设置验证码 是否获取 的按钮样式 状态
     */
    private void codeBtnStatus(boolean isClickable, String text, String textColor)
    {
        // Color.parseColor throws IllegalArgumentException for a malformed string, so callers must
        // pass a form such as "#FF9900".
        mGetCode.setClickable(isClickable);
        // 重置 动态变化的 验证码到时的时间
        mGetCode.setText(text);
        // 设置字体颜色
        mGetCode.setTextColor(Color.parseColor(textColor));
    }

    /**
     * 登录按钮的状态
     *
     * @param isClick true  可点击  状态
     *                false 不可点击 状态
     */
    private void setBtnStatus(boolean isClick)
    {
        // This changes clickability only. The enabled state set in afterTextChanged is a separate
        // flag, so a button can be enabled yet unclickable.
        mConfirm.setClickable(isClick);
    }

    /**
     * Runs 60000 ms in 1000 ms ticks and is started elsewhere. The label shows whole seconds left
     * by integer division, so 59400 ms reads "59s". onFinish restores the normal get-code button.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            mGetCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish()
        {
            resetVftoNorm();
        }
    };

    @Override
    public void setPhoneHint(String hint)
    {
        mPhone.setHint(hint);
    }

    @Override
    public void setCodeHint(String hint)
    {
        mCode.getEditText()
                .setHint(hint);
    }

    @Override
    public void setTitle(String title)
    {
        mTitle.setTitle(title);
    }

    @Override
    public void setVftoNorm()
    {
        resetVftoNorm();
    }

    @Override
    public void setCodeBtnStatus(boolean isClickable, String text, String textColor)
    {
        codeBtnStatus(isClickable, text, textColor);
    }

    @Override
    public void setConfrimBtnState(boolean isClick)
    {
        setBtnStatus(isClick);
    }

    @Override
    public void close(boolean state)
    {
        // A true state from page 1 or 2 opens MainActivity. A false state opens LoginActivity from
        // page 2 and finishes from page 1. Any other page returns the state as an activity result.
        if (state)
        {
            if (mFromPage == AUTO_LOIN || mFromPage == NON_AUTO_LOGIN)
            {
                startActivity(MainActivity.class);
            } else
            {
                activityResult(state);
            }
        } else
        {
            if (mFromPage == AUTO_LOIN)
            {
                startActivity(LoginActivity.class);
            } else if (mFromPage == NON_AUTO_LOGIN)
            {
                finish();
            } else
            {
                activityResult(state);
            }
        }
    }

    private void activityResult(boolean state)
    {
        // Result code 100 with the boolean under "key" lets the caller learn whether login is
        // active.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("key", state);
        setResult(100, resultIntent);
        finish();
    }

    private void toSkip()
    {
        // A viptype of "1" opens the VIP description with mode 1; anything else, null included,
        // goes to MainActivity.
        if ("1".equals(UserInfor.getInstance()
                .getViptype()))
        {
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 1);
            startActivity(VipDescriptionActivity.class, bundle);
        } else
        {
            startActivity(MainActivity.class);
        }
    }

    @Override
    public void setLoginPhone(CharSequence params)
    {
        mOpenLogin.setText(params);
    }

    @Override
    public void setRightText(String text)
    {
        TextView rightTV = (TextView) mTitle.findViewById(R.id.iv_toolbar_right_tv);
        rightTV.setText(text);
    }

    @Override
    public void isLoading(boolean isloading)
    {
        mLoading.setVisibility(isloading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean getIsJump()
    {
        return mJump;
    }

    @Override
    public boolean getFrom()
    {
        return mIntegralFrom;
    }

    @Override
    public void updateContentState()
    {
        // Switching to the logged-in layout sets mRunLogin first, so a later back press closes
        // with success, and then starts phone login.
        mRunLogin = true;
        mNoneLogin.setVisibility(View.GONE);
        mOpenLogin.setVisibility(View.VISIBLE);
        mPersenter.loginPhone();
    }

    @Override
    public CountDownTimer getTimer()
    {
        return mTimer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag;
        // 是否是按下了返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The back key is always consumed here, so the default back handling never runs.
            close(mRunLogin);
            flag = true;
        } else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Saves the same three flags that getContentViewId reads back on recreation.
        outState.putBoolean(EXTRA_PARAMS, mJump);
        outState.putBoolean(SAVEINSTANCE_IS_INTEGRAL, mIntegralFrom);
        outState.putBoolean(SAVEINSTANCE_RUN_LOGIN, mRunLogin);

    }

    @Override
    protected void onDestroy()
    {
        // Cancelling stops ticks from updating the get-code text after the screen is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Shared by the phone field and the code field, so an edit to either one re-checks both.
        boolean b = checkText();
        if (b)
        {
            mConfirm.setEnabled(true);
        } else
        {
            mConfirm.setEnabled(false);
        }
    }

    /**
     * 输入框的验证
     */
    private boolean checkText()
    {
        boolean boo = false;
        String phoneNum = mPhone.getText()
                .toString()
                .trim();
        if (!TextUtils.isEmpty(phoneNum))
        {
            // The phone is trimmed before the check but the code is not, so a code of only spaces
            // still passes.
            String mIbvVfcodeText = mCode.getText();
            if (!TextUtils.isEmpty(mIbvVfcodeText))
            {
                boo = true;
            }
        }
        return boo;
    }
}
