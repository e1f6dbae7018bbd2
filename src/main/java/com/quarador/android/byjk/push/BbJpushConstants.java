/*
 * Holds the string codes for a push payload's type field, which both push helpers switch on to
 * pick a target page. It also holds the bundle key used to carry a payload into LaunchActivity.
 */
package com.quarador.android.byjk.push;

/**
 * 极光推送常量
 */

public class BbJpushConstants {
    public static final String JPUSH_BEAN = "jpushkey";

    /*JPUSH 首页跳转控制*/
    public static final String STUDY = "1";
    public static final String ANSWER = "2";
    public static final String NEWSDETAIL = "3";
    public static final String KHGL = "4";
    public static final String UPDATE = "5";
    public static final String CERT= "6";     //我的证书
    public static final String WDKS = "7"; //我的考试
}
