/*
 * An activity with two actions wired in initView. Tapping the online entry opens a Sobot chat
 * prefilled from the UserInfor singleton. Tapping the phone text opens the dialer with that text
 * as the number. onClick routes by view id, and the toolbar back button simply finishes the
 * activity.
 */
package com.quarador.android.byjk.plugins.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseActivity2;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

/**
 * 客服中心:在线客服(智齿)和客服热线.
 */
public class CustomerServicesActivity extends BaseActivity2 implements View.OnClickListener {
    private TextView mTvPhone;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_customer_services;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.customer_service_title));
        mTvPhone = (TextView) findViewById(R.id.customer_service_phone_tv);
        // Both views share this activity as their click listener; the switch in onClick tells them
        // apart by id.
        findViewById(R.id.customer_service_online_tv).setOnClickListener(this);
        mTvPhone.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_service_online_tv:
                startOnlineService();
                break;
            case R.id.customer_service_phone_tv:
                // The number is whatever text the view shows, trimmed. ACTION_DIAL only fills in
                // the dialer, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvPhone.getText().toString().trim()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 在线客服,带上当前用户的昵称、姓名和手机号
     */
    private void startOnlineService() {
        // The nickname, real name and phone are read at the moment of the tap, so changes to the
        // user data are picked up on the next tap.
        Information info = new Information();
        info.setUname(UserInfor.getInstance().getUserNickName());
        info.setRealname(UserInfor.getInstance().getPersonname());
        info.setTel(UserInfor.getInstance().getUserphone());
        SobotApi.startSobotChat(this, info);
    }
}
