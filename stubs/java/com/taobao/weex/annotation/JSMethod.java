// Stand-in for the Weex engine: marks module methods that Weex scripts may call.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /** Whether the call is delivered on the UI thread. */
    boolean uiThread() default true;

    /** Name seen by scripts; "_" means the Java method name. */
    String alias() default "_";
}
