/*
 * Shows a small draggable progress bubble over the app's screens while audio plays in the
 * background, and tears everything down when playback ends. A single shared instance is created by
 * createBackgroundAudioMangaer and registered for activity lifecycle callbacks. Each time an
 * activity other than AudioActivity resumes, the bubble is moved into that activity's content view
 * and the delegate's listeners are hooked up again. Progress callbacks fill the circle, and a tap
 * opens AudioActivity. Completion or any service run-state report releases the audio, removes the
 * bubble, unregisters the callbacks and clears the shared instance; DefendStudy tracks study
 * progress meanwhile for audio not yet passed.
 */
package com.quarador.android.bbt.modulemedia.audio.weight;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.quarador.android.bbt.modulebase.component.ievent.Event;
import com.quarador.android.bbt.modulebase.component.ievent.method.Npnr;
import com.quarador.android.bbt.modulebase.utils.AppStack;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.audio.AudioActivity;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioServiceRunStateListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnAudioStateListener;
import com.quarador.android.bbt.modulemedia.audio.audiocallback.OnPlayProgressListener;
import com.quarador.android.bbt.modulemedia.audio.service.AudioDelegate;
import com.quarador.android.bbt.modulemedia.audio.weight.view.CircleProgressView;
import com.quarador.android.bbt.modulemedia.model.StudyRecordBase;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.video.defend.DefendStudy;
import com.solmera.app.module.UtilModule;

/**
 * remark: a float view which takes task of displaying background audio playing bar
 * around the application.
 */

public final class AudioFloatManager implements Application.ActivityLifecycleCallbacks, View.OnClickListener {

    private static final String TAG = "AudioFloatManager";

    // extra flag set when the AudioActivity is launched from the float view
    public static final String EXTRA_AUDIO_FLOAT = "extra_audio_float";

    private final LayoutInflater mInflater;

    private final AudioDelegate mAudioDelegate;

    private final Application mApplicationContext;

    private final VideoParams mParams;

    /**
     * Non-null from the first createBackgroundAudioMangaer call until
     * releaseBackgroundAudioManager sets it back to null, which is what
     * currentBackgroungAudioPlayer reports.
     */
    private static volatile AudioFloatManager sAudioManager;

    // default size
    private static final int DEFAULT_SIZE = ScreenUnit.dip2px(50.0F);

    // current hashcode of one resumed activity
    private int mCurrentTarget;

    // parameters for float view
    private FrameLayout.LayoutParams mFloatLayoutParams;

    // sound slide view
    private AudioSlideView mSlideView;

    // audio chart progress view
    private CircleProgressView mAudioChartProgressView;

    // defend study controller
    private DefendStudy mDefendStudy;

    /**
     * Only the application context is kept, so the manager holds no activity between attachments;
     * layout params and study monitoring are set up once here.
     */
    private AudioFloatManager(@NonNull Context context, AudioDelegate delegate, @NonNull VideoParams params) {
        mAudioDelegate = delegate;
        mInflater = LayoutInflater.from(context.getApplicationContext());
        mApplicationContext = (Application) context.getApplicationContext();
        mParams = params;

        initFloatViewLayoutParams();
        initDefendStudy();
    }

    /**
     * create a background audio manager instance
     *
     * @param context  caller context
     * @param delegate audio delegate instance
     * @param params   audio base request params
     */
    public static void createBackgroundAudioMangaer(@NonNull Context context,
                                                    @NonNull AudioDelegate delegate,
                                                    @NonNull VideoParams params) {
        // Only the first call registers the lifecycle callbacks; later calls only swap in the new
        // params, so the delegate passed on those calls is not used.
        if (sAudioManager == null) {
            sAudioManager = new AudioFloatManager(context, delegate, params);
            Application app = (Application) context.getApplicationContext();
            app.registerActivityLifecycleCallbacks(sAudioManager);
            return;
        }
        sAudioManager.exchangeParams(params);
    }

