/*
 * Lookup key plus argument: preformEvent finds the parameterized, no-result callback under this
 * tag and name and hands it p.
 */
package com.quarador.android.bbt.modulebase.component.ievent.method;

public final class Wpnr<P> {

    public String mTag;
    public String mFunctionName;
    public P p;

    /**
     * @param baseTag      作用域
     * @param functionName 功能函数名称
     */
    public Wpnr(String baseTag, String functionName, P p) {
        this.mTag = baseTag;
        this.mFunctionName = functionName;
        this.p = p;
    }
}
