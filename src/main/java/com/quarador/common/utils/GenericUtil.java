/*
 * Reflection helper that, for class X extends Base<P>, creates a new P through its no-argument
 * constructor.
 */
package com.quarador.common.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericUtil {

    /**
     * 用无参构造创建对象直接父类的第 i 个泛型参数的实例（如 BaseActivity2&lt;P&gt; 的 P）；
     * 父类没有泛型参数、参数不是具体类或创建失败时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object object, int i) {
        try {
            Type superType = object.getClass().getGenericSuperclass();
            // Only the immediate superclass is inspected, so a class two levels below the generic
            // base gets null; an out-of-range i is caught below and also yields null.
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[i];
                if (arg instanceof Class) {
                    return ((Class<T>) arg).newInstance();
                }
            }
        } catch (Exception e) {
            PrintLog.e("GenericUtil", "getT: " + e);
        }
        return null;
    }
}
