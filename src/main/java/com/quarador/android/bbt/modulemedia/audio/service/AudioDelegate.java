/*
 * Binder handed to clients of AudioService, forwarding playback, seeking and listener registration
 * to the service it was built with. Every forwarding call checks mService and does nothing, or
 * returns a fallback value, once releaseService has cleared it. The delegate also remembers the
 * last path it played so the same file is not restarted. It holds one background listener, which
 * is notified once and then dropped.
 */
package com.quarador.android.bbt.modulemedia.audio.service;

import android.app.Activity;
import android.content.ServiceConnection;
import android.os.Binder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioBufferListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioServiceRunStateListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioStateListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnPlayProgressListener;

/**
 * 音频服务代理
 */
public final class AudioDelegate extends Binder {
    private static final String TAG = "AudioDelegate";
    private AudioService mService;
    private IAudioBackgroundListener mListener;
    private String mLastPath;

    /**
     * Package-private, so only code in this package can build the delegate around a service.
     */
    AudioDelegate(AudioService service) {
        mService = service;
    }

    /**
     * 注册{@link IAudioBackgroundListener} 当播放的音频需要从前台退到后台时会执行回调
     */
    public void registerAudioBackgroundListener(IAudioBackgroundListener listener) {
        // Null is rejected; use unRegisterAudioBackgroundListener to clear the listener.
        if (listener == null) {
            throw new IllegalArgumentException("listener == null");
        }

        mListener = listener;
    }

    /**
     * 解绑服务前，移除
     */
    public void unRegisterAudioBackgroundListener() {
        mListener = null;
    }

    /**
     * 判断音频播放状态
     */
    public boolean isPlaying() {
        return mService != null && mService.isPlaying();
    }

    /**
     * 获取播放音频文件时间
     */
    public int getDuration() {
        // -1 signals that no service is attached, which is different from a real length.
        return mService != null ? mService.getDuration() : -1;
    }

    /**
     * 获取播放位置
     */
    public int getCurrentPosition() {
        return mService != null ? mService.getPosition() : 0;
    }

    /**
     * 跳转到指定位置
     */
    public void seekTo(int position) {
        if (mService != null) {
            mService.seekTo(position);
        }
    }

    @Nullable
    public String getCurrentAudioPath() {
        return mLastPath;
    }

    /**
     * 播放指定音频，默认进度为0
     */
    public void play(@NonNull String audioPath) {
        play(audioPath, 0);
    }

    /**
     * A path equal to the last played one is ignored, so calling play again with a new position
     * for the same file does not seek. Use seekTo for that. mLastPath changes only when a service
     * actually received the play call.
     */
    public void play(@NonNull String audioPath, int position) {
        if (TextUtils.equals(audioPath, mLastPath)) {
            PrintLog.e(TAG, "play: the same");
        } else {
            if (mService != null) {
                mService.play(audioPath, position);
                mLastPath = audioPath;
            }
        }
    }

    /**
     * Goes through the service's startBefore and pauseBefore steps rather than driving the player
     * directly.
     */
    public void start() {
        if (mService != null) {
            mService.startBefore();
        }
    }

    public void pause() {
        if (mService != null) {
            mService.pauseBefore();
        }
    }

    /**
     * 临时移除播放进度回调
     */
    public void removeProgressListener() {
        if (mService != null) {
            mService.removeProgressListener();
        }
    }

    /**
     * 重新添加播放进度回调，使回调继续生效
     */
    public void reAddProgressListener() {
        if (mService != null) {
            mService.reAddProgressListener();
        }
    }

    /**
     * @param playProgressListener set playProgress
     */
    public void setOnPlayProgressListener(@Nullable OnPlayProgressListener playProgressListener) {
        if (mService != null) {
            mService.setPlayProgressListener(playProgressListener);
        }
    }

    /**
     * @param stateListener set audio state
     */
    public void setOnAudioStateListener(@Nullable OnAudioStateListener stateListener) {
        if (mService != null)
            mService.setAudioStateListener(stateListener);
    }

    /**
     * @param audioBufferListener 缓存监听
     */
    public void setOnAudioBufferListener(@Nullable OnAudioBufferListener audioBufferListener) {
        if (mService != null)
            mService.setOnAudioBufferListener(audioBufferListener);
    }

    /**
     * 监听音频服务存在与否
     */
    public void setOnAudioServiceRunStateListener(@NonNull OnAudioServiceRunStateListener audioServiceRunStateListener) {
        if (mService != null)
            mService.setOnAudioServiceRunStateListener(audioServiceRunStateListener);
    }

    /**
     * Unbinding errors, for example from a connection that was never bound, are caught and logged
     * so the Activity teardown continues.
     */
    public void activityOnDestroy(@NonNull Activity target, @NonNull ServiceConnection connection) {
        try {
            target.unbindService(connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the whole service, not just playback.
     */
    public void quitAudio() {
        if (mService != null) {
            try {
                mService.stopSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from inside the package when the service ends. After this, every public call becomes
     * a no-op or returns its fallback, and the same-path check is reset.
     */
    void releaseService() {
        mService = null;
        mListener = null;
        mLastPath = null;
    }

    /**
     * One-shot: the listener is cleared after it is notified, so a client must register again to
     * hear about the next move to background.
     */
    void notifyAudioIntoBackground() {
        if (mListener != null) {
            mListener.onAudioBackground(this);
            mListener = null;
        }
    }
}
