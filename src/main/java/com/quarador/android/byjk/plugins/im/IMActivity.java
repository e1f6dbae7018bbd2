/*
 * Shows a screen with one button that opens the RongIM conversation list; the back button finishes
 * the activity.
 */
package com.quarador.android.byjk.plugins.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity2;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;

/**
 * Desc 聊天
 */
public class IMActivity extends BaseActivity2 implements View.OnClickListener, IUnReadMessageObserver {

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_im;
    }

    @Override
    public void initView() {
        // The single-talk button is the only view wired to onClick.
        findViewById(R.id.btn_single_talk).setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_single_talk:

                // With no RongIM instance, the tap does nothing.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startConversationList(mContext);
                }
                break;
        }
    }

    @Override
    public void onCountChanged(int i) {

    }
}
