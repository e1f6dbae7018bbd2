/*
 * Confirms a successful account link and sends the user back. The button, the toolbar back action
 * and the hardware back key all go through backMethod, which chooses the route from the enterType
 * extra passed by the linking form.
 */
package com.quarador.android.byjk.plugins.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.common.base.BaseActivity2;

/**
 * <p>账号关联成功</p>
 */

public class AccountRelatingSuccActivity extends BaseActivity2 implements View.OnClickListener {

    private Button bt_relating;
    private String enterType;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_account_relating_succ;
    }

    @Override
    public void initView() {
        setToolbarTitle("关联成功");
        bt_relating = (Button) findViewById(R.id.bt_relating);
        enterType = getIntent().getStringExtra("enterType");
        bt_relating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backMethod();
            }
        });
    }

    @Override
    public void onToolbarBackClick() {
        backMethod();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default finish does not skip the
        // routing in backMethod.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backMethod();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void backMethod() {
        // enterType "1" (entry from the profile page) finishes this screen and tells MainActivity
        // to switch to page 1054. Any other value, including null, opens MainActivity anew and
        // then finishes.
        if ("1".equals(enterType)) {
            finish();
            MainActivity.choosePage(1054);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
