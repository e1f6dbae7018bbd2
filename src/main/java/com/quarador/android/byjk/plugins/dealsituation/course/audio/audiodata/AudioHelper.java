/*
 * Process-wide singleton that any screen reaches through get(). It keeps the application context
 * and the PlayService currently registered with it.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata;

import android.app.Application;
import android.content.Context;

import com.quarador.android.byjk.plugins.dealsituation.course.audio.service.PlayService;

/**
 * 音频播放的全局入口: 保存应用上下文和当前绑定的 {@link PlayService} (未绑定或已退出时为 null)
 */
public class AudioHelper {

    private Context mContext;
    private PlayService mPlayService;

    private AudioHelper() {
    }

    public static AudioHelper get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Until this runs, getContext() returns null. Only the application context is stored, so the
     * singleton keeps no activity alive.
     */
    public void init(Application application) {
        mContext = application.getApplicationContext();
        BaseConfig.INSTANCE.initConfig();
    }

    public Context getContext() {
        return mContext;
    }

    public PlayService getPlayService() {
        return mPlayService;
    }

    /**
     * PlayService.quit and onDestroy pass null here, but only while this still points at that same
     * service.
     */
    public void setPlayService(PlayService playService) {
        mPlayService = playService;
    }

    /**
     * The holder class is loaded on the first get(), so the instance is created lazily, and the
     * JVM's class initialisation makes that one creation thread-safe.
     */
    private static class SingletonHolder {
        private static final AudioHelper INSTANCE = new AudioHelper();
    }
}
