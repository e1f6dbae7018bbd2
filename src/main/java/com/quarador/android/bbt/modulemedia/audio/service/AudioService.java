/*
 * Owns one MediaPlayer and drives it through its asynchronous prepare, recording a play request or
 * seek made before preparation ends and applying both in onPrepared. Binding returns the
 * AudioDelegate created in onCreate, and the package-private methods are the controls reachable
 * inside this package. State, buffering and progress reach the listeners as callbacks. While
 * playing, a main-thread task posts position and duration every second and stops re-posting itself
 * once playback stops. onDestroy clears the static started flag, releases the player and detaches
 * all listeners before telling the run-state listener.
 */
package com.quarador.android.bbt.modulemedia.audio.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioBufferListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioServiceRunStateListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioStateListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnPlayProgressListener;

/**
 * 音频播放服务: 一个 MediaPlayer 播放课件音频, 客户端通过绑定得到 {@link AudioDelegate} 操作播放。
 * 播放中每秒回调一次进度; 服务被 startService 启动后即使界面解绑也继续播放 (悬浮播放条)。
 */
public class AudioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

    private static final String TAG = "AudioService";
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Static so that isStartServiced can be asked without binding; it is true from onStartCommand
     * until onDestroy.
     */
    private static boolean sStarted;

    /**
     * Main looper, so progress callbacks always run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AudioDelegate mDelegate;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    /**
     * Whether to start once prepared; play sets it and pauseBefore clears it, so a pause during
     * preparation cancels the start.
     */
    private boolean mPlayWhenPrepared;
    /**
     * Start position in ms, applied in onPrepared; only values above 0 cause a seek.
     */
    private int mSeekWhenPrepared;
    /**
     * Suspends progress callbacks without stopping the one-second task.
     */
    private boolean mProgressRemoved;

    private OnPlayProgressListener mPlayProgressListener;
    private OnAudioStateListener mAudioStateListener;
    private OnAudioBufferListener mAudioBufferListener;
    private OnAudioServiceRunStateListener mRunStateListener;

    /**
     * 服务是否已经通过 startService 启动 (且尚未销毁)
     */
    public static boolean isStartServiced() {
        return sStarted;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDelegate = new AudioDelegate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sStarted = true;
        if (mRunStateListener != null) {
            mRunStateListener.onAudioRunState(true);
        }
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mDelegate;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // 界面解绑但仍在播放: 转为后台播放
        if (isPlaying()) {
            mDelegate.notifyAudioIntoBackground();
        }
        // The default returns false, so later binds do not get onRebind.
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        sStarted = false;
        stopProgress();
        releasePlayer();
        // Kept in a local because the field is cleared before the final callback.
        OnAudioServiceRunStateListener runStateListener = mRunStateListener;
        mPlayProgressListener = null;
        mAudioStateListener = null;
        mAudioBufferListener = null;
        mRunStateListener = null;
        mDelegate.releaseService();
        if (runStateListener != null) {
            runStateListener.onAudioRunState(false);
        }
        super.onDestroy();
    }

    /**
     * 播放音频
     *
     * @param path     音频地址
     * @param position 开始位置(毫秒)
     */
    void play(String path, int position) {
        // Any earlier player and its progress task are torn down first, so only one player exists
        // at a time.
        stopProgress();
        releasePlayer();
        mPlayWhenPrepared = true;
        mSeekWhenPrepared = position;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnInfoListener(this);
        try {
            player.setDataSource(path);
            player.prepareAsync();
            // Buffering is reported only once prepareAsync has been accepted.
            notifyBuffering(true);
        } catch (Exception e) {
            PrintLog.e(TAG, "play: " + e);
            // A bad path ends here and is handled like a playback error: the listener is told and
            // the player released, so later startBefore calls return at the null check.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * 开始(继续)播放; 未准备完成时记下, 准备完成后播放
     */
    void startBefore() {
        if (mPlayer == null) {
            return;
        }
        // Before preparation the request is only stored, and onPrepared starts playback.
        if (!mPrepared) {
            mPlayWhenPrepared = true;
            return;
        }
        // Skips a second start and a repeated state callback when already playing.
        if (!mPlayer.isPlaying()) {
            mPlayer.start();
            notifyState(true);
            startProgress();
        }
    }

    /**
     * 暂停播放
     */
    void pauseBefore() {
        mPlayWhenPrepared = false;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            stopProgress();
            notifyState(false);
        }
    }

    /**
     * Each query checks mPrepared so an unprepared player is never asked; duration reads -1 and
     * position 0 until then.
     */
    boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    int getDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : -1;
    }

    int getPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    void seekTo(int position) {
        if (mPlayer != null && mPrepared) {
            mPlayer.seekTo(position);
        } else {
            mSeekWhenPrepared = position;
        }
    }

    void removeProgressListener() {
        mProgressRemoved = true;
    }

    void reAddProgressListener() {
        mProgressRemoved = false;
    }

    void setPlayProgressListener(OnPlayProgressListener listener) {
        mPlayProgressListener = listener;
    }

    void setAudioStateListener(OnAudioStateListener listener) {
        mAudioStateListener = listener;
    }

    void setOnAudioBufferListener(OnAudioBufferListener listener) {
        mAudioBufferListener = listener;
    }

    void setOnAudioServiceRunStateListener(OnAudioServiceRunStateListener listener) {
        mRunStateListener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        notifyBuffering(false);
        if (mSeekWhenPrepared > 0) {
            mp.seekTo(mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
        if (mAudioStateListener != null) {
            mAudioStateListener.onPrepared(mp);
        }
        // Only the current player starts, and only if no pause arrived during preparation.
        if (mPlayWhenPrepared && mPlayer == mp) {
            mp.start();
            notifyState(true);
            startProgress();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopProgress();
        notifyState(false);
        if (mAudioStateListener != null) {
            mAudioStateListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopProgress();
        notifyBuffering(false);
        if (mAudioStateListener != null) {
            mAudioStateListener.onError(mp, what, extra);
        }
        releasePlayer();
        // True marks the error handled, so MediaPlayer does not also call onCompletion; the
        // release comes after the listener so it still sees the live player.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mAudioBufferListener != null) {
            mAudioBufferListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only buffering start and end are reported; other info codes pass without effect.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            notifyBuffering(true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            notifyBuffering(false);
        }
        return false;
    }

    private void notifyState(boolean playing) {
        if (mAudioStateListener != null) {
            mAudioStateListener.onAudioState(playing);
        }
    }

    private void notifyBuffering(boolean buffering) {
        if (mAudioBufferListener != null) {
            mAudioBufferListener.onBuffering(buffering);
        }
    }

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // Once playback stops the task stops re-posting itself, so startProgress must run
            // again to resume the ticks.
            if (isPlaying()) {
                int duration = getDuration();
                // Nothing is reported while the listener is suspended or the duration is not
                // positive, but the task keeps re-posting.
                if (!mProgressRemoved && mPlayProgressListener != null && duration > 0) {
                    mPlayProgressListener.onPlayProgress(getPosition(), duration);
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private void startProgress() {
        // Removing first keeps a single chain of ticks running.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    private void stopProgress() {
        mHandler.removeCallbacks(mProgressTask);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            try {
                mPlayer.reset();
                mPlayer.release();
            } catch (Exception e) {
                PrintLog.e(TAG, "release: " + e);
            }
            mPlayer = null;
        }
        // Cleared even when there is no player, so every guarded query treats the service as
        // unprepared.
        mPrepared = false;
    }
}
