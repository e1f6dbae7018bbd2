// Stand-in for the Weex engine: global engine settings (debug server switches, the application).
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    public static boolean sDebugServerConnectable;
    public static boolean sRemoteDebugMode;
    public static String sRemoteDebugProxyUrl = "";
    public static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
