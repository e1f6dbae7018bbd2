package com.quarador.android.bbt.modulebase.component.ievent.function;

/**
 * Callback taking and returning nothing. function() runs on the caller's thread while the registry
 * lock is held.
 */
public abstract class NPNR extends MethodType {
    /**
     * @param baseTag      作用域
     * @param functionName 功能函数名称
     */
    public NPNR(String baseTag, String functionName) {
        super(baseTag, functionName);
    }

    /**
     * @param functionName 功能函数名称
     */
    public NPNR(Class clz, String functionName) {
        super(clz, functionName);
    }

    public abstract void function();
}
