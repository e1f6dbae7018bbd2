// Stand-in for BindingX on Weex: registers an inert "bindingx" module (no gesture/animation bindings run).
package com.alibaba.android.bindingx.plugin.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

public final class BindingX {
    private BindingX() {
    }

    public static void register() throws WXException {
        WXSDKEngine.registerModule("bindingx", Module.class);
    }

    public static class Module extends WXModule {
    }
}
