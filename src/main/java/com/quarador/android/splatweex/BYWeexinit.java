/*
 * Registers the app's native modules with the Weex engine under the names that Weex pages use to
 * call them. It is meant to run once before pages need these modules.
 */
package com.quarador.android.splatweex;

import com.quarador.android.splatweex.module.BYLogModule;
import com.quarador.android.splatweex.module.BYPayModule;
import com.quarador.android.splatweex.module.BYStudyModule;
import com.quarador.android.splatweex.module.BYUtilModule;
import com.quarador.android.splatweex.module.BYWebModule;
import com.quarador.android.splatweex.module.DownloadModule;
import com.quarador.android.splatweex.module.SPlatModule;
import com.quarador.android.splatweex.module.StackModule;
import com.quarador.android.splatweex.module.UserModule;
import com.quarador.android.splatweex.module.WebViewModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

public class BYWeexinit {

    /**
     * All ten registrations share one try block, so if one throws WXException, the ones after it
     * are skipped and the error is only printed.
     */
    public static void init(){
        try {

            WXSDKEngine.registerModule("BYUtilModule", BYUtilModule.class);
            // The registered name can differ from the class name, e.g. "BYUserModule" maps to
            // UserModule, and scripts must use the registered name.
            WXSDKEngine.registerModule("BYUserModule", UserModule.class);
            WXSDKEngine.registerModule("BYLogModule", BYLogModule.class);
            WXSDKEngine.registerModule("BYPayModule", BYPayModule.class);
            WXSDKEngine.registerModule("BYStudyModule", BYStudyModule.class);
            WXSDKEngine.registerModule("StackModule", StackModule.class);
            WXSDKEngine.registerModule("SPlatModule", SPlatModule.class);
            WXSDKEngine.registerModule("DownloadModule", DownloadModule.class);

            WXSDKEngine.registerModule("BYWebModule", BYWebModule.class);
            WXSDKEngine.registerModule("WebViewModule", WebViewModule.class);

        } catch (WXException e) {
            e.printStackTrace();
        }
    }

}
