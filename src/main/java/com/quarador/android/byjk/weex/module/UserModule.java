/*
 * A Weex module that passes the current user data from the UserInfor singleton to a JavaScript
 * callback.
 */
package com.quarador.android.byjk.weex.module;

import com.quarador.android.byjk.model.UserInfor;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 获取用户信息
 */

public class UserModule extends WXModule {

    @JSMethod(uiThread = true)
    public void useCallBack(JSCallback jsCallbackFailed){
        if(jsCallbackFailed !=null){
            // invokeAndKeepAlive leaves the callback usable for further calls. A null callback
            // makes the method do nothing.
            jsCallbackFailed.invokeAndKeepAlive(UserInfor.getInstance().userData);
        }
    }
}
