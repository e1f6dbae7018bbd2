/*
 * Loads a native library at class load and exposes its one native string method.
 */
package com.quarador.android.byjk.utils;

public class CourseKeyUtil {
    static {
        System.loadLibrary("bbCourseLib");
    }

    public native static String getbbCourseKeyFromC(Object o);
}
