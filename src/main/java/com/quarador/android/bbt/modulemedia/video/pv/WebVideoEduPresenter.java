/*
 * Loads one courseware item's study info, hands its video and web addresses to the view, and
 * tracks study progress for that item. reLoad sends a record built from the view's VideoParams; a
 * success with resultstate 1 is parsed into the shared study state, and parse may then offer the
 * exercise dialog. A DefendStudy helper, driven by monitor/start/stop calls, pulls position
 * records through its callback and reports back. A pass goes to updateCwidState, and an error
 * opens the upload dialog. After setFinished, new dialogs and successful load results are ignored.
 */
package com.quarador.android.bbt.modulemedia.video.pv;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.BasePresenter;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.dialog.HasqaDialog;
import com.quarador.android.bbt.modulemedia.dialog.UploadDialog;
import com.quarador.android.bbt.modulemedia.model.StudyRecordBase;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.video.assist.LoadVideoInfor;
import com.quarador.android.bbt.modulemedia.video.defend.DefendStudy;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.solmera.app.module.UtilModule;

public class WebVideoEduPresenter extends BasePresenter<WebVideoView> implements HasqaDialog.OnHasqaListener {

    /**
     * Status flags for the current item. parse writes them, and exerciseOptions, isVideopass and
     * updateCwidState read them.
     */
    private StudyRecordBase.StudyState mStudyState;
    private String mVideopath;
    private String mWebpath;

    private UploadDialog mUploadDialog;

    /**
     * Highest known duration; monitorDefendStudy sets it, and the record callback can raise it to
     * the view's duration or the current position.
     */
    private int mDuration;

    /**
     * Set by setFinished; afterwards the upload and exercise dialogs are not shown and load
     * successes are dropped.
     */
    private boolean mFinished;

    @Override
    protected void init() {
        mView.setTitle();
        // Taken on every init, before DefendStudy is built, because the callbacks read these
        // flags.
        mStudyState = StudyRecordBase.getStudyStateInstance();

        if (mDefandStudy == null) {
            initDefend();
        }
    }

    private String mRecordid;
    private DefendStudy mDefandStudy;

    private static final String TAG = "WebVideoEduPresenter";

    public void setFinished() {
        mFinished = true;
    }

    /**
     * Becomes true only in updateCwidState and is never reset here, so once set it stays set.
     */
    private boolean upLoaded = false;

    public boolean isVideopass() {
        return mStudyState.mVideoPass;
    }

    public String videoPath() {
        return mVideopath;
    }

    public String webPath() {
        return mWebpath;
    }

    public boolean isUpload() {
        return upLoaded;
    }

    private void initDefend() {
        mDefandStudy = new DefendStudy(new DefendStudy.DefendStudyCallback() {
            @Override
            public StudyRecordBase.Record getRecord() {
                StudyRecordBase.Record record = genratorRecord();
                if (record == null) {
                    return null;
                }
                // Example: mDuration 0, position 5000, view duration 120000 gives 120000; if the
                // view reports 0, the position 5000 is used instead, so the record's duration
                // never ends up below its position.
                int position = mView.getCurrentPosition();
                if (position > mDuration) {
                    mDuration = mView.getDuration();
                }
                if (position > mDuration) {
                    mDuration = position;
                }

                record.mPosition = position;
                record.mDuration = mDuration;
                return record;
            }

            @Override
            public void onDefend(boolean is) {
                // Only a true result changes state; a false one is ignored.
                if (is) {
                    updateCwidState();
                }
            }

            @Override
            public void onError(int errortype) {
                grenatorUploadDialog(errortype);
            }
        });
    }

    //重新加载
    public void reLoad() {
        toRequestResource();
    }

    //试做题目
    public void exerciseOptions() {
        // A dialog is offered only when the item has questions: with the finish flag it is shown
        // with true, otherwise with false if the video was passed, and otherwise not at all.
        boolean hasqa = mStudyState.mHasqa;
        if (hasqa) {
            boolean finish = mStudyState.mIsFinish;
            if (finish) {
                showHasqaDialog(true);
            } else {
                boolean videopass = mStudyState.mVideoPass;
                if (videopass) {
                    showHasqaDialog(false);
                }
            }
        }
    }

    public void monitorDefendStudy(int duration) {
        // Stored before monitor() so any record requested during monitoring already uses this
        // duration.
        mDuration = duration;
        if (mDefandStudy != null) {
            mDefandStudy.monitor();
        }
    }

    public void startDefendStudy() {
        if (mDefandStudy != null) {
            mDefandStudy.start();
        }
    }

    public void stopDefendStudy() {
        if (mDefandStudy != null) {
            mDefandStudy.stop();
        }
    }

    public void grenatorUploadDialog(int errortype) {
        if (!mFinished) {
            // A previously shown upload dialog is closed before the new one replaces it, so at
            // most one stays on screen from here.
            dismissUploadDialog();
            mUploadDialog = new UploadDialog(mContext);
            mUploadDialog.setCurrentType(errortype);
            mUploadDialog.setUploadInterface(new UploadDialog.DialogUploadInterface() {
                @Override
                public void onUpload() {
                    // Uses the helper created in init, so init must have run before this dialog is
                    // offered.
                    mDefandStudy.manualPreformStart();
                }

                @Override
                public void back() {
                    mView.onBack();
                }
            });
            mUploadDialog.show();
        }
    }

