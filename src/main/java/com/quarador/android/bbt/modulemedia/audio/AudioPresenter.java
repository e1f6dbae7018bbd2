/*
 * Drives the audio study screen. toRequest stores the VideoParams and asks AudioModel for the
 * courseware data, and parse writes the finish, pass, Q&A and record flags back into those same
 * params. It then hands the playable path, text and resume position to the view. Once the view
 * reports a duration, monitorDefendStudy creates a DefendStudy with this presenter as its
 * callback. DefendStudy then pulls progress through getRecord and reports a pass through onDefend,
 * which updates the params and unlocks after-class exercises. Most methods do nothing until
 * toRequest has set mParams.
 */
package com.quarador.android.bbt.modulemedia.audio;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.BasePresenterEx;
import com.quarador.android.bbt.modulebase.base.mvp.BaseModel;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.model.StudyRecordBase;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.video.defend.DefendStudy;
import com.quarador.android.splat.download.internal.DownLoader;
import com.solmera.app.module.UtilModule;

public final class AudioPresenter extends BasePresenterEx<AudioModel, AudioViewp> implements DefendStudy.DefendStudyCallback {
    private static final String TAG = "AudioPresenter";
    private VideoParams mParams;
    private DefendStudy mDefendStudy;
    /**
     * Last known audio length in the units the view reports; getRecord may grow it.
     */
    private int mDuration;
    /**
     * Counts parsed coursewares that were neither finished nor video-passed when loaded.
     */
    public int mNoPassSize; //没通过的章节数
    /**
     * Set by recordStateChange when a not-yet-passed courseware is passed in this session.
     */
    public boolean mPreformCompleted;

    @Override
    protected void init() {

    }

    @Override
    public void notifyFinish() {
        stopDefendStudy();
    }


    /**
     * Skipped before any request or when the courseware is already finished, so finished
     * coursewares are never monitored. The DefendStudy instance is created once and reused on
     * later calls.
     */
    public void monitorDefendStudy(int time) {
        if (mParams == null) {
            return;
        }

        if (mParams.mFinish) {
            return;
        }

        initDefendStudy();
        mDuration = time;

        if (mDefendStudy != null) {
            mDefendStudy.monitor();
        }
    }

    /**
     * 手动开启 监测点
     */
    public void preformStart() {
        if (mDefendStudy != null) {
            mDefendStudy.manualPreformStart();
        }
    }

    public void stopDefendStudy() {
        if (mDefendStudy != null) {
            mDefendStudy.stop();
            PrintLog.e(TAG, "stopDefendStudy");
        }
    }

    /**
     * mParams must be assigned before loading, because parse writes its flags into it.
     */
    public void toRequest(VideoParams params) {
        mParams = params;
        mModel.loadData(params, new BaseModel.OnLoadListener<EntityBean>() {
            @Override
            public void onComplete(EntityBean bean) {
                parse(bean);
            }

            @Override
            public void onFailed(String errorMsg) {
                AlertUtil.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
            }
        });
    }

    @Override
    public StudyRecordBase.Record getRecord() {
        if (mParams == null) {
            return null;
        }

        StudyRecordBase.Record record = StudyRecordBase.getRecordInstance();
        record.mCourseid = mParams.mCourseId;
        record.mCwid = mParams.mCwid;
        record.mPathno = mParams.mPathNo;
        record.mStudentno = mParams.mStudentNo;
        record.mId = mParams.recordid;

        int position = mView.getCurrentPosition();
        if (position > mDuration)
            mDuration = mView.getDuration();
        if (position > mDuration)
            mDuration = position;

        record.mPosition = position;
        record.mDuration = mDuration;

        return record;
    }

    @Override
    public void onDefend(boolean videopass) {
        if (videopass) {
            stopDefendStudy();
            recordStateChange();
            if (mParams != null) {
                if (mParams.mHasqa) {
                    mParams.mVideopass = true;
                } else {
                    mParams.mFinish = true;
                }
            }
            mView.defendSuccess();
        }
    }

    @Override
    public void onError(int count) {
        mView.createUploadDialog(count);
    }

    /**
     * Opens the exercise entry only for coursewares that have Q&A and are already video-passed or
     * finished.
     */
    public void exerciseOptions() {
        if (mParams != null) {
            if (mParams.mHasqa) {
                boolean videoPass = mParams.mVideopass;
                boolean finish = mParams.mFinish;
                if (videoPass || finish) {
                    mView.hasqa();
                }
            }
        }
    }

    /**
     * Sends the courseware id and path number as a global "afterClassExercises" message; nothing
     * happens without params.
     */
    public void toQa() {
        if (mParams != null) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("cwid", mParams.mCwid);
            params.put("pathno", mParams.mPathNo);
            UtilModule.static_sendGlobalMessage("afterClassExercises", params);
        }
    }

    private void initDefendStudy() {
        if (mDefendStudy == null) {
            mDefendStudy = new DefendStudy();
            mDefendStudy.setStudyCallback(this);
        }
    }

    /**
     * Runs only from toRequest's callback, so mParams is non-null. A missing "position" resumes at
     * 0, and a missing "cwurl" becomes an empty string before the local-file check.
     */
    private void parse(EntityBean dataBean) {
        boolean finish = dataBean.getBoolean("isfinish");
        mParams.mFinish = finish;

        boolean videoPass = dataBean.getBoolean("isvideopass");
        PrintLog.e(TAG, "videopass: " + videoPass + " finish: " + finish);
        mParams.mVideopass = videoPass;

        mParams.mHasqa = dataBean.getBoolean("ishasqa");
        mParams.recordid = dataBean.getString("recordid");

        if (!finish && !videoPass) {
            ++mNoPassSize;
        }

        int position = dataBean.getInt("position", 0);

        String cwurl = dataBean.getString("cwurl", "");
        String cwcontent = dataBean.getString("cwcontent");
        mView.parseAudioData(checkLocation(mParams.mCwid, cwurl), cwcontent, position);

        exerciseOptions();
    }

    /**
     * 是否未完成
     */
    public void recordStateChange() {
        // mPreformCompleted turns true only when some loaded courseware was counted as unpassed
        // and the current one was not passed before this call.
        if (mParams != null) {
            boolean currentCwidBeforeState = mParams.mVideopass;
            if (mNoPassSize > 0 && !currentCwidBeforeState) {
                mPreformCompleted = true;
            }
        }
    }

    /**
     * Prefers a downloaded local copy when DownLoader returns a non-empty path, else streams from
     * cwurl.
     */
    private String checkLocation(String cwid, String cwurl) {
        String localPath = DownLoader.resExists(cwid, cwurl);
        return !TextUtils.isEmpty(localPath) ? localPath : cwurl;
    }
}
