/*
 * Key carrying the argument for a parameterized callback with a result; P types only the argument,
 * and the caller chooses the result type.
 */
package com.quarador.android.bbt.modulebase.component.ievent.method;

public final class Wpwr<P> {

    public String mTag;
    public String mFunctionName;
    public P p;

    public Wpwr(String mTag, String mFunctionName, P p) {
        this.mTag = mTag;
        this.mFunctionName = mFunctionName;
        this.p = p;
    }
}
