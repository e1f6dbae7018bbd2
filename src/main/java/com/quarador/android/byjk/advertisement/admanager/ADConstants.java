package com.quarador.android.byjk.advertisement.admanager;

/**
 * Function : 定义一些常量
 */
public class ADConstants {

    //广告插页存取目录
    public static final String INTERSTITIAL_DIR = "/Interstitial";

}
