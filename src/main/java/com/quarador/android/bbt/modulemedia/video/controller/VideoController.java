/*
 * Builds an overlay of title bar, progress bar, loading, info and retry views, attaches it to the
 * IjkVideoView, and registers itself as the click, touch, seek-bar and player listener. A Handler
 * runs two messages: UPDATE_PROGRESS_MSG refreshes the seek bar and time labels about once a
 * second while the bars show and video plays, and HIDE_MSG hides the bars after a timeout. Player
 * callbacks and the public state methods toggle the loading, info, retry and haze views and report
 * events to an OnProgressInterface. addVideoController must run before anything view-related, and
 * release clears pending messages and listeners.
 */
package com.quarador.android.bbt.modulemedia.video.controller;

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

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.video.ijk.IjkVideoView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@SuppressWarnings("unused")
public class VideoController extends BaseController implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
		IMediaPlayer.OnInfoListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {
	private static final String TAG										= "VideoController";
	/**
	 * Milliseconds the bars stay visible after show() before HIDE_MSG hides them.
	 */
	private static final int DEFAULT_HIDE_CONTROLLER_TIMEOUT			= 3000;
	private final int UPDATE_PROGRESS_MSG								= 0;
	private final int HIDE_MSG											= 1;

	private View							mRootView;
	private View							mTitleBar;
	private View							mControllerBar;
	private View							mBack;
	private View							mLoading;
	private TextView						mTvTitle;
	private View							mRecord;
	private TextView						mCurrent;
	private SeekBar							mProgress;
	private TextView						mEnd;
	private ImageView						mPause;
	/**
	 * Starts true, so the first hide() really hides the bars and show(int) animates only after a
	 * hide.
	 */
	private boolean							mShowing;
	private Handler							mHandler;
	/**
	 * Set by onCompletion and cleared on prepare, seek or play toggle; setProgress uses it to snap
	 * the last second to the end.
	 */
	private boolean							mCompleted;
	/**
	 * Set by a manual pause, buffering start, exception or completion; onBufferingEnd then clears
	 * the loading view even if playback is not running.
	 */
	private boolean							mHandPause;
	/**
	 * Posted one second after each prepare to reset the overlay through initPrepared.
	 */
	private Runnable 						mInitRunnable;
	private GestureDetector					mGestureDetector;
	private VideoListener					mVideoListener;
	private View							mHaze;
	private View							mUnableBack;
	private TextView						mTvInfor;
	private TextView						mTvReset;
	@SuppressWarnings("all")
	private OnProgressInterface				mProgressListener;

	public VideoController() {
		mShowing								= true;
		mCurrentPosition						= 0;
		mTime									= new StringBuilder();
		mInitRunnable = new Runnable() {
			@Override
			public void run() {
				initPrepared();
			}
		};
		// The no-argument Handler binds to the Looper of the constructing thread, so the
		// controller has to be created on the UI thread that owns the views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_PROGRESS_MSG:
					int pos = setProgress();
					if(mShowing && isPlaying()) {
						// Aligns the next tick to the next whole second, e.g. pos 2350 gives a 650
						// ms delay, landing near 3000; the loop stops once hidden or not playing.
						sendMessageDelayed(obtainMessage(UPDATE_PROGRESS_MSG), 1000 - (pos % 1000));
					}
					break;
				case HIDE_MSG:
					hide();
					break;
				}
			}
		};
		mFormatBuilder							= new StringBuilder();
		mFormatter								= new Formatter(mFormatBuilder, Locale.getDefault());
	}

	@Override
	public void addVideoController(IjkVideoView videoView) {
		super.addVideoController(videoView);
		// Order matters: super stores the view so getContext uses its context, views are looked up
		// before being attached, and listeners are set once the views exist.
		initControllerView(LayoutInflater.from(getContext()));
		thisAttachToVideo();
		regEvent(true);
	}

	/**
	 * 设置组件接口监听
	 * @param progressListener
     */
	public void addProgressListener(OnProgressInterface progressListener) {
		mProgressListener					= progressListener;
	}

	/**
	 * 是否显示控制器
	 * @return
     */
	public boolean isShowing() {
		return mShowing;
	}

	/**
	 * 快进到指定位置
	 * @param progress 快进mills
	 */
	public boolean seekTo(int progress) {
		boolean					success = false;
		if(notNull()) {
			get().seekTo(progress);
			success = true;
		}
		return success;
	}

	/**
	 * 获取当前播放位置
	 * @return
     */
	public int getCurrentPosition() {
		return notNull() ? get().getCurrentPosition() : 0;
	}

	/**
	 * set currentPosition
	 * @param currentPosition
     */
	public void setCurrentPosition(int currentPosition) {
		// Stored position that onPrepared seeks to once the next video is ready.
		mCurrentPosition					= currentPosition;
	}

	/**
	 * 获取总时长
	 * @return
     */
	public int getDuration() {
		return notNull() ? get().getDuration() : 0;
	}

	/**
	 * 获取缓冲百分比
	 * @return
     */
	public int getBufferPercentage() {
		return notNull() ? get().getBufferPercentage() : 0;
	}

	/**
	 * 是否正在播放
	 * @return
     */
	public boolean isPlaying() {
		return notNull() && get().isPlaying();
	}

	/**
	 * 暂停播放
	 */
	public boolean pause() {
		boolean				success = false;
		if(notNull()) {
			get().pause();
			success = true;
		}
		return success;
	}

	/**
	 * start the video play
	 */
	public boolean start() {
		boolean				success = false;
		if(notNull()) {
			get().start();
			success = true;
		}
		return success;
	}

	/**
	 * 设置视频文件标题
	 * @param text
     */
	public void setTitle(String text) {
		if(mTvTitle != null) {
			mTvTitle.setText(text);
		}
	}

	/**
	 * set the videoView path
	 * @param path
     */
	public void setVideoPath(int position, String path) {
		if(notNull()) {
			// Stored before loading so onPrepared can resume at this position.
			mCurrentPosition			= position;
			get().setVideoPath(path);
		}
	}

	/**
	 * set the videoView path
	 * @param path
     */
	public void setVideoPath(String path) {
		if(notNull()) {
			get().setVideoPath(path);
		}
	}

	/**
	 * set the VideoView Uri
	 * @param uri
     */
	public void setVideoURI(int position, final Uri uri) {
		if(notNull()) {
			mCurrentPosition			= position;
			if(mHandler != null) {
				// Loads the URI on the Handler's thread in a later turn; any exception is logged
				// instead of thrown.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							get().setVideoURI(uri);
						} catch (Exception e) { PrintLog.printStackTrace(e); }
					}
				});
			}
		}
	}

	/**
	 * 缓冲中显示
	 * @param isLoading
     */
	public void buffering(boolean isLoading) {
		// Shows or hides the loading view and always clears the info text and retry button.
		bufferState(isLoading);
		inforState(false, "");
		resetState(false);
	}

	/**
	 * 异常显示
	 * @param exception
	 * @param exceptionText
     */
	public void exception(boolean exception, String exceptionText) {
		// setHaze hides the bars and pauses playback; the retry button and text show only when
		// exception is true, and mHandPause lets a later buffering end clear the loading view.
		setControllerEnable(!exception);
		setHaze(true, false);
		hide();
		bufferState(false);
		resetState(exception);
		inforState(exception, exceptionText);
		mHandPause						= true;
	}

	/**
	 * Disabling the video view and showing the back overlay go together, so a back tap still works
	 * while the player is blocked.
	 */
	public void setControllerEnable(boolean enable) {
		if(notNull()) {
			get().setEnabled(enable);
		}
		if(mUnableBack != null) {
			mUnableBack.setVisibility(enable ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Shows the completion text and fades the haze in; setHaze(false, true) pauses playback but
	 * keeps the controller enabled.
	 */
	public void complete(String completeText) {
		inforState(true, completeText);
		bufferState(false);
		resetState(false);
		setHaze(false, true);
		mHandPause						= true;
	}

	/**
	 * Undoes the states set by exception and complete: loading, info and retry hidden, haze faded
	 * out, controller enabled.
	 */
	public void initPrepared() {
		buffering(false);
		inforState(false, "");
		resetState(false);
		clearHaze(true);
		setControllerEnable(true);
	}

	/**
	 * 显示控制器
	 */
	public void show() {
		show(DEFAULT_HIDE_CONTROLLER_TIMEOUT);
	}

	/**
	 * 隐藏控制器
	 */
	public void hide() {
		// Animates only if shown and both bars were found, but both Handler messages are always
		// removed so no pending hide or progress tick fires afterwards.
		if(mShowing && isAnchor()) {
			smoothTransition(false);
			smoothAlpha(false);
			mShowing					= false;
		}
		if(mHandler != null) { mHandler.removeMessages(HIDE_MSG); mHandler.removeMessages(UPDATE_PROGRESS_MSG); }
	}

	/**
	 * 设置幕布
	 * @param haze
	 * @param openAnimation
     */
	public void setHaze(boolean haze, boolean openAnimation) {
		// Hides the bars and pauses whatever the flags are, disables input only when haze is true,
		// and makes the haze visible in both cases.
		hide();
		pause();
		setControllerEnable(!haze);
		if(mHaze != null) {
			mHaze.setVisibility(View.VISIBLE);
			if(openAnimation) {
				AlphaAnimation			alphaVisiable = alphaTo(100, 0, 1);
				mHaze.setAnimation(alphaVisiable);
				alphaVisiable.start();
			}
		}
	}

	/**
	 * clear haze
	 * @param openAnimation
     */
	public void clearHaze(boolean openAnimation) {
		// Also clears the info text, because it is drawn over the haze.
		inforState(false, "");
		if(mHaze != null) {
			mHaze.setVisibility(View.GONE);
			if(openAnimation) {
				AlphaAnimation			alphaHaze = alphaTo(100, 1, 0);
				mHaze.setAnimation(alphaHaze);
				alphaHaze.start();
			}
		}
	}

	/**
	 * 设置是否可以拖动进度条
	 * @param enable
     */
	public void setProgressEnable(boolean enable) {
		if(mProgress != null) {
			mProgress.setEnabled(enable);
		}
	}

	/**
	 * 缓冲状态
	 * @param isLoading
     */
	private void bufferState(boolean isLoading) {
		if(mLoading != null) {
			mLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 是否显示提示信息
	 * @param visiable
	 * @param inforText
     */
	private void inforState(boolean visiable, String inforText) {
		if(mTvInfor != null) {
			mTvInfor.setVisibility(visiable ? View.VISIBLE : View.GONE);
			mTvInfor.setText(inforText);
		}
	}

	/**
	 * 重试按钮
	 * @param visiable
     */
	private void resetState(boolean visiable) {
		if(mTvReset != null) {
			mTvReset.setVisibility(visiable ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 标题栏与控制栏是否都存在
	 * @return
     */
	private boolean isAnchor() {
		// show and hide toggle state only when both bars exist, which keeps mShowing matching the
		// visible bars.
		return mTitleBar != null && mControllerBar != null;
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// Looks the views up only once; later calls keep the cached references.
		if(mTitleBar == null) {
			mHaze							= mRootView.findViewById(R.id.view_haze);
			mUnableBack						= mRootView.findViewById(R.id.modulestudy_ll_video_back);
			mTitleBar						= mRootView.findViewById(R.id.video_title_layout);
			mBack							= mRootView.findViewById(R.id.modulestudy_ll_video_title_back);
			mTvTitle						= (TextView) mRootView.findViewById(R.id.tv_title);
		}
	}

	/**
	 * 初始化控制栏
	 */
	private void initControllerBar() {
		if(mControllerBar == null) {
			mControllerBar					= mRootView.findViewById(R.id.rl_video_progress);
			mProgress						= (SeekBar) mRootView.findViewById(R.id.video_controller);
			mPause							= (ImageView) mRootView.findViewById(R.id.iv_pause);
			mEnd							= (TextView) mRootView.findViewById(R.id.end);
			mCurrent						= (TextView) mRootView.findViewById(R.id.progress);
			mRecord							= mRootView.findViewById(R.id.courselist);
		}
	}

	/**
	 * 初始化加载栏目
	 */
	private void initLoadView() {
		if(mLoading == null) {
			mLoading						= mRootView.findViewById(R.id.ll_loading);
			mTvInfor						= (TextView) mRootView.findViewById(R.id.tv_infor);
			mTvReset						= (TextView) mRootView.findViewById(R.id.tv_exception_btn);
		}
	}

	/**
	 * 将控制器挂在为视频根节点
	 */
	private void thisAttachToVideo() {
		// The overlay was inflated without a parent, so it appears only after being added here to
		// the video view.
		if(notNull()) {
			get().addView(mRootView);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The title-bar back and the disabled-state back overlay both report onBack.
		if (viewId == R.id.modulestudy_ll_video_title_back) {
			if (mProgressListener != null) {
				mProgressListener.onBack();
			}
		} else if (viewId == R.id.modulestudy_ll_video_back) {
			if (mProgressListener != null) {
				mProgressListener.onBack();
			}
		} else if (viewId == R.id.iv_pause) {
			doPausePlay();
		} else if (viewId == R.id.courselist) {
			if (mProgressListener != null) {
				mProgressListener.onRecord();
			}
		} else if (viewId == R.id.tv_exception_btn) {
			if (mProgressListener != null) {
				mProgressListener.onReset();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Always consumes the touch so the detector receives the whole sequence, including the
		// down event that tap detection needs.
		if(mGestureDetector != null) {
			mGestureDetector.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public void onCompletion(IMediaPlayer iMediaPlayer) {
		if(mProgressListener != null) {
			mProgressListener.onComplete();
		}

		mCompleted						= true;
	}

	@Override
	public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
		if(mProgressListener != null) {
			mProgressListener.onVideoError();
		}
		return true;
	}

	@Override
	public void onPrepared(IMediaPlayer iMediaPlayer) {
		// Seeks to the stored start position, restarts the hide timer if the bars show, and
		// auto-starts only when the listener's onPrepared returns true.
		seekTo(mCurrentPosition);
		if(isShowing()) {
			show();
		}

		if(mProgressListener != null && mProgressListener.onPrepared()) {
			start();
		}

		if(mHandler != null) {
			// Removing first keeps repeated prepares from stacking several delayed initPrepared
			// calls.
			mHandler.removeCallbacks(mInitRunnable);
			mHandler.postDelayed(mInitRunnable, 1000L);
		}

		mCompleted						= false;
	}

	/**
	 * 检测缓冲结束
	 * @param isNetWork
     */
	private void onBufferingEnd(boolean isNetWork) {
		// With a network, the loading view clears only if video plays or was paused by hand;
		// otherwise the no-network error overlay is shown and reported.
		if(isNetWork) {
			if(isPlaying() || mHandPause) {
				buffering(false);
			}
		} else {
			hide();
			exception(true, "\uD83D\uDE2D\uFE0F 当前无网络连接...");
			if(mProgressListener != null) {
				mProgressListener.onVideoError();
			}
		}
	}

	@Override
	public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
		switch (what) {
		// Marks mHandPause so the matching buffering end can clear the loading view even before
		// playback resumes.
		case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
			buffering(true);
			mHandPause					= true;
			break;
		case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
			onBufferingEnd(true);
			break;
		}
		// Returns true for every info code, including those not handled here.
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(fromUser) {
			long					duration = getDuration();
			// The seek bar is read as 0..1000, matching setProgress; e.g. progress 250 with
			// duration 80000 gives 20000 ms. The long duration keeps the product from overflowing
			// int.
			mNewposition			= ( ( progress * duration ) / 1000L );
			if(mCurrent != null)	mCurrent.setText(stringForTime((int)mNewposition));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// A one-hour timeout keeps the bars up while dragging, and stopping the progress ticks
		// stops them from moving the thumb under the finger.
		show(60 * 60 * 1000);
		mNewposition			= getCurrentPosition();
		if(mHandler != null) {
			mHandler.removeMessages(UPDATE_PROGRESS_MSG);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only on release, so dragging updates just the time label, not the player.
		seekTo((int)mNewposition);
		setProgress();
		updatePausePlay();
		// Restarting the timer replaces the one-hour hide scheduled when the drag began.
		show(DEFAULT_HIDE_CONTROLLER_TIMEOUT);
		if(mHandler != null) {
			mHandler.sendEmptyMessage(UPDATE_PROGRESS_MSG);
		}
		mCompleted						= false;
	}

	private void initControllerView(LayoutInflater inflater) {
		// The null parent leaves the overlay detached until thisAttachToVideo adds it.
		mRootView						= inflater.inflate(R.layout.modulemedia_layout_video_controller, null, false);
		initTitleBar();
		initControllerBar();
		initLoadView();
	}

	/**
	 * true registers this controller everywhere, false clears the same listeners and drops the
	 * gesture detector.
	 */
	private void regEvent(boolean isClick) {
		if(mTitleBar != null)			mTitleBar.setOnClickListener(isClick ? this : null);
		if(mControllerBar != null)		mControllerBar.setOnClickListener(isClick ? this : null);
		if(mBack != null)				mBack.setOnClickListener(isClick ? this : null);
		if(mUnableBack != null)			mUnableBack.setOnClickListener(isClick ? this : null);
		if(mRecord != null)				mRecord.setOnClickListener(isClick ? this : null);
		if(mPause != null)				mPause.setOnClickListener(isClick ? this : null);
		if(notNull()) {
			get().setOnPreparedListener(isClick ? this : null);
			get().setOnCompletionListener(isClick ? this : null);
			get().setOnInfoListener(isClick ? this : null);
			get().setOnErrorListener(isClick ? this : null);
			get().setOnTouchListener(isClick ? this : null);
		}
		if(mTvReset != null)			mTvReset.setOnClickListener(isClick ? this : null);
		if(mProgress != null)			mProgress.setOnSeekBarChangeListener(isClick ? this : null);
		if(isClick) {
			registerGesture();
		} else {
			mGestureDetector = null;
		}
	}

	private void registerGesture() {
		if(mVideoListener == null) {
			mVideoListener = new VideoListener(this);
		}
		// The tap listener is reused, but a new detector is built on each registration with the
		// current context.
		mGestureDetector = new GestureDetector(getContext(), mVideoListener);
	}

	/**
	 * 切换暂停/播放
	 */
	private void doPausePlay() {
		if(mPause != null) {
			// Sets mHandPause to match the button, swaps the icon and clears the haze, so a
			// paused-by-haze player resumes on tap.
			if(isPlaying()) {
				pause();
				mHandPause				= true;
				setPlayBtnDrawable(android.R.drawable.ic_media_play);
			} else {
				start();
				mHandPause				= false;
				setPlayBtnDrawable(android.R.drawable.ic_media_pause);
			}
			clearHaze(false);
			if(isShowing()) {
				show();
			}
			mCompleted					= false;
		}
	}

	private void setPlayBtnDrawable(int drawable) {
		if(mPause != null) {
			mPause.setImageDrawable(mPause.getResources().getDrawable(drawable));
		}
	}

	/**
	 * 显示控制器
	 */
	public void show(int timeOut) {
		if(!mShowing && isAnchor()) {
			smoothTransition(true);
			smoothAlpha(true);
			mShowing					= true;
		}
		if(mHandler != null) {
			// Restarts the progress loop, which stops itself once hidden or not playing.
			mHandler.sendEmptyMessage(UPDATE_PROGRESS_MSG);
			Message msg					= mHandler.obtainMessage(HIDE_MSG);
			// With timeOut 0 no new hide is scheduled, and a HIDE_MSG already pending stays
			// queued.
			if (timeOut != 0) {
				mHandler.removeMessages(HIDE_MSG);
				mHandler.sendMessageDelayed(msg, timeOut);
			}
		}
		updatePausePlay();
	}

	private void smoothTransition(boolean visiable) {
		if(mControllerBar != null && mTitleBar != null) {
			mControllerBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
			mTitleBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
		}
	}

	private void smoothAlpha(boolean visiable) {
		if(mControllerBar != null && mTitleBar != null) {
			// A single animation object drives both bars, so they fade in step.
			AlphaAnimation animation = visiable ? alphaTo(300, 0, 1) : alphaTo(300, 1, 0);
			mControllerBar.setAnimation(animation);
			mTitleBar.setAnimation(animation);
			animation.start();
		}
	}

	private void updatePausePlay() {
		if(mPause != null) {
			mPause.setImageDrawable(isPlaying() ? mPause.getResources().getDrawable(android.R.drawable.ic_media_pause) : mPause.getResources().getDrawable(android.R.drawable.ic_media_play));
		}
	}

	private StringBuilder		mFormatBuilder;
	private Formatter			mFormatter;
	private long				mNewposition;
	private int					mCurrentPosition;
	private final StringBuilder	mTime;

	private String stringForTime(int timeMs) {
		// E.g. 3725000 ms gives 3725 s, then 1:02:05; 65000 ms gives 01:05. The Formatter appends
		// to mFormatBuilder, so the builder is emptied first.
		int						totalSeconds	= timeMs / 1000;
		int						seconds			= totalSeconds % 60;
		int						minutes			= (totalSeconds / 60) % 60;
		int						hours			= totalSeconds / 3600;
		mFormatBuilder.setLength(0);
		return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
	}

	private int setProgress() {
		int						duration		= getDuration();
		int						position		= getCurrentPosition();
		// After completion a final gap of up to one second is closed, e.g. duration 60000 and
		// position 59400 become 60000, so the bar shows full.
		if(mCompleted) {
			int					value			= (duration - position);
			if(value > 0 && value <= 1000) {
				position					   += value;
			}
		}

		if(mProgress != null) {
			if(duration > 0) {
				// Scaled to 0..1000 with long arithmetic; e.g. 30000 of 120000 gives 250. Skipped
				// when the duration is 0 or unknown.
				long			pos				= 1000L * position / duration;
				mProgress.setProgress((int) pos);
			}
			int					percent			= getBufferPercentage();
			// The buffer percentage 0..100 is scaled to the same 0..1000 range.
			mProgress.setSecondaryProgress(percent * 10);
		}

		if(mEnd != null) {
			mTime.setLength(0);
			mTime.append("/").append(stringForTime(duration));
			mEnd.setText(mTime.toString());
		}

		if(mCurrent != null) {
			mCurrent.setText(stringForTime(position));
		}

		// The tick in the Handler uses this position to align its next delay.
		return position;
	}

	public void release() {
		if(mHandler != null) {
			// Clears every pending message and the delayed initPrepared before the listeners are
			// removed.
			mHandler.removeCallbacksAndMessages(null);
		}
		regEvent(false);
	}

	/**
	 * As an inner class it calls the enclosing controller's methods directly.
	 */
	private class VideoListener extends GestureDetector.SimpleOnGestureListener {
		private WeakReference<VideoController>		mController;

		private VideoListener(VideoController vc) {
			mController									= new WeakReference<>(vc);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A confirmed single tap toggles the bars; a double tap toggles playback instead.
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
	}

	/**
	 * onPrepared's return value decides whether playback starts automatically once the video is
	 * ready.
	 */
	public interface OnProgressInterface {
		boolean onPrepared();
		void onReset();
		void onComplete();
		void onBack();
		void onRecord();
		void onVideoError();
	}
}
