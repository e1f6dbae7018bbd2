/*
 * Static holder for a Context set by register; get returns null until register runs.
 */
package com.quarador.android.byjk.app;

import android.content.Context;
import android.support.annotation.NonNull;

public class AppContext {
    private static Context sCxt;

    public static void register(@NonNull Context cxt){
        sCxt = cxt;
    }

    public static Context get() {
        return sCxt;
    }
}
