/*
 * Holds one process-wide Context set by register, which also applies the module's AppCompat theme
 * to it; get returns null until register has run.
 */
package com.quarador.android.bbt.modulebase.appbase;

import android.content.Context;

import com.quarador.android.bbt.modulebase.R;

/**
 * 提供全局 Application Context
 * <p>
 */
public class AppContext {

    private static Context mCxt = null;

    public static void register(Context cxt) {
        mCxt = cxt;
        mCxt.setTheme(R.style.ModuleBase_AppcompatTheme_Style);
    }

    public static Context get() {
        return mCxt;
    }

}
