/*
 * Settings menu that routes taps to personal info, account security, update check, feedback and
 * logout. initView binds the toolbar and five rows, attaches listeners, then creates a
 * SettingPresenter. The presenter calls back through the SettingView methods to set the version
 * label and title, start screens for a result, close the screen or drop it from ActivityUtil.
 * Results from screens started for a result go back to the presenter.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalInfoActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalInfoContract;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.SettingPresenter;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.ActivityUtil;

public class SettingActivity extends BaseActivity implements PersonalInfoContract.SettingView, View.OnClickListener {
    private RelativeLayout mPerson;
    private RelativeLayout mZHAQ;
    private RelativeLayout mCheck;
    private TextView mVersionCode;
    private RelativeLayout mSuggest;
    private RelativeLayout mAbout;
    private RelativeLayout mCache;
    private RelativeLayout mExit;
    private Toolbar mToolbar;
    private PersonalInfoContract.SettingPresenters mSetPresenter;
    private RelativeLayout mShare;
    private static final String TAG = "SettingActivity";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    public void initPresenter() {
        // The activity serves as both the Context and the view the presenter calls back into. It
        // is created after the views are bound, so callbacks made during init find them in place.
        mSetPresenter = new SettingPresenter(SettingActivity.this, this);
        mSetPresenter.init();
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mPerson = (RelativeLayout) findViewById(R.id.grzl_settingact);
        mZHAQ = (RelativeLayout) findViewById(R.id.zhaq_settingact);
        mCheck = (RelativeLayout) findViewById(R.id.checkupdate_settingact);
        mVersionCode = (TextView) findViewById(R.id.tv_version);
        mSuggest = (RelativeLayout) findViewById(R.id.suggest_settingact);
        mExit = (RelativeLayout) findViewById(R.id.exitbb_settingact);

        onEvent();
        initPresenter();
    }

    private void onEvent() {
        if (mPerson != null) {
            mPerson.setOnClickListener(this);
        }
        if (mZHAQ != null) {
            mZHAQ.setOnClickListener(this);
        }
        if (mCheck != null) {
            mCheck.setOnClickListener(this);
        }
        if (mSuggest != null) {
            mSuggest.setOnClickListener(this);
        }
        if (mExit != null) {
            mExit.setOnClickListener(this);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is left to the presenter, which can end in close().
                mSetPresenter.colse();
            }
        });
    }

    @Override
    public void setVersionCode(String code) {
        // Prefixes the presenter's version string, so "2.3.1" is shown as "V2.3.1".
        mVersionCode.setText("V" + code);
    }

    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void removeFromActivityUtils() {
        // Takes this activity out of the list ActivityUtil keeps, without finishing it.
        ActivityUtil.removeActivity(this);
    }

    @Override
    public void startActivityForR(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForR(int requestCode,Class<?> cls) {
        // Starts cls with no extras. The request code only comes back with the result to
        // onActivityResult, where the presenter handles it.
        Intent intent = new Intent(this,cls);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mSetPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View view) {
        // Three rows open screens directly through startActivity(Class); update check and logout
        // are handed to the presenter. Ids without a case are ignored.
        switch (view.getId()) {
            case R.id.grzl_settingact:
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.zhaq_settingact:
                startActivity(SecurityActivity.class);
                break;
            case R.id.checkupdate_settingact:
                mSetPresenter.jumpCheckUpdate();
                break;
            case R.id.suggest_settingact:
                startActivity(SuggestionLFView.class);
                break;
            case R.id.exitbb_settingact:
                mSetPresenter.exit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
