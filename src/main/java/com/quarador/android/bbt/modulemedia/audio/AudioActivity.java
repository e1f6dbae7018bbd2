/*
 * Audio study page. It plays courseware audio through a bound background audio service, shows its
 * progress, loads a courseware description into a WebView, and tracks study records through
 * AudioPresenter. Params come from saved state or the Intent in getContentViewId2. initView2 binds
 * the views, connects the service and starts the presenter request; AudioViewp callbacks such as
 * parseAudioData, defendSuccess and hasqa deliver results. The service connection and the audio
 * data can arrive in either order, so the URL and position are held until onServiceConnected. The
 * seek bar stays disabled until the record is passed. finish() hands audio that is still playing
 * to AudioFloatManager.
 */
package com.quarador.android.bbt.modulemedia.audio;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.android.bbt.modulebase.base.BaseActivity2;
import com.quarador.android.bbt.modulebase.base.web.core.BbWebView;
import com.quarador.android.bbt.modulebase.base.web.core.InitedWebView;
import com.quarador.android.bbt.modulebase.component.ievent.Event;
import com.quarador.android.bbt.modulebase.component.ievent.function.NPNR;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioBufferListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioStateListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnPlayProgressListener;
import com.quarador.android.bbt.modulemedia.audio.service.AudioDelegate;
import com.quarador.android.bbt.modulemedia.audio.service.AudioHelper;
import com.quarador.android.bbt.modulemedia.audio.weight.AudioFloatManager;
import com.quarador.android.bbt.modulemedia.dialog.HasqaDialog;
import com.quarador.android.bbt.modulemedia.dialog.UploadDialog;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.solmera.app.module.UtilModule;

import java.util.Formatter;
import java.util.Locale;

