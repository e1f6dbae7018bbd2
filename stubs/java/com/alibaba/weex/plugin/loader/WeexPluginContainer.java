// Stand-in for the Weex plugin loader: there are no annotation-generated plugins to load, so it only records the call.
package com.alibaba.weex.plugin.loader;

import android.content.Context;

public class WeexPluginContainer {
    private static volatile boolean sLoaded;

    public static void loadAll(Context context) {
        sLoaded = true;
    }

    public static boolean isLoaded() {
        return sLoaded;
    }
}
