/*
 * Screen for setting a new password on the account returned by UserInfor.getWjmmzh(), which is
 * also shown on screen. On submit it checks the new password, using the same format rule as
 * registration, and that the confirmation matches. It then sends the account and new password to
 * the bbt_login_uChangePWD service. When the reset succeeds it clears the relogin bean, caches the
 * account as the default username and closes.
 */
package com.quarador.android.byjk.plugins.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends Activity implements View.OnClickListener {
    private Button mBt;
    //返回键
    private RelativeLayout mRlback;
    private TextView mTvTitle;//标题
    private TextView mTvyhzh;//用户帐号
    private InputBoxView mBvpassword;//输入新密码
    private InputBoxView mBvpassword_cf;//确认密码
    /**
     * Taken from UserInfor once in initData and used both on screen and in the request.
     */
    private String mUsername;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);

        // initView must run first, because initData and regEvent use the views it looks up.
        initView();
        initData();
        regEvent(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView(){
        mBt = (Button) findViewById(R.id.resetpassword_bt);
        mRlback = (RelativeLayout) findViewById(R.id.relapp_back);
        mTvTitle = (TextView) findViewById(R.id.app_title);
        mTvyhzh = (TextView) findViewById(R.id.resetpassword_tv_yhzh);
        mBvpassword = (InputBoxView) findViewById(R.id.resetpassword_newpw);
        mBvpassword_cf = (InputBoxView) findViewById(R.id.resetpassword_cfpw);
    }

    private void initData(){
        mTvTitle.setText("重置密码");
        mUsername = UserInfor.getInstance().getWjmmzh();
        mTvyhzh.setText(mUsername);

        mBvpassword.setRightClickMode(1);
        mBvpassword.setTextMode(1);
        mBvpassword_cf.setRightClickMode(1);
        mBvpassword_cf.setTextMode(1);

    }

    /**
     * Passing false removes both click listeners. onDestroy does this before nulling the views.
     */
    private void regEvent(boolean enable) {
        if(mBt!=null){
            mBt.setOnClickListener(enable ? this : null);
        }
        if(mRlback!=null){
            mRlback.setOnClickListener(enable ? this : null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resetpassword_bt :
                //修改密码按钮
                toResetPassword();
                break;
            //返回键
            case R.id.relapp_back :
                finish();
                break;
        }
    }

    /**
     * Checks run in order (non-empty, format, confirmation present, match), and the first failure
     * shows a toast and stops.
     */
    private void toResetPassword(){
        //新密码
        String password = mBvpassword.getText();
        if(TextUtils.isEmpty(password)){
            DZZWTools.showToast(this, "请输入新密码",Toast.LENGTH_SHORT);
            return;
        }
        //判断密码格式
        if(!password.matches("[0-9a-zA-Z_]{6,18}")){
            DZZWTools.showToast(this, "密码只能包含字母、数字和下划线，6-18位",Toast.LENGTH_SHORT);
            return;
        }
        String password2 = mBvpassword_cf.getText();
        if(TextUtils.isEmpty(password2)){
            DZZWTools.showToast(this, "请输入确认密码",Toast.LENGTH_SHORT);
            return;
        }
        if(!password.equals(password2)){
            DZZWTools.showToast(this, "两次输入密码不一致",Toast.LENGTH_SHORT);
            return;
        }
        // The request is nested as {"bean": {username, newpwd}}.
        EntityBean bean = new EntityBean();
        bean.set("username",mUsername);
        bean.set("newpwd",password);

        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);

        DZZWTools.showWaitDialog(this);
        // The button stays unclickable until onFinished restores it.
        mBt.setClickable(false);
        LoadDataManager.getInstance().callService("",
                UrlConstants.BaseUrl, "bbt_login_uChangePWD", fbean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            // The dialog is dismissed here and again in onFinished.
                            DZZWTools.dismissDialog(null);
                            EntityBean bean = (EntityBean)result;
                            String s = (String) bean.get("resultdesc");
                            int resultstate = (Integer) bean.get("resultstate");
                            // State 1 means success, 4 means the new password equals the old one,
                            // 0 means failure and 2 means no such account. Any other state shows
                            // nothing. A result of the wrong type is caught and shows 操作失败.
                            if(resultstate==1){
                                // Clearing the relogin bean and caching the account happen before
                                // finish, so the login screen can use the new username.
                                LoadDataManager.getInstance().setReloginBean(null);
                                DZZWTools.showToast(ResetPasswordActivity.this,"重置密码成功,请重新登录",Toast.LENGTH_SHORT);
                                CacheUtils.setString("username",mUsername);
                               finish();
                            }else if(resultstate==4){
                                DZZWTools.showToast(ResetPasswordActivity.this, "新密码与原密码相同", Toast.LENGTH_SHORT);
                            }else if(resultstate==0){
                                DZZWTools.showToast(ResetPasswordActivity.this, "操作失败", Toast.LENGTH_SHORT);
                            }else if (resultstate==2){
                                DZZWTools.showToast(ResetPasswordActivity.this, "账户不存在", Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DZZWTools.showToast(ResetPasswordActivity.this, "操作失败", Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        // Checks mBt for null because onDestroy may already have cleared it.
                        DZZWTools.dismissDialog(null);
                        if(mBt!=null){
                            mBt.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex,
                                        boolean isOnCallback) {
                        // Any transport error shows a generic failure message. Dialog and button
                        // cleanup is left to onFinished.
                        DZZWTools.showToast(ResetPasswordActivity.this, "操作失败",Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        regEvent(false);
        mBt = null;
        mRlback = null;
        mTvTitle = null;
        mTvyhzh = null;
        mBvpassword = null;
        mBvpassword_cf = null;
    }
}
