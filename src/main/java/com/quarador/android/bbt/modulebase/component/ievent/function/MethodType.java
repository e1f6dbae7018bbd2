/*
 * Carries the scope tag and function name that the registry files a callback under; the Class
 * constructor uses the simple name, so Foo.class gives "Foo".
 */
package com.quarador.android.bbt.modulebase.component.ievent.function;

public abstract class MethodType {
    public String mTag;
    public String mFunctionName;

    public MethodType(String baseTag, String functionName) {
        this.mTag = baseTag;
        this.mFunctionName = functionName;
    }

    public MethodType(Class clss, String functionName) {
        this.mTag = clss.getSimpleName();
        this.mFunctionName = functionName;
    }
}
