package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.webvideoedu;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.AssistCache;
import com.quarador.android.byjk.plugins.dealsituation.course.exercises.ExercisesActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.defend.DefendStudy;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog.UploadDialog;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.StudyRecordBase;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.study.LoadVideoInfor;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for a courseware page that is either a video or a web page. It loads play info, tracks
 * study progress through DefendStudy and offers the exercise dialog.
 */
public class WebVideoEduPresenter extends BasePresenter<WebVideoView>{

    private static final String TAG = "WebVideoEduPresenter";

    private String mRecordid;

    private String mVideopath;

    private String mWebpath;

    private DefendStudy mDefandStudy;

    private UploadDialog mUploadDialog;

    private StudyRecordBase.StudyState mStudyState;

    private int mDuration;//视频时长

    /**
     * Only updateCwidState sets this to true, and only when the video was not yet passed and there
     * are no exercises. Nothing here resets it. It gates the detail refresh and the value passed
     * to setDrag.
     */
    boolean upLoaded = false;//课件是否需要上传学习记录

    @Override
    protected void init() {
        mView.setTitle();
        mStudyState = StudyRecordBase.getStudyStateInstance();

        // Keeps one DefendStudy for the presenter's lifetime even if init runs again.
        if(mDefandStudy == null){
            initDefend();
        }
    }

