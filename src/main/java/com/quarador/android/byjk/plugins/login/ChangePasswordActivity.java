/*
 * Lets a signed-in user change their password on a screen that shows the account name, a picture
 * captcha and three password boxes. Every edit to the captcha or to any password box re-runs
 * checkText, so the submit button is enabled only while all four fields hold text. Submitting
 * packs the four inputs and the account name into a nested EntityBean and calls a remote service.
 * A result state of 1 clears the saved relogin bean, closes every tracked activity and opens
 * LoginActivity. Tapping the captcha image loads a new one.
 */
package com.quarador.android.byjk.plugins.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.CloseModeConstants;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.push.BbJpushHelper;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.glide.RoundCornersTransformation;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseActivity
        implements View.OnClickListener, TextWatcher {

    /**
     * Tag for the log entry written when the service reply cannot be read.
     */
    private static final String TAG = ChangePasswordActivity.class.getSimpleName();

    // 原密码
    private InputBoxView mInput_Pass;
    // 新密码
    private InputBoxView mInput_Pass_;
    // 确认新密码
    private InputBoxView mInput_Pass_Agin;
    // 用户账号
    private TextView mTvyhzh;
    // 更新密码
    private Button mBtn_Update;

    /**
     * Shows the captcha picture; tapping it calls loadVfcode again.
     */
    private ImageView mIvVfcode;

    private EditText mEtvfcode;

    /**
     * Account name read from UserInfor during initData; it is shown on screen and sent as the
     * username field. If it is null, the label keeps its layout text and the request carries null.
     */
    private String usersfzh;
    /**
     * Its selected state follows whether the captcha box holds any non-blank text.
     */
    private ImageView mVfcode;
    private Toolbar mToolbar;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.lfview_updatepassword;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) this.findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("修改密码");
        setSupportActionBar(mToolbar);
        mTvyhzh = (TextView) this.findViewById(R.id.changePw_yhzh);
        mInput_Pass = (InputBoxView) this.findViewById(R.id.edit_pass);// 原密码
        mInput_Pass_ = (InputBoxView) this.findViewById(R.id.imput_pass_);// 新密码
        mInput_Pass_Agin = (InputBoxView) this.findViewById(R.id.imput_pass_agin);// 确认新密码
        mBtn_Update = (Button) this.findViewById(R.id.button_updatepass);// 提交修改
        // Starts disabled because every field is empty at this point; afterTextChanged enables it
        // once checkText passes.
        mBtn_Update.setEnabled(false);
        mIvVfcode = (ImageView) this.findViewById(R.id.vfcode_pic2);
        mIvVfcode.setScaleType(ImageView.ScaleType.FIT_XY);
        mEtvfcode = (EditText) this.findViewById(R.id.vfcode_text);
        mVfcode = (ImageView) this.findViewById(R.id.vfcode_pic1);
        // Data and listeners are set up only after every view is found, since both use these
        // fields.
        initData();
        initEvent();
    }

    private void initData() {
        usersfzh = UserInfor.getInstance().getUserName();
        if (usersfzh != null) {
            mTvyhzh.setText(usersfzh);
        }
        loadVfcode();
    }

    private void initEvent() {
        mBtn_Update.setOnClickListener(this);
        mInput_Pass_.setRightClickMode(1);
        mInput_Pass_.setTextMode(1);
        mInput_Pass_Agin.setRightClickMode(1);
        mInput_Pass_Agin.setTextMode(1);
        mInput_Pass.setRightClickMode(1);
        mInput_Pass.setTextMode(1);
        mIvVfcode.setOnClickListener(this);
        // A separate watcher for the captcha box only: the text is trimmed, then mVfcode is marked
        // selected if anything is left, so typing "  " leaves it unselected.
        mEtvfcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String CheckCode = mEtvfcode.getText().toString().trim();
                if (TextUtils.isEmpty(CheckCode) || "".equals(CheckCode)) {
                    mVfcode.setSelected(false);
                } else {
                    mVfcode.setSelected(true);
                }

            }
        });
        // The activity itself also watches the captcha box and all three password boxes, so any
        // edit re-checks whether submit may be enabled.
        mEtvfcode.addTextChangedListener(this);
        mInput_Pass.getEditText().addTextChangedListener(this);
        mInput_Pass_.getEditText().addTextChangedListener(this);
        mInput_Pass_Agin.getEditText().addTextChangedListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow closes the screen without submitting.
                finish();
            }
        });
    }

    private void loadVfcode() {
        // Rounds only the right-hand corners, using a 4dp radius converted to pixels.
        RoundCornersTransformation transformation = new RoundCornersTransformation(
                mContext, AppUtil.dip2px(4.0F), RoundCornersTransformation.CornerType.RIGHT);
        // 通过Glide来请求
        GlideUrl glideUrl = new GlideUrl(UrlConstants.VFCODE_URL, new LazyHeaders.Builder()
                .addHeader("Cookie", LoadDataManager.getInstance().getCookie())
                .build());
        // Disk and memory caching are both turned off, so each call fetches a fresh image rather
        // than showing the previous captcha. The session cookie held by LoadDataManager is sent
        // with the request.
        Glide.with(this).load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .bitmapTransform(transformation)
                .into(mIvVfcode);
    }

    /**
     * Reads the inputs without validating them again, because the button can only be tapped after
     * checkText passes. Only the captcha is trimmed; the passwords are sent exactly as
     * InputBoxView returns them.
     */
    private void toConfirm() {
        // 图片验证码
        String tpvfcode = mEtvfcode.getText().toString().trim();
        // 原密码
        String oldPW = mInput_Pass.getText();
        // 新密码
        String password = mInput_Pass_.getText();
        // 再次输入密码
        String password2 = mInput_Pass_Agin.getText();

        //传递参数
        EntityBean bean = new EntityBean();
        bean.set("username", usersfzh);// 用户名
        bean.set("oldpwd", oldPW);// 原密码
        bean.set("newpwd", password);// 新密码
        bean.set("imgcode", tpvfcode);// 验证码
        bean.set("confirmpwd", password2);// 确认新密码
        // The service receives the fields nested under the key "bean".
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // Blocks repeat taps while the request runs; onFinished makes the button clickable again.
        mBtn_Update.setClickable(false);
        DZZWTools.showWaitDialog(ChangePasswordActivity.this);
        // Calls the bbt_login_uChangePWD2 service at BaseUrl with an empty request key.
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_uChangePWD2", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean tempresult = (EntityBean) result;
                    // 取出请求结果描述
                    String resultdesc = (String) tempresult.get("resultdesc");
                    // If resultstate is missing or is not an Integer, this cast throws, and the
                    // catch shows the network-error toast instead of the server text.
                    int resultstate = (int) tempresult.get("resultstate");
                    // Only state 1 counts as success. Any other value keeps the user on this
                    // screen and only shows resultdesc.
                    if (resultstate == 1) {
                        MobclickAgent.onProfileSignOff();
                        // 更新密码
                        //  成功后 需要重新登录
                        LoadDataManager.getInstance().setReloginBean(null);
                        CloseModeConstants.setWillToLogin(true);
                        // 回退到登入界面
                        ActivityUtil.removeActivity(ChangePasswordActivity.this);
                        ActivityUtil.finishAllAcivity();
                        Intent intent = new Intent(ChangePasswordActivity.this,
                                LoginActivity.class);
                        startActivity(intent);

                        // Stops the alias push notifications for this device.
                        new BbJpushHelper().stopAliasNotification(mContext);

                        finish();
                    }
                    // 显示命令描述
                    DZZWTools.showToast(ChangePasswordActivity.this,
                            resultdesc, 0);
                } catch (Exception e) {
                    // Handles a reply that is not an EntityBean or whose fields have unexpected
                    // types.
                    Log.e(TAG, "change password reply not readable", e);
                    DZZWTools.showToast(ChangePasswordActivity.this,
                            getResources().getString(R.string.networkerror), 0);
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // Transport failures get the same generic network message as an unreadable reply.
                DZZWTools.showToast(ChangePasswordActivity.this,
                        getResources().getString(R.string.networkerror),
                        0);
            }

            @Override
            public void onFinished(String key, String service) {
                // Restores the button and closes the wait dialog opened before the call.
                mBtn_Update.setClickable(true);
                DZZWTools.dismissDialog(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The captcha image and the submit button share this handler and are told apart by view
        // id.
        switch (v.getId()) {
            case R.id.vfcode_pic2:  //验证码
                loadVfcode();
                break;
            case R.id.button_updatepass: //提交修改
                toConfirm();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by all four watched boxes, so the changed text s is ignored and every field is
        // checked again.
        boolean canSubmit = checkText();
        if (canSubmit) {
            mBtn_Update.setEnabled(true);
        } else {
            mBtn_Update.setEnabled(false);
        }
    }

    /**
     * Returns false at the first empty field, checked in the order captcha, old password, new
     * password, confirmation. Only emptiness is tested; the new password and its confirmation are
     * both sent to the service.
     */
    private boolean checkText() {
        // 图片验证码
        String tpvfcode = mEtvfcode.getText().toString().trim();
        // The captcha is trimmed first, so a box holding only spaces counts as empty.
        if (TextUtils.isEmpty(tpvfcode)) {
            return false;
        }
        // 原密码
        String oldPW = mInput_Pass.getText();
        if (TextUtils.isEmpty(oldPW)) {
            return false;
        }
        // 新密码
        String password = mInput_Pass_.getText();
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // 再次输入密码
        String password2 = mInput_Pass_Agin.getText();
        if (TextUtils.isEmpty(password2)) {
            return false;
        }
        return true;
    }
}
