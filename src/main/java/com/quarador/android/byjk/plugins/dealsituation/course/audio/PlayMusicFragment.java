/*
 * Drives the full-screen "now playing" audio screen: title, cover art, a seek bar with current and
 * total time, play/pause, previous/next, catalogue and draft shortcuts, and a per-lesson "support"
 * checkbox. The current track and playback state come from the PlayService that AudioHelper holds.
 * Player callbacks through OnPlayerEventListener keep the play button, progress and buffering in
 * step with the service. The WindowUtils singleton supplies the shared state, the current
 * VideoParams and course index, and this screen only wires itself up when those params exist. The
 * support flag is stored through Control under a key built from the lesson's course id and cwid.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioBean;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.VideoPlayerUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.inter.listener.OnPlayerEventListener;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.model.PlayModeEnum;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.service.PlayService;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseFragment;
import com.ns.yc.ycutilslib.activityManager.AppManager;

public class PlayMusicFragment extends BaseFragment
        implements View.OnClickListener, OnPlayerEventListener {

    /**
     * Also used as the Bundle key for the type string, which newInstance writes and initView reads
     * back.
     */
    private static final String TAG = "DetailAudioFragment";

    TextView              tvTitle;
    TextView              tvCurrentTime;
    TextView              tvTotalTime;
    SeekBar               sbProgress;
    ImageView             ivPlay;
    ImageView             ivNext;
    ImageView             ivPrev;
    ImageView             ivDown;
    private ImageView     ivPic;
    private LinearLayout  ll_cata;
    private LinearLayout  ll_draft;
    private LinearLayout  ll_support;
    private CheckBox      cb_support;
    /**
     * True while the user holds the seek bar thumb, so onUpdateProgress does not pull the thumb
     * away during a drag.
     */
    private boolean       isDraggingProgress;
    private ImageView     view_white;
    /**
     * Set in onAttach and cleared in onDetach; Glide and the placeholder drawable in setViewData
     * use it, so that method needs the fragment to be attached.
     */
    private FragmentActivity activity;
    private WindowUtils winUtils;
    private int mIndex;
    private EntityBean[] catelogs;
    /**
     * Progress value at which the current-time label was last rewritten, used to limit label
     * updates to changes of at least one second.
     */
    private int           mLastProgress;
    private String        type;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_play_music;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.e("DetailAudioFragment" + "setUserVisibleHint" + isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("DetailAudioFragment" + "onHiddenChanged" + hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs a FragmentActivity host; any other Context throws ClassCastException
        // here.
        activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private AudioManager mAudioManager;

    /**
     * initView reads the type back from the arguments, so the fragment must be created through
     * this factory for getArguments() to be non-null.
     */
    public static PlayMusicFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(TAG, type);
        PlayMusicFragment fragment = new PlayMusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        tvTitle = mRootView.findViewById(R.id.tv_title);
        tvCurrentTime = mRootView.findViewById(R.id.tv_current_time);
        tvTotalTime = mRootView.findViewById(R.id.tv_total_time);
        sbProgress = mRootView.findViewById(R.id.sb_progress);
        ivPlay = mRootView.findViewById(R.id.iv_play);
        ivDown = mRootView.findViewById(R.id.iv_down);
        ivPrev = mRootView.findViewById(R.id.iv_prev);
        ivNext = mRootView.findViewById(R.id.iv_next);
        ivPic = mRootView.findViewById(R.id.iv_pic);
        ll_cata = mRootView.findViewById(R.id.ll_cata);
        ll_draft = mRootView.findViewById(R.id.ll_draft);
        ll_support = mRootView.findViewById(R.id.ll_support);
        view_white = mRootView.findViewById(R.id.view_white);
        cb_support = mRootView.findViewById(R.id.cb_support);
        ButterKnife.bind(activity);
        type = getArguments().getString(TAG);
        winUtils = WindowUtils.getInstance();
        // Without video params in WindowUtils no listeners or data are set up and the controls
        // stay inert; onResume checks the same condition.
        if (winUtils.videoParams != null) {
            mIndex = winUtils.courseIndex;
            initData();
            initListener();
            initPlayMode();
            getFragmentManager();
            getChildFragmentManager();
        }
    }

    public void initListener() {
        ivPlay.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivDown.setOnClickListener(this);
        ll_cata.setOnClickListener(this);
        ll_draft.setOnClickListener(this);
        ll_support.setOnClickListener(this);
        initSeekBarListener();
    }

    private void initSeekBarListener() {
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar == sbProgress) {
                    // SECOND_IN_MILLIS is 1000, so progress is treated as milliseconds: with
                    // mLastProgress at 3000, a value of 3500 leaves the label alone, while 4000
                    // rewrites it and becomes the new baseline.
                    if (Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {
                        tvCurrentTime.setText(VideoPlayerUtils.formatTime(progress));
                        mLastProgress = progress;
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                if (seekBar == sbProgress) {
                    isDraggingProgress = true;
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar == sbProgress) {
                    isDraggingProgress = false;
                    // A seek is sent only while the service has a track playing or paused;
                    // otherwise the thumb snaps back to 0.
                    if (getPlayService().isPlaying() || getPlayService().isPausing()) {
                        int progress = seekBar.getProgress();
                        getPlayService().seekTo(progress);
                    } else {
                        seekBar.setProgress(0);
                    }
                }
            }
        };
        sbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    public void initData() {
        setViewData(getPlayService().getPlayingMusic());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_prev:
                // initSupport re-reads winUtils.videoParams after the switch, so the checkbox and
                // the seek lock follow the current lesson.
                winUtils.prev();
                initSupport();
                break;
            case R.id.iv_play:
                // Taps are ignored while the service is in its default state or still preparing,
                // so a play/pause toggle is never sent mid-load.
                if (!getPlayService()
                        .isDefault() && !getPlayService().isPreparing()) {
                    play();
                }
                break;
            case R.id.iv_next:
                winUtils.next();
                initSupport();
                break;
            case R.id.iv_down:
                onBackPressed();
                break;
            case R.id.ll_cata:
                startActivity(new Intent(mContext, AudioCatalogueActivity.class));
                break;
            case R.id.ll_draft:

                // The draft screen receives the text URL of the track the service is playing now,
                // not the one shown when the view was built.
                String audiotexturl = getPlayService().getPlayingMusic().audiotexturl;
                startActivity(new Intent(mContext, AudioDraftActivity.class).putExtra("url",
                        audiotexturl));
                break;
            case R.id.ll_support:
                // Uses mVideoParams as cached by the last initSupport call and builds the key the
                // same way initSupport does, so the click and the display read the same stored
                // entry.
                String name = mVideoParams.mCourseId + mVideoParams.mCwid;
                boolean isSupport = Control.getAudioSupport(name);
                // Flips the stored flag and sets the checkbox to the new value in the same step,
                // keeping the two in agreement.
                if (isSupport) {
                    cb_support.setChecked(false);
                    Control.setAudioSupport(name, false);
                } else {
                    cb_support.setChecked(true);
                    Control.setAudioSupport(name, true);
                }
                break;
            default:
                break;
        }
    }

    private void play() {
        // The only caller of getPlayService in this class that checks for null before using it.
        if (getPlayService() != null) {
            getPlayService().playPause();
        }
    }

    private void switchPlayMode() {
        // The mode is kept as an int under "play_mode" in the "yc" preferences file, and each call
        // advances it LOOP → SHUFFLE → SINGLE → LOOP with a toast naming the new mode.
        int playMode = SPUtils.getInstance("yc").getInt("play_mode", 0);
        PlayModeEnum mode = PlayModeEnum.valueOf(playMode);
        switch (mode) {
            case LOOP:
                mode = PlayModeEnum.SHUFFLE;
                ToastUtils.showShort("随机播放");
                break;
            case SHUFFLE:
                mode = PlayModeEnum.SINGLE;
                ToastUtils.showShort("单曲循环");
                break;
            case SINGLE:
                mode = PlayModeEnum.LOOP;
                ToastUtils.showShort("列表循环");
                break;
            default:
                break;
        }
        SPUtils.getInstance("yc").put("play_mode", mode.value());
        initPlayMode();
    }

    private void initPlayMode() {
        int playMode = SPUtils.getInstance("yc").getInt("play_mode", 0);
    }

    @SuppressLint("SetTextI18n")
    private void setViewData(AudioBean playingMusic) {
        if (playingMusic != null) {
            // 初始化界面
            tvTitle.setText(playingMusic.getTitle());
            // 初始化进度条
            sbProgress.setMax((int) playingMusic.getDuration());
            sbProgress.setProgress((int) getPlayService().getCurrentPosition());
            sbProgress.setSecondaryProgress(0);
            mLastProgress = 0;

            tvCurrentTime.setText("00:00");//进度条初始化就是00：00
            tvTotalTime.setText(VideoPlayerUtils.formatTime(playingMusic.getDuration()));

            // 设置播放、暂停按钮
            if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
                ivPlay.setSelected(true);
            } else {
                ivPlay.setSelected(false);
            }
            // Cover art loads only when a big image URL exists, with img03 shown until it arrives.
            if (playingMusic.audiobigurl != null) {
                Glide.with(activity).load(playingMusic.audiobigurl).placeholder(
                        activity.getResources().getDrawable(R.drawable.img03)).crossFade().into(
                        ivPic);
            }
            initSupport();
        }
    }

    /**
     * The WindowUtils show flag is cleared before the host activity handles back.
     */
    private void onBackPressed() {
        winUtils.hidePlayingFragment();
        winUtils.isPlayFragmentShow = false;
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored support flag and the seek lock are re-read every time the fragment resumes.
        if (winUtils.videoParams != null) {
            initSupport();
        }
    }

    private VideoParams mVideoParams;

    private void initSupport() {
        // This cached copy is what the support click handler reads, so that handler relies on this
        // method having run at least once.
        mVideoParams = winUtils.videoParams;
        final String name = mVideoParams.mCourseId + mVideoParams.mCwid;
        boolean isSupport = Control.getAudioSupport(name);
        if (isSupport) {
            cb_support.setChecked(true);
        } else {
            cb_support.setChecked(false);
        }

        final boolean mVideopass = mVideoParams.mVideopass;
        // Returning true consumes every touch, which makes the seek bar undraggable unless
        // mVideopass is set. The flag is captured when the listener is made, so a new listener is
        // installed on each call.
        sbProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !mVideopass;
            }
        });
    }

    @Override
    public void onChange(AudioBean music) {
        setViewData(music);
    }

    @Override
    public void onPlayerStart() {
        ivPlay.setSelected(true);
    }

    @Override
    public void onPlayerPause() {
        ivPlay.setSelected(false);
    }

    @Override
    public void onUpdateProgress(int progress) {
        // Zero and updates that arrive during a drag are skipped, so a reset or lagging position
        // never overwrites the thumb the user is moving.
        if (progress > 0 && !isDraggingProgress) {
            sbProgress.setProgress(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (sbProgress.getMax() > 0 && percent > 0) {
            // Secondary progress is the buffered percent scaled to the bar's max: a max of 200000
            // at 25 percent gives 50000.
            sbProgress.setSecondaryProgress(sbProgress.getMax() * percent / 100);
        }
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onPlayerFinished(Boolean finished) {

    }

    protected PlayService getPlayService() {
        PlayService playService = AudioHelper.get()
                .getPlayService();
        // When the helper has no service, every activity is finished and the null reference is
        // still returned to the caller.
        if (playService == null) {
            AppManager.getAppManager().finishAllActivity();
        }
        return playService;
    }
}
