/*
 * Builds a playback control overlay for a video view: it inflates a layout with a title bar, a
 * progress bar, and loading and message views, adds it to the view from get(), and registers
 * itself as the click, touch, seek-bar and player listener. A Handler runs two timed jobs: it
 * refreshes the progress bar and time labels about once per playback second while the bars are
 * shown and the video plays, and it hides the bars after a timeout. Player callbacks move the
 * overlay between buffering, error, completed and ready states, and they pass events on to an
 * OnProgressInterface. Unless the video is marked as passed, dragging cannot seek past the
 * farthest position reached so far. addVideoController has to run first so the views exist, and
 * release clears the pending messages and listeners.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.videocontroller;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.media.IjkVideoView;
import com.quarador.common.utils.NetUtil;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoController extends BaseController implements View.OnClickListener
        , View.OnTouchListener
        , SeekBar.OnSeekBarChangeListener
        , IMediaPlayer.OnInfoListener
        , IMediaPlayer.OnCompletionListener
        , IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {

    private static final String TAG = VideoController.class.getSimpleName();
    /**
     * Auto-hide delay in milliseconds, used by show() and after a drag on the seek bar ends.
     */
    private static final int mDefalutOutTime = 3000;
    private View mRootView;
    private View mTitleBar;
    private View mControllerBar;
    private SeekBar mProgress;
    private TextView mEnd;
    private TextView mCurrent;
    private ImageView mPause;
    private View mBack;
    private View mRecord;
    private View mLoading;
    private View mPauseOrStart;
    private TextView mTvInfor;
    private TextView mTvTitle;
    private TextView mTvReset;
    private View mHaze;
    private View mUnableBack;

    private final int UPDATE_PROGRESS_MSG = 0;
    private final int HIDE_MSG = 1;
    /**
     * Starts true, so the first show() does not animate the bars in; it only starts the refresh
     * loop and schedules the hide.
     */
    private boolean mShowing = true;

    private GestureDetector mGestureDetector;
    /**
     * Seek target in milliseconds, set when a drag starts and updated while it moves;
     * onStopTrackingTouch seeks to it.
     */
    private long mNewposition;
    /**
     * Set by a user pause, buffering start, exception and completion; onBufferingEnd uses it to
     * drop the loading view even when nothing is playing.
     */
    private boolean mHandPause;
    /**
     * Set on completion and cleared on prepare, on drag end and on play toggle; while set,
     * setProgress snaps a position within one second of the end to the full duration.
     */
    private boolean mCompleted;
    /**
     * Start offset in milliseconds that onPrepared seeks to.
     */
    private int mCurrentPosition = 0;
    /**
     * When true, a drag may seek anywhere; otherwise it is capped at mFarthestPosition.
     */
    private boolean mIsVideoPass;
    /**
     * Posted one second after prepare to put the overlay back into its ready state.
     */
    private Runnable mInitRunnable = new Runnable() {
        @Override
        public void run() {
            initPrepared();
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS_MSG:
                    int pos = setProgress();
                    // The loop continues only while the bars are shown and the video plays; show()
                    // starts it again.
                    if (mShowing && isPlaying()) {
                        msg = obtainMessage(UPDATE_PROGRESS_MSG);
                        // Delays the next refresh to the next whole playback second, e.g. pos 4300
                        // gives a 700 ms delay.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case HIDE_MSG:
                    hide();
                    break;
            }
        }
    };

    /**
     * Farthest position in milliseconds reached by non-user progress updates, seeded by
     * setVideoURI.
     */
    private long mFarthestPosition;
    private OnProgressInterface mProgressListener;

    @Override
    public void addVideoController(IjkVideoView videoView) {
        super.addVideoController(videoView);
        // The views must be inflated before they are attached and registered, because regEvent
        // skips any view that is still null.
        initControllerView(LayoutInflater.from(getContext()));
        thisAttachToVideo();
        regEvent(true);
    }

    public void addProgressListener(OnProgressInterface progressListener) {
        this.mProgressListener = progressListener;
    }

    protected View getControllerRootView() {
        return mRootView;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * This wrapper and the ones below do nothing and return false or 0 when notNull() fails.
     */
    public boolean seekTo(int progress) {
        if (notNull()) {
            get().seekTo(progress);
            return true;
        }
        return false;
    }

    public int getCurrentPosition() {
        return notNull() ? get().getCurrentPosition() : 0;
    }

    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    public int getDuration() {
        return notNull() ? get().getDuration() : 0;
    }


    public int getBufferPercentage() {
        return notNull() ? get().getBufferPercentage() : 0;
    }

    public boolean isPlaying() {
        return notNull() ? get().isPlaying() : false;
    }

    public boolean pause() {
        if (notNull()) {
            get().pause();
            return true;
        }
        return false;
    }

    public boolean start() {
        if (notNull()) {
            get().start();
            return true;
        }
        return false;
    }

    public void setTitle(String text) {
        if (mTvTitle != null)
            mTvTitle.setText(text);
    }

    /**
     * Stores the start offset but, unlike setVideoURI, leaves mFarthestPosition and the pass flag
     * unchanged.
     */
    public void setVideoPath(int position, String url) {
        if (notNull()) {
            mCurrentPosition = position;
            get().setVideoPath(url);
        }
    }

    public void setVideoPath(String url) {
        if (notNull()) {
            get().setVideoPath(url);
        }
    }

    public void setVideoURI(int position, Uri uri, boolean isvideopass) {
        if (notNull()) {
            mCurrentPosition = position;
            // Seeding the cap with the start offset lets a drag reach at least the point where
            // playback resumes.
            mFarthestPosition = position;
            mIsVideoPass = isvideopass;
            get().setVideoURI(uri);
        }
    }

    /**
     * Shows or hides only the loading view, and always clears the message text and the retry
     * button.
     */
    public void buffering(boolean isLoading) {
        bufferState(isLoading);
        inforState(false, "");
        resetState(false);
    }

    /**
     * setHaze also pauses and disables the controller; the retry button and message appear only
     * when exception is true, and mHandPause lets a later buffering end clear the loading view.
     */
    public void exception(boolean exception, String exceptionText) {
        setControllerEnable(!exception);
        setHaze(true, false);
        hide();
        bufferState(false);
        resetState(exception);
        inforState(exception, exceptionText);
        mHandPause = true;
    }

    public void setControllerEnable(boolean enable) {
        if (notNull())
            get().setEnabled(enable);
        if (mUnableBack != null)
            mUnableBack.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the completion text over a haze that fades in; setHaze pauses playback and disables
     * the controls.
     */
    public void complete(String completeText) {
        inforState(true, completeText);
        bufferState(false);
        resetState(false);
        setHaze(false, true);
        mHandPause = true;
    }

    /**
     * Ready state after prepare: no loading, message or retry, the haze fades out and the controls
     * are enabled.
     */
    public void initPrepared() {
        buffering(false);
        inforState(false, "");
        resetState(false);
        clearHaze(true);
        setControllerEnable(true);
    }

    public void show() {
        show(mDefalutOutTime);
    }


    public void hide() {
        if (mShowing) {
            // The bars are animated out only when both were found; the messages below are removed
            // either way, which stops the refresh loop and any pending hide.
            if (isAnchor()) {
                smoothTransition(false);
                smoothAlpha(false);
                mShowing = false;
            }
        }
        if (mHandler != null) {
            mHandler.removeMessages(HIDE_MSG);
            mHandler.removeMessages(UPDATE_PROGRESS_MSG);
        }
    }

    public void setHaze(boolean haze, boolean openAnimation) {
        hide();
        pause();
        // The haze view is shown whatever haze is; that flag only decides whether the controls are
        // disabled.
        setControllerEnable(!haze);
        if (mHaze != null) {
            mHaze.setVisibility(View.VISIBLE);
            if (openAnimation) {
                // A fade from 0 to 1 built by alphaTo, used only when openAnimation is set.
                AlphaAnimation alphaVisiable = alphaTo(100, 0, 1);
                mHaze.setAnimation(alphaVisiable);
                alphaVisiable.start();
            }
        }
    }

    public void clearHaze(boolean openAnimation) {
        inforState(false, "");
        if (mHaze != null) {
            mHaze.setVisibility(View.GONE);
            if (openAnimation) {
                AlphaAnimation alphaHaze = alphaTo(100, 1, 0);
                mHaze.setAnimation(alphaHaze);
                alphaHaze.start();
            }
        }
    }

    public void setProgressEnable(boolean enable) {
        if (mProgress != null) {
            mProgress.setEnabled(enable);
        }
    }

    private void bufferState(boolean isLoading) {
        if (mLoading != null)
            mLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void inforState(boolean visiable, String inforText) {
        if (mTvInfor != null) {
            mTvInfor.setVisibility(visiable ? View.VISIBLE : View.GONE);
            mTvInfor.setText(inforText);
        }
    }

    private void resetState(boolean visiable) {
        if (mTvReset != null) {
            mTvReset.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only when both the title bar and the controller bar were found in the layout.
     */
    private boolean isAnchor() {
        return mTitleBar != null && mControllerBar != null;
    }

    private void initTitleBar() {
        // The null check stops repeat calls from looking the views up again.
        if (mTitleBar == null) {
            mHaze = mRootView.findViewById(R.id.view_haze);
            mUnableBack = mRootView.findViewById(R.id.rl_unable_back);
            mTitleBar = mRootView.findViewById(R.id.video_title_layout);
            mBack = mRootView.findViewById(R.id.rl_back_left);
            mTvTitle = (TextView) mRootView.findViewById(R.id.tv_title);
        }
    }


    private void initControllerBar() {
        if (mControllerBar == null) {
            mControllerBar = mRootView.findViewById(R.id.rl_video_progress);
            mProgress = (SeekBar) mRootView.findViewById(R.id.video_controller);
            mPauseOrStart = mRootView.findViewById(R.id.pause);
            mPause = (ImageView) mRootView.findViewById(R.id.iv_pause);
            mEnd = (TextView) mRootView.findViewById(R.id.end);
            mCurrent = (TextView) mRootView.findViewById(R.id.progress);
            mRecord = mRootView.findViewById(R.id.courselist);
        }
    }

    private void initLoadView() {
        if (mLoading == null) {
            mLoading = mRootView.findViewById(R.id.ll_loading);
            mTvInfor = (TextView) mRootView.findViewById(R.id.tv_infor);
            mTvReset = (TextView) mRootView.findViewById(R.id.tv_exception_btn);
        }
    }

    private void thisAttachToVideo() {
        if (notNull())
            get().addView(mRootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This view is shown while the controls are disabled, so the user can still go back
            // during an error.
            case R.id.rl_unable_back:
                if (mProgressListener != null)
                    mProgressListener.onBack();
                break;
            case R.id.rl_back_left:
                if (mProgressListener != null) {
                    mProgressListener.onBack();
                }
                break;
            case R.id.pause:
                doPausePlay();
                break;
            case R.id.courselist:
                if (mProgressListener != null) {
                    mProgressListener.onRecord();
                }
                break;
            case R.id.tv_exception_btn:
                if (mProgressListener != null) {
                    mProgressListener.onReset();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector != null)
            mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (mProgressListener != null) {
            mProgressListener.onComplete();
        }
        mCompleted = true;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (mProgressListener != null) {
            mProgressListener.onVideoError();
        }
        // Returning true marks the error as handled by this listener.
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Seeks to the stored start offset before any start, so playback resumes there and not at
        // zero.
        seekTo(mCurrentPosition);
        if (isShowing()) {
            show();
        }
        if (mProgressListener != null) {
            // Playback starts here only if a listener exists and its onPrepared returns true.
            if (mProgressListener.onPrepared())
                start();
        }
        if (mHandler != null) {
            // Removing before posting keeps at most one pending reset when prepare fires again.
            mHandler.removeCallbacks(mInitRunnable);
            mHandler.postDelayed(mInitRunnable, 1000);
        }
        mCompleted = false;
    }


    private void onBufferingEnd(boolean isNetWork) {
        if (isNetWork) {
            if (isPlaying() || mHandPause) {
                buffering(false);
            }
        } else {
            // Without network the overlay goes into the error state with a no-network message, and
            // the listener is told about a video error.
            exception(true, "😭️ 当前无网络连接...");
            if (mProgressListener != null) {
                mProgressListener.onVideoError();
            }
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                buffering(true);
                mHandPause = true;
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                boolean isNetWork = false;
                try {
                    // A failed network check counts as no network.
                    isNetWork = NetUtil.checkNetEnable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onBufferingEnd(isNetWork);
                break;
        }
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long duration = getDuration();
        if (fromUser) {
            // The seek bar uses a 0 to 1000 scale, e.g. duration 600000 and progress 500 give
            // 300000 ms; with the cap at 120000 and the video not passed, the target becomes
            // 120000.
            long hopePosition = (duration * progress) / 1000;
            if (mIsVideoPass) {
                mNewposition = (duration * progress) / 1000;
            } else {
                if (hopePosition > mFarthestPosition) {
                    mNewposition = mFarthestPosition;
                } else {
                    mNewposition = (duration * progress) / 1000;
                }
            }
            if (mCurrent != null)
                mCurrent.setText(stringForTime((int) mNewposition));
        } else {
            // Updates that are not from the user come from setProgress, so the cap only grows as
            // playback itself advances.
            long currentPosition = duration * progress / 1000;
            if (mFarthestPosition <= currentPosition) {
                mFarthestPosition = currentPosition;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A one-hour timeout keeps the bars visible during a drag, and stopping the refresh loop
        // keeps it from moving the thumb.
        show(60 * 60 * 1000);
        if (mHandler != null)
            mHandler.removeMessages(UPDATE_PROGRESS_MSG);
        // Seeding with the current position means a touch that does not move seeks back to where
        // playback already is.
        mNewposition = getCurrentPosition();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // mNewposition is the position when the touch began, or the value computed by
        // onProgressChanged, already clamped when the video is not passed.
        seekTo((int) mNewposition);
        // Refreshes the labels and the icon right away, then sends a refresh message to start the
        // once-per-second loop again.
        setProgress();
        updatePausePlay();
        show(mDefalutOutTime);
        if (mHandler != null)
            mHandler.sendEmptyMessage(UPDATE_PROGRESS_MSG);
        mCompleted = false;
    }

    private void initControllerView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.layout_video_controller, null, false);
        // A transparent background keeps the video visible behind the overlay.
        mRootView.setBackgroundColor(mRootView.getResources().getColor(android.R.color.transparent));
        initTitleBar();
        initControllerBar();
        initLoadView();
    }

    /**
     * With true, every found view and the player get this object as listener; with false, the
     * listeners are set to null and the gesture objects are dropped.
     */
    private void regEvent(boolean isClick) {
        if (mTitleBar != null)
            mTitleBar.setOnClickListener(isClick ? this : null);
        if (mControllerBar != null)
            mControllerBar.setOnClickListener(isClick ? this : null);
        if (mBack != null)
            mBack.setOnClickListener(isClick ? this : null);
        if (mUnableBack != null)
            mUnableBack.setOnClickListener(isClick ? this : null);
        if (mRecord != null)
            mRecord.setOnClickListener(isClick ? this : null);
        if (mPauseOrStart != null)
            mPauseOrStart.setOnClickListener(isClick ? this : null);
        if (notNull()) {
            get().setOnPreparedListener(isClick ? this : null);
            get().setOnCompletionListener(isClick ? this : null);
            get().setOnInfoListener(isClick ? this : null);
            get().setOnErrorListener(isClick ? this : null);
            get().setOnTouchListener(isClick ? this : null);
        }
        if (mTvReset != null)
            mTvReset.setOnClickListener(isClick ? this : null);
        if (mProgress != null)
            mProgress.setOnSeekBarChangeListener(isClick ? this : null);
        if (isClick) {
            registerGesture();
        } else {
            mGestureDetector = null;
            mSimpleListener = null;
        }
    }

    private void registerGesture() {
        mGestureDetector = new GestureDetector(getContext(), mSimpleListener);
    }

    private GestureDetector.SimpleOnGestureListener mSimpleListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A single tap toggles the bars, and a double tap toggles playback.
            if (isShowing()) {
                hide();
            } else {
                show();
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            doPausePlay();
            return false;
        }
    };


    private void doPausePlay() {
        // Does nothing unless the play button view was found.
        if (mPause != null) {
            if (isPlaying()) {
                pause();
                mHandPause = true;
                setPlayBtnDrawable(android.R.drawable.ic_media_play);
            } else {
                start();
                mHandPause = false;
                setPlayBtnDrawable(android.R.drawable.ic_media_pause);
            }
            // Clears the haze without animation, so playing again after completion or an error
            // removes the overlay at once.
            clearHaze(false);
            // Calling show() again restarts the refresh loop and resets the hide timer.
            if (isShowing()) {
                show();
            }
            mCompleted = false;
        }
    }

    private void setPlayBtnDrawable(int drawable) {
        mPause.setImageDrawable(mPause.getResources().getDrawable(drawable));
    }

    public void show(int timeOut) {
        if (!mShowing) {
            if (isAnchor()) {
                smoothTransition(true);
                smoothAlpha(true);
                mShowing = true;
            }
        }
        if (mHandler != null) {
            // The refresh is sent right away; with timeOut 0, any hide already pending stays as it
            // is.
            mHandler.sendEmptyMessage(UPDATE_PROGRESS_MSG);
            Message msg = mHandler.obtainMessage(HIDE_MSG);
            if (timeOut != 0) {
                mHandler.removeMessages(HIDE_MSG);
                mHandler.sendMessageDelayed(msg, timeOut);
            }
        }
        updatePausePlay();
    }

    private void smoothTransition(boolean visiable) {
        if (mControllerBar != null && mTitleBar != null) {
            mControllerBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
            mTitleBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    private void smoothAlpha(boolean visiable) {
        if (mControllerBar != null && mTitleBar != null) {
            AlphaAnimation animation = null;
            if (visiable) {
                animation = alphaTo(300, 0, 1);
            } else {
                animation = alphaTo(300, 1, 0);
            }
            // Both bars share one animation, so they fade together.
            mControllerBar.setAnimation(animation);
            mTitleBar.setAnimation(animation);
            animation.start();
        }
    }

    private void updatePausePlay() {
        if (mPause != null) {
            mPause.setImageDrawable(isPlaying() ? mPause.getResources().getDrawable(android.R.drawable.ic_media_pause)
                    : mPause.getResources().getDrawable(android.R.drawable.ic_media_play));
        }
    }

    private StringBuilder mFormatBuilder = new StringBuilder();
    private Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    /**
     * E.g. 3725000 ms gives 3725 s, shown as 1:02:05; 65000 ms gives 01:05. The shared builder is
     * cleared before each format.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format(
                "%02d:%02d", minutes, seconds).toString();
    }


    private int setProgress() {
        int duration = getDuration();
        int position = getCurrentPosition();

        // At completion the reported position can stop short of the duration; a gap of at most
        // 1000 ms is added so the bar and labels show the end.
        if (mCompleted) {
            int value = duration - position;
            if (value > 0 && value <= 1000) {
                position += value;
            }
        }
        if (mProgress != null) {
            if (duration > 0) {
                // The long arithmetic keeps 1000 × position from overflowing int, e.g. 150000 of
                // 600000 gives 250.
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
            int percent = getBufferPercentage();
            // Maps the 0 to 100 buffer percentage onto the 0 to 1000 bar scale.
            mProgress.setSecondaryProgress(percent * 10);
        }
        if (mEnd != null)
            mEnd.setText("/" + stringForTime(duration));
        if (mCurrent != null)
            mCurrent.setText(stringForTime(position));
        // The returned position sets the delay of the next refresh in the Handler.
        return position;
    }

    /**
     * 释放
     */
    public void release() {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        regEvent(false);
    }


    /**
     * The boolean from onPrepared decides whether playback starts once the player is ready.
     */
    public interface OnProgressInterface {
        void onBack();

        void onRecord();

        boolean onPrepared();

        void onComplete();

        void onVideoError();

        void onReset();
    }
}
