/*
 * Concrete ad detail screen: it takes the page address from the launching Intent's "url" extra and
 * returns it to the base class through getUrl.
 */
package com.quarador.android.byjk.advertisement.detail;

import android.os.Bundle;

/**
 * Function : 公共的用来加载广告详情的Activity.
 */
public class ADdetailActivity extends BaseAdDetailActivity {

    private String mUrl;

    @Override
    protected void init(Bundle savedInstanceState) {
        //获取url
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }
}
