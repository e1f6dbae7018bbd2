/*
 * Drives the courseware screen: it requests the courseware's resource info, stores the finished,
 * exercise and pass flags in mStudyState, loads the image and page into the view, and for
 * unfinished courseware reports study through LoopRecord before showing the page.
 * mCurrentErrorType records which of the two network steps failed last, so reLoad retries that
 * one. After a pass, or for finished courseware, it may offer a dialog that opens the exercises
 * screen. upLoaded decides whether a course-detail refresh event is posted when the screen closes,
 * and mRecordid from the resource response goes into each record built after it.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.webpicedu;

import android.content.Intent;
import android.os.Handler;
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

/**
 * 图文课件presenter类
 */

public class WebEduPresenter extends BasePresenter<WebEduView>
{
    private static final String TAG = "WebEduPresenter";

    /**
     * Obtained in init; parse fills it, and exerciseOptions and updateCwidState read and change
     * it.
     */
    private StudyRecordBase.StudyState mStudyState;

    private final int GET_CWID_RESOURCE = 0;
    private final int MONITOR_STUDY = 1;

    /**
     * MONITOR_STUDY after a failed study upload, GET_CWID_RESOURCE after a failed resource
     * request; starts at the resource request.
     */
    private int mCurrentErrorType = GET_CWID_RESOURCE;

    /**
     * webpath from the last parsed response; toUploadStudy loads it once the upload succeeds.
     */
    private String mWebUrl;

    /**
     * Record id from the resource response; null until the first successful parse.
     */
    private String mRecordid;

    /**
     * mStudyState must be set here before parse or exerciseOptions can run.
     */
    @Override protected void init()
    {
        mView.setTitle();
        mStudyState = StudyRecordBase.getStudyStateInstance();
    }

    public void reLoad()
    {
        if (mCurrentErrorType == GET_CWID_RESOURCE)
        {
            toRequestResource();
        } else
        {
            toUploadStudy();
        }
    }

    /**
     * Set only by updateCwidState and never reset, so once true it also triggers the full refresh
     * in toRefrushCourseDetail on close.
     */
    boolean upLoaded = false;

    /**
     * Public so the activity can clear the delayed exercise check when it is destroyed.
     */
    public Handler mHandler = new Handler();