    private void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
            mUploadDialog = null;
        }
    }

    private void toRequestResource() {
        mView.showLoadingDialog();
        // On the first load mRecordid is still null, so the record carries no id. The record
        // itself is null when the view has no VideoParams.
        LoadVideoInfor.loadVideoPlayInfor(genratorRecord(), new LoadDataManagerFather.OnRequestCompleteListener() {
            @Override
            public void onSuccess(String service, String datatag, Object result) {
                // Unlike onError, a success arriving after setFinished is dropped without touching
                // the view.
                if (!mFinished) {
                    EntityBean resultBean = (EntityBean) result;
                    // A null result ends the call with no toast or error on the view.
                    if (resultBean != null) {
                        int state = resultBean.getInt("resultstate");
                        if (state == 1) {
                            parse(resultBean.getBean("result"));
                        } else {
                            mView.showToast(resultBean.getString("resultdesc"));
                            mView.error();
                        }
                    }
                }
            }

            @Override
            public void onError(String service, String datatag, LoadDataManagerFather.ResultType result) {
                mView.showToast(mContext.getString(R.string.modulebase_string_network_error));
                mView.error();
            }

            @Override
            public void onFinished(String service, String datatag) {

            }
        });
    }

    //解析数据
    private void parse(EntityBean resultBean) {
        if (resultBean != null) {
            // The three flags are stored before the recordid and cwurl checks below, so they are
            // updated even when parsing then fails.
            boolean isfinish = resultBean.getBoolean("isfinish");
            boolean ishasqa = resultBean.getBoolean("ishasqa");
            boolean isvideopass = resultBean.getBoolean("isvideopass");
            int position = resultBean.getInt("position");

            PrintLog.e(TAG, "isvideopass: " + isvideopass + "  ishasqa: " + ishasqa);

            //更新是否已经学习过的状态
            mStudyState.mIsFinish = isfinish;
            mStudyState.mHasqa = ishasqa;
            mStudyState.mVideoPass = isvideopass;

            //recordid
            mRecordid = resultBean.getString("recordid");
            // The record id is checked first; without it the video address is not read and the
            // view gets no addresses.
            if (strIsEmpty(mRecordid)) {
                mView.showToast("课件学习记录异常");
                mView.error();
                return;
            }

            //视频地址
            mVideopath = resultBean.getString("cwurl");
            if (strIsEmpty(mVideopath)) {
                mView.showToast("课件配置节点异常");
                mView.error();
                return;
            }
            //图文地址
            mWebpath = resultBean.getString("cwcontent");

            // The last argument is true only when the item is neither finished nor passed.
            mView.parse(mVideopath, mWebpath, position, !isfinish && !isvideopass);

            //试做题目
            exerciseOptions();
        }
    }

    private boolean strIsEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    //生成学习记录数据
    private StudyRecordBase.Record genratorRecord() {
        VideoParams videoParams = mView.getVideoParams();
        if (videoParams != null) {
            // The record is filled from the view's VideoParams plus the record id from the last
            // successful parse.
            StudyRecordBase.Record genraterRecord = StudyRecordBase.getRecordInstance();
            genraterRecord.mCourseid = videoParams.mCourseId;
            genraterRecord.mCwid = videoParams.mCwid;
            genraterRecord.mPathno = videoParams.mPathNo;
            genraterRecord.mStudentno = videoParams.mStudentNo;
            genraterRecord.mId = mRecordid;
            genraterRecord.isprestudy = videoParams.isprestudy;
            return genraterRecord;
        } else {
            return null;
        }
    }

    //弹出试做提示弹窗
    private HasqaDialog mHasqaDialog;

    private void showHasqaDialog(boolean is) {
        if (!mFinished) {
            // A new dialog is built on each call, with this presenter as its listener, so toQa
            // runs when the user starts the exercise.
            mHasqaDialog = new HasqaDialog(mContext);
            mHasqaDialog.setFlag(is);
            mHasqaDialog.setQaListener(this);
            mHasqaDialog.show();
        }
    }

    private void dismissHasqaDialog() {
        if (mHasqaDialog != null && mHasqaDialog.isShowing()) {
            mHasqaDialog.dismiss();
            mHasqaDialog = null;
        }
    }

    private void toHasqaActivity() {
        VideoParams videoParams = mView.getVideoParams();
        if (videoParams != null) {
            ArrayMap<String, String> options = new ArrayMap<>();
            options.put("cwid", videoParams.mCwid);
            options.put("pathno", videoParams.mPathNo);
            // Sends the item's cwid and pathno as a global "afterClassExercises" message, then
            // closes this screen. Nothing happens without VideoParams.
            UtilModule.static_sendGlobalMessage("afterClassExercises", options);
            mView.onBack();
        }
    }

    private void updateCwidState() {
        boolean videoPass = mStudyState.mVideoPass;
        boolean hasqa = mStudyState.mHasqa;

        PrintLog.e(TAG, "updateCwidState videoPass: " + videoPass + "  hasqa: " + hasqa);
        // Example: the first pass with no questions gives upLoaded = true and setDrag(true). With
        // questions, or with the video already passed, upLoaded keeps its old value.
        if (!videoPass) {
            if (!hasqa) {
                upLoaded = true;
            }
        }
        // Set after the check above, so a repeated pass never sets upLoaded.
        mStudyState.mVideoPass = true;
        mView.setDrag(upLoaded);
    }

    //菜单开始试做
    @Override
    public void toQa() {
        dismissHasqaDialog();
        toHasqaActivity();
    }
}
