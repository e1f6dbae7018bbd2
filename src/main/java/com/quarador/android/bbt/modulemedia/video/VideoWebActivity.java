/*
 * Plays a lesson video in an IjkVideoView stacked above a WebView page, coordinating both with a
 * WebVideoEduPresenter. getContentViewId restores VideoParams from the intent or saved state.
 * initView wires the controls, configures the WebView and calls the presenter's reLoad; the parse
 * callback then supplies the video path, web path, start offset and drag limit, and preparation
 * ends in onPrepared, which seeks and starts playback. A Handler drives a once-per-second progress
 * refresh and a timed auto-hide of the controller overlay, and lifecycle methods pause, resume and
 * release the player and the presenter's study tracking.
 */
package com.quarador.android.bbt.modulemedia.video;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.base.BaseActivity;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.widget.view.BaseFrameView;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.dialog.StateDialog;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.video.ijk.IjkVideoView;
import com.quarador.android.bbt.modulemedia.video.pv.WebVideoEduPresenter;
import com.quarador.android.bbt.modulemedia.video.pv.WebVideoView;
import com.solmera.app.module.UtilModule;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity itself is the listener for clicks, touches and player events, so regEvent and
 * openMedia attach or detach this same object rather than separate listener instances.
 */
public class VideoWebActivity extends BaseActivity<WebVideoEduPresenter> implements WebVideoView, BaseFrameView.ReloadListener,
        View.OnClickListener, View.OnTouchListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener {
    private static final String TAG = "WebVideoEduActivity";

    private View mControllerLayout;
    private ImageButton mBtnPause;
    private TextView mTvPosition;
    private TextView mTvDuration;
    private SeekBar mProgress;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private View mHaze;
    private ProgressBar mPbLoading;
    private TextView mTvError;

    private View mTitleLayout;
    private TextView mTvTitle;
    private View mBack;

    private WebView mWebView;
    private IjkVideoView mPlayer;
    private BaseFrameView mBaseFrameView;
    private WebSettings mWebSettings;

    /**
     * Records whether the player was playing when onPause ran; doResume restarts playback only
     * when this is true.
     */
    private boolean mPauseBeforeState;
    /**
     * Set by the pause button; onInfo uses it to decide whether to keep the loading spinner after
     * buffering ends.
     */
    private boolean mHandPause;
    /**
     * Becomes true in onPrepared; doResume uses it to gate study tracking and showing the
     * controller.
     */
    private boolean mPrepared;

    private StateDialog mCurrencyDialog;

    /**
     * Start offset in milliseconds passed to seekTo in onPrepared; it comes from parse or from
     * doPause, so a later re-prepare resumes from where playback stopped.
     */
    private int mPosition;

    /**
     * When true, onTouch consumes touches on the seek bar so the user cannot drag it; parse sets
     * it from its limit flag and setDrag clears it.
     */
    private boolean mDrag;
    private VideoParams mParams;
    /**
     * Auto-hide delay for the controller overlay, 3000 ms.
     */
    private final int mDefaultTimeOut = 3 * 1000;

    /**
     * Runs before the layout is inflated, so mParams is filled first: from the intent on a fresh
     * start, or from the bundle written in onSaveInstanceState after recreation.
     */
    public int getContentViewId(@Nullable Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            getExtraData();
        } else {
            onRestoreState(savedInstanceState);
        }

        return R.layout.modulestudy_activity_webvideoedu;
    }

    /**
     * Order matters: the web clients are installed by initWebSetting before reLoad, so any page
     * loaded in response reports through them.
     */
    public void initView() {
        initVideo();

        mBaseFrameView = (BaseFrameView) findViewById(R.id.bfv_webvideo);
        mBaseFrameView.setOnReloadListener(this);

        mWebView = (WebView) findViewById(R.id.wv_webvideo);

        initWebSetting();

        mPresenter.reLoad();
    }

    /**
     * Listeners are registered before any video path is set, so the first onPrepared or onError
     * callback is not missed; the shared Formatter used by stringForTime is also created here.
     */
    private void initVideo() {
        mPlayer = (IjkVideoView) findViewById(R.id.pv_video);
        autoSize(mPlayer);

        mControllerLayout = findViewById(R.id.video_controller_layout);
        mTitleLayout = findViewById(R.id.video_title_layout);
        mBack = findViewById(R.id.modulestudy_ll_video_title_back);



        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mBtnPause = (ImageButton) findViewById(R.id.btn_pause);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mProgress = (SeekBar) findViewById(R.id.sb_progress);
        mHaze = findViewById(R.id.video_haze);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mTvError = (TextView) findViewById(R.id.tv_showerror);


        regEvent(true);

        openMedia(true);

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Gives the player a 2:1 box from the screen width, e.g. a width of 1080 gives a height of
     * 540; the width from the layout is left as is.
     */
    private void autoSize(IjkVideoView player) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) player.getLayoutParams();

        int width = ScreenUnit.getWidth();

        int height = width / 2;

        lp.height = height;

        player.requestLayout();
    }

    /**
     * An empty or null path is ignored; setVideoPath begins preparation, which leads to onPrepared
     * or onError.
     */
    private void startPlayer(String path) {
        PrintLog.e(TAG, "url: " + path);

        if (mPlayer != null && !strIsEmpty(path)) {
            mPlayer.setVideoPath(path);
        }
    }

    /**
     * Passing false detaches all four player callbacks, as release does before the activity is
     * destroyed.
     */
    private void openMedia(boolean open) {
        if (mPlayer != null) {
            mPlayer.setOnPreparedListener(open ? this : null);
            mPlayer.setOnCompletionListener(open ? this : null);
            mPlayer.setOnErrorListener(open ? this : null);
            mPlayer.setOnInfoListener(open ? this : null);
        }
    }

    /**
     * Also fixes the seek bar range to 0..1000, so progress is kept in thousandths of the duration
     * throughout the class.
     */
    private void regEvent(boolean reg) {
        if (mBtnPause != null) mBtnPause.setOnClickListener(reg ? this : null);
        if (mBack != null) mBack.setOnClickListener(reg ? this : null);
        if (mTvError != null) mTvError.setOnClickListener(reg ? this : null);
        if (mProgress != null) {
            mProgress.setOnTouchListener(reg ? this : null);
            mProgress.setOnSeekBarChangeListener(reg ? mSeekListener : null);
            mProgress.setMax(1000);
        }
        if (mControllerLayout != null) mControllerLayout.setOnClickListener(reg ? this : null);
        if (mTitleLayout != null) mTitleLayout.setOnClickListener(reg ? this : null);
        if (mPlayer != null) mPlayer.setOnTouchListener(reg ?  this : null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pause) {
            doPausePlay();
        } else if (id == R.id.modulestudy_ll_video_title_back) {
            finish();
        } else if (id == R.id.tv_showerror) {
            toErrorOption();
        }
    }

    /**
     * Toggles playback from the button and records in mHandPause whether the user paused by hand.
     */
    private void doPausePlay() {
        if (mPlayer != null && mBtnPause != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mHandPause = true;
                mBtnPause.setBackground(getResources().getDrawable(android.R.drawable.ic_media_play));
            } else {
                mPlayer.start();
                mHandPause = false;
                mBtnPause.setBackground(getResources().getDrawable(android.R.drawable.ic_media_pause));
            }
        }
    }

    /**
     * Message codes for mHandler: a progress refresh and a controller hide.
     */
    private final int UPDATE_PROGRESS_MSG = 0x00;
    private final int HIDE_MSG = 0x001;
    /**
     * Starts true, so the controller counts as visible at launch and the first show call does not
     * toggle visibility.
     */
    private boolean mShow = true;

    /**
     * Makes the overlay visible if hidden, refreshes the button icon, starts the progress loop and
     * schedules a hide after timeout ms; a timeout of zero leaves any pending hide untouched. The
     * seek bar passes 3600000 (one hour) to keep the overlay up while dragging.
     */
    private void show(int timeout) {
        if (!mShow && isAnchor()) {
            setProgress();
            mControllerLayout.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
            mShow = true;
        }
        updatePausePlay();
        mHandler.sendEmptyMessage(UPDATE_PROGRESS_MSG);
        Message msg = mHandler.obtainMessage(HIDE_MSG);
        if (timeout != 0) {
            mHandler.removeMessages(HIDE_MSG);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    private void updatePausePlay() {
        if (mBtnPause != null && mPlayer != null) {
            mBtnPause.setBackground(mPlayer.isPlaying() ?
                    getResources().getDrawable(android.R.drawable.ic_media_pause) :
                    getResources().getDrawable(android.R.drawable.ic_media_play));
        }
    }

    /**
     * Removing both message types here also stops the progress loop, not just the pending hide.
     */
    private void hide() {
        if (mShow && isAnchor()) {
            mControllerLayout.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            mShow = false;
        }
        mHandler.removeMessages(HIDE_MSG);
        mHandler.removeMessages(UPDATE_PROGRESS_MSG);
    }

    private boolean isAnchor() {
        return mControllerLayout != null && mTitleLayout != null;
    }

    /**
     * The progress message reschedules itself to land on the next whole second of playback, e.g.
     * at position 12345 ms the delay is 1000 - 345 = 655 ms. The loop ends when the overlay is
     * hidden or the player is not playing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS_MSG: {
                    int pos = setProgress();
                    if (mShow && mPlayer.isPlaying()) {
                        msg = obtainMessage(UPDATE_PROGRESS_MSG);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                }
                case HIDE_MSG: {
                    hide();
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void buffering(boolean show) {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Maps position onto the 0..1000 scale, e.g. 30000 ms of 120000 ms gives 250; the 1000L keeps
     * the product in a long so long videos cannot overflow an int. A non-positive duration skips
     * the primary bar. Buffer percent is scaled by 10 to the same range, so 40% becomes 400.
     * Returns the position for the handler's second alignment.
     */
    private int setProgress() {
        int position = getCurrentPosition();
        int duration = getDuration();

        if (mProgress != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                mProgress.setProgress((int) pos);
            }
            int percent = mPlayer.getBufferPercentage();
            mProgress.setSecondaryProgress(percent * 10);
        }

        if (mTvDuration != null) mTvDuration.setText(stringForTime(duration));
        if (mTvPosition != null) mTvPosition.setText(stringForTime(position));

        return position;
    }

    /**
     * Clears the shared builder first because the Formatter appends to it. Example: 3725000 ms is
     * 3725 s, giving 1:02:05; 65000 ms gives 01:05. A negative duration such as -1 yields 00:00.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void initWebSetting() {
        mWebSettings = mWebView.getSettings();

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);
        //设置离线缓存的大小
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // 设置缓存的存储路径
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(cacheDirPath);
        // 开启File协议
        mWebSettings.setAllowFileAccess(true);
        // 开启应用缓存
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);

    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };
    private boolean mWebLoadError;

    /**
     * The mWebLoadError flag is reset when a page starts, set only for main-frame errors, and read
     * when the page finishes to pick the error or success state.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        // Returns true after loading the link itself, so every navigation stays inside this
        // WebView.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebLoadError = false;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A main-frame error reported by onReceivedError during the load turns the finished
            // page into the error state instead of hiding the loading frame.
            if (mWebLoadError) {

                error();
            } else {
                mWebLoadError = false;
                // 加载成功
                dismissLoadingDialog();
            }
        }

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 标记当前页面加载出错，在 onPageFinished 中显示错误状态
            if (request.isForMainFrame()) {
                mWebLoadError = true;
            }
        }
    };

    /**
     * Retry handler for the BaseFrameView: when the presenter already has a web path, only the
     * page is reloaded; otherwise the whole reLoad is repeated.
     */
    @Override
    public void onReload(View view) {
        String path = mPresenter.webPath();

        if (!strIsEmpty(path)) {
            loadWeb(path);
        } else {
            mPresenter.reLoad();
        }
    }

    private void getExtraData() {
        mParams = (VideoParams) getIntent().getParcelableExtra("video_extra_params");
    }

    /**
     * Appends a fixed suffix to the course name when mHasqa is set.
     */
    @Override
    public void setTitle() {
        if (mParams != null && mTvTitle != null) {
            boolean hasqa = mParams.mHasqa;

            mTvTitle.setText(mParams.mCwidName + (hasqa ? "（课后习题）" : ""));
        }
    }

    /**
     * These three state changes are posted to mBaseFrameView so they run on the UI thread after
     * the current work; error is skipped when the activity is finishing.
     */
    @Override
    public void dismissLoadingDialog() {
        mBaseFrameView.post(new Runnable() {
            @Override
            public void run() {
                loadFinishStatus();
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        mBaseFrameView.post(new Runnable() {
            @Override
            public void run() {
                loadStartStatus();
            }
        });
    }

    @Override
    public void error() {
        if (!isFinishing()) {
            mBaseFrameView.post(new Runnable() {
                @Override
                public void run() {
                    loadErrorStatus();
                }
            });
        }
    }

    @Override
    public VideoParams getVideoParams() {
        return mParams;
    }

    /**
     * Ignored once finishing. The offset is stored before startPlayer so onPrepared can seek to
     * it.
     */
    @Override
    public void parse(String videoPath, String webPath, int position, boolean limit) {
        if (!isFinishing()) {
            mPosition = position;
            setSeekBarDrag(limit);
            startPlayer(videoPath);
            loadWeb(webPath);
        }
    }

    /**
     * With no web path the loading frame is closed and a hint image replaces the WebView.
     */
    private void loadWeb(String webPath) {

        if (!strIsEmpty(webPath)) {
            mWebView.loadUrl(webPath);
        } else {
            dismissLoadingDialog();
            setWebImageView();
        }
    }

    private boolean strIsEmpty(String path) {
        return TextUtils.isEmpty(path);
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    /**
     * Returns -1 without a player; setProgress then leaves the primary bar unchanged.
     */
    @Override
    public int getDuration() {
        return mPlayer == null ? -1 : mPlayer.getDuration();
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Clears mDrag so the seek bar can be dragged again, and opens a StateDialog when drag is
     * true.
     */
    @Override
    public void setDrag(boolean drag) {
        mDrag = false;

        if (drag && !isFinishing()) createAdoptDialog();
    }

    @Override
    public boolean actFinished() {
        return isFinishing();
    }

    @Override
    public void setScreenOrientation(int orientation) {

    }

    /**
     * Target seek position in milliseconds, computed while the thumb moves and applied when the
     * touch ends.
     */
    private long mNewposition = 0;
    private SeekBar.OnSeekBarChangeListener mSeekListener =
            new SeekBar.OnSeekBarChangeListener() {
                // Keeps the overlay up for an hour and stops the progress loop so it does not move
                // the thumb during the drag.
                public void onStartTrackingTouch(SeekBar bar) {
                    show(3600000);

                    mHandler.removeMessages(UPDATE_PROGRESS_MSG);
                    mNewposition = getCurrentPosition();
                }

                // Only user moves count. Example: progress 250 with a 120000 ms duration gives
                // 30000 ms; duration is a long so the multiply cannot overflow.
                public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                    if (!fromuser) {
                        return;
                    }

                    long duration = mPlayer.getDuration();
                    mNewposition = (duration * progress) / 1000L;

                    if (mTvPosition != null) {
                        mTvPosition.setText(stringForTime((int) mNewposition));
                    }
                }

                // Seeks, refreshes bar and time, restores the normal 3 s auto-hide and restarts
                // the progress loop.
                public void onStopTrackingTouch(SeekBar bar) {
                    mPlayer.seekTo((int) mNewposition);
                    setProgress();

                    updatePausePlay();
                    show(mDefaultTimeOut);

                    mHandler.sendEmptyMessage(UPDATE_PROGRESS_MSG);
                }
            };

    public void setSeekBarDrag(boolean drag) {
        mDrag = drag;
    }

    public void setWebImageView() {
        if (mWebView != null) mWebView.setVisibility(View.GONE);
        ImageView iv = (ImageView) findViewById(R.id.iv_hint);
        Drawable hint = getResources().getDrawable(R.drawable.modulestudy_bg_error_3);
        iv.setImageDrawable(hint);
        iv.setVisibility(View.VISIBLE);
    }

    private void loadStartStatus() {
        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
        mBaseFrameView.setVisibility(View.VISIBLE);
    }

    private void loadFinishStatus() {
        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
        mBaseFrameView.setVisibility(View.GONE);
    }

    private void loadErrorStatus() {
        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.ERROR);
        mBaseFrameView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        doResume();
    }

    /**
     * Playback restarts only if it was running at pause time; study tracking resumes only after
     * preparation and when not pre-study; a paused, prepared player shows the controller.
     */
    private void doResume() {
        if (mPlayer != null && mPauseBeforeState) {
            mPlayer.start();
        }

        if (mPrepared && !mParams.isprestudy) {
            mPresenter.startDefendStudy();
        }

        if (mPlayer != null && !mPlayer.isPlaying() && mPrepared) {
            show(mDefaultTimeOut);
        }
    }

    /**
     * Saves the playing state and position before pausing, for doResume and a later onPrepared
     * seek.
     */
    private void doPause() {
        if (mPlayer != null) {
            mPauseBeforeState = mPlayer.isPlaying();
            mPosition = getCurrentPosition();

            mPlayer.pause();
        }
    }

    /**
     * Dismisses any earlier dialog first so at most one is open.
     */
    private void createAdoptDialog() {
        dismissAdoptDialog();
        mCurrencyDialog = new StateDialog(this);
        mCurrencyDialog.show();
    }

    private void dismissAdoptDialog() {

        // The field is cleared only when the dialog is still showing.
        if (mCurrencyDialog != null && mCurrencyDialog.isShowing()) {
            mCurrencyDialog.dismiss();
            mCurrencyDialog = null;
        }
    }

    @Override
    protected void onPause() {

        doPause();

        super.onPause();
    }

    /**
     * hide stops the handler loop while the activity is not visible; stopDefendStudy pairs with
     * the startDefendStudy call in doResume.
     */
    @Override
    protected void onStop() {
        super.onStop();

        hide();

        if (!mParams.isprestudy) mPresenter.stopDefendStudy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Stored under the same key as the intent extra, so onRestoreState reads it back the same way.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("video_extra_params", mParams);
    }

    private void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mParams = savedInstanceState.getParcelable("video_extra_params");
        }
    }

    /**
     * Seeks to the stored offset before starting, then hands the duration to the presenter for
     * study monitoring unless this is a pre-study.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (!isFinishing() && mPlayer != null) {
            mPrepared = true;
            mPlayer.seekTo(mPosition);
            mPlayer.start();
            if (!mParams.isprestudy) mPresenter.monitorDefendStudy(getDuration());

            buffering(false);
            show(mDefaultTimeOut);
        }
    }

    /**
     * For non-pre-study playback, ends study tracking, runs the exercise step and, unless the
     * video counts as passed, asks the presenter for an upload dialog.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        PrintLog.e(TAG, "onCompletion");
        if (mPresenter != null && !mParams.isprestudy) {
            mPresenter.stopDefendStudy();
            mPresenter.exerciseOptions();
            if (!mPresenter.isVideopass()) {
                mPresenter.grenatorUploadDialog(0);
            }
        }
    }

    /**
     * Returning true marks the error as handled; the overlay then shows the retry text.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        buffering(false);
        overshadow();
        return true;
    }

    /**
     * Hides the controller, stops player touches from toggling it, shows the retry text and
     * darkens the haze view; transparent reverses each step.
     */
    private void overshadow() {
        hide();

        mPlayer.setOnTouchListener(null);

        showError(true);

        if (mHaze != null) {
            Drawable haze = getResources().getDrawable(R.drawable.modulestudy_shape_video_background_shadow);
            mHaze.setBackground(haze);
        }
    }

    private void transparent() {
        if (mHaze != null) {
            Drawable haze = getResources().getDrawable(R.drawable.modulestudy_shape_video_background_transparent);
            mHaze.setBackground(haze);
        }

        showError(false);

        mPlayer.setOnTouchListener(this);
    }

    private void showError(boolean show) {
        if (mTvError != null) mTvError.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only when checkNetWorkEnable reports a network. A known video path restarts the player
     * directly; otherwise the presenter reloads everything. The error overlay is cleared in both
     * cases.
     */
    private void toErrorOption() {
        if (checkNetWorkEnable()) {
            String videoPath = mPresenter.videoPath();

            if (!strIsEmpty(videoPath)) {
                startPlayer(videoPath);
            } else {
                mPresenter.reLoad();
            }

            transparent();
        }
    }

    /**
     * Other info codes, such as rendering start, also hide the spinner.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                buffering(true);
                break;
            // Buffering end only hides the spinner when the player is playing or the user paused
            // by hand.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                // keep the loading indicator when stopped without a manual pause
                if (!mPlayer.isPlaying() && !mHandPause) break;
                buffering(false);
                break;
            default:
                buffering(false);
                break;
        }
        return true;
    }

    /**
     * For the seek bar, returning mDrag consumes the touch and blocks dragging; for the player, a
     * press toggles the overlay and returns false so normal touch handling continues.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        boolean event = false;
        if (id == R.id.sb_progress) {//progress drag

            if (mDrag) showToast(getString(R.string.modulestudy_string_seekbar_dont_drive));

            event = mDrag;
        } else if (id == R.id.pv_video) {//click or touch

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mShow) hide();
                    else show(mDefaultTimeOut);
                    break;
                default:
                    break;
            }
        }
        return event;
    }

    /**
     * Stops playback, destroys the WebView and detaches all listeners before the handler and
     * clients are dropped.
     */
    private void release() {
        if (mPlayer != null) mPlayer.stopPlayback();

        detachWebView();

        openMedia(false);
        regEvent(false);

        mHandler = null;
        mSeekListener = null;
        mWebChromeClient = null;
        mWebViewClient = null;
    }


    /**
     * The WebView is removed from its parent before destroy so the layout no longer holds it.
     */
    private void detachWebView() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebSettings.setJavaScriptEnabled(false);
        }
    }

    /**
     * The pass message is sent before super.finish, so it happens on every exit path that calls
     * finish.
     */
    @Override
    public void finish() {
        setResultToFinish();
        super.finish();
    }

    /**
     * When the presenter reports an upload, broadcasts "cwidStudyPass" with data=true through
     * UtilModule.
     */
    private void setResultToFinish() {
        boolean pass = mPresenter.isUpload();
        if (pass) {
            ArrayMap<String, Boolean> map = new ArrayMap<>();
            map.put("data", true);
            UtilModule.static_sendGlobalMessage("cwidStudyPass", map);
        }
    }

    /**
     * release runs before the presenter is told the view is finished and before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        release();
        mPresenter.setFinished();
        super.onDestroy();
    }

}
