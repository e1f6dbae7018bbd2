/*
 * Builds a new instance of the i-th type argument of the object's direct generic superclass: for
 * class A extends Base<Foo, Bar>, getT(a, 1) returns new Bar(). Returns null when the superclass
 * is not parameterized or any step throws.
 */
package com.quarador.android.bbt.modulebase.utils;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.reflect.ParameterizedType;

public class GenericUtil {
	public static <T> T getT(Object object, int i) {
		T t = null;
		try {
			if (object.getClass().getGenericSuperclass() instanceof ParameterizedType) {
				t = ((Class<T>) ((ParameterizedType) (object.getClass()
						.getGenericSuperclass())).getActualTypeArguments()[i])
						.newInstance();
			}
		} catch (Exception e) {
			PrintLog.printStackTrace(e);
		}
		return t;
	}
}