public class AudioActivity extends BaseActivity2<AudioPresenter> implements AudioViewp, View.OnClickListener,
        UploadDialog.DialogUploadInterface, HasqaDialog.OnHasqaListener
{
    /**
     * Also used as the Event registration key, which onDestroy unregisters.
     */
    public static final String TAG = "AudioActivity";

    private ImageView       mAudioBg;          //背景

    private TextView        mAudioTitle;       //课程标题
    private ImageView       mAudioPlay;        //播放按钮
    private SeekBar         mAudioSeekBar;     //进度条
    private TextView        mProgress;         //进度显示
    private BbWebView       mWv;               //展示课件详情

    /**
     * 播放时间 (例: 01:15 / 02:25), 复用以减少对象创建
     */
    private final StringBuilder mTimes        = new StringBuilder();
    private final StringBuilder mFormatBuilder = new StringBuilder();
    /**
     * The Formatter appends into mFormatBuilder; stringForTime empties the builder before each
     * format so outputs don't pile up.
     */
    private final Formatter mFormatter        = new Formatter(mFormatBuilder, Locale.getDefault());

    /**
     * 音频播放地址
     */
    private String              mCurrentAudioUrl;

    /**
     * 上传弹框
     */
    private UploadDialog        mUploadDialog;

    /**
     * 音频播放位置
     */
    private int                 mCurrentPosition;

    /**
     * 音频seakbar拖拽改变指定位置
     */
    private int                 mNewPosition;

    /**
     * 回答问题
     */
    private HasqaDialog         mHasqaDialog;

    /**
     * 传递数据model
     */
    private VideoParams         mParams;

    /**
     * 是否是背景播放组件回传到该页展示
     */
    private boolean             mFromAudioFloat;
    /**
     * 音频播放服务binder (业务逻辑 )
     */
    private AudioDelegate mAudioBinder;

    /**
     * 该Audio位置播放到终点, {@link OnAudioStateListener#onCompletion(MediaPlayer)}
     */
    private boolean             mCompleted = false;

    /**
     * 有保存状态时从中恢复参数, 否则从Intent读取
     */
    @Override
    public int getContentViewId2(Bundle savedInstanceState) {

        // Saved state wins over the Intent. The restore path does not read extra_audio_float, so
        // mFromAudioFloat is false after recreation.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);

        } else {
            getExtraData();
        }
        return R.layout.modulemedia_activity_audio;
    }

    @Override
    public void initView2() {

        mAudioBg         = findViewById(R.id.iv_audio_bg);
        mAudioTitle      = findViewById(R.id.tv_autio_title);
        mAudioPlay       = findViewById(R.id.iv_player_audio);
        mAudioSeekBar    = findViewById(R.id.sk_audio_progress);
        mProgress        = findViewById(R.id.tv_progress_audio);
        mWv              = findViewById(R.id.wv_audio);

        initWebView();

        setData();

        // Besides the play button, this attaches the seek listener and disables the seek bar until
        // a pass is known.
        regEvent(true);

        // 连接 背景音频播放服务, {@link #onDestroy()}中判断逻辑,
        // 当前正在播放中断开连接而不关闭Service交给FloatManager控制行为)
        AudioHelper.connectBackgroundAudioService(this, mAudioConnection);

        // The request and the service bind run independently; parseAudioData copes with either one
        // finishing first.
        mPresenter.toRequest(mParams);
        initBackgroundUpdateStudyRecord();

    }

    /**
     * 标题使用课程名称
     */
    @Override
    protected String hasTitle() {
        return mParams != null ? mParams.mCourseTitle : "";
    }

    /**
     * 音频点击播放
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_player_audio) {
                // Taps before the service connects are ignored.
                if (mAudioBinder == null) return;

                boolean isplay = mAudioBinder.isPlaying();
                if (isplay) {
                    //点击操作时候, 音频处于播放状态
                    mAudioBinder.pause();

                } else {
                    if (mCompleted) {
                        // Clearing the flag on replay makes finish() and onDestroy treat the audio
                        // as unfinished again.
                        mCompleted = false;
                    }
                    mAudioBinder.start();
                }
        }
    }

    @Override
    protected void onDestroy() {
        if (mAudioBinder != null) {
            mAudioBinder.activityOnDestroy(this, mAudioConnection);

            // 如果此时音频该课件"正在进行播放"不停止, 当该音频播放完成, 所进行的操作转交给MediaPlayer
            if (mCompleted || !mAudioBinder.isPlaying()) {
                // The service is stopped only if the audio completed or isn't playing. Audio that
                // is still playing keeps running for the floating player that finish() created.
                mAudioBinder.quitAudio();
            }
        }

        // 注销点击监听
        regEvent(false);

        Event.getDefault().unRegister(TAG);

        super.onDestroy();
    }

    /**
     * SavedInstanceState == null
     */
    private void getExtraData() {

        Intent data = getIntent();
        mParams         = data.getParcelableExtra("video_extra_params");
        // True when the page is reopened from the floating player; it suppresses the question
        // dialog in hasqa.
        mFromAudioFloat = data.getBooleanExtra("extra_audio_float", false);
    }

    /**
     * SavedInstanceState != null
     */
    private void onRestoreState(Bundle bundle) {
        mParams = bundle.getParcelable("video_extra_params");
    }

    /**
     * @param isClick 是否注册播放按钮点击
     */
    private void regEvent(boolean isClick) {
        if (mAudioPlay != null) {
            // With false only the click listener is removed; the seek listener is set and the bar
            // disabled either way, including from onDestroy.
            mAudioPlay.setOnClickListener(isClick ? this : null);
        }

        if (mAudioSeekBar != null) {
            mAudioSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
            setSeekbarState(false);
        }
    }

    /**
     * 音频服务被链接后进行回调 (此时由于Service的独立性可能该service已经播放若干时间)
     *
     */
    private final ServiceConnection mAudioConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            PrintLog.e(TAG, "onServiceConnected");

            // Only the cast to AudioDelegate gives access to the play and listener methods used
            // below.
            mAudioBinder = (AudioDelegate) service;
            // 设置播放
            if (!TextUtils.isEmpty(mCurrentAudioUrl)) {
                // This plays data that arrived before the connection. parseAudioData nulls
                // mCurrentAudioUrl when it plays directly, so nothing is played twice.
                mAudioBinder.play(mCurrentAudioUrl, mCurrentPosition);
            }
            connectAudio(true);
        }

        public void onServiceDisconnected(ComponentName name) {
            PrintLog.e(TAG, "onServiceDisconnected");
        }
    };

    /**
     * SeekBar状态改变
     */
    private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int duration = 0;

            if (mAudioBinder != null) {
                 duration = mAudioBinder.getDuration();
                 // The bar runs from 0 to 1000 and the position is in ms; e.g. duration 200000 and
                 // progress 250 give 50000. The long cast avoids int overflow in the product.
                 mNewPosition = (int) (((long) duration * progress) / 1000);
            }
            // Without a binder, mNewPosition keeps its last value and the text shows a duration of
            // 0.
            setProgress(mNewPosition, duration);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mAudioBinder != null) {
                // Progress pushes are paused while dragging, so service updates don't move the
                // thumb under the finger.
                mAudioBinder.removeProgressListener();
            }
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mAudioBinder != null) {
                mAudioBinder.seekTo(mNewPosition);
            }

            if (mAudioBinder != null) {
                // Progress updates resume only after seekTo has been issued.
                mAudioBinder.reAddProgressListener();
            }
        }
    };

    /**
     * 监听音频缓冲
     */
    private final OnAudioBufferListener mBufferListener = new OnAudioBufferListener() {

        @Override
        public void onBuffering(boolean buffering) {
            PrintLog.e(TAG, "onBuffering:" + buffering);
        }

        @Override
        public void onBufferingUpdate(int percent) {
            PrintLog.e(TAG, "onBufferingUpdate:" + percent);
        }
    };


    /**
     * 监听音频播放状态
     */
    private final OnAudioStateListener mAudioStateListener = new OnAudioStateListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Defend monitoring runs only for non-prestudy courseware and is given the total
            // duration in ms.
            if (!mParams.isprestudy && mPresenter != null) {
                mPresenter.monitorDefendStudy(mp.getDuration());
            }
        }

        @Override
        public void onAudioState(boolean isPlay) {
            if (mAudioPlay != null) {
                mAudioPlay.setImageResource(isPlay ? R.drawable.icon_state_play : R.drawable.icon_state_pause);
            }
            PrintLog.e(TAG, "onAudioState: " + isPlay);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!mParams.isprestudy) {

                // Set before the dialogs, so onDestroy stops the service and finish() doesn't
                // start background play.
                mCompleted = true;
                mPresenter.stopDefendStudy();
                boolean flag = mParams.mVideopass;

                // 是否观看完成 (defend 成功后会在设置为TRUE)
                if (!flag) {
                    // If the courseware isn't passed yet, the upload dialog opens with type 0;
                    // once passed, the presenter moves on to exercises.
                    createUploadDialog(0);

                } else {
                    // 转交给exerciseOptions()处理
                    mPresenter.exerciseOptions();
                }

            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            PrintLog.e(TAG, "onError");
            return true;
        }
    };

    /**
     * 音频播放进度更新
     */
    private final OnPlayProgressListener mProgressListener = new OnPlayProgressListener() {
        @Override
        public void onPlayProgress(int currentPosition, int duration) {

            if (mAudioSeekBar != null) {
                // duration must be positive here; e.g. 30000 of 120000 ms gives progress 250.
                int progress = (int) (((long) currentPosition * 1000) / duration);
                mAudioSeekBar.setProgress(progress);
            }
            setProgress(currentPosition, duration);
        }
    };

    /**
     * 绑定或解除播放服务的各类监听
     */
    private void connectAudio(boolean connect) {
        // Left null, so a false connect clears the state listener like the other two.
        OnAudioStateListener listener = null;
        if (mAudioBinder != null) {
            mAudioBinder.setOnPlayProgressListener(connect ? mProgressListener : null);
            mAudioBinder.setOnAudioBufferListener(connect ? mBufferListener : null);
            mAudioBinder.setOnAudioStateListener(connect ? mAudioStateListener : listener);
        }
    }

    /**
     * 设置播放进度
     */
    private void setProgress(int currentPosition, int duration) {
        if (mProgress != null) {

            // mTimes is reused across ticks, so it is emptied first.
            mTimes.setLength(0);

            mTimes.append(stringForTime(currentPosition));
            mTimes.append("/");
            mTimes.append(stringForTime(duration));

            mProgress.setText(mTimes.toString());
        }
    }

    /**
     * 时间转换
     */
    private String stringForTime(int timeMs){

        // e.g. 3725000 ms is 3725 s, giving hour 1, minute 2, sec 5 and "1:02:05"; 75000 ms gives
        // "01:15".
        int seconds = timeMs / 1000;
        int sec     = seconds % 60;
        int minute  = (seconds / 60) % 60;
        int hour    = seconds / 3600;

        mFormatBuilder.setLength(0);
        return hour > 0 ?  mFormatter.format("%d:%02d:%02d", hour, minute, sec).toString() :  mFormatter.format("%02d:%02d", minute, sec).toString();
    }

    /**
     * 设置头图 | title
     */
    private void setData() {
        if (mParams != null) {
            // Glide loads the course icon into the background image asynchronously.
            Glide.with(this).load(mParams.mCourseIcon).into(mAudioBg);

            mAudioTitle.setText(mParams.mCwidName);
        }
    }

    /**
     * 保存课程参数, 页面被系统回收后重建时在getContentViewId2中恢复
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("video_extra_params", mParams);
    }


    /**
     * Audio所需播放课件地址 {@link AudioDelegate#play(String, int)}, 首先必须在播放service初始化才可播放
     * @param audioUrl content所需播放地址
     */
    @Override
    public void parseAudioData(String audioUrl, String cwContent, int position) {

        // With a connected service it plays at once and drops the cache. Otherwise it stores the
        // URL and position for onServiceConnected.
        if (mAudioBinder != null) {
            //通过播放服务播放
            mCurrentAudioUrl = null;
            mAudioBinder.play(audioUrl, position);

        } else {
            //mAudioBinder == null时暂不播放, 缓存地址与位置, 待服务连接后播放
            mCurrentAudioUrl = audioUrl;
            mCurrentPosition = position;
        }

        if (mWv != null) {
            // cwContent is passed to loadUrl, so it must be a URL the WebView can load.
            mWv.loadUrl(cwContent);
        }

        // Seeking is unlocked here only for courseware already passed; otherwise defendSuccess or
        // the background update unlock it.
        if (mParams.mVideopass) {
            setSeekbarState(true);
        }

        PrintLog.e(TAG, "audioUrl: " + audioUrl + " cwcontent: " + cwContent);
    }

    @Override
    public void hasqa() {
        // Pages opened from the floating player never show the question dialog.
        if (!mFromAudioFloat) { //fromAudioFloat == false
            createHasqaDialog();
        }
    }

    @Override
    public void defendSuccess() {
        if (!isFinishing()) {
            setSeekbarState(true);

            // If playback ended before the pass arrived, the page goes straight on to the exercise
            // step.
            if (mCompleted) {
                AlertUtil.showToast("该课件已学习通过");
                mPresenter.exerciseOptions();
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        return mAudioBinder != null ? mAudioBinder.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // -1 tells callers that no service is bound, unlike a real duration of 0.
        return mAudioBinder != null ? mAudioBinder.getDuration() : -1;
    }

    /**
     * 音频错误状态显示页, 重新上传逻辑
     */
    @Override
    public void createUploadDialog(int errorType) {
        if (!isWindowBadToken()) {
            // Any earlier dialog is dismissed first, so at most one upload dialog is open.
            dismissUploadDialog();

            mUploadDialog = new UploadDialog(this);
            mUploadDialog.setCurrentType(errorType);
            mUploadDialog.setUploadInterface(this);
            mUploadDialog.show();
        }
    }

    private void initWebView() {
        InitedWebView.init(mWv);
        mWv.setWebViewClient(webViewClient);

    }

    private WebViewClient webViewClient= new WebViewClient()
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link opens inside this WebView; the return value is whatever the base client
            // gives.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private void dismissUploadDialog() {
        // The reference is cleared only when the dialog was still showing.
        if (!isFinishing() && mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
            mUploadDialog = null;
        }
    }

    /**
     * 音频初始化时默认不可滑动
     * set setSeekbarState(false) #isClickable/#setEnable()/#setSelect()
     */
    private void setSeekbarState(boolean enable) {
        if (mAudioSeekBar != null) {
            // All three states are set together, so a locked bar neither drags nor looks active.
            mAudioSeekBar.setClickable(enable);
            mAudioSeekBar.setEnabled(enable);
            mAudioSeekBar.setSelected(enable);
        }
    }

    private void createHasqaDialog() {

        dismissHasqaDialog();

        mHasqaDialog = new HasqaDialog(this);
        // mFinish is passed to the dialog as its flag.
        mHasqaDialog.setFlag(mParams.mFinish);
        mHasqaDialog.setQaListener(this);
        mHasqaDialog.show();
    }

    private void dismissHasqaDialog() {

        if (mHasqaDialog != null && mHasqaDialog.isShowing()) {
            mHasqaDialog.dismiss();
            mHasqaDialog = null;
        }

    }

    @Override
    public void onUpload() {
        //开始预处理提交
        mPresenter.preformStart();
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 退出时通知学习状态, 未播放完成的音频转为后台播放
     */
    @Override
    public void finish() {
        // The study-pass message goes out first. Background handoff runs after super.finish(),
        // while the binder is still valid, before onDestroy.
        setResultToFinish();
        super.finish();
        audioInBackgroundPlayer();
        PrintLog.e(TAG, "finish");
    }

    /**
     * 后台音频播放组件处理 | 1.mAudioBinder != null; 2.mCompleted == false; 3.正在播放
     * 满足时交给AudioFloatManager切换为悬浮播放器
     */
    private void audioInBackgroundPlayer() {
        // Background play needs a bound service, unfinished audio and active playback.
        if (mAudioBinder != null && !mCompleted && mAudioBinder.isPlaying()) {
            AudioFloatManager.createBackgroundAudioMangaer(this, mAudioBinder, mParams);
        }
    }

    /**
     * #回答问题就退出
     */
    @Override
    public void toQa() {
        if (!isFinishing()) {
            mPresenter.toQa();
            finish();
        }
    }

    /**
     * 学习状态发生改变, 向上传递消息
     */
    private void setResultToFinish() {

        // The message is sent only when the presenter's mPreformCompleted is true and mNoPassSize
        // is positive.
        boolean hasStudyState = mPresenter.mPreformCompleted && mPresenter.mNoPassSize > 0;
        if (hasStudyState) {
            ArrayMap<String, Boolean> data = new ArrayMap<>(4);
            data.put("data", true);

            UtilModule.static_sendGlobalMessage("cwidStudyPass", data);
        }
    }

    /**
     * 后台播放改变学习状态时更新当前页
     */
    private void initBackgroundUpdateStudyRecord() {
        // Registered under TAG for "updateCwidStudyRecord" and removed in onDestroy.
        Event.getDefault().register(new NPNR(TAG, "updateCwidStudyRecord") {
            @Override
            public void function() {

                // 允许拖动进度条
                setSeekbarState(true);
                if (mPresenter != null) {

                    // 改变学习状态
                    mPresenter.recordStateChange();
                }

                // 状态转变改变当前mParams的值: mVideopass -> true; 无需答题时 mFinish -> true
                if (mParams != null) {
                    // Keeps mParams in step with the server, so later checks such as onCompletion
                    // take the passed path.
                    mParams.mVideopass = true;

                    boolean hasQa = mParams.mHasqa;
                    if (!hasQa) {
                        // Without questions to answer, passing the record also counts as finishing
                        // the courseware.
                        mParams.mFinish = true;
                    }
                }
            }
        });
    }

}
