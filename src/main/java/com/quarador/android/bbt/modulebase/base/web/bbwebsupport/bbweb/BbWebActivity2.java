/*
 * Web screen that takes its WebParams from the launching Intent or, after recreation, from saved
 * state. It then loads the URL, shows a share button when asked to, and instantiates the named
 * bridge class by reflection. Params are saved under the same key they are restored from, so the
 * URL, share flag and bridge path survive recreation.
 */
package com.quarador.android.bbt.modulebase.base.web.bbwebsupport.bbweb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.WebParams;
import com.quarador.android.bbt.modulebase.base.web.core.BbWebView;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseBridge;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.reflect.Constructor;

public final class BbWebActivity2 extends BaseWebActivity {
    private WebParams mWebParams;
    private BbWebView mWebView;

    @Override
    protected int getLayoutResourceId(final Bundle savedInstanceState) {
        // A null bundle means first creation, so params come from the Intent; otherwise they come
        // from what onSaveInstanceState stored.
        if (savedInstanceState == null) {
            getExtraData();
        } else {
            onRestoreState(savedInstanceState);
        }

        return R.layout.modulebase_activity_bb_web;
    }

    @Override
    protected void initView() {
        mWebView = (BbWebView) findViewById(R.id.wv_bb_web_activity);
    }

    @Override
    protected boolean hasFileChooser() {
        return true;
    }

    @Override
    public BbWebView getWebView() {
        return mWebView;
    }

    @Override
    protected void performLoadWeb() {
        // Nothing is loaded when params are missing or the URL is null or empty.
        if (mWebParams != null && !TextUtils.isEmpty(mWebParams.mWebUrl)) {
            loadUrl(mWebParams.mWebUrl);
        }
    }

    @Override
    protected BaseBridge getWebBridge() {
        String bridge = mWebParams != null ? mWebParams.getBridge() : null;
        BaseBridge task;

        if (TextUtils.isEmpty(bridge)) {
            task = null;
        } else {
            try {
                // The named class must expose a public constructor taking BbWebActivity2, as
                // BbWebBridge does; any lookup or construction failure is logged and yields no
                // bridge.
                Class<?> clz = Class.forName(bridge);
                Constructor<? extends BbWebBridge> con = (Constructor<? extends BbWebBridge>) clz.getConstructor(BbWebActivity2.class);

                task = con.newInstance(this);
            } catch (Exception e) {
                PrintLog.printStackTrace(e);

                task = null;
            }
        }

        return task;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int overrideRightImageBtn() {
        // Share icon only when params exist with mShare set; otherwise the base class decides.
        return mWebParams != null && mWebParams.mShare ? R.drawable.modulebase_bb_titlebar_ic_share : super.overrideRightImageBtn();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(WebParams.WEB_EXTRA_PARAMS, mWebParams);
    }

    private void getExtraData() {
        mWebParams = getIntent().getParcelableExtra(WebParams.WEB_EXTRA_PARAMS);
    }

    private void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mWebParams = savedInstanceState.getParcelable(WebParams.WEB_EXTRA_PARAMS);
        }
    }
}
