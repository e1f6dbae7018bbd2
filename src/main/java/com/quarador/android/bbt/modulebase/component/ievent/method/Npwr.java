/*
 * Lookup key for a no-parameter callback with a result; preformEvent returns that result or null.
 */
package com.quarador.android.bbt.modulebase.component.ievent.method;

public final class Npwr {
    public String mTag;
    public String mFunctionName;

    public Npwr(String mTag, String mFunctionName) {
        this.mTag = mTag;
        this.mFunctionName = mFunctionName;
    }
}
