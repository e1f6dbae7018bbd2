/*
 * Loads a native library at class load and exposes its one native string method.
 */
package com.quarador.android.byjk.utils;

public class CourseRKeyUtil {
    static {
        System.loadLibrary("bbCourseRLib");
    }

    public native static String getbbCourseRKeyFromC(Object o);
}
