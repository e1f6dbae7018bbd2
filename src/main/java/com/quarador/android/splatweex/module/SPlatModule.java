/*
 * Exposes session and platform queries to Weex JavaScript and answers through the given callback.
 * It reports whether the login sign is stored in SPlatUserInfor, returns the platform name BB, and
 * logs out by removing that sign and answering 1.
 */
package com.quarador.android.splatweex.module;

import com.quarador.android.splatweex.mode.SPlatUserInfor;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 所有的平台都需要做的
 */
public class SPlatModule extends WXModule {

    /**
     * Platform name returned by returnPlaform.
     */
    public static final String BB = "BB";

    @JSMethod(uiThread = true)
    public void alreadyUserSign(JSCallback callback) {
        if (callback != null) {
            boolean alreadyUser = SPlatUserInfor.getInstance().getUserSign();
            callback.invoke(alreadyUser);
        }

    }

    @JSMethod(uiThread = true)
    public void returnProductUrl(JSCallback callback) {
        if (callback != null) {
            callback.invoke("");
        }
    }

    @JSMethod(uiThread = true)
    public void returnPlaform(JSCallback callback) {
        if (callback != null) {
            callback.invoke(BB);
        }
    }

    @JSMethod(uiThread = true)
    public void quitLogin(JSCallback callback) {
        if (callback != null) {
            // The sign is removed only when a callback is given, because the removal sits inside
            // the null check.
            SPlatUserInfor.getInstance().removeUserSign();
            callback.invoke(1);
        }
    }

    @JSMethod(uiThread = true)
    public void nativeLoginJump(String packageName, String loginName) {
    }

}
