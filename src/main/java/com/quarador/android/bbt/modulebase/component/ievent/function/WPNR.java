/*
 * Callback taking one argument and returning nothing, stored in the parameter, no-result table and
 * run when a matching Wpnr arrives.
 */
package com.quarador.android.bbt.modulebase.component.ievent.function;

public abstract class WPNR<P> extends MethodType {
    /**
     * @param baseTag      作用域
     * @param functionName 功能函数名称
     */
    public WPNR(String baseTag, String functionName) {
        super(baseTag, functionName);
    }

    public abstract void function(P p);
}
