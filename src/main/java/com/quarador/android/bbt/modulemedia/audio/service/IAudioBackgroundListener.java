/*
 * Callback interface that hands over the AudioDelegate once audio playback moves into the
 * background.
 */
package com.quarador.android.bbt.modulemedia.audio.service;

/**
 * 音频从前台界面退到后台继续播放时的回调 (回调一次后自动移除)
 */
public interface IAudioBackgroundListener {

    void onAudioBackground(AudioDelegate delegate);
}
