/*
 * Loads the data for one courseware video, passes it to a VideoViewp and runs the periodic
 * study-record check for it. toRequest stores the VideoParams and calls the studyGetTrainVideoData
 * service. mCallListener checks the reply, and parse validates its fields, copies the record state
 * into those params and tells the view which video to play. As the DefendStudyCallback, the
 * presenter builds each record from the params and the view's playback position. onDefend marks
 * the video as passed when a check succeeds. mParams is the state both paths share.
 */
package com.quarador.android.bbt.modulemedia.video.pv;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.BasePresenter;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.dispatch.DispatchBbStudy;
import com.quarador.android.bbt.modulemedia.load.LoadData;
import com.quarador.android.bbt.modulemedia.model.StudyRecordBase;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.video.defend.DefendHandler;
import com.quarador.android.bbt.modulemedia.video.defend.DefendStudy;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.solmera.app.module.UtilModule;

public final class VideoPresenter extends BasePresenter<VideoViewp> implements DefendStudy.DefendStudyCallback
{
    private static final String TAG = "InsurancePresenter";

    private DefendStudy mDefendStudy;
    private VideoParams mParams;
    /**
     * Counts parsed replies that were neither finished nor passed; it adds up over repeated
     * requests and this class never resets it.
     */
    public int mNoPassSize;
    public int mResumePos;
    public boolean mPreformCompleted;
    /**
     * Last known video length; getRecord raises it so it is never below the reported position.
     */
    private int mDuration;

    public VideoPresenter()
    {
        initDefendStudy();
    }

    @Override
    protected void init()
    {

    }

    /**
     * Stores the duration that getRecord starts from, then starts the shared loop with an
     * immediate first tick.
     */
    public void monitorDefendStudy(int duration)
    {
        mDuration = duration;
        if (mDefendStudy != null) {
            mDefendStudy.monitor();
        }
    }

    public void startDefendStudy()
    {
        if (mDefendStudy != null) {
            mDefendStudy.start();
        }
    }

    public void preformStart()
    {
        if (mDefendStudy != null) {
            mDefendStudy.manualPreformStart();
        }
    }

    /**
     * Calls the singleton directly, so it still stops the loop after notifyFinish has dropped
     * mDefendStudy.
     */
    public void stopDefendStudy()
    {
        DefendHandler.getInstance().stop();
    }

