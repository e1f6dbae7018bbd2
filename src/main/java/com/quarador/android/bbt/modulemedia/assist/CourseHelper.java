/*
 * Groups static helpers that take a Context. showNetWorkStateDialog also takes an int transfer
 * value, as held by Flag's TRANSFER_ constants, and a Flag.OnNextListener.
 */
package com.quarador.android.bbt.modulemedia.assist;

import android.content.Context;

public final class CourseHelper
{
    private static boolean netWorkComformWIFI() {
        return true;
    }

    public static void showNetWorkStateDialog(Context cxt,
                                              int transferComform,
                                              final Flag.OnNextListener listener)
    {
    }

    public static void toCompleteProfileDialog(Context cxt) {

    }

    public static void showDialogCourse(Context cxt, String trainTips) {
    }

}
