package com.quarador.android.bbt.modulebase.component.ievent.function;

/**
 * Callback taking one P and returning R. The tag is either a string or a class's simple name.
 */
public abstract class WPWR<P, R> extends MethodType {
    /**
     * @param baseTag      作用域
     * @param functionName 功能函数名称
     */
    public WPWR(String baseTag, String functionName) {
        super(baseTag, functionName);
    }

    /**
     * @param functionName 功能函数名称
     */
    public WPWR(Class clz, String functionName) {
        super(clz, functionName);
    }

    public abstract R function(P p);
}
