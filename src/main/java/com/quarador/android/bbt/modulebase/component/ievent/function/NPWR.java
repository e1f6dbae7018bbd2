package com.quarador.android.bbt.modulebase.component.ievent.function;

/**
 * Callback without a parameter returning R. The registry returns the result through an unchecked
 * cast.
 */
public abstract class NPWR<R> extends MethodType {
    /**
     * @param baseTag      作用域
     * @param functionName 功能函数名称
     */
    public NPWR(String baseTag, String functionName) {
        super(baseTag, functionName);
    }

    /**
     * @param functionName 功能函数名称
     */
    public NPWR(Class clz, String functionName) {
        super(clz, functionName);
    }

    public abstract R function();
}
