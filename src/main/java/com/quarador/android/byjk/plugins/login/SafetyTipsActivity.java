/*
 * Safety-tip screen whose main button opens ChangePasswordActivity. Leaving it by the back key or
 * the toolbar both go through toLogin. The page named in the COME_PAGE extra decides the exit:
 * LOGIN_ELSE closes every tracked activity and starts LoginActivity, while any other value, or a
 * missing extra, just closes this screen.
 */
package com.quarador.android.byjk.plugins.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;

/**
 * 安全提示
 */
public class SafetyTipsActivity extends BaseActivity implements View.OnClickListener {
    public static final  String LOGIN_BYPHONE = "login_byphone";
    public static final  String LOGIN = "login";
    public static final  String LOGIN_ELSE = "login_else";
    /**
     * Key of the intent extra that names the page this screen was opened from.
     */
    public static String COME_PAGE = "come_page";

    /**
     * The default is overwritten in initData. If the extra is missing, the value becomes null and
     * toLogin only finishes this screen.
     */
    private String mComepage = LOGIN_ELSE;
    private Toolbar mToolbar;
    private Button mBtmodify;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_safety_tips;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(AppUtil.getString(R.string.aqts));
        setSupportActionBar(mToolbar);

        mBtmodify = (Button) findViewById(R.id.safety_bt);

        initData();
        initEvent();
    }

    private void initData(){
        Intent intent = getIntent();
        mComepage = intent.getStringExtra(COME_PAGE);
    }

    private void initEvent(){
        mBtmodify.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default back handling does not also run.
        // Other keys keep their default behavior.
        boolean isConsume;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                toLogin();

                isConsume = true;
                break;

            default:
                isConsume = super.onKeyDown(keyCode, event);
                break;
        }

        return isConsume;
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.safety_bt:
                // Uses BaseActivity's startActivity(Class) overload, so no extras are passed.
                startActivity(ChangePasswordActivity.class);
                break;
        }
    }

    public void toLogin(){
        if(LOGIN_ELSE.equals(mComepage)){
            // This screen is removed from ActivityUtil before finishAllAcivity runs. It is then
            // finished directly after LoginActivity is started.
            ActivityUtil.removeActivity(SafetyTipsActivity.this);
            ActivityUtil.finishAllAcivity();
            Intent loginIntent = new Intent(SafetyTipsActivity.this,LoginActivity.class);
            startActivity(loginIntent);
            SafetyTipsActivity.this.finish();
        }else{
            // With LOGIN, LOGIN_BYPHONE or null, only this screen closes and the activity beneath
            // it shows again.
            SafetyTipsActivity.this.finish();
        }
    }
}
