/*
 * Screen that shows network troubleshooting advice from a fixed layout, sets its toolbar title,
 * and closes itself when the toolbar back button is pressed.
 */
package com.quarador.common.publicpage;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quarador.common.R;
import com.quarador.common.base.BaseActivity2;

public class NetworkAdviseActivity extends BaseActivity2 {

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.app_activity_networkadvise;
    }

    @Override
    public void initView() {
        setToolbarTitle("网络故障解决建议");
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }
}
