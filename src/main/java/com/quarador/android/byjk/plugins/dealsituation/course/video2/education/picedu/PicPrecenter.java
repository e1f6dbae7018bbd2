/*
 * Drives a picture courseware page: it fetches the page's resources, keeps the study record going
 * and decides when to offer the self-test. reLoad is the entry point. With mCurrentErrorType at
 * its initial GET_CWID_RESOURCE, reLoad requests the resources. parse then copies the flags into
 * the shared StudyState, hands the pictures to the view and, unless the courseware is finished,
 * starts the study-record loop. A failing step sets mCurrentErrorType, so the next reLoad retries
 * that same step. A passing record updates the state, the cache and the course detail through
 * EventBus, and the self-test dialog is checked on load and on the last picture.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.AssistCache;
import com.quarador.android.byjk.plugins.dealsituation.course.exercises.ExercisesActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.StudyRecordBase;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.study.DefendHandler;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.study.LoadVideoInfor;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.study.LoopRecord;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import org.greenrobot.eventbus.EventBus;

public class PicPrecenter extends BasePresenter<PicView> {

    private static final String TAG = "PicPrecenter";
    /**
     * Set only when a pass arrives for courseware that had neither a video pass nor a self-test.
     * It gates both the update message and the refresh posted when the screen closes.
     */
    boolean upLoaded;
    private String mRecordid;
    /**
     * The two error codes let mCurrentErrorType choose which request reLoad repeats.
     */
    private final int GET_CWID_RESOURCE = 0;
    private final int MONITOR_STUDY = 1;
    private int mCurrentErrorType = 0;
    /**
     * Picture count from the last parse. It feeds the "n/count" label and the last-page check.
     */
    private int mCourseCount;

    // 课件信息
    private final StudyRecordBase.StudyState mStudyState = StudyRecordBase.getStudyStateInstance();

    public PicPrecenter() {
        upLoaded = false;
    }

    @Override
    protected void init() {
        mView.setTitle("");
    }

    // 课件错误重新加载资源
    public void reLoad() {
        // mCurrentErrorType starts at GET_CWID_RESOURCE, so the first call from the activity
        // fetches the resources.
        if (mCurrentErrorType == GET_CWID_RESOURCE) {
            //拉取课件资源数据
            toRequstResource();
        } else if (mCurrentErrorType == MONITOR_STUDY) {
            // 上传学习记录
            toUploadStudy();
        }
    }

    // 向课程详情发送数据，刷新界面
    public void toRefrushCourseDetail() {
        // upLoaded is only true after updateCwidState has flagged a pass, so otherwise nothing is
        // posted.
        if (upLoaded) {
            CourseDetailEvent event = new CourseDetailEvent();
            event.setRefreshDetail(true);
            EventBus.getDefault().post(event);
        }
    }

    // 自测控制：有自测题时，课件已完成或视频已通过则弹出自测提示
    public void exerciseOptions() throws Exception {
        // With no self-test, or with neither the finished nor the video-pass flag set, no dialog
        // is shown. The finished case takes priority for the wording.
        if (mStudyState.mHasqa) {
            if (mStudyState.mIsFinish) {
                cwidHasqaDialog(true);
            } else {
                if (mStudyState.mVideoPass) {
                    cwidHasqaDialog(false);
                }
            }
        }
    }

    // 启动视频自测界面
    private void toHasqaActivity() {
        // With null params nothing is launched and the page stays open.
        VideoParams videoParams = mView.getVideoParams();
        if (videoParams != null) {
            Intent intent = new Intent(mContext, ExercisesActivity.class);
            intent.putExtra("video_params_parcelable", videoParams);
            mContext.startActivity(intent);
            //   关闭当前界面
            mView.onBack();
        }
    }

    // 自测弹窗
    private void cwidHasqaDialog(boolean isFinish) throws Exception {
        // Skipped while the activity is finishing, so the dialog is not built for a closing
        // screen.
        if (!mView.actFinished()) {
            View v = View.inflate(mContext, R.layout.dialog_clearcache, null);
            TextView textTitle = (TextView) v.findViewById(R.id.text_course_title);
            textTitle.setText(AppUtil.getString(R.string.videofinish_testtitle));
            TextView textContent = (TextView) v.findViewById(R.id.text_);
            textContent.setText(isFinish ?
                    AppUtil.getString(R.string.cwidfinish_testhint) :
                    AppUtil.getString(R.string.videofinish_testhint)
            );
            TextView textCancle = (TextView) v.findViewById(R.id.text_cancle);
            textCancle.setText(AppUtil.getString(R.string.videofinish_testcancle));
            TextView textConfrim = (TextView) v.findViewById(R.id.text_confirm);
            textConfrim.setText(isFinish ?
                    AppUtil.getString(R.string.videofinish_testshow) :
                    AppUtil.getString(R.string.videofinish_testconfrim)
            );
            // Both buttons dismiss the dialog, and only confirm opens the exercises.
            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance().dismiss();
                    switch (v.getId()) {
                        case R.id.text_confirm:
                            toHasqaActivity();
                            break;
                    }
                }
            };
            textConfrim.setOnClickListener(mOnClickListener);
            textCancle.setOnClickListener(mOnClickListener);
            DialogUtil.getInstance().creatAlertDialog(mContext, v, 266, 171);
        }
    }

    public void setCurrentPosition(int position) {
        // Positions are zero-based. With 3 pictures, position 2 shows "3/3", and since 3 >= 3 the
        // self-test check runs.
        int value = position + 1;
        mView.setRightTv(new StringBuilder().append(value).append("/").append(mCourseCount).toString());
        if (value >= mCourseCount) {
            try {
                exerciseOptions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 请求课件资源
    private void toRequstResource() {
        // The loading state is cleared either on the failure path below or through parse.
        mView.showLoadingDialog();
        LoadVideoInfor.loadVideoPlayInfor(genratorRecord(), new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                if (!mView.actFinished()) {
                    if (result instanceof EntityBean) {
                        EntityBean resultBean = (EntityBean) result;
                        // Any resultstate other than 1 counts as failure. The server's resultdesc
                        // is shown and the same fetch is marked for retry.
                        if (resultBean.getInt("resultstate") != 1) {
                            mView.dismissLoadingDialog();
                            mView.showToast(resultBean.getString("resultdesc"));
                            mCurrentErrorType = GET_CWID_RESOURCE;
                            mView.error();
                        } else {
                            parse(resultBean.getBean("result"));
                        }
                    }
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // A request failure marks the fetch for retry, and error() swaps the frame's
                // loading state for its error state.
                mCurrentErrorType = GET_CWID_RESOURCE;
                mView.error();
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    // 上传学习记录
    private void toUploadStudy() {
        // The loop reports each outcome here. Loading is dismissed on every report, but only a
        // video pass updates the state.
        LoopRecord.loop(genratorRecord(), new DefendHandler.OnDefend() {
            @Override
            public void onDefend(boolean videopass) {
                mView.dismissLoadingDialog();
                if (videopass) {
                    updateCwidState();
                }
            }

            @Override
            public void onError() {
                mCurrentErrorType = MONITOR_STUDY;
                mView.error();
            }
        });
    }

    // 学习记录判定通过后执行此函数，更新当前课件的学习状态
    private void updateCwidState() {
        // This check reads the flags before mVideoPass is set below, so only the first pass can
        // set upLoaded. Once set, upLoaded stays true, and each later pass sends the update again.
        if (!mStudyState.mVideoPass && !mStudyState.mHasqa) {
            upLoaded = true;
        }
        if (upLoaded) {
            VideoParams vp = mView.getVideoParams();
            sendUpdateMessage(vp);
        }
        mStudyState.mVideoPass = true;
    }

    private void sendUpdateMessage(VideoParams params) {
        // Without a local courseware position nothing is posted. If the cache accepts the update,
        // an event carrying the position is posted; otherwise a full detail refresh is requested.
        if (params.mCwidLocal != null) {
            boolean cacheUpdated = AssistCache.updateCwidStateInCache(params.mCourseId, params.mCwidLocal);
            if (cacheUpdated) {
                CourseDetailEvent event = new CourseDetailEvent();
                event.setCoursePosition(params.mCwidLocal);
                EventBus.getDefault().post(event);
            } else {
                CourseDetailEvent event = new CourseDetailEvent();
                event.setRefreshDetail(true);
                EventBus.getDefault().post(event);
            }
        }
    }

    private void parse(EntityBean bean) {
        if (bean != null) {
            // Written into the shared instance from getStudyStateInstance, which exerciseOptions
            // and updateCwidState read later.
            mStudyState.mIsFinish = bean.getBoolean("isfinish");
            mStudyState.mHasqa = bean.getBoolean("ishasqa");
            mStudyState.mVideoPass = bean.getBoolean("isvideopass");
            mRecordid = bean.getString("recordid");
            // An empty record id stops here, so no pictures are shown and no loop is started.
            if (strIsEmpty(mRecordid)) {
                mView.showToast("课件学习记录异常");
                mView.error();
            } else {
                EntityBean[] items = bean.getBeans("picSource");
                if (items == null) {
                    mView.showToast("课件配置节点异常");
                    mView.error();
                } else {
                    // The count is set before mView.parse, so the label and the last-page check
                    // use the new size.
                    mCourseCount = items.length;
                    mView.parse(items);
                    //  课件已经学完，将停止上传学习记录，并且关闭“正在加载”
                    if (mStudyState.mIsFinish) {
                        mView.dismissLoadingDialog();
                    } else {
                        //  启动课件上传学习记录
                        toUploadStudy();
                    }
                    PrintLog.e(TAG, "mIsfinish: " + mStudyState.mIsFinish + "  mHasqa： " + mStudyState.mHasqa);
                    // Shows "1/count". When the count is 0 or 1, 1 >= count holds, so the
                    // self-test check runs in here.
                    setCurrentPosition(0);
                    // Covers counts above 1. Together with the call above, the self-test check
                    // runs exactly once on every successful load.
                    if (mCourseCount > 1) {
                        try {
                            exerciseOptions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private boolean strIsEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Fills the shared record instance from the view's params and returns null when there are
     * none. Duration and position are always set to 1.
     */
    private StudyRecordBase.Record genratorRecord() {
        StudyRecordBase.Record recordInstance = null;
        VideoParams videoParams = mView.getVideoParams();
        if (videoParams != null) {
            recordInstance = StudyRecordBase.getRecordInstance();
            recordInstance.mCourseid = videoParams.mCourseId;
            recordInstance.mCwid = videoParams.mCwid;
            recordInstance.mPathno = videoParams.mPathNo;
            recordInstance.mStudentno = videoParams.mStudentNo;
            // mRecordid is still null on the first resource request and is only filled by parse,
            // so only the later study-record calls carry an id.
            recordInstance.mId = mRecordid;
            recordInstance.mDuration = 1;
            recordInstance.mPosition = 1;
        }
        return recordInstance;
    }


}
