/*
 * Plays a course video in an IjkVideoView above a WebView page and keeps an overlay controller
 * (title bar, play/pause button, time labels and a 0–1000 seek bar) in step with playback. The
 * player and controller are bound first in initView, then the WebView is set up and the presenter
 * is asked to load; parse receives a video path, a web path, a start position and a flag that
 * locks the seek bar. A Handler drives two messages: one refreshes progress about once per second
 * while the controller is shown and the video plays, and one hides the controller after a timeout.
 * Player callbacks switch a buffering spinner, an error cover with a retry label, and the
 * presenter's DefendStudy calls. Lifecycle methods pause and resume playback and, at destroy, tear
 * down the player, WebView and listeners.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.webvideoedu;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog.CurrencyDialog;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.media.IjkVideoView;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as its own listener for clicks, touches and the four player callbacks; regEvent and
 * openMedia attach or detach them together.
 */
public class WebVideoEduActivity extends BaseActivity<WebVideoEduPresenter> implements WebVideoView, BaseFrameView.ReloadListener, View.OnClickListener, View.OnTouchListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnErrorListener {

    private static final String TAG = "WebVideoEduActivity";

    /**
     * Milliseconds the controller stays visible after a tap or a seek before HIDE_MSG hides it.
     */
    private final int mDefaultTimeOut = 3000;

    /**
     * Values for mHandler's what field; they must differ, because hide removes each kind
     * separately.
     */
    private final int UPDATE_PROGRESS_MSG = 0;//更新进度消息
    private final int HIDE_MSG = 1;//隐藏

    private RelativeLayout mBack;
    private IjkVideoView mPlayer;
    private BaseFrameView mBaseFrameView;

    private WebView mWebView;
    private WebSettings mWebSettings;
    private CurrencyDialog mCurrencyDialog;

    private View mControllerLayout;
    private View mTitleLayout;
    private TextView mTvTitle;
    private ImageButton mBtnPause;
    private TextView mTvPosition;
    private TextView mTvDuration;
    private SeekBar mProgress;
    private View mHaze;
    private ProgressBar mPbLoading;

    private TextView mTvError;

    /**
     * Starts true, so show only makes the layouts visible after a hide has set it to false.
     */
    private boolean mShow = true;//是否在显示（显示了的就再点击就是隐藏）
    /**
     * When true, onTouch consumes touches on the seek bar; parse sets it from videopass and
     * setDrag clears it.
     */
    private boolean mDrag;//是否禁止拖动进度条
    private boolean mHandPause;//是否是用户主动暂停（缓冲结束时决定是否隐藏加载框）

    /**
     * Recorded in doPause and read in doResume, so only a video that was playing restarts on
     * resume.
     */
    private boolean mPauseBeforeState;//暂停前是否在播放
    private boolean mWebLoadError;//网页加载错误
    /**
     * Set by the first onPrepared and never cleared; doResume waits for it before startDefendStudy
     * or the auto-show.
     */
    private boolean mPrepared;

    /**
     * Millisecond position onPrepared seeks to: first the start position from parse, later the
     * position saved in doPause.
     */
    private int mPosition;

    /**
     * Shared buffer behind mFormatter; stringForTime clears it and copies the text out on each
     * call.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * Seek target in milliseconds while the seek bar is dragged; applied only in
     * onStopTrackingTouch.
     */
    private long mNewposition;

    private VideoParams mParams;