    /**
     * 根据课件类型切换屏幕方向
     * @param cwidType
     */
    public void switchCwidType(String cwidType){
        if("video".equals(cwidType)){//视频
            mView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{//web
            //加载url之前先设置竖屏状态
            mView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    public boolean isVideopass(){
        return mStudyState.mVideoPass;
    }

    public String videoPath(){
        return mVideopath;
    }

    public String webPath(){
        return mWebpath;
    }

    /**
     * 防刷课件
     */

    private void initDefend(){
        mDefandStudy = new DefendStudy(new DefendStudy.DefendStudyCallback() {
            @Override
            public StudyRecordBase.Record getRecord() {
                StudyRecordBase.Record record = genratorRecord();
                if(record == null){
                    record = null;
                }else{
                    int position =  mView.getCurrentPosition();
                    // Stops a record from reporting a position past its duration. If the view's
                    // duration is still shorter, the position is used. Example: mDuration 0,
                    // position 30, view duration 0 gives mDuration 30.
                    if(position > mDuration){
                        mDuration = mView.getDuration();
                    }
                    if(position > mDuration){
                        mDuration = position;
                    }
                    record.mPosition = position;
                    record.mDuration = mDuration;
                }
                return record;
            }

            @Override
            public void onDefend(boolean hasFinish) {
                // Only a finished check changes the courseware state; other results are ignored
                // here.
                if (hasFinish) {
                    updateCwidState();
                }
            }

            @Override
            public void onError(int code) {
                grenatorUploadDialog(code);
            }
        });
    }

    /**
     * 从服务端重新请求视频
     */
    public void reLoad(){
        toRequestResource();
    }

    /**
     * 刷新课程详情
     */
    public void toRefrushCourseDetail(){
        // Posts the refresh only after a study record was uploaded in this session.
        if(upLoaded){
            CourseDetailEvent event = new CourseDetailEvent();
            event.setRefreshDetail(true);
            EventBus.getDefault().post(event);
        }
    }


    /**
     * 选项操作流程
     */
    public void exerciseOptions(){
        // Exercises are offered only when the courseware has them. A finished course takes
        // precedence over a passed video. With neither, no dialog is shown. Dialog errors are
        // caught so they cannot break playback.
        if (mStudyState.mHasqa) {
            if(mStudyState.mIsFinish){
                try {
                    cwidHasqaDialog(true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(mStudyState.mVideoPass){
                try {
                    cwidHasqaDialog(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 记录视频时长并开始监听学习进度
     */
    public void monitorDefendStudy(int duration){
        // Stored before monitoring starts so getRecord compares against this duration.
        this.mDuration = duration;
        if(mDefandStudy != null){
            mDefandStudy.monitor();
        }
    }

    /**
     * 开始学习时启动防刷监听
     */
    public void startDefendStudy(){
        if(mDefandStudy != null){
            mDefandStudy.start();
        }
    }

    /**
     * 暂停学习时的提交学习记录
     */
    public void stopDefendStudy(){
        if(mDefandStudy != null){
            mDefandStudy.stop();
        }
    }

    /**
     * 创建上传网络失败的对话框
     * @param code
     */
    public void grenatorUploadDialog(int code){
        // Removes any showing dialog first so only one upload dialog is visible.
        dismissUploadDialog();
        mUploadDialog = new UploadDialog(mContext, code);
        mUploadDialog.setUploadInterface(new UploadDialog.DialogUploadInterface() {
            @Override
            public void onUpload() {
                // Retries the submission through DefendStudy.
                mDefandStudy.manualPreformStart();
            }

            @Override
            public void back() {
                mView.onBack();
            }
        });
        mUploadDialog.show();
    }

    /**
     * 如果显示则关闭
     */
    private void dismissUploadDialog(){
        if(mUploadDialog != null && mUploadDialog.isShowing()){
            mUploadDialog.dismiss();
            // The reference is cleared only when the dialog was showing.
            mUploadDialog = null;
        }
    }

    /**
     * 请求课件播放信息
     */
    private void toRequestResource(){
        mView.showLoadingDialog();
        LoadVideoInfor.loadVideoPlayInfor(genratorRecord(), new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object requestResult) {
                EntityBean result = (EntityBean)requestResult;
                if(result != null){
                    // Any resultstate other than 1 is a failure. A null result leaves the view
                    // unchanged.
                    if(result.getInt("resultstate") != 1){
                        mView.showToast(result.getString("resultdesc"));
                        mView.error();
                    }else{
                        parse(result.getBean("result"));
                    }
                }
            }

            @Override
            public void onFinished(String key, String service) {

            }

            @Override
            public void onError(String key, String service, Throwable exception, boolean isOnCallback) {
                mView.error();
            }
        });
    }
    /**
     * 解析课件播放信息，isvideopass 表示课件是否已经可拖拽
     * @param result
     */
    private void parse(EntityBean result){
        if(result != null){
            boolean isFinishCourse = result.getBoolean("isfinish");
            boolean hasExercise = result.getBoolean("ishasqa");
            boolean isVideoPass = result.getBoolean("isvideopass");
            int position = result.getInt("position");

            PrintLog.e(TAG,"isvideopass: " + isVideoPass + "  ishasqa: " + hasExercise);
            // Flags are stored before the id and url checks, so they hold even when loading then
            // fails.
            mStudyState.mIsFinish = isFinishCourse;
            mStudyState.mHasqa = hasExercise;
            mStudyState.mVideoPass = isVideoPass;

            mRecordid = result.getString("recordid");
            // A record id is required before the video url is checked. If both are missing, only
            // the record error is shown.
            if(strIsEmpty(mRecordid)){
                mView.showToast("课件学习记录异常");
                mView.error();
            }else{
                mVideopath = result.getString("videourl");
                if(strIsEmpty(mVideopath)){
                    mView.showToast("课件配置节点异常");
                    mView.error();
                }else{
                    mWebpath = result.getString("webpath");
                    // The last argument is true only when the course is neither finished nor
                    // video-passed.
                    mView.parse(mVideopath,mWebpath,position,!(isFinishCourse || isVideoPass));
                    exerciseOptions();//只需要判断是否完成，选项即可
                }
            }
        }
    }

    private boolean strIsEmpty(String string){
        return TextUtils.isEmpty(string);
    }

    /**
     * 构造提交的行为对象
     * @return  null 表示参数未初始化
     */
    private StudyRecordBase.Record genratorRecord() {
        // Returns null while the view has no params. Otherwise every call fills a record from the
        // current params and record id.
        StudyRecordBase.Record record = null;
        VideoParams params = mView.getVideoParams();
        if (params != null) {
            record = StudyRecordBase.getRecordInstance();
            record.mCourseid = params.mCourseId;
            record.mCwid = params.mCwid;
            record.mPathno = params.mPathNo;
            record.mStudentno = params.mStudentNo;
            record.mId = mRecordid;
        }
        return record;
    }

    /**
     * 显示是否去做习题的对话框
     * @param isFinish 课件是否已完成
     */
    private void cwidHasqaDialog(boolean isFinish) throws Exception{
        // No dialog is built once the activity is finishing.
        if(!mView.actFinished()) {
            View v = View.inflate(mContext, R.layout.dialog_clearcache, null);
            TextView tv_title = (TextView) v.findViewById(R.id.text_course_title);
            tv_title.setText(AppUtil.getString(R.string.videofinish_testtitle));
            TextView tv_content = (TextView) v.findViewById(R.id.text_);
            tv_content.setText(isFinish ? AppUtil.getString(R.string.cwidfinish_testhint) : AppUtil.getString(R.string.videofinish_testhint));
            TextView tv_cancle = (TextView) v.findViewById(R.id.text_cancle);
            tv_cancle.setText(AppUtil.getString(R.string.videofinish_testcancle));
            TextView tv_confirm = (TextView) v.findViewById(R.id.text_confirm);
            tv_confirm.setText(isFinish ? AppUtil.getString(R.string.videofinish_testshow) : AppUtil.getString(R.string.videofinish_testconfrim));
            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance().dismiss();
                    switch (v.getId()) {
                        case R.id.text_confirm:
                            toHasqaActivity();
                            break;
                        case R.id.text_cancle:
                            break;
                    }
                }
            };
            tv_confirm.setOnClickListener(mOnClickListener);
            tv_cancle.setOnClickListener(mOnClickListener);
            DialogUtil.getInstance().creatAlertDialog(mContext, v, 266, 171);
        }
    }


    private void toHasqaActivity() {
        VideoParams params = mView.getVideoParams();
        if (params != null) {
            Intent intent = new Intent(mContext, ExercisesActivity.class);
            intent.putExtra("video_params_parcelable",params);
            mContext.startActivity(intent);
            // Leaves this screen after the exercises screen is started.
            mView.onBack();
        }
    }

    /**
     * 更新课程的状态
     */
    private void updateCwidState() {
        PrintLog.e(TAG,"updateCwidState videoPass: " + mStudyState.mVideoPass
                    + "  hasqa: " + mStudyState.mHasqa);

        //视频未通过且没有习题时才需要发送学习记录通知刷新页面
        if(!mStudyState.mVideoPass && !mStudyState.mHasqa){
            upLoaded = true;
        }
        if(upLoaded){
            VideoParams params = mView.getVideoParams();
            // sendUpdateMessage reads params fields, so params must be non-null here.
            sendUpdateMessage(params);
        }

        // Marked as passed after every finish, so a later exerciseOptions call uses the
        // video-passed dialog text.
        mStudyState.mVideoPass = true;
        mView.setDrag(upLoaded);
    }

    /**
     * 发送消息
     * @param params
     */
    private void sendUpdateMessage(VideoParams params){
        // Without a local courseware entry no event is sent. A successful cache update posts the
        // courseware position; a failed one asks for a full detail refresh.
        if(params.mCwidLocal != null){//如有本地就更新本地的数据
            boolean result = AssistCache.updateCwidStateInCache(params.mCourseId,params.mCwidLocal);
            if(result){
                CourseDetailEvent event = new CourseDetailEvent();
                event.setCoursePosition(params.mCwidLocal);
                EventBus.getDefault().post(event);
            }else{
                CourseDetailEvent event = new CourseDetailEvent();
                event.setRefreshDetail(true);
                EventBus.getDefault().post(event);
            }
        }
    }

}
