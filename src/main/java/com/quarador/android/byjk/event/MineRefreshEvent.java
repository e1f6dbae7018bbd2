/*
 * Carries five independent flags, each initialised to false, so a receiver checks each getter to
 * learn which parts the sender marked.
 */
package com.quarador.android.byjk.event;

/**
 * 主要功能：刷新我的界面状态事件
 */

public class MineRefreshEvent {

    public boolean isHeadIcon() {
        return isHeadIcon;
    }

    public void setHeadIcon(boolean headIcon) {
        isHeadIcon = headIcon;
    }

    public boolean isVipIcon() {
        return isVipIcon;
    }

    public void setVipIcon(boolean vipIcon) {
        isVipIcon = vipIcon;
    }

    public boolean isName() {
        return isName;
    }

    public void setName(boolean name) {
        isName = name;
    }

    public boolean isBBye() {
        return isBBye;
    }

    public void setBBye(boolean BBye) {
        isBBye = BBye;
    }

    public boolean isCustomerModule() {
        return isCustomerModule;
    }

    public void setCustomerModule(boolean customerModule) {
        isCustomerModule = customerModule;
    }

    /**
     * These are instance fields, so declaring them after the accessors changes nothing, and the
     * false initialisers match the Java default.
     */
    private boolean isHeadIcon = false;
    private boolean isVipIcon = false;
    private boolean isName = false;
    private boolean isBBye = false;
    private boolean isCustomerModule = false;
}
