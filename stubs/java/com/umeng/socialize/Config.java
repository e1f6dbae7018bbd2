// Stand-in for Umeng share: debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
