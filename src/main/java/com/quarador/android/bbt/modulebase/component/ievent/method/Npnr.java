/*
 * Lookup key naming a no-parameter, no-result callback by tag and function name; passing it to
 * preformEvent runs the match, if any.
 */
package com.quarador.android.bbt.modulebase.component.ievent.method;

public final class Npnr {
    public String mTag;
    public String mFunctionName;

    /**
     * @param baseTag      作用域
     * @param functionName 功能函数名称
     */
    public Npnr(String baseTag, String functionName) {
        this.mTag = baseTag;
        this.mFunctionName = functionName;
    }
}
