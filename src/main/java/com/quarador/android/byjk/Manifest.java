/*
 * Permission names as string constants: two platform permissions and one defined in this app's own
 * package namespace.
 */
package com.quarador.android.byjk;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String WRITE_SECURE_SETTINGS = "android.permission.WRITE_SECURE_SETTINGS";
        public static final java.lang.String INSTALL_PACKAGES = "android.permission.INSTALL_PACKAGES";
        public static final java.lang.String JPUSH_MESSAGE = "com.quarador.android.byjk.permission.JPUSH_MESSAGE";
    }
}
