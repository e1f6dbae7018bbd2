/*
 * Runs one app-wide mini audio player bar, overlaid at the bottom of the current activity's
 * content frame, and drives playback through the PlayService held by AudioHelper. Course
 * navigation walks the catelogs catalogue to build VideoParams for the chosen item. toRequest or
 * toFreeRequestData then fetches that item's playback data, and parseData or praseData2 turns the
 * reply into an AudioBean. That bean starts the bar, starts and binds the service first, or
 * switches the track. Player callbacks set in initPlayServiceListener update the bar, are
 * forwarded to PlayMusicFragment while it is added, and start or stop DefendStudy monitoring
 * according to playStatus. All state lives in one static instance, so a context and catalogue must
 * be supplied through setmContext, setCourseSingle or setTwoCourse before navigation methods run.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.AudioStartEvent;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;
import com.quarador.android.byjk.plugins.course.coursedetail.videoexercises.VideoExercisesActvity;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.AudioCatalogueActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.PlayMusicFragment;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioBean;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.inter.listener.OnPlayerEventListener;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.service.PlayService;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.defend.DefendStudy;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog.HasqaDialog;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.StudyRecordBase;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.utils.ViewUtil;
import com.quarador.android.byjk.widget.view.CirclePgBar;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;
import com.sobot.chat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WindowUtils implements View.OnClickListener, HasqaDialog.OnHasqaListener {


    private static final String LOG_TAG = "WindowUtils";
    /**
     * Created by bindService. onDestroy unbinds it from the application context whenever it is
     * non-null.
     */
    PlayServiceConnection mPlayServiceConnection;
    /**
     * Parameters of the course item in play. toRequest and toFreeRequestData replace it, and the
     * catalogue walks null it or rebuild it, handing their result to callers through this field.
     */
    public VideoParams videoParams;
    /**
     * Used for toasts, dialogs, startActivity and fragment transactions. It must be an Activity,
     * because startPopupWindow casts it that way, and showPlayingFragment further casts it to
     * FragmentActivity. onDestroy clears it.
     */
    public Context sContext = null;
    /**
     * A fresh monitor is created by every initDefendStudy call. It is stopped on pause, on a
     * monitor error, when the item passes, and in onDestroy.
     */
    private DefendStudy defendStudy;
    private HasqaDialog mHasqaDialog;
    /**
     * Pass flag from the latest server reply. It is handed to startPopupWindow, including from
     * PlayServiceConnection once the service binds.
     */
    private boolean mIsvideopass;
    /**
     * True while the full-screen PlayMusicFragment is up. updateResumeWindow then leaves the bar
     * detached, and setmContext clears the flag when the context changes.
     */
    public boolean isPlayFragmentShow;
    /**
     * The android.R.id.content frame of the activity the bar is attached to. initCurrentWindow
     * sets it, and onDestroy clears it.
     */
    private FrameLayout mContentView;
    /**
     * The inflated play bar. It is null before the first startPopupWindow and again after
     * onDestroy.
     */
    public RelativeLayout mView = null;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Set once the bar has been built. Later startPopupWindow calls then only switch the track
     * instead of inflating a second bar.
     */
    public Boolean isShown = false;
    private ImageView ivPlayBarPlay;
    private ImageView ivPlayBarNext;
    private ImageView ivPlayBarCover;
    private PlayMusicFragment mPlayFragment;
    private WindowManager.LayoutParams params;
    private TextView tvPlayBarTitle;
    private TextView tvPlayBarArtist;
    private CirclePgBar cr_bar;
    /**
     * Last playback position, captured in onUpdateProgress only while the service is playing.
     * Test.getRecord reports it while playStatus is "0" or "1".
     */
    private int progressMill;
    public CourseTrainDirBean.Result mCourseSingleBean;
    /**
     * Catalogue entries, each possibly holding "nextmulu" children that the walks scan.
     * setCourseSingle clears it, which turns both walks into no-ops.
     */
    public EntityBean[] catelogs;
    /**
     * Set to "1" once a walk has passed the current item, so the next course item it visits
     * becomes the target. Otherwise it is "0".
     */
    private String currentPos;
    /**
     * Set to "0" after a reply is parsed. It becomes "2" when the forward walk finds the current
     * item is last, and "1" when the backward walk finds it is first. next and prev check it
     * before requesting.
     */
    private String courseBorder;
    private String audiosmallurl;
    private String audiobigurl;
    public int courseIndex;
    public AudioBean audioBean;
    public String mCourseId;
    public String mStudentno;
    /**
     * Test.getRecord moves "0" to "1" after its first report. onPlayerFinished sets "2", after
     * which reports use the full duration. onChange and upLoadPosition reset it to "0".
     */
    private String playStatus = "0"; //0-重新开始维护，1-继续维护，2-播放结束
    public boolean isFreeVideo;
    public String mCwid;


    /**
     * Eagerly created and returned by getInstance. Course fields such as videoParams, audioBean
     * and catelogs outlive onDestroy, which resets only the view, context and flags.
     */
    private static final WindowUtils WINDOW_UTIL = new WindowUtils();

    public void setmContext(Context mContext) {
        // A different context means the bar has moved to another screen, so the fragment flag is
        // cleared. Passing the same context keeps it.
        if (sContext != mContext) {
            isPlayFragmentShow = false;
        }
        this.sContext = mContext;
    }

    public static WindowUtils getInstance() {
        return WINDOW_UTIL;
    }

    /**
     * Tears down in a fixed order: unbind, detach the bar, stop monitoring, and quit the service.
     * It then drops the view and frame references, so the next startPopupWindow inflates a new bar
     * rather than reusing one tied to an old activity.
     */
    public void onDestroy() {
        if (mPlayServiceConnection != null) {
            AppUtil.getContext().unbindService(mPlayServiceConnection);
        }
        if (mView != null) {
            hide();
        }

        if (defendStudy != null) {
            defendStudy.stop();
        }

        if (AudioHelper.get().getPlayService() != null) {
            AudioHelper.get().getPlayService().quit();
        }
        mView = null;
        mContentView = null;
        sContext = null;
        isShown = false;
        isPlayFragmentShow = false;
    }

    private void upLoadPosition() {
        // Resetting to "0" makes the new monitor's first getRecord report progressMill. The close
        // handler relies on this before its delayed onDestroy. initDefendStudy does nothing for
        // passed or free items.
        playStatus = "0";
        initDefendStudy(videoParams.recordid, audioBean.getDuration());
    }

    public void setCourseSingle(Context mContext, CourseTrainDirBean.Result courseSingleBean) {
        // Stores the single-course bean and drops any catalogue, so next, prev and current request
        // nothing new until setTwoCourse supplies one.
        this.sContext = mContext;
        mCourseSingleBean = courseSingleBean;
        catelogs = null;
    }

    /**
     * If the bar already exists, only the track is switched. Otherwise the bar is inflated as a
     * full-width, 60dp-tall strip pinned to the bottom, its views are looked up, and playback
     * starts. The listener is then set and the bar is added to the activity's content frame. The
     * videoParams argument is not read here.
     */
    public void startPopupWindow(Context mContext, AudioBean audioBean, Boolean videoPass, VideoParams videoParams) {
        sContext = mContext;
        mIsvideopass = videoPass;
        if (isShown) {
            getPlayService().play(audioBean);
        } else {
            mView = (RelativeLayout) View.inflate(AppUtil.getContext(), R.layout.include_play_bar, null);
            // Pixel sizes for the bar height and for the bottom offset that show(1) applies.
            height60 = ViewUtil.dp2px(sContext, 60);
            height50 = ViewUtil.dp2px(sContext, 50);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height60);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = Gravity.BOTTOM;
            mView.setLayoutParams(layoutParams);
            ivPlayBarPlay = (ImageView) mView.findViewById(R.id.iv_play_bar_play);
            ivPlayBarNext = (ImageView) mView.findViewById(R.id.iv_play_bar_next);
            ivPlayBarCover = (ImageView) mView.findViewById(R.id.iv_play_bar_cover);
            tvPlayBarTitle = (TextView) mView.findViewById(R.id.tv_play_bar_title);
            tvPlayBarArtist = (TextView) mView.findViewById(R.id.tv_play_bar_artist);
            cr_bar = (CirclePgBar) mView.findViewById(R.id.cr_bar);
            ImageView iv_close = (ImageView) mView.findViewById(R.id.iv_close);

            // Playback is requested before onChangeImpl, which reads the service's playing and
            // preparing state to set the play button's selected look.
            getPlayService().play(audioBean);

            onChangeImpl(audioBean);
            initPlayServiceListener(audioBean);
            initCurrentWindow((Activity) sContext);
            show(0);
            isShown = true;
            ivPlayBarPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the service reports its default or preparing state.
                    // Otherwise they toggle between play and pause.
                    if (!getPlayService().isDefault() && !getPlayService().isPreparing()) {
                        getPlayService().playPause();
                    }
                }
            });

            // A tap anywhere else on the bar opens the full-screen player fragment.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPlayingFragment();
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An item that has already passed closes at once. Otherwise upLoadPosition
                    // starts a fresh record, and onDestroy is posted 100 ms later on the handler
                    // of the click's thread.
                    if (WindowUtils.this.videoParams.mVideopass) {
                        onDestroy();
                    } else {
                        upLoadPosition();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //execute the task
                                onDestroy();
                            }
                        }, 100);
                    }
                }
            });
        }
    }

    public void close() {
        onDestroy();
    }

    /**
     * Must run for each new activity before show, since show adds the bar to whichever frame this
     * last found.
     */
    private void initCurrentWindow(Activity mContext) {
        Window window = mContext.getWindow();
        mContentView = (FrameLayout) window.getDecorView().findViewById(android.R.id.content);
    }

    private int height60;
    private int height50;

    /**
     * A type of 1 lifts the bar 50dp above the bottom, and any other value sits it flush. The bar
     * is first detached from its old parent, because Android throws IllegalStateException when a
     * view that already has a parent is added again. Nothing happens without both a frame and a
     * bar.
     */
    public void show(int type) {
        if (mContentView != null && mView != null) {
            ViewParent vp = mView.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(mView);
            }
            layoutParams.gravity = Gravity.BOTTOM;
            if (type == 1) {
                layoutParams.setMargins(0, 0, 0, height50);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            mView.setLayoutParams(layoutParams);

            // The cover is reloaded from the audioBean field, with the placeholder drawable shown
            // until Glide delivers the image.
            if (audioBean != null) {
                if (audioBean.audiosmallurl != null) {
                    Glide.with(AppUtil.getContext()).load(audioBean.audiosmallurl)
                            .placeholder(AppUtil.getContext().getResources().getDrawable(R.drawable.img03))
                            .crossFade()
                            .into(ivPlayBarCover);
                }
            }
            mContentView.addView(mView);
        }
    }

    public void hide() {
        if (mContentView != null && mView != null) {
            mContentView.removeView(mView);
        }
    }

    /**
     * Called with the resuming activity so the bar follows the user. The activity's frame is
     * always recorded first. Nothing is shown over AudioCatalogueActivity or while the player
     * fragment is up, MainActivity gets the 50dp offset, and other activities get the flush bar.
     */
    public void updateResumeWindow(Activity fragment) {
        if (fragment != null) {
            initCurrentWindow(fragment);
        }
        Boolean whiter = fragment.isRestricted();
        if (fragment instanceof AudioCatalogueActivity || isPlayFragmentShow) {

        } else if (fragment instanceof MainActivity) {
            show(1);
        } else {
            show(0);
        }

    }

    /**
     * Switches the service to the given bean without touching the bar or the monitoring.
     */
    public void playAudioIndex(AudioBean audioBean) {
        getPlayService().play(audioBean);
    }

    /**
     * With a non-empty cwid, getCourseNextPlay builds VideoParams for the matching item itself
     * rather than the one after it. A fresh monitor for the outgoing item starts first. Type "1"
     * keeps toRequest from starting another. If the walk finds no match, videoParams keeps the
     * previous item.
     */
    public void current(String cwid) {
        if (getPlayService() != null) {
            initDefendStudy(videoParams.recordid, audioBean.getDuration());
            getCourseNextPlay(cwid);

            if (videoParams != null) {
                toRequest(videoParams, "1");
            } else {
                ToastUtil.showToast(sContext, "没有更多");
            }
        }
    }

    /**
     * Builds params for the item after mCwid. When the current item is the last course item, the
     * walk returns with courseBorder "2", and a toast is shown instead of a request.
     */
    public void next() {
        if (getPlayService() != null) {
            initDefendStudy(videoParams.recordid, audioBean.getDuration());
            getCourseNextPlay("");
            if ("2".equals(courseBorder)) {
                ToastUtil.showToast(sContext, "没有更多");
            } else {
                toRequest(videoParams, "1");
            }
        }
    }

    /**
     * Mirrors next with the backward walk. When the current item is the first, courseBorder "1"
     * stops the request.
     */
    public void prev() {
        if (getPlayService() != null) {
            initDefendStudy(videoParams.recordid, audioBean.getDuration());
            getCoursePrePlay();
            if ("1".equals(courseBorder)) {
                ToastUtil.showToast(sContext, "没有更多");
            } else {
                toRequest(videoParams, "1");
            }
        }
    }

    private void showPlayingFragment() {
        // Every call creates a new PlayMusicFragment in the content container and pushes it on the
        // back stack, so Back returns to the underlying screen. commitAllowingStateLoss commits
        // even after the activity has saved its state.
        FragmentTransaction ft = ((FragmentActivity) sContext).getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fragment_slide_up, 0);
        mPlayFragment = PlayMusicFragment.newInstance("OnLine");
        ft.replace(android.R.id.content, mPlayFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
        isPlayFragmentShow = true;
    }


    public void hidePlayingFragment() {
        // Hides rather than removes the fragment most recently made by showPlayingFragment. It
        // therefore stays on the back stack.
        FragmentTransaction ft = ((FragmentActivity) sContext).getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(0, R.anim.fragment_slide_down);
        ft.hide(mPlayFragment);
        ft.commitAllowingStateLoss();
        isPlayFragmentShow = false;
    }

    /**
     * Resumes or stops monitoring only for a loaded item that has not passed and is not free. It
     * also needs a monitor that initDefendStudy has already created.
     */
    public void setDefendStudy(Boolean state) {
        if (videoParams != null) {
            if (!videoParams.mVideopass) {
                if (defendStudy == null) {
                    return;
                }
                if (!isFreeVideo) {  //非免费视频
                    if (state) {
                        defendStudy.monitor();
                    } else {
                        defendStudy.stop();
                    }
                }
            }
        }
    }

    /**
     * Every callback forwards to mPlayFragment only while it is added, so a detached fragment
     * receives nothing. The bar itself reads the audioBean field, not the bean argument.
     */
    public void initPlayServiceListener(AudioBean bean) {
        if (getPlayService() != null) {
            getPlayService().setOnPlayEventListener(new OnPlayerEventListener()
            {
                @Override
                public void onChange(AudioBean music)
                {
                    PrintLog.e("WindowUtils=====", "onChange==");

                    // A new track restarts the state machine, so the next onPlayerStart seeks to
                    // the saved position and starts a new record.
                    playStatus = "0";
                    onChangeImpl(audioBean);
                    if (mPlayFragment != null) {
                        if (mPlayFragment.isAdded()) {
                            mPlayFragment.onChange(music);
                        }
                    }
                }

                @Override
                public void onPlayerStart()
                {
                    ivPlayBarPlay.setSelected(true);
                    if (mPlayFragment != null) {
                        if (mPlayFragment.isAdded()) {
                            mPlayFragment.onPlayerStart();
                        }
                    }

                    // For an unpassed item in state "0", the server's saved position string is
                    // parsed and passed to seekTo unchanged. For example, "90000" seeks to 90000,
                    // while "0" or a negative value leaves playback at its start.
                    if (videoParams != null) {
                        if (!videoParams.mVideopass) {
                            if (videoParams.position != null) {
                                if ("0".equals(playStatus)) {
                                    int videoPos = Integer.parseInt(videoParams.position);
                                    if (videoPos > 0) {
                                        getPlayService().seekTo(videoPos);
                                    }
                                }
                            }
                        }
                        // State "0" starts a new monitor and record. State "1" means a record
                        // already exists, so monitoring resumes after a pause. State "2" starts
                        // neither.
                        if ("0".equals(playStatus)) {
                            initDefendStudy(videoParams.recordid, audioBean.getDuration());
                        } else if ("1".equals(playStatus)) {
                            setDefendStudy(true);
                        }

                        // An event flagged to refresh the playlist is posted on every start while
                        // params exist.
                        AudioStartEvent audioStartEvent = new AudioStartEvent();
                        audioStartEvent.setRelashPlaylist(true);
                        EventBus.getDefault().post(audioStartEvent);

                    }
                }

                @Override
                public void onPlayerPause()
                {
                    ivPlayBarPlay.setSelected(false);
                    if (mPlayFragment != null) {
                        if (mPlayFragment.isAdded()) {
                            mPlayFragment.onPlayerPause();
                        }
                    }
                    // Pausing stops monitoring. The next start resumes it through state "1".
                    setDefendStudy(false);
                }

                @Override
                public void onUpdateProgress(int progress)
                {
                    if (audioBean == null) {
                        return;
                    }
                    // The bar text shows the current position and the total duration through
                    // VideoPlayerUtils.formatTime. The circle gets the progress against the bean's
                    // duration, which parseData derives from minutes.
                    if (getPlayService().isPlaying()) {
                        int duration = (int) audioBean.getDuration();
                        String totalTime = VideoPlayerUtils.formatTime(duration);
                        progressMill = (int) getPlayService().getCurrentPosition();
                        tvPlayBarArtist.setText(VideoPlayerUtils.formatTime(getPlayService().getCurrentPosition()) + "/" + totalTime);
                        cr_bar.setProgress(progress, duration);

                        if (mPlayFragment != null) {
                            if (mPlayFragment.isAdded()) {
                                mPlayFragment.onUpdateProgress(progress);
                            }
                        }
                    }
                }

                @Override
                public void onTimer(long remain)
                {
                }

                @Override
                public void onPlayerFinished(Boolean isFinish)
                {
                    tvPlayBarArtist.setText("");
                    // Marks the item finished, so later getRecord calls report the full duration
                    // instead of progressMill.
                    playStatus = "2";
                }


                @Override
                public void onBufferingUpdate(int percent)
                {
                    if (mPlayFragment != null) {
                        if (mPlayFragment.isAdded()) {
                            mPlayFragment.onBufferingUpdate(percent);
                        }
                    }
                }

            });
        }
    }

    /**
     * Resets the subtitle, which later progress callbacks refill, and sets the title and cover
     * from the given bean.
     */
    private void onChangeImpl(AudioBean music) {
        if (music != null) {
            tvPlayBarTitle.setText(music.getTitle());
            tvPlayBarArtist.setText("");

            ivPlayBarPlay.setSelected(getPlayService().isPlaying() || getPlayService().isPreparing());

            if (music.audiosmallurl != null) {
                Glide.with(AppUtil.getContext()).load(music.audiosmallurl)
                        .placeholder(AppUtil.getContext().getResources().getDrawable(R.drawable.img03))
                        .crossFade()
                        .into(ivPlayBarCover);
            }
        }
    }


    /**
     * Returns null until PlayServiceConnection stores the bound service in AudioHelper.
     * audioCheckService starts and binds the service when it is absent.
     */
    public PlayService getPlayService() {
        PlayService playService = AudioHelper.get().getPlayService();
        return playService;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 获取当前课程的下一个课程
     */
    public void getCourseNextPlay(String cwid) {
        // A non-empty cwid replaces mCwid as the search key. An empty one searches for the current
        // mCwid and picks the item after it. If no item matches, videoParams and courseBorder are
        // left as they were.
        if (!"".equals(cwid)) {
            mCwid = cwid;
        }
        int x, y;
        int len;
        Gson gson = new Gson();
        if (catelogs != null) {
            // Reset for each walk, so only an item passed during this walk can trigger the target.
            currentPos = "0";
            len = catelogs.length;
            for (x = 0; x < len; x++) {
                EntityBean[] nextmulus = catelogs[x].getBeans("nextmulu");
                if (nextmulus != null) {
                    int length = nextmulus.length;
                    for (y = 0; y < length; y++) {
                        EntityBean nextmulu = nextmulus[y];
                        Integer iscw1 = nextmulu.getInt("iscw");

                        // Only entries with iscw 1 count as course items. Their "course" JSON is
                        // parsed into a RiskCourseBean, whose curnode cwid is compared.
                        if (iscw1 == 1) {
                            String course = nextmulu.getString("course");
                            RiskCourseBean riskCourseBean = gson.fromJson(course, RiskCourseBean.class);
                            String id = riskCourseBean.getCurnode().getCwid();
                            if (mCwid.equals(id)) {
                                // This is the end check. It fires only when the match is the last
                                // child of the last catalogue entry and the call is a forward
                                // search.
                                if (x == len - 1 && y == length - 1 && "".equals(cwid)) {
                                    courseBorder = "2";
                                    return;
                                }
                                currentPos = "1";
                                videoParams = null;
                                // With an empty cwid, the matched item is skipped so the next one
                                // is chosen. With a given cwid, it falls through, and the matched
                                // item itself is built.
                                if ("".equals(cwid)) {
                                    continue;
                                }
                            }

                            // Take catalogue entries holding [A, B] and [C], with mCwid B and cwid
                            // "". A is passed over, B sets currentPos to "1" and continues, and C
                            // is then built. With mCwid C, the end check sets "2" instead.
                            if ("1".equals(currentPos)) {
                                videoParams = new VideoParams();
                                videoParams.mCourseId = mCourseId;
                                videoParams.mStudentNo = mStudentno;
                                videoParams.mCwid = riskCourseBean.getCurnode().getCwid();
                                videoParams.mPathNo = riskCourseBean.getCurnode().getPathno();
                                videoParams.mCwidName = riskCourseBean.getCurnode().getDispname();
                                // Advancing mCwid lets the next walk start from the chosen item.
                                mCwid = videoParams.mCwid;
                                return;
                            }

                        }

                    }
                }


            }


        }
    }


    /**
     * 获取当前课程的上一个课程
     */
    private void getCoursePrePlay() {
        // Scans from the last child of the last entry backwards. With [A, B] and [C] and mCwid B,
        // C is skipped, B arms the target, and A is built. With mCwid A, the walk hits index (0,
        // 0) and sets courseBorder "1".
        int x, y;
        int len;
        Gson gson = new Gson();
        if (catelogs != null) {
            currentPos = "0";
            len = catelogs.length;
            for (x = len - 1; x >= 0; x--) {
                EntityBean[] nextmulus = catelogs[x].getBeans("nextmulu");
                if (nextmulus != null) {
                    int length = nextmulus.length;
                    for (y = length - 1; y >= 0; y--) {
                        EntityBean nextmulu = nextmulus[y];
                        Integer iscw1 = nextmulu.getInt("iscw");

                        if (iscw1 == 1) {
                            String course = nextmulu.getString("course");
                            RiskCourseBean riskCourseBean = gson.fromJson(course, RiskCourseBean.class);
                            String id = riskCourseBean.getCurnode().getCwid();

                            if (mCwid.equals(id)) {
                                // Checks the first child of the first entry. If that child's iscw
                                // is not 1, no match can land there.
                                if (x == 0 && y == 0) {
                                    courseBorder = "1";
                                    return;
                                }
                                currentPos = "1";
                                videoParams = null;
                            } else if ("1".equals(currentPos)) {
                                videoParams = new VideoParams();
                                videoParams.mCourseId = mCourseId;
                                videoParams.mStudentNo = mStudentno;
                                videoParams.mCwid = riskCourseBean.getCurnode().getCwid();
                                videoParams.mPathNo = riskCourseBean.getCurnode().getPathno();
                                videoParams.mCwidName = riskCourseBean.getCurnode().getDispname();
                                mCwid = videoParams.mCwid;
                                return;
                            }

                        }

                    }
                }
            }
        }
    }

    /**
     * Supplies the catalogue the walks scan. isFreeVideo decides whether toRequest goes to the
     * free endpoint and whether monitoring runs.
     */
    public void setTwoCourse(Context sContext, EntityBean[] catelogs, boolean isFreeVideo) {
        this.sContext = sContext;
        this.catelogs = catelogs;
        this.isFreeVideo = isFreeVideo;
    }

    /**
     * Null params do nothing. Free items go to toFreeRequestData. Type "0" with the bar already up
     * starts a fresh record for the outgoing item from the old field value before the field is
     * replaced. Callers passing "1" have already done this.
     */
    public void toRequest(VideoParams videoParams, final String type) {
        if (videoParams == null) {
            return;
        }
        if (isFreeVideo) {
            toFreeRequestData(videoParams);
        } else {
            if (isShown && "0".equals(type)) {
                playStatus = "0";
                initDefendStudy(this.videoParams.recordid, audioBean.getDuration());
            }

            this.videoParams = videoParams;

            EntityBean bean = new EntityBean();
            bean.set("userid", UserInfor.getInstance().getUserid());
            bean.set("cardno", UserInfor.getInstance().getUsersfzh());
            bean.set("courseid", videoParams.mCourseId);
            bean.set("studentno", videoParams.mStudentNo);
            bean.set("cwid", videoParams.mCwid);
            bean.set("pathno", videoParams.mPathNo);
            bean.set("isdownload", "2");
            bean.set("comfrom", "Android");
            final EntityBean reqBean = new EntityBean();

            reqBean.set("bean", bean);

            // The wait dialog is closed in onFinished. onError does nothing else, so a failed call
            // leaves the current item playing.
            DZZWTools.showWaitDialog(sContext);
            LoadDataManager
                    .getInstance()
                    .callService(null, UrlConstants.BaseUrl, "bbt_course_getVideoData", reqBean,
                            new LoadDataManager.OnRequestCallListener() {
                                @Override
                                public void onSuccess(String key, String service, Object result) {
                                    if (result instanceof EntityBean) {
                                        EntityBean resultBean = (EntityBean) result;
                                        int resultstate = resultBean.getInt("resultstate");
                                        // Only replies with resultstate 1 are parsed. Any
                                        // exception in parsing, such as a bad number, is caught
                                        // and printed, and nothing changes playback.
                                        if (resultstate == 1) {
                                            try {
                                                EntityBean childBean = resultBean.getBean("result");
                                                String cwtype = childBean.getString("cwtype", "");
                                                parseData(resultBean.getBean("result"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }


                                @Override
                                public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                                }

                                @Override
                                public void onFinished(String key, String service) {
                                    DZZWTools.dismissDialog();
                                }


                            });
        }
    }


    /**
     * cwtotaltime is treated as minutes, so "15" becomes 15 * 60 * 1000 = 900000 ms. Only replies
     * with cwtype "-1" build an audio item, and other types are ignored.
     */
    private void parseData(EntityBean bean) {
        String videopath = bean.getString("videourl", "");
        String recordid = bean.getString("recordid", "");
        String position = bean.getString("position", "0");


        boolean isFinish = bean.getBoolean("isfinish", false);
        mIsvideopass = bean.getBoolean("isvideopass", false);

        boolean ishasqa = bean.getBoolean("ishasqa", false);
        String studystate = bean.getString("studystate", "");
        String cwtype = bean.getString("cwtype", "");
        String cwtotaltime = bean.getString("cwtotaltime", "");
        String audiotexturl = bean.getString("audiotexturl", "");
        long duration = Long.parseLong(cwtotaltime) * 60 * 1000l;
        if ("-1".equals(cwtype)) {
            final PlayService mService = AudioHelper.get().getPlayService();

            // The border is cleared so a later next or prev starts without a stale end marker.
            courseBorder = "0";
            String mCwidName = videoParams.mCwidName;
            audioBean = new AudioBean();
            audioBean.setAlbum(mCwidName);
            audioBean.setPath(videopath);
            audioBean.setTitle(mCwidName);
            audioBean.setDuration(duration);
            audioBean.audiosmallurl = videoParams.audiosmallurl;
            audioBean.audiobigurl = videoParams.audiobigurl;
            audioBean.audiotexturl = audiotexturl;
            audioBean.recordid = recordid;
            mCwid = this.videoParams.mCwid;
            videoParams.position = position;
            mCourseId = videoParams.mCourseId;
            mStudentno = videoParams.mStudentNo;
            // Copies the reply's flags into videoParams and may show the exercise dialog before
            // playback is routed below.
            setCurrentCwid(videopath, recordid, isFinish, mIsvideopass, ishasqa);

            // If the bar is hidden and the service is missing, the service is started and bound,
            // and onServiceConnected shows the bar. With the service present, the bar starts
            // directly. If the bar is already shown, a matching recordid toggles play and pause,
            // and any other recordid switches the track.
            if (!isShown) {
                if (mService == null) {
                    audioCheckService();
                } else {

                    getInstance().startPopupWindow(sContext, audioBean, mIsvideopass, videoParams);
                }
            } else {
                if (audioBean.recordid.equals(mService.getPlayingMusic().recordid)) {
                    mService.playPause();
                } else {
                    playAudioIndex(audioBean);
                }
            }
        }
    }

    /**
     * Skipped for passed or free items. Each call creates a new monitor. genratorRecord's return
     * value is not kept, since it writes into the object that StudyRecordBase.getRecordInstance
     * returns, which Test.getRecord also fetches.
     */
    private void initDefendStudy(String recordid, long duration) {
        if (!this.videoParams.mVideopass) {
            if (!isFreeVideo) {
                /**免费则不加载*/
                defendStudy = new DefendStudy();
                defendStudy.setStudyCallback(new Test());
                defendStudy.monitor();
                genratorRecord(recordid, duration);
            }
        }

    }

    /**
     * A passed item posts a play event and needs no monitoring. Otherwise playStatus returns to
     * "0". In both cases the exercise dialog is then considered.
     */
    private void setCurrentCwid(String videopath, String recordid, boolean isFinish, boolean isvideopass, boolean ishasqa) {
        if (videoParams != null) {
            videoParams.recordid = recordid;
            videoParams.mFinish = isFinish;
            videoParams.mVideopass = isvideopass;
            videoParams.mHasqa = ishasqa;
        }
        //已通过则发送播放事件
        if (videoParams.mVideopass) {
            AudioStartEvent audioStartEvent = new AudioStartEvent();
            audioStartEvent.setplay(true);
            EventBus.getDefault().post(audioStartEvent);
        } else {
            playStatus = "0";
        }
        exerciseOptions(videoParams);
    }


    /**
     * 习题选项
     */
    public void exerciseOptions(VideoParams videoParams) {
        if (videoParams != null) {
            boolean hasqa = videoParams.mHasqa;
            if (hasqa) {//有习题
                boolean isFinish = videoParams.mFinish;
                if (isFinish) {//学完后弹出提示做题
                    createHasqaDialog();
                } else {
                    boolean videopass = videoParams.mVideopass;
                    if (videopass) {//回看已通过弹出做题
                        createHasqaDialog();
                    }
                }
            }
        }
    }

    /**
     * 创建习题弹出对话框
     */
    private void createHasqaDialog() {
        // Dismisses any visible dialog first, so only one is shown at a time. The finish flag
        // tells the dialog which state it is in.
        if (videoParams != null) {
            dismissHasqaDialog();
            mHasqaDialog = new HasqaDialog(sContext);
            mHasqaDialog.setFlag(videoParams.mFinish);
            mHasqaDialog.setQaListener(this);
            mHasqaDialog.setCanceledOnTouchOutside(false);
            mHasqaDialog.show();

        }
    }

    /**
     * 隐藏习题对话框
     */
    private void dismissHasqaDialog() {
        // The reference is cleared only when the dialog was showing. A hidden one is kept and is
        // replaced by the next create.
        if (mHasqaDialog != null) {
            if (mHasqaDialog.isShowing()) {
                mHasqaDialog.dismiss();
                mHasqaDialog = null;
            }
        }
    }

    @Override
    public void toQa() {
        // Opens the exercise screen for the current item, passing the whole VideoParams as the
        // "CourseBean" extra, and then closes the prompt.
        if (videoParams != null) {
            Intent intent = new Intent(sContext, VideoExercisesActvity.class);
            intent.putExtra("CourseBean", videoParams);
            sContext.startActivity(intent);
            dismissHasqaDialog();
        }
    }

    /**
     * Fills the record with the current item's identifiers. The duration is narrowed to int, so
     * 900000 ms stays exact.
     */
    private StudyRecordBase.Record genratorRecord(String recordid, long duration) {
        StudyRecordBase.Record record = StudyRecordBase.getRecordInstance();
        record.mCourseid = videoParams.mCourseId;
        record.mCwid = videoParams.mCwid;
        record.mPathno = videoParams.mPathNo;
        record.mStudentno = videoParams.mStudentNo;
        record.mId = recordid;
        record.mDuration = (int) duration;
        return record;
    }

    /**
     * Supplies DefendStudy with positions and handles its outcome. getRecord maps playStatus to a
     * position: "0" reports progressMill and advances to "1", "1" reports progressMill, and "2"
     * reports the whole duration, for example 900000 for a 15-minute item.
     */
    private class Test implements DefendStudy.DefendStudyCallback {

        @Override
        public StudyRecordBase.Record getRecord() {
            StudyRecordBase.Record record = StudyRecordBase.getRecordInstance();
            if ("0".equals(playStatus)) {
                record.mPosition = progressMill;
                playStatus = "1";
            } else if ("1".equals(playStatus)) {
                record.mPosition = progressMill;
            } else {
                record.mPosition = (int) audioBean.getDuration();
            }

            PrintLog.e("WindowUtils===", "维护==" + audioBean.getTitle() + "==" + record.mPosition);

            return record;
        }

        @Override
        public void onDefend(boolean ismonitorstudy) {
            // A successful result stops monitoring, offers exercises when the item has them, and
            // posts a play event.
            if (ismonitorstudy) {
                defendStudy.stop();
                if (videoParams.mHasqa) {
                    createHasqaDialog();
                }

                AudioStartEvent audioStartEvent = new AudioStartEvent();
                audioStartEvent.setplay(true);
                EventBus.getDefault().post(audioStartEvent);
            }
            PrintLog.e("WindowUtils===", "维护结果==" + ismonitorstudy);
        }

        @Override
        public void onError(int error) {
            PrintLog.e("WindowUtils===DefendStudy==", "onError");
            defendStudy.stop();

        }
    }

    /**
     * Starting the service before binding means it keeps running after unbinding, until it quits.
     */
    private void audioCheckService() {
        final PlayService mService = AudioHelper.get().getPlayService();
        if (mService == null) {
            startService();
            bindService();
        }
    }

    private void startService() {
        Intent intent = new Intent(AppUtil.getContext(), PlayService.class);
        sContext.startService(intent);
    }


    /**
     * Binds through the application context, so the binding does not depend on any single
     * activity. onDestroy unbinds through the same context.
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(AppUtil.getContext(), PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        AppUtil.getContext().bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private class PlayServiceConnection implements ServiceConnection {

        /**
         * Stores the bound service in AudioHelper so getPlayService returns it, then shows the bar
         * with the bean that parseData or praseData2 prepared.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PrintLog.e("PlayService", "onServiceConnected" + name);
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            AudioHelper.get().setPlayService(playService);
            getInstance().startPopupWindow(sContext, audioBean, mIsvideopass, videoParams);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PrintLog.e("PlayService", "onServiceDisconnected" + name);
        }
    }

    /*** 免费 请求数据*/
    public void toFreeRequestData(VideoParams videoParams) {
        if (videoParams == null) {
            return;
        }
        isFreeVideo = true;
        this.videoParams = videoParams;
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("courseid", videoParams.mCourseId);
        bean.set("cwid", videoParams.mCwid);

        final EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_course_getVideoFreeData",
                reqBean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean resultBean = (EntityBean) result;
                        int resultstate = resultBean.getInt("resultstate");
                        if (resultstate == 1) {
                            try {
                                EntityBean childBean = resultBean.getBean("result");
                                String cwtype = childBean.getString("cwtype", "");
                                praseData2(resultBean.getBean("result"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog(null);
                    }
                });
    }

    /**
     * Unlike parseData, it checks no cwtype and skips setCurrentCwid, so no exercise dialog or
     * play event follows. When the bar is shown, it always switches to the new bean instead of
     * toggling.
     */
    private void praseData2(EntityBean bean) {
        courseBorder = "0";
        String mCwidName = videoParams.mCwidName;
        String videopath = bean.getString("videourl", "");
        String recordid = bean.getString("recordid", "");
        String position = bean.getString("position", "0");
        boolean isFinish = bean.getBoolean("isfinish", false);
        mIsvideopass = bean.getBoolean("isvideopass", false);
        boolean ishasqa = bean.getBoolean("ishasqa", false);
        String studystate = bean.getString("studystate", "");
        String cwtype = bean.getString("cwtype", "");
        String cwtotaltime = bean.getString("cwtotaltime", "");
        String audiotexturl = bean.getString("audiotexturl", "");
        long duration = Long.parseLong(cwtotaltime) * 60 * 1000L;
        audioBean = new AudioBean();
        audioBean.setAlbum(mCwidName);
        audioBean.setPath(videopath);
        audioBean.setTitle(mCwidName);
        audioBean.setDuration(duration);
        audioBean.audiosmallurl = videoParams.audiosmallurl;
        audioBean.audiobigurl = videoParams.audiobigurl;
        audioBean.audiotexturl = audiotexturl;
        audioBean.recordid = recordid;
        mCwid = this.videoParams.mCwid;
        videoParams.position = position;
        mCourseId = videoParams.mCourseId;
        mStudentno = videoParams.mStudentNo;

        final PlayService mService = AudioHelper.get().getPlayService();
        if (!isShown) {
            if (mService == null) {
                audioCheckService();
            } else {
                getInstance().startPopupWindow(sContext, audioBean, videoParams.mVideopass, videoParams);
            }
        } else {
            this.playAudioIndex(audioBean);
        }
    }
}
