/*
 * Web screen that loads the address passed in the HEALTH_URL extra, with the screen width in dp
 * added as a query parameter. It offers a share button in the toolbar. init binds the WebView and
 * initData builds and loads the URL, and page start and end are reported for analytics in onResume
 * and onPause.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.utils.AppUtil;
import com.umeng.analytics.MobclickAgent;

public class HealthManagerActivity extends BaseWebActivity {
    private WebView mWv;
    private String mUrl;

    public static final String HEALTH_URL = "healthurl";

    @Override
    public int getContentViewId(@Nullable Bundle bundle) {
        return R.layout.activity_health_manager;
    }

    @Override
    public WebView getWebView() {
        // Returns null until init has assigned mWv.
        return mWv;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("项目介绍");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("项目介绍");
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.wv_my_health_manager);
        setToolbarRightIvTitle(R.drawable.by_ic_share);
    }

    /**
     * Appends "&screenwidth=" and the width in dp, so the extra should already carry a query
     * string. For example, if px2dip gives 360, "...?id=5" becomes "...?id=5&screenwidth=360".
     * Without the extra, mUrl stays null.
     */
    public void getExtraData() {
        Intent intent = getIntent();
        int screenWidth = AppUtil.getScreenWidth();
        int screenwidthdp = AppUtil.px2dip(screenWidth);
        if (intent != null && intent.hasExtra(HEALTH_URL)) {
            String url = intent.getStringExtra(HEALTH_URL);
            StringBuilder stringBuilder = new StringBuilder(url);
            stringBuilder.append("&screenwidth=" + screenwidthdp);
            mUrl = stringBuilder.toString();
        }

    }

    @Override
    public void initData() {
        getExtraData();
        loadUrl(mUrl);

    }

    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        toShare();
    }

    @Override
    public BaseWebBridge getwebBridge() {
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        // Supplies a new HealthManagerClient bound to this Activity, while getwebBridge supplies
        // no bridge.
        return new HealthManagerClient(this);
    }
}
