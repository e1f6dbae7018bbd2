/*
 * Plays a video ad inside the view that ADPlugin attaches, with a countdown of remaining time, an
 * optional skip button and an image fallback when playback fails. onPluginBegin registers the
 * player listeners and sets the video path. onPrepared checks the length, starts playback if the
 * activity is resumed, and starts a Handler loop that refreshes the countdown about once a second.
 * Completion or skip unbinds with the reveal animation, a tap on the controller does the same with
 * a jump request, and onPluginEnd tears down the player and listeners. mResume and mPrepared are
 * shared by the lifecycle and player callbacks, so start and pause only reach a prepared player.
 */
package com.quarador.android.bbt.adplugin.plugin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.android.bbt.adplugin.R;
import com.quarador.android.bbt.adplugin.media.IjkVideoView;
import com.quarador.android.bbt.adplugin.plugin.base.ADPlugin;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频广告插件
 */

public final class VideoADPlugin extends ADPlugin {

    private static final String TAG = "VideoADPlugin";

    /**
     * Longest accepted ad in milliseconds (90 000 ms); checkAdDuration unbinds the plugin when the
     * player reports a longer video.
     */
    private static final int MAX_AD_DURATION = 90 * 1000;

    private static final int UPDATE_PROGRESS_MSG = 0x0;

    /**
     * Reused for every countdown text, so no new Formatter is built per tick; stringForTime clears
     * the builder before each use.
     */
    private final StringBuilder mFormatBuilder = new StringBuilder();
    private final Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    /**
     * mResume starts true, so a video prepared before any pause starts at once; mPrepared is false
     * until onPrepared and gates start and pause.
     */
    private boolean mResume = true, mPrepared;

    /**
     * 视频播放器
     */
    private IjkVideoView mPlayer;
    /**
     * 播放控制器
     */
    private View mAdControllerView;
    /**
     * 返回按钮
     */
    private View mBackView;
    /**
     * 加载动画
     */
    private View mLoadView;

    /**
     * 广告图片资源加载视图
     */
    private View mImageAdLayout;
    /**
     * 加载广告图片资源视图
     */
    private ImageView mIvAd;

    /**
     * 倒计时控制视图
     */
    private View mTimerLayout;
    private TextView mTvTimer2;
    private View mLineView2;
    private View mSkipView2;

    /**
     * Stays -1 until a prepared video passes checkAdDuration; the countdown shows mDuration minus
     * the current position.
     */
    private int mDuration = -1;

    private VideoADPlugin(@NonNull Activity cxt) {
        super(cxt);
    }