    /**
     * Created on the main thread along with the activity, so its messages run on the UI thread
     * where they can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS_MSG://更新视频进度
                    int pos = setProgress();
                    // The loop goes on only while the controller is shown and the video plays;
                    // hide removes the message and show posts it again.
                    if (mShow && mPlayer.isPlaying()) {
                        msg = obtainMessage(UPDATE_PROGRESS_MSG);
                        // With pos 12345 ms the next update comes after 1000 - 345 = 655 ms,
                        // landing on the next whole second.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));//视频播放过程中循环更新进度条，保证跟视频同步更新
                    }
                    break;
                case HIDE_MSG://隐藏控制中心
                    hide();
                    break;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // One hour keeps the controller up for the whole drag; show also posts an update,
            // which the next line removes so it cannot move the thumb under the finger.
            show(60 * 60 * 1000);
            mHandler.removeMessages(UPDATE_PROGRESS_MSG);
            // Seeds the target so a touch with no movement seeks back to the current position.
            mNewposition = getCurrentPosition();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                long duration = mPlayer.getDuration();
                // Maps the 0–1000 bar to milliseconds: with a 200000 ms video, progress 250 gives
                // 200000 * 250 / 1000 = 50000 ms. The long duration keeps the product from
                // overflowing int.
                mNewposition = (duration * progress) / 1000L;
                if (mTvPosition != null) {
                    mTvPosition.setText(stringForTime((int) mNewposition));
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the touch ends, to the position last computed in onProgressChanged,
            // or to the position when the touch began. Then the auto-hide and the update loop
            // restart.
            mPlayer.seekTo((int) mNewposition);
            setProgress();
            updatePausePlay();
            show(mDefaultTimeOut);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS_MSG);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps every link inside this WebView; returning true tells WebView the load is
            // handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // mWebLoadError is set by onReceivedError during the load, so a failed main frame
            // makes the finished page show the error state.
            if (mWebLoadError) {
                error();
            } else {
                mWebLoadError = false;
                dismissLoadingDialog();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failed main frame counts; errors on sub-resources such as images leave the
            // page as loaded.
            if (request.isForMainFrame()) {
                mWebLoadError = true;
            }
        }
    };


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // The layout id is asked for before views exist, so the parameters are read here: from the
        // launching intent on a fresh start, from the saved bundle after recreation.
        if (savedInstanceState == null) {
            getExtraData();
        } else {
            onRestoreState(savedInstanceState);
        }
        return R.layout.activity_webvideoedu;
    }

    @Override
    public void initView() {
        // Views are bound before mPresenter.reLoad so the view methods such as parse, setTitle and
        // error find them set.
        initVideo();
        mBaseFrameView = (BaseFrameView) findViewById(R.id.bfv_webvideo);
        mBaseFrameView.setOnReloadListener(this);
        mWebView = (WebView) findViewById(R.id.wv_webvideo);
        initWebSetting();
        mPresenter.reLoad();
    }

    private void initVideo() {
        mPlayer = (IjkVideoView) findViewById(R.id.pv_video);
        autoSize(mPlayer);

        mControllerLayout = findViewById(R.id.video_controller_layout);
        mTitleLayout = findViewById(R.id.video_title_layout);
        mBack = (RelativeLayout) findViewById(R.id.rl_back_left);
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

    private void autoSize(IjkVideoView playerView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        int width = AppUtil.getScreenWidth();

        // Gives the player a 2:1 box: a 1080 px wide screen makes it 540 px high. Only the height
        // is changed; the width comes from the layout.
        int height = width / 2;

        layoutParams.height = height;
        playerView.requestLayout();
    }

    /**
     * Lets the player fill its parent's height.
     */
    private void fullSize(IjkVideoView playerView) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        playerView.requestLayout();
    }

    private void startPlayer(String path) {
        PrintLog.e(TAG, "url: " + path);

        // A null or empty path leaves the current source in place.
        if (mPlayer != null && !strIsEmpty(path)) {
            mPlayer.setVideoPath(path);
        }
    }

    /**
     * true registers this activity for the four player callbacks; false clears them, as release
     * does at teardown.
     */
    private void openMedia(boolean show) {
        if (mPlayer != null) {
            mPlayer.setOnPreparedListener(show ? this : null);
            mPlayer.setOnCompletionListener(show ? this : null);
            mPlayer.setOnErrorListener(show ? this : null);
            mPlayer.setOnInfoListener(show ? this : null);
        }
    }

    /**
     * Same on/off pattern for the controller widgets.
     */
    private void regEvent(boolean show) {
        if (mBtnPause != null) {
            mBtnPause.setOnClickListener(show ? this : null);
        }
        if (mBack != null) {
            mBack.setOnClickListener(show ? this : null);
        }
        if (mTvError != null) {
            mTvError.setOnClickListener(show ? this : null);
        }
        if (mProgress != null) {
            mProgress.setOnTouchListener(show ? this : null);
            mProgress.setOnSeekBarChangeListener(show ? mSeekListener : null);
            // The 1000-step range is the scale setProgress and the seek listener both compute
            // with.
            mProgress.setMax(1000);
        }

        if (mControllerLayout != null) {
            // Clicks on these two layouts reach onClick with no matching case, so tapping them
            // does nothing.
            mControllerLayout.setOnClickListener(show ? this : null);
        }
        if (mTitleLayout != null) {
            mTitleLayout.setOnClickListener(show ? this : null);
        }
        if (mPlayer != null) {
            mPlayer.setOnTouchListener(show ? this : null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pause://暂停播放
                doPausePlay();
                break;
            case R.id.tv_showerror://点击重试
                toErrorOption();
                break;
            case R.id.rl_back_left://返回
                finish();
                break;
        }
    }

    private void doPausePlay() {
        if (mPlayer == null && mBtnPause != null) return;
        // Chooses by the player's live state; mHandPause tells onInfo to drop the spinner after
        // buffering even though the video is paused.
        if (mPlayer.isPlaying()) {//暂停
            mPlayer.pause();
            mHandPause = true;
            mBtnPause.setBackground(getResources().getDrawable(android.R.drawable.ic_media_play));
        } else {//播放
            mPlayer.start();
            mHandPause = false;
            mBtnPause.setBackground(getResources().getDrawable(android.R.drawable.ic_media_pause));
        }
    }

    /**
     * Shows the controller if hidden, refreshes the button, posts a progress update and re-arms
     * the hide timer. A timeOut of 0 posts no hide, so the controller stays until something else
     * hides it; any other value first removes a pending hide so only the newest timer fires.
     */
    private void show(int timeOut) {
        if (!mShow && isAnchor()) {
            setProgress();
            mControllerLayout.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
            mShow = true;
        }
        updatePausePlay();
        mHandler.sendEmptyMessage(UPDATE_PROGRESS_MSG);
        Message msg = mHandler.obtainMessage(HIDE_MSG);
        if (timeOut != 0) {
            mHandler.removeMessages(HIDE_MSG);
            mHandler.sendMessageDelayed(msg, timeOut);
        }
    }

    private void updatePausePlay() {
        if (mBtnPause != null && mPlayer != null) {
            // The icon names the action a tap will take: pause while playing, play otherwise.
            Drawable drawable = mPlayer.isPlaying() ? getResources().getDrawable(android.R.drawable.ic_media_pause) : getResources().getDrawable(android.R.drawable.ic_media_play);
            mBtnPause.setBackground(drawable);
        }
    }

    private void hide() {
        if (mShow && isAnchor()) {
            mControllerLayout.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            mShow = false;
        }
        // Both message kinds are removed even when already hidden, which ends the progress loop
        // and any pending auto-hide.
        mHandler.removeMessages(HIDE_MSG);
        mHandler.removeMessages(UPDATE_PROGRESS_MSG);
    }

    /**
     * All show/hide visibility changes are skipped when either layout is missing.
     */
    private boolean isAnchor() {
        return mControllerLayout != null && mTitleLayout != null;
    }

    private void buffering(boolean show) {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * At 45000 ms of 180000 ms the bar gets 1000 * 45000 / 180000 = 250; the long literal keeps
     * long videos from overflowing int. With a duration of 0 or the -1 from getDuration the bar
     * keeps its last value. The buffer percentage (0–100) is scaled by 10 to fit the bar, and the
     * position is returned so the handler can time the next tick.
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

        if (mTvDuration != null) {
            mTvDuration.setText(stringForTime(duration));
        }

        if (mTvPosition != null) {
            mTvPosition.setText(stringForTime(position));
        }

        return position;
    }

    /**
     * Drops the milliseconds, then splits: 3725000 ms is 3725 s, shown as 1:02:05; 125000 ms is
     * shown as 02:05. The hour field appears only when it is above zero.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Without clearing, the Formatter would append to the previous result.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void initWebSetting() {
        mWebSettings = mWebView.getSettings();

        mWebSettings.setLoadWithOverviewMode(true);  //是否使用预览模式加载界面
        mWebSettings.setUseWideViewPort(true);//支持viewport

        // JavaScript and DOM storage stay on for the page; the cache mode makes each load go to
        // the network.
        mWebSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        mWebSettings.setDomStorageEnabled(true); // 设置dom storage是否可用
        mWebSettings.setAppCacheMaxSize(8 * 1024 * 1024);//缓存大小
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(appCachePath);
        mWebSettings.setAllowFileAccess(true); // 允许访问文件
        mWebSettings.setAppCacheEnabled(true);

        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级

        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);
        mWebSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older systems keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void onReload(View v) {
        // Retry from the BaseFrameView: with a web path already known only the page reloads;
        // otherwise the whole load starts again through reLoad.
        String path = mPresenter.webPath();
        if (!strIsEmpty(path)) {
            loadWeb(path);
        } else {
            mPresenter.reLoad();
        }
    }

    private void getExtraData() {
        // getParcelableExtra returns null when the extra is absent; setTitle checks for that.
        mParams = getIntent().getParcelableExtra("video_params_parcelable");
    }

    @Override
    public void setTitle() {
        if (mParams != null && mTvTitle != null) {
            boolean hasqa = mParams.mHasqa;
            // The suffix is added only when mHasqa is true.
            mTvTitle.setText(mParams.mCwidName + (hasqa ? "（课后习题）" : ""));
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // The three status methods post to mBaseFrameView, so they can be called from any thread
        // and are applied on the UI thread in call order.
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
        mBaseFrameView.post(new Runnable() {
            @Override
            public void run() {
                loadErrorStatus();
            }
        });
    }

    @Override
    public VideoParams getVideoParams() {
        return mParams;
    }

    @Override
    public void parse(String videopath, String webpath, int position, boolean videopass) {
        // Dropped once the activity is finishing. The position is stored before startPlayer
        // because onPrepared seeks to mPosition; a true videopass locks the seek bar.
        if (isFinishing()) return;
        mPosition = position;
        setSeekBarDrag(videopass);
        startPlayer(videopath);
        loadWeb(webpath);
    }

    private void loadWeb(String path) {
        PrintLog.e(TAG, "url: " + path);
        if (!strIsEmpty(path)) {
            // Clearing the flag before each load makes onPageFinished judge only the errors of
            // this load.
            mWebLoadError = false;
            mWebView.loadUrl(path);
        } else {
            // With no web path the loading cover is removed and a placeholder image takes the
            // WebView's place.
            dismissLoadingDialog();
            setWebImageView();
        }
    }

    private boolean strIsEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    @Override
    public int getCurrentPosition() {
        // 0 before the player exists.
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        // -1 before the player exists, which makes setProgress leave the bar alone.
        return mPlayer == null ? -1 : mPlayer.getDuration();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void setDrag(boolean gaveup) {
        // Seeking is unlocked whatever the argument; a true gaveup also opens the dialog unless
        // the activity is closing.
        mDrag = false;
        if (gaveup) {
            if (!isFinishing()) {
                createAdoptDialog();
            }
        }
    }

    @Override
    public boolean actFinished() {
        return isFinishing();
    }

    @Override
    public void setScreenOrientation(int orientation) {
    }

    /**
     * true makes onTouch swallow touches on the seek bar and show a toast.
     */
    public void setSeekBarDrag(boolean dragable) {
        this.mDrag = dragable;
    }

    public void setWebImageView() {
        if (mWebView != null) {
            // The WebView is hidden and a static image from R.id.iv_hint is shown in its place.
            mWebView.setVisibility(View.GONE);
        }
        ImageView ivLoading = (ImageView) findViewById(R.id.iv_hint);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_error_3);
        ivLoading.setImageDrawable(drawable);
        ivLoading.setVisibility(View.VISIBLE);
    }

    private void loadStartStatus() {
        // LOADING and ERROR keep the frame visible over the content; SUCCESS hides it.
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

    private void doResume() {
        // Restarts only a video that was playing at pause, restarts the DefendStudy calls only
        // after the first prepare, and shows the controller for 3 s if the video is still paused.
        if (mPlayer != null && mPauseBeforeState) {
            mPlayer.start();
        }
        if (mPrepared) {
            mPresenter.startDefendStudy();
        }
        if (!mPlayer.isPlaying() && mPrepared) {
            show(3000);
        }
    }

    private void doPause() {
        if (mPlayer != null) {
            // isPlaying must be read before pause, since afterwards it would report false; the
            // saved position is where a later prepare seeks to.
            mPauseBeforeState = mPlayer.isPlaying();
            mPosition = getCurrentPosition();
            mPlayer.pause();
        }
    }

    private void createAdoptDialog() {
        // Any showing dialog is closed first so at most one is on screen.
        dismissAdoptDialog();
        mCurrencyDialog = new CurrencyDialog(this);
        mCurrencyDialog.show();
    }

    private void dismissAdoptDialog() {
        if (mCurrencyDialog == null) return;
        // A dialog that exists but is not showing stays in the field.
        if (mCurrencyDialog.isShowing()) {
            mCurrencyDialog.dismiss();
            mCurrencyDialog = null;
        }
    }

    @Override
    protected void onPause() {
        // The playback state and position captured here are what doResume and onPrepared use.
        doPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // hide also removes the handler messages, so no progress updates run while stopped.
        hide();
        mPresenter.stopDefendStudy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra, which onRestoreState reads back.
        outState.putParcelable("video_params_parcelable", mParams);
    }

    private void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mParams = savedInstanceState.getParcelable("video_params_parcelable");
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Seeks to mPosition (the start position from parse or the one saved at pause) before
        // starting, gives the duration to the presenter, then hides the spinner and shows the
        // controller for 3 s.
        if (isFinishing() || mPlayer == null) return;
        mPrepared = true;
        mPlayer.seekTo(mPosition);
        mPlayer.start();//开始播放

        mPresenter.monitorDefendStudy(getDuration());
        buffering(false);
        show(3000);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        PrintLog.e(TAG, "onCompletion");
        // At the end of the video the DefendStudy calls stop and exerciseOptions runs; when
        // isVideopass is false, grenatorUploadDialog(0) follows.
        if (mPresenter != null) {
            mPresenter.stopDefendStudy();
            mPresenter.exerciseOptions();
        }

        if (!mPresenter.isVideopass()) {
            mPresenter.grenatorUploadDialog(0);
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Returning true reports the error as handled.
        buffering(false);
        overshadow();
        return true;
    }

    /**
     * Error state: the controller is hidden, player taps are detached so they cannot bring it
     * back, the retry label appears and a shadow covers the video. transparent undoes each step.
     */
    private void overshadow() {
        hide();
        mPlayer.setOnTouchListener(null);
        showError(true);
        if (mHaze != null) {
            mHaze.setBackground(getResources().getDrawable(R.drawable.shape_video_background_shadow));
        }
    }

    private void transparent() {
        if (mHaze != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.shape_video_background_transparent);
            mHaze.setBackground(drawable);
        }
        showError(false);
        mPlayer.setOnTouchListener(this);
    }

    private void showError(boolean show) {
        if (mTvError != null) {
            mTvError.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void toErrorOption() {
        // Retry needs a network. With a known video path only the player restarts, and onPrepared
        // then seeks to mPosition; otherwise the presenter reloads everything. The error cover is
        // removed either way.
        if (!checkNetWorkEnable()) return;
        String path = mPresenter.videoPath();
        if (!strIsEmpty(path)) {
            startPlayer(path);
        } else {
            mPresenter.reLoad();
        }
        transparent();
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                buffering(true);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (mPlayer.isPlaying() || mHandPause) {
                    buffering(false);
                }
                break;
            // Any other info code, such as rendering start, also clears the spinner.
            default:
                buffering(false);
                break;
        }
        // Every code is reported as handled.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.sb_progress) {//禁止拖动时拦截对SeekBar的触摸
            if (mDrag) {
                showToast(getString(R.string.dont_drivri));
            }
            // Returning true consumes the touch before the SeekBar sees it, so no drag or seek
            // starts.
            return mDrag;
        } else if (v.getId() == R.id.pv_video) {
            switch (event.getAction()) {
                // Only ACTION_DOWN toggles the controller; returning false lets the player still
                // get the gesture.
                case MotionEvent.ACTION_DOWN:
                    if (mShow) {
                        hide();
                    } else {
                        show(mDefaultTimeOut);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Stops playback, destroys the WebView, then detaches every listener and drops the handler and
     * client references.
     */
    private void release() {
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
        detachWebView();
        openMedia(false);
        regEvent(false);
        mHandler = null;
        mSeekListener = null;
        mWebChromeClient = null;
        mWebViewClient = null;
    }

    private void detachWebView() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            // The WebView is taken out of its parent before removeAllViews and destroy.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebSettings.setJavaScriptEnabled(false);
        }
    }

    private void sendMessage() {
        mPresenter.toRefrushCourseDetail();
    }

    @Override
    protected void onDestroy() {
        // release runs before super.onDestroy, then toRefrushCourseDetail is called on the
        // presenter.
        release();
        sendMessage();
        super.onDestroy();
    }
}
