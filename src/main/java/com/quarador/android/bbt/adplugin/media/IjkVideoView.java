/*
 * Plays a video URI inside a FrameLayout through an ijkplayer IMediaPlayer that draws onto an
 * inner SurfaceView. setVideoURI replaces any current player with a new one and starts
 * asynchronous preparation. The internal prepared, completion, error, info and buffering listeners
 * update mCurrentState and then pass each event on to the caller's listener. A start() or seekTo()
 * made before preparation only records mTargetState or mSeekWhenPrepared, and onPrepared replays
 * them. The surface callback attaches the holder to the player when the surface is created and
 * only detaches the display when it is destroyed.
 */
package com.quarador.android.bbt.adplugin.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 基于ijkplayer的视频播放控件: 一个 FrameLayout, 内部放一个 SurfaceView 作为画面,
 * 控制器视图可以直接 addView 叠在画面上。
 * 播放器状态由本控件维护, start() 在准备完成前调用时记下目标状态, 准备完成后自动开始播放;
 * 同样 seekTo() 在准备前调用时会在准备完成后执行。
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /**
     * These states are kept in mCurrentState and mTargetState; isInPlaybackState counts PREPARED,
     * PLAYING, PAUSED and PLAYBACK_COMPLETED as the states in which the player may be driven.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private int mCurrentState = STATE_IDLE;
    /**
     * The state the caller asked for, which can run ahead of mCurrentState: start() while
     * PREPARING sets it to PLAYING, and onPrepared then calls start().
     */
    private int mTargetState = STATE_IDLE;
    /**
     * Seek position in ms held while the player is not ready; 0 doubles as the value for no
     * pending seek.
     */
    private int mSeekWhenPrepared;
    /**
     * Last percent reported by the buffering listener; openVideo resets it to 0 for each new
     * player.
     */
    private int mCurrentBufferPercentage;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SurfaceView surface = new SurfaceView(context);
        // Records the holder so openVideo can attach it; a player opened before the surface exists
        // gets setDisplay(null) until surfaceCreated runs.
        surface.getHolder().addCallback(mSHCallback);
        addView(surface, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // Clears a seek left pending from the previous source so it is not replayed on the new
        // one.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        // With no URI nothing is opened, and any current player is kept.
        if (mUri == null) {
            return;
        }
        // Drops the previous player but keeps mTargetState, so a start() requested earlier still
        // takes effect once the new source is prepared.
        release(false);
        try {
            IjkMediaPlayer player = new IjkMediaPlayer();
            // Assigned before the setup calls, so if one of them throws, the catch passes this
            // player to the error listener.
            mMediaPlayer = player;
            player.setOnPreparedListener(mPreparedListener);
            player.setOnCompletionListener(mCompletionListener);
            player.setOnErrorListener(mErrorListener);
            player.setOnInfoListener(mInfoListener);
            player.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mCurrentBufferPercentage = 0;
            player.setDataSource(getContext(), mUri);
            // mSurfaceHolder may still be null here; surfaceCreated attaches the display later.
            player.setDisplay(mSurfaceHolder);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
            // Set only after prepareAsync returns; onPrepared later moves it to PREPARED.
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Sends a setup failure through the same path as player errors, so the caller's error
            // listener hears about it too.
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            // the listener may have released or restarted the player
            if (mMediaPlayer != mp) {
                return;
            }
            // Replays a seek made before preparation; the state is now PREPARED, so seekTo goes to
            // the player and clears the pending value.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            // Starts only if start() was called while preparing, or if a PLAYING target was kept
            // across a reopen.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            // The target also becomes COMPLETED, so a later setVideoURI does not start playing by
            // itself.
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Returns true only when the caller's listener handles the error; with no listener
            // set, false goes back to the player.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            mCurrentBufferPercentage = percent;
        }
    };

    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the display is detached here; the player is neither stopped nor released.
            mSurfaceHolder = null;
            releaseWithoutStop();
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    /**
     * 停止播放并释放播放器
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Unlike release, this stops the player before releasing it and always clears the
            // target state.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * 释放播放器
     *
     * @param clearTargetState 同时清除目标状态(否则重新打开后仍按原目标状态播放)
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            // When false, mTargetState survives, which is how openVideo keeps a pending start
            // across a reopen.
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * 画面被移除时只断开显示, 不停止播放
     */
    public void releaseWithoutStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            // Calls the player only once it is prepared; in every case the target is recorded so
            // that onPrepared can start later.
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Pauses only a player that is actually playing; the target becomes PAUSED regardless,
        // which stops onPrepared from starting playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Returns -1 while no prepared player is available.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            // A seek applied directly cancels any pending one.
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Reports 0 when there is no player.
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window only detaches the display; stopPlayback or release is still needed to
        // free the player.
        releaseWithoutStop();
    }
}
