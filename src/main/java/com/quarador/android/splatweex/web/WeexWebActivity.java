/*
 * Hosts a bridge-driven web page with no title bar and tells the base class that it supports file
 * choosing. The page's bridge is built by reflection from the class named in WebParams and sets
 * two flags through notifyCurrentNewChange and updateCoursePraxis. finish turns each flag that is
 * set into a global message. toCourseDetail sends "backToDetail" and closes the page.
 */
package com.quarador.android.splatweex.web;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.WebParams;
import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.bbweb.BbWebBridge;
import com.quarador.android.bbt.modulebase.base.web.core.BbWebView;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseBridge;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.byjk.R;
import com.solmera.app.module.UtilModule;

import java.lang.reflect.Constructor;

public class WeexWebActivity extends BaseWebActivity {

    private WebParams mWebParams;
    /**
     * Both flags are set from the page through the bridge and read only in finish. They are per
     * instance and not saved in onSaveInstanceState, so they do not survive recreation.
     */
    private boolean mHasNewChange;
    private boolean mIsCwStudyPass;
    private BbWebView mWebView;

    @Override
    protected int getLayoutResourceId(Bundle savedInstanceState) {
        // Params come from the launch Intent on first creation and from the saved bundle
        // afterwards, under the key that onSaveInstanceState writes.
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
    public boolean hasTitleBar() {
        return false;
    }

    public void notifyCurrentNewChange(boolean notify) {
        mHasNewChange = notify;
    }

    public void updateCoursePraxis(boolean isPass) {
        mIsCwStudyPass = isPass;
    }

    public void toCourseDetail(boolean needFinish) {
        // With false nothing happens. With true, "backToDetail" is sent with no payload before
        // finish, so it goes out ahead of any "qaback" or "cwidStudyPass" message.
        if (needFinish) {
            UtilModule.static_sendGlobalMessage("backToDetail", null);
            this.finish();
        }
    }

    @Override
    protected boolean setUpBack() {
        return false;
    }

    @Override
    public void finish() {
        // Each message carries {data: true}. Either one, both or neither may be sent.
        if (mHasNewChange) {
            ArrayMap<String, Boolean> map = new ArrayMap<>();
            map.put("data", true);
            UtilModule.static_sendGlobalMessage("qaback", map); //问题编辑提交成功后，返回的时候，执行通知到上一页
        }
        if (mIsCwStudyPass) {
            ArrayMap<String, Boolean> map = new ArrayMap<>();
            map.put("data", true);
            UtilModule.static_sendGlobalMessage("cwidStudyPass", map); //学习完成判断 (必须)
        }
        super.finish();
    }

    @Override
    public BbWebView getWebView() {
        return mWebView;
    }

    @Override
    protected void performLoadWeb() {
        loadUrl(mWebParams);
    }

    @Override
    protected BaseBridge getWebBridge() {
        BaseBridge webBridge = null;
        // The named class needs a public constructor taking one WeexWebActivity, as WeexWebBridge
        // has. Failures are logged and yield null, as an empty name does.
        String bridge = mWebParams.getBridge();
        if (TextUtils.isEmpty(bridge)) return null;
        try {
            Class<?> aClass = Class.forName(bridge);
            Constructor<? extends BbWebBridge> constructor = ((Class<? extends BbWebBridge>) aClass).getConstructor(WeexWebActivity.class);
            webBridge = constructor.newInstance(this);
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
        return webBridge;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int overrideRightImageBtn() {
        // The share icon appears only when the params ask for it. A null mWebParams falls back to
        // the base class's button.
        if (mWebParams != null && mWebParams.mShare) {
            return R.drawable.modulebase_bb_titlebar_ic_share;
        }

        return super.overrideRightImageBtn();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("web_extra_params", mWebParams);
    }

    private void getExtraData() {
        Intent intent = getIntent();
        Parcelable parcelable = intent.getParcelableExtra("web_extra_params");
        mWebParams = (WebParams) parcelable;
    }

    private void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Parcelable parcelable = savedInstanceState.getParcelable("web_extra_params");
            mWebParams = (WebParams) parcelable;
        }
    }

}
