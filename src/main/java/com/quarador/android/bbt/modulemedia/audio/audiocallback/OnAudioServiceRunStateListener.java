/*
 * Reports whether the audio service is running or has stopped.
 */
package com.quarador.android.bbt.modulemedia.audio.audiocallback;

/**
 * 当音频服务状态发生变化时(即service startService和stopSelf后通知的回调)
 */
public interface OnAudioServiceRunStateListener {
    void onAudioRunState(boolean running);
}
