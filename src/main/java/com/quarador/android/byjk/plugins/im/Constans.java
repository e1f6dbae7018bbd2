/*
 * Holds one shared string key, "chatroomExtra", for the im package.
 */
package com.quarador.android.byjk.plugins.im;

public class Constans {
    public static final String CHATROOMEXTRA = "chatroomExtra";
}
