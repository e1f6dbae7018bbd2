/*
 * Gives Weex scripts a forbidSwipeBack method that takes a flag and a callback.
 */
package com.solmera.app.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class SwipeBack extends WXModule {

    @JSMethod(uiThread = true)
    public void forbidSwipeBack(boolean isForbid, JSCallback callback) {
    }

}