    public void toRefrushCourseDetail()
    {
        if (upLoaded)
        {
            CourseDetailEvent event = new CourseDetailEvent();
            event.setRefreshDetail(true);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Needs mHasqa true. Finished courseware gets the finished wording; otherwise a passed video
     * gets the video wording; with neither, no dialog appears. E.g. hasqa true, finish false,
     * videopass true calls cwidHasqaDialog(false). Dialog exceptions are printed and swallowed.
     */
    public void exerciseOptions()
    {
        //课件是否有练习
        boolean hasqa = mStudyState.mHasqa;
        //判断有无练习和课件的状态来跳转都需要满足条件hasqa==true
        if (hasqa)
        {
            //课件完成
            boolean finish = mStudyState.mIsFinish;
            //课件视频通过
            boolean videopass = mStudyState.mVideoPass;
            if (finish)
            {
                try
                {
                    //弹框显示是否进入练习模块
                    cwidHasqaDialog(true);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else if (videopass)
            {
                try
                {
                    cwidHasqaDialog(false);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes the parameters under the same extra key this screen reads, then closes this screen;
     * nothing happens if they are null.
     */
    private void toHasqaActivity()
    {
        VideoParams videoParams = mView.getVideoParams();
        if (videoParams != null)
        {
            Intent intent = new Intent(mContext, ExercisesActivity.class);
            intent.putExtra("video_params_parcelable", videoParams);
            mContext.startActivity(intent);
            //结束此播放界面
            mView.onBack();
        }
    }

    /**
     * upLoaded is set only when the stored state had neither a pass nor exercises; once it is set,
     * each call posts a list update. The pass is then recorded locally.
     */
    private void updateCwidState()
    {
        boolean videoPass = mStudyState.mVideoPass;
        boolean hasqa = mStudyState.mHasqa;
        PrintLog.e(TAG, "updateCwidState videoPass: " + videoPass + "  hasqa: " + hasqa);
        if (!videoPass && !hasqa)
        {
            upLoaded = true;
        }
        if (upLoaded)
        {
            VideoParams vp = mView.getVideoParams();
            sendUpdateMessage(vp);
        }
        //本地存储课件状态
        mStudyState.mVideoPass = true;
    }


    /**
     * With a list position, updates the cached course entry and posts a position-only event; if
     * the cache update fails, a full detail refresh is posted instead. Without mCwidLocal nothing
     * is posted.
     */
    private void sendUpdateMessage(VideoParams params)
    {
        //此举为了刷局部
        if (params.mCwidLocal != null)
        {
            boolean cacheUpdated = AssistCache.updateCwidStateInCache(params.mCourseId, params.mCwidLocal);
            if (cacheUpdated)
            {
                CourseDetailEvent event = new CourseDetailEvent();
                event.setCoursePosition(params.mCwidLocal);
                EventBus.getDefault().post(event);
            } else
            {
                CourseDetailEvent event = new CourseDetailEvent();
                event.setRefreshDetail(true);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Reuses the dialog_clearcache layout with courseware texts; both buttons dismiss the dialog
     * and only confirm opens the exercises. Skipped once the activity is finishing.
     */
    private void cwidHasqaDialog(boolean isFinish) throws Exception
    {
        if (!mView.actFinished())
        {
            View v = View.inflate(mContext, R.layout.dialog_clearcache, null);
            TextView textTitle = (TextView) v.findViewById(R.id.text_course_title);
            textTitle.setText(AppUtil.getString(R.string.videofinish_testtitle));

            TextView textContent = (TextView) v.findViewById(R.id.text_);
            textContent.setText(isFinish ? AppUtil.getString(R.string.cwidfinish_testhint) : AppUtil.getString(R.string.videofinish_testhint));

            TextView textCancle = (TextView) v.findViewById(R.id.text_cancle);
            textCancle.setText(AppUtil.getString(R.string.videofinish_testcancle));

            TextView textConfrim = (TextView) v.findViewById(R.id.text_confirm);
            textConfrim.setText(isFinish ? AppUtil.getString(R.string.videofinish_testshow) : AppUtil.getString(R.string.videofinish_testconfrim));

            View.OnClickListener mOnClickListener = new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    DialogUtil.getInstance().dismiss();
                    switch (v.getId())
                    {
                        case R.id.text_confirm:
                            toHasqaActivity();
                            break;
                        default:
                            break;
                    }
                }
            };
            textConfrim.setOnClickListener(mOnClickListener);
            textCancle.setOnClickListener(mOnClickListener);
            DialogUtil.getInstance().creatAlertDialog(mContext, v, 266, 171);
        }

    }

    /**
     * resultstate 1 means success and the result bean is parsed unless the activity is finishing;
     * any other state shows resultdesc as a toast, and a null result does nothing. A network error
     * sets the retry type back to this request and shows the error frame.
     */
    private void toRequestResource()
    {
        mView.showLoadingDialog();
        LoadVideoInfor.loadVideoPlayInfor(genratorRecord(), new LoadDataManager.OnRequestCallListener()
        {
            @Override public void onSuccess(String key, String service, Object result)
            {
                EntityBean resultBean = (EntityBean) result;
                if (resultBean != null)
                {
                    int resultstate = resultBean.getInt("resultstate");
                    if (resultstate != 1)
                    {
                        mView.showToast(resultBean.getString("resultdesc"));
                    } else
                    {
                        if (!mView.actFinished())
                        {
                            //得到资源参数
                            parse(resultBean.getBean("result"));
                        }
                    }
                }
            }

            @Override public void onError(String key, String service, Throwable ex, boolean isOnCallback)
            {
                mCurrentErrorType = GET_CWID_RESOURCE;
                mView.error();
            }

            @Override public void onFinished(String key, String service)
            {
            }
        });
    }


    /**
     * On success the page is loaded, a pass updates the course state, and the exercise check runs
     * 5 seconds (5 * 1000 ms) later through mHandler. On failure reLoad retries this upload
     * instead of the resource request.
     */
    private void toUploadStudy()
    {
        LoopRecord.loop(genratorRecord(), new DefendHandler.OnDefend()
        {
            @Override public void onDefend(boolean videopass)
            {
                mView.loadWeb(mWebUrl);
                if (videopass)
                {
                    //更新课件状态（视频通过）
                    updateCwidState();
                }
                //如果课件是完成的或者有练习的话，则判定是否找进入练习模块
                mHandler.postDelayed(new Runnable()
                {
                    @Override public void run()
                    {
                        exerciseOptions();
                    }
                }, 5 * 1000);
            }

            @Override public void onError()
            {
                mCurrentErrorType = MONITOR_STUDY;
                mView.error();
            }
        });
    }

    /**
     * An empty recordid or webpath shows a toast and the error frame. The image loads whatever
     * picpath holds. Finished courseware loads the page at once and checks exercises; unfinished
     * courseware first uploads study, and the page loads when that succeeds.
     */
    private void parse(EntityBean bean)
    {
        if (!mView.actFinished() && bean != null)
        {
            //是否已完成
            mStudyState.mIsFinish = bean.getBoolean("isfinish");
            //是否有练习
            mStudyState.mHasqa = bean.getBoolean("ishasqa");
            //是否通过
            mStudyState.mVideoPass = bean.getBoolean("isvideopass");
            mRecordid = bean.getString("recordid");

            PrintLog.e(TAG, "mIsfinish: " + mStudyState.mIsFinish + "  hasqa: " + mStudyState.mHasqa);
            if (strIsEmpty(mRecordid))
            {
                mView.showToast("课件学习记录异常");
                mView.error();
            } else
            {
                String picpath = bean.getString("picpath");
                //图文文件路径
                mWebUrl = bean.getString("webpath");
                if (strIsEmpty(mWebUrl))
                {
                    mView.showToast("课件配置节点异常");
                    mView.error();
                } else
                {
                    //加载图片
                    mView.loadPic(picpath);
                    if (mStudyState.mIsFinish)
                    {
                        //加载正常的web
                        mView.loadWeb(mWebUrl);
                        //如果课件是完成的或者有练习的话，则判定是否找进入练习模块
                        exerciseOptions();
                    } else
                    {
                        toUploadStudy();
                    }
                }
            }
        }
    }

    private boolean strIsEmpty(String str)
    {
        return TextUtils.isEmpty(str);
    }

    /**
     * Returns null when the view has no parameters. Duration and position are fixed at 1, and mId
     * is null on the first resource request because parse has not yet set mRecordid.
     */
    private StudyRecordBase.Record genratorRecord()
    {
        VideoParams videoParams = mView.getVideoParams();
        StudyRecordBase.Record r = null;
        if (videoParams != null)
        {
            r = StudyRecordBase.getRecordInstance();
            r.mCourseid = videoParams.mCourseId;
            r.mCwid = videoParams.mCwid;
            r.mPathno = videoParams.mPathNo;
            r.mStudentno = videoParams.mStudentNo;
            r.mId = mRecordid;
            r.mDuration = 1;
            r.mPosition = 1;
        }
        return r;
    }
}
