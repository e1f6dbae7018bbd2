/*
 * Shows the confirmation screen after a QR-code login succeeds, with a titled toolbar and a button
 * that closes it.
 */
package com.quarador.android.byjk.plugins.tabfirst.qrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.AppUtil;

public class QRloginsuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvback;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_qrloginsuccess;
    }

    @Override
    public void initView() {

        Toolbar mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        // With the navigation icon removed, the qrloginsuccess_bt button is the only on-screen way
        // out; the title margin is 16 dp, converted to pixels by AppUtil.dip2px.
        mToolbar.setNavigationIcon(null);
        mToolbar.setTitle(AppUtil
                .getString(R.string.qrlogin_title));
        mToolbar.setTitleMarginStart(AppUtil.dip2px(16));
        setSupportActionBar(mToolbar);


        mTvback = (TextView) findViewById(R.id.qrloginsuccess_bt);
        initData();
        initEvent();
    }

    private void initData() {

    }

    private void initEvent() {
        mTvback.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Only the button's id is handled; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.qrloginsuccess_bt:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

}
