/*
 * Holds four app-wide settings in one enum instance (login, night mode, play position, controller
 * lock), cached in memory after initConfig reads them from the "yc" preferences file.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata;

import com.blankj.utilcode.util.SPUtils;

public enum BaseConfig {
    INSTANCE;


    //是否已经登录
    private boolean isLogin;

    //是否开启夜间模式
    private boolean isNight;

    // 播放进度
    private long position;

    // 控制器是否锁定
    private boolean isLocked;

    /**
     * Call this before the getters, or they return Java defaults (false, 0). When nothing is
     * stored, login falls back to false, position to 0 and lock to true.
     */
    public void initConfig() {
        isLogin = SPUtils.getInstance("yc").getBoolean("is_login",false);
        isNight = SPUtils.getInstance("yc").getBoolean("night_state");
        position = SPUtils.getInstance("yc").getLong("play_position",0);
        isLocked = SPUtils.getInstance("yc").getBoolean("is_screen_lock",true);
    }


    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Writes the preference first and then the cached field, so the next initConfig reads the same
     * value back.
     */
    public void setLogin(boolean login) {
        SPUtils.getInstance("yc").put("is_login", login);
        this.isLogin = login;
    }


    public boolean isNight() {
        return isNight;
    }

    public void setNight(boolean night) {
        SPUtils.getInstance("yc").put("night_state", night);
        this.isNight = night;
    }

    public long getPosition() {
        return position;
    }

    /**
     * Updates memory only, unlike the other setters, which also write to the preferences file.
     */
    public void setPosition(long position) {
        this.position = position;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        SPUtils.getInstance("yc").put("is_screen_lock", locked);
        this.isLocked = locked;
    }
}
