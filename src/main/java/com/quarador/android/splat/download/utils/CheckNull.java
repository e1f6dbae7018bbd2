/*
 * Tells whether a value is present: a string counts as absent when null or empty, and any other
 * object only when null.
 */
package com.quarador.android.splat.download.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Objects;

public final class CheckNull {

    public static boolean checkNonNull(Object obj) {

        boolean result = true;

        if (obj instanceof String) {
            String objectStr = (String) obj;
            result = !TextUtils.isEmpty(objectStr);
        } else {
            // Both branches give the same answer; Objects.nonNull exists only from API 24 (N).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Objects.nonNull(obj);
            } else {
                if (obj == null) {
                    result = false;
                }
            }
        }
        return result;
    }

}
