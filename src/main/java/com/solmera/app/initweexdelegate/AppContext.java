/*
 * Static holder for the Application given to register; get returns the last one registered.
 */
package com.solmera.app.initweexdelegate;

import android.app.Application;
import android.support.annotation.NonNull;

public final class AppContext {
    private static Application sCxt;

    public static void register(@NonNull Application context) {
        sCxt = context;
    }

    @NonNull
    public static Application get() {
        return sCxt;
    }
}
