/*
 * Runs one MediaPlayer for the current AudioBean through a small state machine: IDLE, PREPARING,
 * PLAYING and PAUSE. play() builds a fresh player and enters PREPARING, and onPrepared calls
 * start(). pause, stop, completion and errors move the state back and tell the single registered
 * listener. A main-thread Handler reports the position every second while playing.
 * Notification-bar broadcasts are received while the service lives, and AudioHelper holds the
 * service until quit() or onDestroy clears it.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioBean;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.NotificationUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.inter.listener.OnPlayerEventListener;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.model.MusicPlayAction;
import com.quarador.common.utils.PrintLog;

/**
 * 音频课程播放服务: 一个 MediaPlayer 播放当前音频, 状态见 {@link MusicPlayAction},
 * 通过 {@link OnPlayerEventListener} 通知播放条和播放页, 播放/暂停时更新通知栏;
 * 通知栏按钮发出 "YC_ACTION_STATUS_BAR" 广播(extra 为按钮类型), 由本服务处理。
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    private static final String TAG = "PlayService";
    public static final String ACTION_STATUS_BAR = "YC_ACTION_STATUS_BAR";
    /**
     * Milliseconds between two onUpdateProgress calls.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Bound to the main looper, so progress callbacks reach listeners on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private AudioBean mPlayingMusic;
    /**
     * Every is*() query and every guard in start, pause, stop and seekTo reads only this field,
     * not the MediaPlayer's own state.
     */
    private int mPlayState = MusicPlayAction.STATE_IDLE;
    private OnPlayerEventListener mListener;
    /**
     * Lets onDestroy unregister only once. A second unregisterReceiver for the same receiver would
     * throw.
     */
    private boolean mReceiverRegistered;

    /**
     * A client binding in-process gets this object and calls getService() for direct method calls.
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    /**
     * 向服务发送命令(锁屏、亮屏等), 服务未启动时会先启动
     */
    public static void startCommand(Context context, String command) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(command);
        // The command action is only logged by onStartCommand. Nothing else here acts on it.
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationUtils.get().init(this);
        IntentFilter filter = new IntentFilter(ACTION_STATUS_BAR);
        // RECEIVER_NOT_EXPORTED exists from API 33. There the receiver is registered as not
        // exported, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mStatusBarReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mStatusBarReceiver, filter);
        }
        mReceiverRegistered = true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but all of them lead to this same service.
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            PrintLog.e(TAG, "onStartCommand: " + intent.getAction());
        }
        // If the system kills the process, it does not recreate the service on its own.
        return START_NOT_STICKY;
    }

    /**
     * 通知栏按钮: 上一个 / 下一个 / 播放暂停 / 关闭
     */
    private final BroadcastReceiver mStatusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An extra that matches none of the four types, or no extra at all, does nothing.
            String extra = intent.getStringExtra("extra");
            if (MusicPlayAction.TYPE_START_PAUSE.equals(extra)) {
                playPause();
            } else if (MusicPlayAction.TYPE_PRE.equals(extra)) {
                WindowUtils.getInstance().prev();
            } else if (MusicPlayAction.TYPE_NEXT.equals(extra)) {
                WindowUtils.getInstance().next();
            } else if (MusicPlayAction.TYPE_CLOSE.equals(extra)) {
                WindowUtils.getInstance().close();
            }
        }
    };

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * 播放指定音频 (从头开始准备, 准备完成后自动播放)
     */
    public void play(AudioBean music) {
        if (music == null) {
            return;
        }
        // Stop the old progress loop and release the old player before replacing them. Otherwise
        // the old player's callbacks and ticks would keep running.
        stopProgress();
        releasePlayer();
        mPlayingMusic = music;
        MediaPlayer player = new MediaPlayer();
        // Stored before prepareAsync, so onPrepared can compare mp with mPlayer and ignore a
        // player that has since been replaced.
        mPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        mPlayState = MusicPlayAction.STATE_PREPARING;
        if (mListener != null) {
            // Listeners hear about the new lesson before preparation starts, so they can show it
            // while it loads.
            mListener.onChange(music);
        }
        try {
            player.setDataSource(music.getPath());
            player.prepareAsync();
        } catch (Exception e) {
            PrintLog.e(TAG, "play: " + e);
            // A bad path or a failed setDataSource is handled like a playback error: the player is
            // released, the state returns to IDLE and the listener gets onPlayerPause.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * 播放中则暂停, 暂停则继续, 准备中则停止; 空闲时重新播放当前音频
     */
    public void playPause() {
        // PREPARING stops, PLAYING pauses, PAUSE resumes, and IDLE replays the remembered lesson
        // from its start, for example after an error. With no lesson remembered, the call does
        // nothing.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            start();
        } else if (mPlayingMusic != null) {
            play(mPlayingMusic);
        }
    }

    public void start() {
        // Only allowed from PREPARING (reached through onPrepared) or PAUSE. Calling it while IDLE
        // or PLAYING is ignored.
        if (mPlayer == null || (!isPreparing() && !isPausing())) {
            return;
        }
        mPlayer.start();
        mPlayState = MusicPlayAction.STATE_PLAYING;
        startProgress();
        if (mListener != null) {
            mListener.onPlayerStart();
        }
        // The notification is refreshed on every start, including a resume after pause.
        NotificationUtils.get().showPlay(mPlayingMusic);
    }

    public void pause() {
        // Returning when not PLAYING also covers a null mPlayer, which only exists outside
        // PLAYING.
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        mPlayState = MusicPlayAction.STATE_PAUSE;
        stopProgress();
        if (mListener != null) {
            mListener.onPlayerPause();
        }
        NotificationUtils.get().showPause(mPlayingMusic);
    }

    public void stop() {
        if (isDefault()) {
            return;
        }
        // If playing, pause() fires onPlayerPause and the pause notification first. From PREPARING
        // or PAUSE it does nothing, so no listener call comes from this method then.
        pause();
        stopProgress();
        releasePlayer();
        mPlayState = MusicPlayAction.STATE_IDLE;
    }

    /**
     * 跳转到指定位置(毫秒), 只在播放或暂停时有效
     */
    public void seekTo(int msec) {
        // In PREPARING the seek is dropped without a listener call. When it does run, the listener
        // gets the requested position at once instead of waiting for the next tick.
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);
            if (mListener != null) {
                mListener.onUpdateProgress(msec);
            }
        }
    }

    public long getCurrentPosition() {
        // Returns 0 in IDLE and PREPARING.
        if (mPlayer != null && (isPlaying() || isPausing())) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    public AudioBean getPlayingMusic() {
        return mPlayingMusic;
    }

    public boolean isPlaying() {
        return mPlayState == MusicPlayAction.STATE_PLAYING;
    }

    public boolean isPausing() {
        return mPlayState == MusicPlayAction.STATE_PAUSE;
    }

    public boolean isPreparing() {
        return mPlayState == MusicPlayAction.STATE_PREPARING;
    }

    public boolean isDefault() {
        return mPlayState == MusicPlayAction.STATE_IDLE;
    }

    /**
     * 退出播放: 停止, 去掉通知, 并结束服务 (AudioHelper 不再持有本服务)
     */
    public void quit() {
        // stop() runs first so the player is released, then the AudioHelper reference is cleared,
        // the foreground notification removed and the service asked to end.
        stop();
        if (AudioHelper.get().getPlayService() == this) {
            AudioHelper.get().setPlayService(null);
        }
        stopForeground(true);
        NotificationUtils.get().cancelAll();
        stopSelf();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignored if the player has been replaced or the state left PREPARING. For example, stop()
        // during preparation sets IDLE, so a late onPrepared does not start playback.
        if (mp == mPlayer && isPreparing()) {
            start();
        }
    }

    /**
     * 播放完成: 停在结尾(暂停状态), 再点播放会从头开始
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopProgress();
        // Setting PAUSE lets playPause() call start() again, and a MediaPlayer started after
        // completion plays from the beginning.
        mPlayState = MusicPlayAction.STATE_PAUSE;
        if (mListener != null) {
            mListener.onPlayerFinished(true);
        }
        NotificationUtils.get().showPause(mPlayingMusic);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        PrintLog.e(TAG, "onError: " + what + "," + extra);
        stopProgress();
        releasePlayer();
        mPlayState = MusicPlayAction.STATE_IDLE;
        if (mListener != null) {
            mListener.onPlayerPause();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            mListener.onBufferingUpdate(percent);
        }
    }

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the state is no longer PLAYING. It is also removed
            // explicitly by stopProgress().
            if (isPlaying()) {
                if (mListener != null) {
                    mListener.onUpdateProgress((int) getCurrentPosition());
                }
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private void startProgress() {
        // Removing first keeps a repeated start() from running two loops at once.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    private void stopProgress() {
        mHandler.removeCallbacks(mProgressTask);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            try {
                // Any exception from reset or release is only logged, and mPlayer is set to null
                // either way.
                mPlayer.reset();
                mPlayer.release();
            } catch (Exception e) {
                PrintLog.e(TAG, "release: " + e);
            }
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        stopProgress();
        releasePlayer();
        // Cleans up the same way stop() does, but without listener or notification calls, because
        // the service is going away.
        mPlayState = MusicPlayAction.STATE_IDLE;
        if (mReceiverRegistered) {
            unregisterReceiver(mStatusBarReceiver);
            mReceiverRegistered = false;
        }
        // Cleared only if AudioHelper still points at this instance, so a newer service registered
        // there is left alone.
        if (AudioHelper.get().getPlayService() == this) {
            AudioHelper.get().setPlayService(null);
        }
        super.onDestroy();
    }
}
