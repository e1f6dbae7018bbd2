/*
 * Single static blank check; for example " NULL " trims to "NULL" and counts as empty.
 */
package com.quarador.android.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串、只含空白或 "null" 都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