    /**
     * whether the background audio play is turning on
     *
     * @return true for on. false for off
     */
    public static boolean currentBackgroungAudioPlayer() {
        return sAudioManager != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // AudioActivity is skipped, so while it is in front the bubble stays in whichever activity
        // it was last added to.
        if (!(activity instanceof AudioActivity)) {
            attachToResumeActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Percent of the audio played: 30000 played of a 120000 duration gives 30000 * 100 / 120000 =
     * 25.
     */
    private final OnPlayProgressListener mPlayProgressListener = new OnPlayProgressListener() {
        @Override
        public void onPlayProgress(int played, int duration) {
            if (mAudioChartProgressView != null) {
                int progress = played * 100 / duration;
                mAudioChartProgressView.setProgress(progress);
            }
        }
    };

    private final OnAudioStateListener mAudioStateListener = new OnAudioStateListener() {
        @Override
        public void onAudioState(boolean playing) {

        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {

        }

        // Reaching the end of the audio ends the whole background session, not just the playback.
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            PrintLog.e(TAG, "onCompletion");

            releaseBackgroundAudioManager();
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return false;
        }
    };

    @Override
    public void onClick(View view) {
        // The new screen is started from the top activity in AppStack, so a tap does nothing when
        // that stack is empty.
        Activity top = AppStack.getInstance().getStackTop();
        if (top != null) {
            Intent intent = new Intent(top, AudioActivity.class);
            // Passes the current params, which exchangeParams may have merged with newer ones.
            intent.putExtra("video_extra_params", mParams);
            // if launch the AudioActivity from the float view, set "EXTRA_AUDIO_FLOAT"
            intent.putExtra(EXTRA_AUDIO_FLOAT, true);
            top.startActivity(intent);
        }
    }

    private void attachToResumeActivityView(Activity resume) {
        // The content frame is a FrameLayout, so the margins in mFloatLayoutParams position the
        // bubble.
        ViewGroup decorView = (ViewGroup) resume.getWindow().getDecorView().findViewById(android.R.id.content);
        initAudioManagerView(decorView);
        // The same params object is reused across activities, so the bubble reappears where it was
        // last dragged.
        decorView.addView(mSlideView, mFloatLayoutParams);
    }

    private void initAudioManagerView(@NonNull ViewGroup body) {
        // The bubble is inflated once and then moved between activities; inflating against body
        // with attachToRoot false only borrows that parent's layout params.
        if (mSlideView == null) {
            mSlideView = (AudioSlideView) mInflater.inflate(R.layout.modulestudy_sound_chart_view, body, false);
            mAudioChartProgressView = (CircleProgressView) mSlideView.findViewById(R.id.audio_circle_progress_view_modulestudy);

            mSlideView.setMovePostionListener(mPositionListener);
            mSlideView.setOnClickListener(this);
        }
        // A view can have only one parent, so it is detached from the previous activity before
        // addView, which would otherwise throw.
        removeSelf();
    }

    private void attachToResumeActivity(@NonNull Activity resume) {
        // Listeners are set on every resume, so these handlers replace whatever the delegate had.
        initBackgroundAudioDelegate();

        int resumeHashCode = resume.hashCode();
        // Activities are told apart by hashCode; resuming the same activity again leaves the
        // bubble in place.
        if (resumeHashCode != mCurrentTarget) {
            mCurrentTarget = resumeHashCode;
            attachToResumeActivityView(resume);
        }
    }

    private void removeSelf() {
        if (mSlideView != null) {
            ViewParent parent = mSlideView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mSlideView);
            }
        }
    }

    private void initFloatViewLayoutParams() {
        mFloatLayoutParams = new FrameLayout.LayoutParams(DEFAULT_SIZE, DEFAULT_SIZE);
        mFloatLayoutParams.leftMargin = 0;
        // Starts at the left edge, four bubble sizes above the screen's height; for a 1920 px
        // height and a 150 px bubble, topMargin is 1920 - 600 = 1320.
        mFloatLayoutParams.topMargin = ScreenUnit.getHeight() - DEFAULT_SIZE * 4;
    }

    private final AudioSlideView.IMovePositionListener mPositionListener = new AudioSlideView.IMovePositionListener() {
        @Override
        public void layoutPosition(int left, int top, int right, int bottom) {
            // Drag positions are written back into the shared params so the next attachment keeps
            // them.
            if (mFloatLayoutParams != null) {
                mFloatLayoutParams.leftMargin = left;
                mFloatLayoutParams.topMargin = top;
            }
        }
    };

