package com.quarador.android.bbt.modulemedia.audio.audiocallback;

/*
 * 音乐播放进度监听器
 */
public interface OnPlayProgressListener {

    /**
     * 音乐播放进度更新监听器
     *
     * @param currPosition 当前播放位置
     * @param duration     播放长度
     */
    void onPlayProgress(int currPosition, int duration);
}
