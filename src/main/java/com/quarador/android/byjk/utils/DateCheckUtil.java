/*
 * Declares an empty class with no members.
 */
package com.quarador.android.byjk.utils;

public class DateCheckUtil {
}