    private final OnAudioServiceRunStateListener mServiceRunStateListener = new OnAudioServiceRunStateListener() {
        @Override
        public void onAudioRunState(boolean run) {
            // Any run-state report, true or false, releases the whole manager.
            releaseBackgroundAudioManager();
        }
    };

    private void initBackgroundAudioDelegate() {
        if (mAudioDelegate != null) {
            mAudioDelegate.setOnPlayProgressListener(mPlayProgressListener);
            mAudioDelegate.setOnAudioStateListener(mAudioStateListener);
            mAudioDelegate.setOnAudioBufferListener(null);
            mAudioDelegate.setOnAudioServiceRunStateListener(mServiceRunStateListener);
        }
    }

    /**
     * Study tracking is wrapped up before the audio is quit, and the shared instance is cleared
     * last so the next create call builds a fresh manager.
     */
    private void releaseBackgroundAudioManager() {
        if (mDefendStudy != null) {
            // if current audio is not passed yet
            if (!mParams.mVideopass) {
                mDefendStudy.manualPreformStart();
            }
            mDefendStudy.stop();

        }
        if (mAudioDelegate != null) {
            mAudioDelegate.quitAudio();
        }
        removeSelf();

        if (mApplicationContext != null) {
            mApplicationContext.unregisterActivityLifecycleCallbacks(this);
        }
        sAudioManager = null;

        PrintLog.e(TAG, "releaseBackgroundAudioManager");
    }

    private void initDefendStudy() {
        // Monitoring runs only while the audio is not passed; on repeat calls the existing
        // DefendStudy is kept and monitor is called again.
        if (mParams != null && !mParams.mVideopass) {
            if (mDefendStudy == null) {
                mDefendStudy = new DefendStudy();
                mDefendStudy.setStudyCallback(mDefendStudyCallback);
            }
            mDefendStudy.monitor();
        }
    }

    private final DefendStudy.DefendStudyCallback mDefendStudyCallback = new DefendStudy.DefendStudyCallback() {
        @Override
        public StudyRecordBase.Record getRecord() {
            // Returns null unless both params and delegate exist; position and duration are read
            // live from the delegate each time.
            if (mParams != null
                    && mAudioDelegate != null) {
                StudyRecordBase.Record record = StudyRecordBase.getRecordInstance();
                record.mCourseid = mParams.mCourseId;
                record.mCwid = mParams.mCwid;
                record.mPathno = mParams.mPathNo;
                record.mStudentno = mParams.mStudentNo;
                record.mId = mParams.recordid;
                record.mPosition = mAudioDelegate.getCurrentPosition();
                record.mDuration = mAudioDelegate.getDuration();
                return record;
            }
            return null;
        }

        @Override
        public void onDefend(boolean videopass) {
            PrintLog.e(TAG, "videopass: " + videopass);
            // On a pass, monitoring stops, the params are marked passed, and they are marked
            // finished when there is no Q&A; then an event named for AudioActivity and
            // updateCwidStudyRecord is performed.
            if (videopass) {
                if (mDefendStudy != null) {
                    mDefendStudy.stop();
                }
                if (mParams != null) {
                    mParams.mVideopass = true;
                    if (!mParams.mHasqa) {
                        mParams.mFinish = true;
                    }
                }

                Event.getDefault().preformEvent(new Npnr("AudioActivity",
                        "updateCwidStudyRecord"));
            }
        }

        @Override
        public void onError(int type) {

        }

        private void notifyCwidPassIfPossible() {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("cwid", mParams.mCwid);
            params.put("courseid", mParams.mCourseId);
            UtilModule.static_sendGlobalMessage("afterClassExercises", params);
        }
    };

    /**
     * exchange the running audio play tasks
     *
     * @param dest destination params to new audio attached
     */
    private void exchangeParams(@NonNull VideoParams dest) {
        // Monitoring restarts only when exchangeParams on the current params returns true and the
        // new audio is not yet passed.
        if (mParams != null) {
            // change the defend study task
            boolean exchange = mParams.exchangeParams(dest);
            boolean videopass = dest.mVideopass;
            if (exchange && !videopass) {
                PrintLog.e(TAG, "mDefendStudy: " + mDefendStudy);
                initDefendStudy();
            }
            PrintLog.e(TAG, "exchange:" + exchange + " videopass:" + videopass);
        }
    }
}
