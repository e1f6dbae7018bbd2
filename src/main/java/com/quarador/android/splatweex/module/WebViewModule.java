/*
 * Opens a URL from Weex JavaScript in WeexWebActivity, passing a WebParams with the URL and the
 * WeexWebBridge class under the web_extra_params extra. The flow matches BYWebModule but uses a
 * different activity and bridge.
 */
package com.quarador.android.splatweex.module;

import android.content.Intent;

import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.WebParams;
import com.quarador.android.splatweex.web.WeexWebActivity;
import com.quarador.android.splatweex.web.WeexWebBridge;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WebViewModule extends WXModule {

    @JSMethod(uiThread = true)
    public void jumpToWebview(String url, JSCallback callback){

        WebParams mWebParams = new WebParams();
        mWebParams.mWebUrl = url;
        mWebParams.mBridge = WeexWebBridge.class;

        Intent intent = new Intent(mWXSDKInstance.getContext(), WeexWebActivity.class);
        intent.putExtra("web_extra_params",mWebParams);
        mWXSDKInstance.getContext().startActivity(intent);

    }

}
