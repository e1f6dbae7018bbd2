/*
 * Holds three string codes, "1", "2" and "3", as interface constants, which are implicitly public,
 * static and final.
 */
package com.quarador.android.byjk.plugins.vip;

public interface VipType {
    String VIP_1 = "1";
    String VIP_2 = "2";
    String VIP_3 = "3";
}