    @Override
    protected void onPluginResumed() {
        // Resuming before preparation only records mResume; onPrepared then starts the player
        // itself.
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
        }
        mResume = true;
        PrintLog.e(TAG, "onResumed");
    }

    @Override
    protected void onPluginPaused() {
        if (mPlayer != null && mPrepared) {
            mPlayer.pause();
        }
        mResume = false;
        PrintLog.e(TAG, "onPaused");
    }

    @Override
    protected int getADPluginLayoutId() {
        return R.layout.adplugin_video_ad;
    }

    @Override
    protected void initPluginView() {
        initAdController();
    }

    @Override
    protected void onPluginBegin() {
        if (mImageAdLayout != null) {
            mImageAdLayout.setVisibility(View.GONE);
        }
        // AdPluginFactory can hand back a used instance, so the image fallback and countdown left
        // visible by an earlier ad are hidden before the new video loads.
        countdownState(false);
        startLoadADUrl();
        regEvent(true);
    }

    @Override
    protected void onPluginEnd() {
        // Reset so a recycled instance begins its next ad in the resumed state; after the player
        // is destroyed, its listeners and the click listeners are cleared.
        mResume = true;
        destroyPlayer();
        initAdPlayer(false);
        regEvent(false);
    }

    /**
     * 加载广告
     */
    private void startLoadADUrl() {
        initAdPlayer(true);
        if (mPlayer != null) {
            // Cleared before the new path is set, so lifecycle callbacks don't start or pause the
            // player until onPrepared sets it again.
            mPrepared = false;
            mPlayer.setVideoPath(mParams.mAdVideoPath);
        }
    }

    /**
     * 初始化播放器
     *
     * @param reg 注册监听
     */
    private void initAdPlayer(boolean reg) {
        if (mPlayer != null) {
            // Passing false sets every listener to null; onPluginEnd uses this after destroying
            // the player.
            mPlayer.setOnPreparedListener(reg ? mPrepareListener : null);
            mPlayer.setOnErrorListener(reg ? mErrorListener : null);
            mPlayer.setOnCompletionListener(reg ? mCompletionListener : null);
            mPlayer.setOnInfoListener(reg ? mOnInforListener : null);
        }
    }

    /**
     * 视频广告预处理监听
     */
    private final IMediaPlayer.OnPreparedListener mPrepareListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // Callbacks that arrive after unbind are ignored, because unBindADPlugin sets the
            // finish flag before its teardown hooks.
            if (!isFinish()) {
                mPrepared = true;
                //创建倒计时视图
                initCountTimerView();
                // checkAdDuration runs only with a player and before mResume. It stores mDuration
                // or unbinds, even while paused; after an unbind nothing else is started.
                if (mPlayer != null && !checkAdDuration(mPlayer.getDuration())) {
                    return;
                }
                // If the activity paused before preparation finished, the video stays stopped and
                // onPluginResumed starts it later; the countdown still begins.
                if (mPlayer != null && mResume) {
                    mPlayer.start();
                }
                // Clears the black controller background that an earlier error may have set.
                hazeState(false);
                bufferState(false);
                startCountdown();
                countdownState(true);
            }
        }
    };

    /**
     * 视频广告播放异常监听
     */
    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int args) {
            // On failure the countdown stops and the image ad is shown over a black controller
            // background; returning true reports the error as handled.
            if (!isFinish()) {
                hazeState(true);
                bufferState(false);
                stopCountdown();
                initImageAdvert();
            }
            return true;
        }
    };

    /**
     * 视频广告播放完毕监听
     */
    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (!isFinish()) {
                stopCountdown();
                // At the natural end of the video it unbinds through the animation; mJumpTarget is
                // only set by a controller tap, so normally no jump follows.
                revealUnBindADPlugin();
            }

        }
    };

    /**
     * 视频播放状态监听
     */
    private final IMediaPlayer.OnInfoListener mOnInforListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Only buffering start and end are acted on, and they toggle the loading view; all
            // other info codes are ignored but still return true.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    //处于开始缓冲状态
                    bufferState(true);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    //处于结束缓冲状态
                    bufferState(false);
                    break;
            }
            return true;
        }
    };

    /**
     * 初始化播放控制参数
     */
    private void initAdController() {
        // Runs once per inflated plugin view; the timer and image views are inflated lazily from
        // ViewStubs later.
        mPlayer = (IjkVideoView) findViewById(R.id.adplugin_videoview_ad);
        mAdControllerView = findViewById(R.id.plugin_video_controller);
        mBackView = findViewById(R.id.ll_back_video_ad_plugin);
        mLoadView = findViewById(R.id.adplugin_ll_loading_ad);
    }

    /**
     * 注册事件
     *
     * @param reg true注册 false 解绑
     */
    private void regEvent(boolean reg) {
        // The back view and the controller both use this plugin as click listener, and onClick
        // tells them apart by view id.
        if (mBackView != null) {
            mBackView.setOnClickListener(reg ? this : null);
        }

        if (mAdControllerView != null) {
            mAdControllerView.setOnClickListener(!reg ? null : this);
        }
    }

    /**
     * 广告布局适配
     */
    private void adjustLayout() {
        // The skip button and its divider are shown only when the params allow skipping; this runs
        // each time the timer is set up, so a reused timer follows the current ad.
        boolean isSkip = mParams.mSkip;
        if (mSkipView2 != null) {
            mSkipView2.setVisibility(isSkip ? View.VISIBLE : View.GONE);
        }

        if (mLineView2 != null) {
            mLineView2.setVisibility(isSkip ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.plugin_video_controller) {
            // 处理广告区域点击事件
            regEvent(false);
            jumpAd();
        } else if (id == R.id.ll_back_video_ad_plugin) {
            // 返回
            if (mParams.mListener != null) {
                // Back only notifies the listener; the plugin stays bound and playing.
                mParams.mListener.onPluginBack();
            }
        } else if (id == R.id.adplugin_tv_video_ad_skip) {
            // 跳过当前广告
            revealUnBindADPlugin();
        } else if (id == R.id.adplugin_tv_image_ad) {
            // 跳过当前广告
            revealUnBindADPlugin();
        }
    }

    /**
     * 初始化图像广告
     */
    private void initImageAdvert() {
        countdownState(false);
        // A ViewStub can only be inflated once, so the layout and its skip click are set up on the
        // first failure and reused after that.
        if (mImageAdLayout == null) {
            ViewStub imageLayout = (ViewStub) findViewById(R.id.adplugin_vs_image_ad);
            mImageAdLayout = imageLayout.inflate();
            mIvAd = (ImageView) mImageAdLayout.findViewById(R.id.adplugin_image_video_ad);
            View imageSkip = mImageAdLayout.findViewById(R.id.adplugin_tv_image_ad);
            imageSkip.setOnClickListener(this);
        }
        Glide.with(mIvAd.getContext()).load(mParams.mAdImagePath).placeholder(R.drawable.adplugin_default_ad_image).into(mIvAd);
    }

    /**
     * 初始化倒计时控件
     */
    private void initCountTimerView() {
        // Inflated from its ViewStub on the first prepared video only; later ads reuse the same
        // views.
        if (mTimerLayout == null) {
            ViewStub timerLayout = (ViewStub) findViewById(R.id.adplugin_vs_down_timer);
            mTimerLayout = timerLayout.inflate();
            mTvTimer2 = (TextView) mTimerLayout.findViewById(R.id.adplugin_tv_video_ad_count_down);
            mLineView2 = mTimerLayout.findViewById(R.id.adplugin_view_line);
            mSkipView2 = mTimerLayout.findViewById(R.id.adplugin_tv_video_ad_skip);
            mSkipView2.setOnClickListener(this);
        }
        adjustLayout();
    }

    /**
     * Shows the whole remaining seconds. Example: 75 000 ms is 75 s, giving "75". The builder
     * is cleared first because Formatter appends.
     */
    private String stringForTime(int timeMs) {
        mFormatBuilder.setLength(0);
        int totalSeconds = timeMs / 1000;
        return mFormatter.format("%02d", totalSeconds).toString();
    }

    private int getPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : -1;
    }

    /**
     * 设置进度
     *
     * @return 返回播放到的时间戳
     */
    private int setProgress() {

        // Example: with a duration of 30 000 ms at position 12 400 ms, the text gets 17 600 ms,
        // shown as "17"; with no player the position is -1.
        int position = getPosition();

        if (mTvTimer2 != null) {
            int progress = mDuration - position;
            mTvTimer2.setText(stringForTime(progress));
        }
        return position;
    }

    /**
     * 开始计时
     */
    private void startCountdown() {
        Message msg = mHandler.obtainMessage(UPDATE_PROGRESS_MSG);
        mHandler.sendMessage(msg);
    }

    /**
     * Each tick refreshes the text and schedules the next one for the next whole second of
     * playback. Example: at position 12 400 the delay is 1000 - 400 = 600 ms, landing near 13 000.
     * The loop runs until stopCountdown removes its messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_PROGRESS_MSG) {
                int pos = setProgress();
                msg = obtainMessage(UPDATE_PROGRESS_MSG);
                sendMessageDelayed(msg, (1000 - (pos % 1000)));
            }
        }
    };

    /**
     * 停止计时
     */
    private void stopCountdown() {
        if (mHandler != null) {
            // Passing null drops every pending tick queued on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 销毁播放器
     */
    private void destroyPlayer() {
        // The countdown stops first, so no tick reads the position from a released player.
        stopCountdown();
        if (mPlayer != null) {
            mPlayer.stopPlayback();
            mPlayer.release(true);
            mPlayer.releaseWithoutStop();
        }
    }

    /**
     * buffer展示或隐藏
     *
     * @param buffer true 展示 false 隐藏
     */
    private void bufferState(boolean buffer) {
        if (mLoadView != null) {
            mLoadView.setVisibility(buffer ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 控制层背景显示或隐藏
     *
     * @param haze true 使用黑色 false 透明
     */
    private void hazeState(boolean haze) {
        if (mAdControllerView != null) {
            // Black while the image fallback is showing, transparent over the playing video.
            mAdControllerView.setBackgroundColor(haze ?
                    Color.parseColor("#000000") : AppUtil.getColor(R.color.modulebase_color_trainsparent));
        }
    }

    /**
     * 倒计时展示或隐藏
     *
     * @param visiable true 显示 false 隐藏
     */
    private void countdownState(boolean visiable) {
        if (mTimerLayout != null) {
            mTimerLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 检查广告时长
     *
     * @param duration 广告时长（单位：毫秒）
     * @return true长度符合要求，false 长度不符合要求
     */
    private boolean checkAdDuration(int duration) {
        // Example: a 95 000 ms video exceeds 90 000 ms, so the plugin unbinds at once with no
        // animation or jump; a 30 000 ms video is stored as mDuration.
        if (duration > MAX_AD_DURATION) {
            unBindADPlugin();
            return false;
        } else {
            mDuration = duration;
            return true;
        }
    }
}
