/*
 * Account-security screen that shows the bound phone, the WeChat name and a run-login state, and
 * hands every tap to a SecurityPresenter. initView binds the views, attaches the listeners and
 * only then creates the presenter. The presenter drives the screen back through the SecurView
 * callbacks (phoneBundle, wechatBundle, runLoginPhone, setTitle, the start-for-result methods,
 * colse and exit). Results from screens it starts are passed back to it. A receiver registered in
 * onStart refreshes the WeChat name when a WX_BUNDLE_ broadcast arrives, and it is unregistered in
 * onDestroy.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalInfoContract;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.SecurityPresenter;
import com.quarador.common.base.BaseActivity;

public class SecurityActivity extends BaseActivity implements View.OnClickListener, PersonalInfoContract.SecurView {
    private RelativeLayout mChangePassword;
    private RelativeLayout mPhone;
    private TextView mPhoneNum;
    private RelativeLayout mWechart;
    private TextView mWechartName;
    private Toolbar mToolbar;
    /**
     * Assigned in initPresenter. Every click handler and callback below dereferences it, so it
     * must be set before the first user interaction.
     */
    private PersonalInfoContract.SecurPresenters mSecurPresenter;
    private static final String TAG = "SecurityActivity";
    private RelativeLayout mRun;
    private TextView mRunPhone;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_security;
    }

    public void initPresenter() {
        // The activity is passed both as the Context and as the view the presenter calls back
        // into.
        mSecurPresenter = new SecurityPresenter(this, this);
        mSecurPresenter.init();
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mChangePassword = (RelativeLayout) findViewById(R.id.changepass_securact);
        mPhone = (RelativeLayout) findViewById(R.id.phone_securact);
        mPhoneNum = (TextView) findViewById(R.id.tvphone_securact);
        mWechart = (RelativeLayout) findViewById(R.id.wechart_securact);
        mWechartName = (TextView) findViewById(R.id.tv_wechart_securact);
        mRun = (RelativeLayout) findViewById(R.id.run_login);
        mRunPhone = (TextView) findViewById(R.id.tv_run_login);
        // Listeners are attached before the presenter exists. The handlers only read
        // mSecurPresenter when tapped, and by then the next line has assigned it.
        onEvent();
        // Runs last so that, if the presenter's init calls back into phoneBundle, wechatBundle or
        // setTitle, the TextViews and toolbar are already bound.
        initPresenter();
    }

    private void onEvent() {
        if (mChangePassword != null) {
            mChangePassword.setOnClickListener(this);
        }
        if (mPhone != null) {
            mPhone.setOnClickListener(this);
        }
        if (mWechart != null) {
            mWechart.setOnClickListener(this);
        }
        if (mRun != null) {
            mRun.setOnClickListener(this);
        }

        // There is no null check here, unlike the rows above. The layout must contain
        // byjk_toolbar, since initView has already called setTitle on it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation goes through the presenter rather than finish(), so the
                // presenter decides whether colse or exit runs.
                mSecurPresenter.close();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to one presenter action. Taps on any other view fall through to default
        // and do nothing.
        switch (view.getId()) {
            case R.id.changepass_securact:
                mSecurPresenter.jumpPassword();
                break;
            case R.id.phone_securact:
                mSecurPresenter.jumpPhone();
                break;
            case R.id.wechart_securact:
                mSecurPresenter.wechatBundle();
                break;
            case R.id.run_login:
                mSecurPresenter.jumpRunLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void changePassword() {

    }

    @Override
    public void phoneBundle(String phone) {
        mPhoneNum.setText(phone);
    }

    @Override
    public void wechatBundle(String wechat) {
        mWechartName.setText(wechat);
    }

    /**
     * The phone row is only overwritten when a non-empty number is given, so an empty value keeps
     * whatever phoneBundle set. The run-login label is always replaced with openState.
     */
    @Override
    public void runLoginPhone(String phone, String openState) {
        if (!TextUtils.isEmpty(phone)) {
            mPhoneNum.setText(phone);
        }
        mRunPhone.setText(openState);
    }

    @Override
    public void colse() {
        finish();
    }

    @Override
    public void exit() {
        // Returns result code 100 with the boolean extra "key" = true to the activity that started
        // this one, then finishes through colse.
        Intent intent = new Intent();
        intent.putExtra("key", true);
        setResult(100, intent);
        colse();
    }

    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after the base class has seen them, so the presenter matches them
        // against the request codes it passed to startActivityForR.
        mSecurPresenter.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void startActivityForR(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForR(int requestCode,Class<?> cls) {
        // The request code is sent twice. As the request code, it brings the result back to
        // onActivityResult with the same value. As the "type" extra, the started activity can read
        // it.
        Intent intent = new Intent(this,cls);
        intent.putExtra("type",requestCode);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void toJump(Class<?> cls) {
        Intent intent = new Intent(SecurityActivity.this, cls);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times, but registerBroadCast only registers when no receiver exists
        // yet. One receiver therefore stays registered from the first onStart until onDestroy.
        registerBroadCast();
    }

    private WXBroadCast mWXBroadCast;

    private void registerBroadCast() {
        if (mWXBroadCast == null) {
            mWXBroadCast = new WXBroadCast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WXBroadCast.WX_BUNDLE_);
            intentFilter.addAction(WXBroadCast.VIP_UPDATE);
            // Only this app's WXEntryActivity sends it; other apps are kept out.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(mWXBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mWXBroadCast, intentFilter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null only if onStart never ran. Unregistering a receiver that was never
        // registered would throw.
        if (mWXBroadCast != null) {
            unregisterReceiver(mWXBroadCast);
        }
    }

    /**
     * A non-static inner receiver, so it can reach this activity's views and presenter directly.
     */
    private class WXBroadCast extends BroadcastReceiver {
        public static final String WX_BUNDLE_ = "WX_BUNDLE_";
        public static final String VIP_UPDATE = "VIP_UPDATE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only WX_BUNDLE_ and VIP_UPDATE, so the action is one of those two.
            switch (intent.getAction()) {
                case WX_BUNDLE_:
                    // The name is read from the UserInfor singleton, not from the intent extras.
                    // When the name is empty, the label and the dialog are both left alone.
                    if (!TextUtils.isEmpty(UserInfor.getInstance().getmWXName())) {
                        wechatBundle(UserInfor.getInstance().getmWXName());
                        mSecurPresenter.creataDilaog();
                    }

                    break;
                case VIP_UPDATE:

                    break;
                default:
                    break;
            }
        }
    }
}
