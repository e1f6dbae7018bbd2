/*
 * Plays one video full screen from a URL handed over in the launching intent's extras, or from
 * saved state when the activity is recreated. The base-class hooks drive it: getContentViewId
 * fills mVideoUrl and mVideoName, and beforeSetContentView turns on full screen. initView then
 * binds the views and attaches this activity as click, touch and seek-bar listener and as the
 * player's prepared, completion, error and info listener, then hands the URL to the player.
 * onDestroy clears the player listeners, stops playback and detaches the view listeners.
 */
package com.quarador.android.byjk.plugins.tabfirst.introduce;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.media.IjkVideoView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 描述：视频介绍界面
 */
public class IntroduceVideoActivity extends BaseActivity2 implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
	//视频地址
	public static final String VIDEO_URL = "videourl";
	//视频名称
	public static final String VIDEO_NAME = "videoname";
	/**
	 * Log tag used by startPlayer when it prints the URL.
	 */
	private static final String TAG = "IntroduceVideoActivity";
	/**
	 * Every use is null-checked, so regEvent, openMedia and onDestroy do nothing to the player if
	 * this view was never found.
	 */
	private IjkVideoView mPlayer;
	//界面布局
	private View mControllerLayout,mTitleLayout, mHaze;
	//返回键
	private RelativeLayout mBack;
	//播放按钮
	private ImageButton mBtnPause;
	//视频名称
	private TextView mTvTitle;
	//播放进度
	private TextView mTvPosition;
	//总时长
	private TextView mTvDuration;
	//加载进度条
	private ProgressBar mPbLoading;

	private TextView mTvError;
	//进度条
	private SeekBar mProgress;
	//拖动进度条
	private boolean mDrag;
	//视频地址
	private String mVideoUrl;
	//视频名称
	private String mVideoName;

	@Override
	public int getContentViewId(@Nullable Bundle savedInstanceState) {
		// A non-null bundle means the activity is being recreated; the values come back under the
		// same keys onSaveInstanceState writes, so the intent is not read again.
		if (savedInstanceState != null) {
			mVideoName = savedInstanceState.getString(VIDEO_NAME);
			mVideoUrl = savedInstanceState.getString(VIDEO_URL);
		} else {
			//获取intent的数据
			getIntentData();
		}
		return R.layout.activity_introducevideo;
	}
	
	/**
	 * 屏幕旋转时数据不会丢失,可以通过Bundle保存与之对应的状态
	 * @param outState
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving under the public intent keys lets getContentViewId read both sources with the
		// same names.
		outState.putString(VIDEO_URL, mVideoUrl);
		outState.putString(VIDEO_NAME, mVideoName);
	}
	
	@Override
	public void beforeSetContentView() {
		initTheme();
		// Passing FLAG_FULLSCREEN as both value and mask switches on that one flag and leaves the
		// window's other flags unchanged.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	public void initView() {
		//隐藏默认Toolbar
		setToolbarVisible(false);
		//获取视频播放控件
		mPlayer = (IjkVideoView) findViewById(R.id.pv_video);
		//获取播放控制布局
		mControllerLayout = findViewById(R.id.video_controller_layout);
		mTitleLayout = findViewById(R.id.video_title_layout);
		//返回按钮控件
		mBack = (RelativeLayout) findViewById(R.id.rl_back_left);
		//获取标题
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		//获取播放暂停按钮
		mBtnPause = (ImageButton) findViewById(R.id.btn_pause);
		//获取当前播放位置
		mTvPosition = (TextView) findViewById(R.id.tv_position);
		//获取总时长控件
		mTvDuration = (TextView) findViewById(R.id.tv_duration);
		//获取拖动控件
		mProgress = (SeekBar) findViewById(R.id.sb_progress);
		//获取遮罩层
		mHaze = findViewById(R.id.video_haze);
		//加载动画控件
		mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
		//提示信息控件
		mTvError = (TextView) findViewById(R.id.tv_showerror);
		//注册事件监听
		regEvent(true);

		//开始设置媒体信息
		openMedia(true);
		//开始获取视频播放地址播放视频
		startPlayer();
	}

	@Override
	public void onToolbarBackClick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Player callbacks are cleared first, then playback stopped, so this activity is no longer
		// the player's listener while it is torn down.
		if (mPlayer != null) {
			openMedia(false);
			mPlayer.stopPlayback();
		}
		// Runs even when mPlayer is null, because regEvent null-checks each view itself.
		regEvent(false);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the seek bar and player view still
		// handle it themselves.
		return false;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {

	}

	@Override
	public void onCompletion(IMediaPlayer mp) {

	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		// Returning false reports the error as not handled by this listener.
		return false;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * 获取Intent的数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		// Expects the launching intent to carry extras holding VIDEO_URL and VIDEO_NAME.
		Bundle bundle = intent.getExtras();
		//获取视频地址
		mVideoUrl = bundle.getString(VIDEO_URL);
		//获取视频名称
		mVideoName = bundle.getString(VIDEO_NAME);
	}

	/**
	 * Attaches this activity as listener to each found view when isReg is true and clears those
	 * listeners when false; views that are still null are skipped.
	 */
	private void regEvent(boolean isReg) {
		if (mBtnPause != null) {
			mBtnPause.setOnClickListener(isReg ? this : null);
		}

		if (mBack != null) {
			mBack.setOnClickListener(isReg ? this : null);
		}

		if (mTvError != null) {
			mTvError.setOnClickListener(isReg ? this : null);
		}

		if (mProgress != null) {
			mProgress.setOnTouchListener(isReg ? this : null);
			mProgress.setOnSeekBarChangeListener(isReg ? this : null);
			// The range 0 to 1000 is set on both registration and removal.
			mProgress.setMax(1000);
		}

		if (mControllerLayout != null) {
			mControllerLayout.setOnClickListener(isReg ? this : null);
		}

		if (mTitleLayout != null) {
			mTitleLayout.setOnClickListener(isReg ? this : null);
		}

		if (mPlayer != null) {
			mPlayer.setOnTouchListener(isReg ? this : null);
		}
	}

	/**
	 * Same pattern as regEvent but for the player's media callbacks: true attaches this activity,
	 * false sets each one to null.
	 */
	private void openMedia(boolean isReg) {
		if (mPlayer != null) {
			mPlayer.setOnPreparedListener(isReg ? this : null);
			mPlayer.setOnCompletionListener(isReg ? this : null);
			mPlayer.setOnErrorListener(isReg ? this : null);
			mPlayer.setOnInfoListener(isReg ? this : null);
		}
	}

	/**
	 * 开始播放
	 */
	private void startPlayer() {
		// A null or empty URL skips playback entirely, with no message shown.
		if (mPlayer != null && !TextUtils.isEmpty(mVideoUrl)) {
			PrintLog.d(TAG, "mVideoUrl:" + mVideoUrl);
			mPlayer.setVideoPath(mVideoUrl);
		}
	}
}