    public void toQa()
    {
        if (mParams != null) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("cwid", mParams.mCwid);
            params.put("pathno", mParams.mPathNo);
            UtilModule.static_sendGlobalMessage("afterClassExercises", params);
        }
    }

    public void toRequest(VideoParams videoParams)
    {
        mParams = videoParams;
        mView.showLoadingDialog();
        EntityBean bean = new EntityBean();
        bean.set("cardno", videoParams.cardNo);
        bean.set("courseid", videoParams.mCourseId);
        bean.set("studentno", videoParams.mStudentNo);
        bean.set("cwid", videoParams.mCwid);
        bean.set("pathno", videoParams.mPathNo);
        final boolean isprestudy = videoParams.isprestudy;
        PrintLog.e(TAG, "isprestudy: " + isprestudy);
        bean.set("isprestudy", videoParams.isprestudy);
        LoadData.callWeexService("studyGetTrainVideoData", bean, mCallListener);
    }

    /**
     * 是否显示练习选项
     */
    public void exerciseOptions(VideoParams params)
    {
        if (params == null) {
            return;
        }
        // The exercise entry is shown only when QA exists and the video is either finished or
        // passed; in other cases the view is told nothing.
        if (params.mHasqa) {//有QA
            if (params.mFinish) {
                mView.hasqa();
            }
            else if (params.mVideopass) {
                mView.hasqa();
            }
        }
    }

    public void toStudyStart(VideoParams params)
    {
        if (params == null) {
            return;
        }
        DispatchBbStudy.dispatchStudyAndEntry(mContext, params);
    }

    private void toStudyStart(Class clz, VideoParams videoParams)
    {
        if (clz == null) {
            return;
        }
        Intent videoIntent = new Intent(mContext, clz);
        // Params are passed under the key video_extra_params.
        videoIntent.putExtra("video_extra_params", videoParams);
        mContext.startActivity(videoIntent);
    }

    @Override
    public void notifyFinish()
    {
        // Detaching the callback keeps defend results from reaching this presenter. After this,
        // monitorDefendStudy, startDefendStudy and preformStart do nothing because of their null
        // checks.
        if (mDefendStudy != null) {
            mDefendStudy.setStudyCallback(null);
            mDefendStudy = null;
        }
    }

    private final LoadDataManagerFather.OnRequestCompleteListener mCallListener
                    = new LoadDataManagerFather.OnRequestCompleteListener()
    {
        @Override
        public void onSuccess(String key, String service, Object result)
        {
            // Replies that arrive once mFinish is set are dropped without touching the view.
            if (!mFinish) {
                if (!(result instanceof EntityBean)) {
                    mView.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                    mView.onError();
                    return;
                }
                EntityBean resultBean = (EntityBean) result;
                Integer resultState = resultBean.getInt("resultstate");
                // Only a resultstate of 1 counts as success; any other value shows resultdesc as a
                // toast.
                if (resultState != 1) {
                    mView.showToast(resultBean.getString("resultdesc"));
                    mView.onError();
                    return;
                }
                try {
                    EntityBean bean = resultBean.getBean("result");
                    parse(bean);
                } catch (Exception e) {
                    mView.onError();
                    PrintLog.printStackTrace(e);
                }
            }
        }

        @Override
        public void onError(String key, String service, LoadDataManagerFather.ResultType resultType)
        {
            if (!mFinish) {
                mView.onError();
            }
        }

        @Override
        public void onFinished(String key, String service)
        {

        }
    };

    private void parse(EntityBean bean)
    {
        String videopath = bean.getString("cwurl", "");
        String recordid = bean.getString("recordid", "");
        String position = bean.getString("position", "0");
        boolean isFinish = bean.getBoolean("isfinish", false);
        boolean isvideopass = bean.getBoolean("isvideopass", false);
        boolean ishasqa = bean.getBoolean("ishasqa", false);

        // A missing position defaults to "0", and text that is not an integer, such as "12.5",
        // also resumes from 0.
        try {
            mResumePos = Integer.parseInt(position);
        } catch (Exception e) {
            mResumePos = 0;
        }

        if (!isFinish && !isvideopass) {
            ++mNoPassSize;
        }

        // Prestudy requests may lack a recordid; any other request needs one before the video path
        // is checked.
        if (mParams != null && !mParams.isprestudy && strIsEmpty(recordid)) {
            mView.showToast("课件学习记录异常");
            mView.onError();
        }
        else if (strIsEmpty(videopath)) {
            mView.showToast("课件配置节点异常");
            mView.onError();
        }
        else {
            PrintLog.e(TAG, "recordid: " + recordid + " isFinish: " + isFinish + " isvideopass: " +
                                                   isvideopass + " ishasqa: " + ishasqa);
            exchangeCurrentCwid(recordid, isFinish, isvideopass, ishasqa);
            EntityBean ads = bean.getBean("ads");
            // Without ads, the video is set up directly and the exercise option is judged from the
            // params just updated. With ads, the view gets both, and no exercise check is made
            // here.
            if (ads == null) {
                mView.parseVideoInfor(videopath);
                exerciseOptions(mParams);
            }
            else {
                mView.parseVideoInfor2(ads, videopath);
            }
        }
    }

    private void exchangeCurrentCwid(String recordid, boolean isFinish, boolean isvideopass, boolean ishasqa)
    {
        if (mParams != null) {
            mParams.recordid = recordid;
            mParams.mFinish = isFinish;
            mParams.mVideopass = isvideopass;
            mParams.mHasqa = ishasqa;
        }
    }

    private boolean strIsEmpty(String pams)
    {
        return TextUtils.isEmpty(pams);
    }

    private void initDefendStudy()
    {
        mDefendStudy = new DefendStudy();
        mDefendStudy.setStudyCallback(this);

    }

    private void recordStateChange()
    {
        if (mParams != null) {
            // Must run before updateCwidState, which sets mVideopass to true and would hide the
            // earlier state. mPreformCompleted is set when an unpassed video was seen and this one
            // was not yet passed.
            boolean currentCwidBeforeState = mParams.mVideopass;
            if (mNoPassSize > 0 && !currentCwidBeforeState) {
                mPreformCompleted = true;//完成当前视频
            }
        }
    }

    //标记当前课件已通过
    private void updateCwidState()
    {
        if (mParams != null) {
            boolean videoPass = mParams.mVideopass;
            boolean hasqa = mParams.mHasqa;
            // Only a video that was neither passed nor has QA triggers sendUpdateMessage; the
            // passed flag is set afterwards either way.
            boolean canLoaded = !videoPass && !hasqa;
            if (canLoaded) {
                sendUpdateMessage();
            }
            mParams.mVideopass = true;
        }
    }

    private void sendUpdateMessage()
    {

    }

    private StudyRecordBase.Record genratorRecord()
    {
        StudyRecordBase.Record record = null;
        // Returns null until params exist and the view reports it is prepared; getRecord passes
        // that null on to DefendStudy.
        if (mParams != null && mView.isPrepared()) {
            record = StudyRecordBase.getRecordInstance();
            record.mCourseid = mParams.mCourseId;
            record.mCwid = mParams.mCwid;
            record.mPathno = mParams.mPathNo;
            record.mStudentno = mParams.mStudentNo;
            record.mId = mParams.recordid;
        }
        return record;
    }

    @Override
    public StudyRecordBase.Record getRecord()
    {
        StudyRecordBase.Record genratorRecord = genratorRecord();
        if (genratorRecord == null) {
            return null;
        }
        // Example: with mDuration 100 and position 150, a view duration of 200 makes mDuration
        // 200. A view duration of 120 is still below the position, so mDuration becomes 150.
        int pos = mView.getCurrentPosition();
        if (pos > mDuration) {
            mDuration = mView.getDuration();
        }
        if (pos > mDuration) {
            mDuration = pos;
        }
        genratorRecord.mPosition = pos;
        genratorRecord.mDuration = mDuration;
        return genratorRecord;
    }

    @Override
    public void onDefend(boolean videopass)
    {
        // The resume point is updated on each result, passed or not.
        mResumePos = mView.getCurrentPosition();

        if (videopass) {
            recordStateChange();
            updateCwidState();
            mView.defendSuccess();
        }
    }

    @Override
    public void onError(int id)
    {
        // id is one of the DefendStudyCallback ON_ERROR codes.
        mView.defendError(id);
    }
}
