package com.quarador.android.bbt.modulemedia.audio.audiocallback;

import android.media.MediaPlayer;

/**
 * 音乐播放状态监听器，可能会用到  根据这些回调记录音频进度
 */
public interface OnAudioStateListener {

    /**
     * 异常
     */
    boolean onError(MediaPlayer mp, int what, int extra);

    /**
     * 音频准备成功时
     */
    void onPrepared(MediaPlayer mp);

    /**
     * 音频播放完毕时
     */
    void onCompletion(MediaPlayer mp);

    /**
     * 当音频播放状态发生变化时
     *
     * @param playing 当前音频播放状态
     */
    void onAudioState(boolean playing);
}
