/*
 * Registers one listener for the whole process and forwards action codes with a Bundle to it.
 * callBack does nothing until a non-null listener is set, and each new registration replaces the
 * last one.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.os.Bundle;

/**
 * Holds a single static callback and forwards calls to it.
 */
public class GarbageComponent {
    private static Garbageinterface mGarbageinterface = null;

    public static void setGarbageCallback(Garbageinterface garbageinterface) {
        mGarbageinterface = garbageinterface;
    }

    public interface Garbageinterface {
        void callback(int action, Bundle bundle);
    }

    public static void callBack(int action, Bundle bundle) {
        if (mGarbageinterface != null) {
            mGarbageinterface.callback(action, bundle);
        }
    }
}
