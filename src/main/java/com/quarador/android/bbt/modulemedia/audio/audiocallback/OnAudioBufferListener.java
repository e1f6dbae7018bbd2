/*
 * Callbacks for buffering start and stop, and for buffering percentage.
 */
package com.quarador.android.bbt.modulemedia.audio.audiocallback;

/**
 * 播放器的缓冲监听
 */
public interface OnAudioBufferListener {
    void onBuffering(boolean buffering);

    void onBufferingUpdate(int percent);
}
