/*
 * Web activity built on BaseWebActivity that supplies only its layout, activity_train_introduce.
 * Each of the three web getters returns null, and init and initData are empty, so all behaviour
 * comes from the base class.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

public class TrainIntroduceActivity extends BaseWebActivity {


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // The same layout id is returned on every call, whatever savedInstanceState holds.
        return R.layout.activity_train_introduce;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return null;
    }

    @Override
    public BaseWebBridge getwebBridge() {
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        return null;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }
}
