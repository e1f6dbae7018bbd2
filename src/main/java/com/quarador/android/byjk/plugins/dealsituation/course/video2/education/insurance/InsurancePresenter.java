/*
 * Plays a course video and reports study progress to the server. The video is set up in one of two
 * ways: toStartNormalVideo marks the parameters as already passed and plays the given path, while
 * toRequest asks the "bbt_course_getVideoData" service, and mCallListener and parse copy the reply
 * into mParams and the view. The DefendStudy built in the constructor calls back into this
 * presenter. It pulls records through getRecord and reports results through onDefend and onError.
 * When a pass is reported, the courseware state is updated in AssistCache and a CourseDetailEvent
 * is posted on the EventBus; sendMessage may later post a full refresh.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance;

import android.content.Intent;
import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.videoexercises.VideoExercisesActvity;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.AssistCache;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.CourseCache;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.defend.DefendStudy;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.StudyRecordBase;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.ToDispatchStudy;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.study.DefendHandler;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

public class InsurancePresenter extends BasePresenter<InsuranceView> implements DefendStudy.DefendStudyCallback {
    private static final String TAG = "InsurancePresenter";
    //保单的状态
    private boolean mPreformCompleted;
    /**
     * Counts parsed replies whose courseware was neither finished nor video-passed. Together with
     * mPreformCompleted, it decides whether sendMessage posts anything.
     */
    private int mNoPassSize;
    //当前的持续时间长度
    private int mDuration;
    private VideoParams mParams;
    /**
     * Resume position parsed from the reply's "position" field, with 0 as the fallback. Each
     * onDefend callback overwrites it with the player's current position.
     */
    public int mResumePos;
    public boolean mIsvideopass;
    private DefendStudy mDefendStudy;
    /**
     * Once setFinished has run, both network callbacks return at once, so a reply that arrives
     * late no longer touches the view.
     */
    private boolean mFinished;
    public void setFinished() {
        mFinished = true;
    }

    /**
     * DefendStudy is created here, so the null checks in monitorDefendStudy, startDefendStudy and
     * preformStart pass for any constructed presenter.
     */
    public InsurancePresenter() {
        initDefendStudy();
    }

    @Override
    protected void init() {

    }

    /**
     * The duration is stored before monitoring starts, so the first getRecord already has a
     * baseline to compare the position with.
     */
    public void monitorDefendStudy(int duration) {
        this.mDuration = duration;
        if (mDefendStudy != null) {
            mDefendStudy.monitor();
        }
    }

    public void startDefendStudy() {
        if (mDefendStudy != null) {
            mDefendStudy.start();
        }
    }

    public void preformStart() {
        if (mDefendStudy != null) {
            mDefendStudy.manualPreformStart();
        }
    }

    /**
     * Stops study tracking through the DefendHandler singleton rather than through mDefendStudy.
     */
    public void stopDefendStudy() {
        DefendHandler.getInstance().stop();
    }

    public void sendMessage() {
        // Posts a full-detail refresh only after recordStateChange has seen a pass on a courseware
        // that parse counted as not passed.
        if (mPreformCompleted && mNoPassSize > 0) {
            CourseDetailEvent event = new CourseDetailEvent();
            event.setRefreshDetail(true);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            return;
        }
    }

    /**
     * Before any parameters have been set by toStartNormalVideo or toRequest, this does nothing.
     */
    public void toQa() {
        if (mParams != null) {
            //考试
            Intent intent = new Intent(mContext, VideoExercisesActvity.class);
            intent.putExtra("CourseBean",mParams);
            mContext.startActivity(intent);
            mView.onBack();
        }
    }

    /**
     * No server request is made here. Because the parameters are marked finished, passed and
     * without Q&A, exerciseOptions never shows the Q&A entry and updateCwidState never sends an
     * update for them. The loading dialog is shown even when videoParams is null.
     */
    public void toStartNormalVideo(VideoParams videoParams) {
        this.mParams = videoParams;
        mView.showLoadingDialog();
        if (mParams != null) {
            mParams.mFinish = true;
            mParams.mVideopass = true;
            mParams.mHasqa = false;
            mIsvideopass = true;
            mView.parseVideoInfor(mParams.mVideoPath);
        }
    }

    /**
     * videoParams must not be null, because its fields are read directly into the request. The
     * "bean" entity is wrapped inside another entity, and the reply arrives in mCallListener.
     */
    public void toRequest(VideoParams videoParams) {
        this.mParams = videoParams;
        mView.showLoadingDialog();
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("courseid", mParams.mCourseId);
        bean.set("studentno", mParams.mStudentNo);
        bean.set("cwid", mParams.mCwid);
        bean.set("pathno", mParams.mPathNo);
        bean.set("isdownload", "2");
        bean.set("comfrom", "Android");
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_getVideoData", reqBean, mCallListener);
    }



    /**
     * A resultstate of 1 hands the "result" entity to parse, and any exception thrown while
     * parsing is reported as onError. Any other state shows the server's resultdesc text, and a
     * reply that is not an EntityBean shows a fixed message.
     */
    private LoadDataManager.OnRequestCallListener mCallListener = new LoadDataManager.OnRequestCallListener() {
        @Override
        public void onSuccess(String key, String service, Object response) {
            if (mFinished) {
                return;
            }
            if (response instanceof EntityBean) {
                EntityBean resultBean = (EntityBean) response;
                if (resultBean.getInt("resultstate") == 1) {
                    try {
                        EntityBean result_bean = resultBean.getBean("result");
                        parse(result_bean);
                    } catch (Exception e) {
                        mView.onError();
                        e.printStackTrace();
                    }
                } else {
                    mView.showToast(resultBean.getString("resultdesc"));
                    mView.onError();
                }
            } else {
                mView.showToast("数据结构异常");
                mView.onError();
            }
        }

        @Override
        public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            if (mFinished) {
                return;
            }
            mView.onError();
        }

        @Override
        public void onFinished(String key, String service) {
        }
    };


    /**
     * Shows the Q&A entry only when mHasqa is set and the courseware is finished or its video is
     * passed. For example, hasqa true with finish false and videopass false shows nothing.
     */
    public void exerciseOptions(VideoParams params) {
        if (params != null && params.mHasqa) {
            if (params.mFinish) {
                mView.hasqa();
            } else {
                if (params.mVideopass) {
                    mView.hasqa();
                }
            }
        }
    }

    public void toStudyStart(VideoParams params) {
        if (params != null) {
            // ToDispatchStudy picks the activity class from mCwidStyle. If it returns null, no
            // activity is started and the view stays open.
            Class<?> clz = ToDispatchStudy.dispatchStudyStart(params.mCwidStyle);
            toStudyStart(clz, params);
        }
    }

    private void toStudyStart(Class clz, VideoParams videoParams) {
        if (clz != null) {
            Intent videoIntent = new Intent(mContext, clz);
            videoIntent.putExtra("video_params_parcelable", videoParams);
            mContext.startActivity(videoIntent);
            mView.onBack();
        }
    }


    /**
     * Missing fields fall back to defaults. A position that is not an integer, such as "12.5",
     * makes parseInt throw, so mResumePos becomes 0. mNoPassSize is incremented before recordid
     * and videourl are checked, so a reply that then fails is still counted. recordid is checked
     * first, so when both fields are empty only its error is shown.
     */
    private void parse(EntityBean bean) {
        String videopath = bean.getString("videourl", "");
        String recordid = bean.getString("recordid", "");
        String position = bean.getString("position", "0");
        boolean isFinish = bean.getBoolean("isfinish", false);
        mIsvideopass = bean.getBoolean("isvideopass", false);
        boolean ishasqa = bean.getBoolean("ishasqa", false);
        try {
            mResumePos = Integer.parseInt(position);
        } catch (Exception e) {
            mResumePos = 0;
        }
        if (!isFinish && !mIsvideopass) {
            mNoPassSize++;
        }

        if (strIsEmpty(recordid)) {
            mView.showToast("课件学习记录异常");
            mView.onError();

        } else if (strIsEmpty(videopath)) {
            mView.showToast("课件配置节点异常");
            mView.onError();

        } else {

            PrintLog.e(TAG, "recordid: " + recordid + " isFinish: " + isFinish + " isvideopass: " + mIsvideopass + " ishasqa: " + ishasqa);
            //设置当前课件对象的属性
            setCurrentCwid(videopath, recordid, isFinish, mIsvideopass, ishasqa);
        }
    }


    /**
     * The server state is written into mParams before exerciseOptions reads it. Later calls to
     * genratorRecord and updateCwidState also depend on these values.
     */
    private void setCurrentCwid(String videopath, String recordid, boolean isFinish, boolean isvideopass, boolean ishasqa) {
        //记录下来
        if (mParams != null) {
            mParams.recordid = recordid;
            mParams.mFinish = isFinish;
            mParams.mVideopass = isvideopass;
            mParams.mHasqa = ishasqa;
        }
        mView.parseVideoInfor(videopath);
        exerciseOptions(mParams);
    }


    private boolean strIsEmpty(String pams) {
        return TextUtils.isEmpty(pams);
    }


    private void initDefendStudy() {
        mDefendStudy = new DefendStudy();
        mDefendStudy.setStudyCallback(this);
    }

    /**
     * 记录下这个状态，由 sendMessage 根据它发送刷新通知
     */
    private void recordStateChange() {
        if (mParams == null) {
            return;
        }
        // The flag has to be read here, before updateCwidState runs, because that method sets
        // mVideopass to true and a later read would always see true.
        final boolean currentCwidBeforeState = mParams.mVideopass;
        if (mNoPassSize > 0 && !currentCwidBeforeState) {
            mPreformCompleted = true;
        }
    }

    /**
     * An update is sent only when the courseware was neither passed nor has Q&A. Setting
     * mVideopass to true afterwards keeps a repeated onDefend from sending it again. For example,
     * videoPass false with hasqa true sends nothing but still marks the courseware as passed.
     */
    private void updateCwidState() {
        if (mParams == null) {
            return;
        }
        final boolean videoPass = mParams.mVideopass;
        final boolean hasqa = mParams.mHasqa;
        //两个状态都为false时，才需要更新
        final boolean upLoaded = !videoPass && !hasqa;
        if (upLoaded) {
            sendUpdateMessage();
        }
        mParams.mVideopass = true;
    }


    private void sendUpdateMessage() {
        // When the cache update succeeds, the event carries only the courseware position; when it
        // fails, the whole detail screen is asked to refresh. Nothing is posted when mCwidLocal is
        // null.
        if (mParams.mCwidLocal != null) {
            //先去更新缓存中的数据
            boolean updateResult = AssistCache.updateCwidStateInCache(mParams.mCourseId, mParams.mCwidLocal);
            //根据结果来更新，通知等操作
            if (updateResult) {
                CourseDetailEvent event = new CourseDetailEvent();
                event.setCoursePosition(mParams.mCwidLocal);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            } else {
                //通知刷新整个界面
                CourseDetailEvent event = new CourseDetailEvent();
                event.setRefreshDetail(true);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
            if(CourseCache.contains("")){

            }
        }

    }


    /**
     * Returns null until mParams is set and the view reports that it is prepared. The record id
     * comes from the server reply through setCurrentCwid.
     */
    private StudyRecordBase.Record genratorRecord() {
        StudyRecordBase.Record record = null;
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
    public StudyRecordBase.Record getRecord() {
        StudyRecordBase.Record record = genratorRecord();
        if (record == null) {
            return null;
        }
        //更新当前的位置上
        final int currentPosition = mView.getCurrentPosition();
        if (currentPosition > mDuration) {
            mDuration = mView.getDuration();
        }
        if (currentPosition > mDuration) {
            mDuration = currentPosition;
        }

        record.mPosition = currentPosition;
        record.mDuration = mDuration;
        return record;
    }

    /**
     * The resume position is saved on every callback, but the state changes and defendSuccess run
     * only when the video is reported as passed.
     */
    @Override
    public void onDefend(final boolean videopass) {
        //记录当前的位置信息
        mResumePos = mView.getCurrentPosition();
        if (videopass) {
            //把状态变成可以更新的状态
            recordStateChange();
            //只有当是视频有效的时候
            updateCwidState();
            mView.defendSuccess();
        }
    }

    /**
     * The error type is forwarded to the view unchanged.
     */
    @Override
    public void onError(final int type) {
        mView.defendError(type);
    }


}
