/*
 * A mutable event with a single refresh flag, which stays false until setRefresh(true) is called.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

/**
 * 个人荣誉变化的EventBus事件:添加或删除荣誉后发出,荣誉展示页收到后重新加载列表。
 */
public class PersonHonorEvent {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
