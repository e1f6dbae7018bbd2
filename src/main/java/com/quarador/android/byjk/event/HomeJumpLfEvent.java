/*
 * An immutable event carrying one function code string, set in the constructor and read through
 * getJumpType.
 */
package com.quarador.android.byjk.event;

/**
 * 请求首页跳转到某个功能，jumpType 为功能编码，例如 "WDKC"(我的课程)、"MRYL"
 */
public class HomeJumpLfEvent {

    private String jumpType;

    public HomeJumpLfEvent(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpType() {
        return jumpType;
    }
}
