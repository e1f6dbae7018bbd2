/*
 * Drives the course detail screen. initData stores the course id and fetches the training
 * directory structure. A successful response is serialized to JSON, parsed with Gson into
 * CourseTrainDirBean, cached locally and dispatched to the view as cover, certificate, expiry,
 * comment and buy button states. Buying a loaded paid course goes to order confirmation; otherwise
 * the open-course service is called, which either routes to payment or refreshes the data and
 * posts a CourseDetailEvent. mResult is the state these methods share: it is set only by
 * parseCourse, and most readers need it to be non-null.
 */
package com.quarador.android.byjk.plugins.course.coursedetail;

import android.content.Intent;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Util.DateUtil;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.courseevaluate.ScoreActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.CourseCache;
import com.quarador.android.byjk.plugins.dealsituation.course.certificate.CertActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

import org.greenrobot.eventbus.EventBus;

public class CoursePresenter extends CourseDetailContract.Presenter {

    private static final String TAG = "CoursePresenter";
    private final int PARSE_BUY = 0;
    private final int PARSE_DELAY = 1;
    /**
     * Null until the first successful load, and replaced on every refresh; dispatchStudyMsg and
     * clickKhlxt's caller paths rely on it being loaded.
     */
    public CourseTrainDirBean.Result mResult;
    /**
     * Set through setFinished. Once true, responses from the open-course request are ignored, so
     * the view is no longer updated from them.
     */
    private boolean mFinished;
    private String mCourseID;
    private CourseTrainDirBean mCourseTrainDirBean;

    public CoursePresenter() {
    }

    public static final int RESULT_UPDATE_CWID = 101;

    @Override
    protected void init() {
    }


    @Override
    public void initData(String courseId) {

        // Must be stored before the request because toGetCourseinfo reads mCourseID; refreshData
        // relies on this stored value.
        this.mCourseID = courseId;
        toGetCourseinfo();
    }

    @Override
    public void refreshData() {
        toGetCourseinfo();
    }

    @Override
    public void clickKhlxt() {
        if (mResult != null) {

            // Reads videopass from the first node of the first directory; an empty dirinfo or
            // nextnodeinfo list throws here.
            boolean videopass = mResult.traindirstruct.dirinfo.get(0).nextnodeinfo.get(0).videopass;

            if (videopass) {
                mView.jumpToExercises();
            } else {
                mView.showToast("请先看完课程，再进行课后测试。");
            }
        }
    }

    /**
     * 加载课程
     */
    public void toGetCourseinfo() {


        // The request body is cardno and courseid wrapped under the key "bean", the same shape the
        // other service calls in this screen use.
        EntityBean coursEntityBean = new EntityBean();
        coursEntityBean.set("cardno", UserInfor.getInstance().getUsersfzh());

        coursEntityBean.set("courseid", mCourseID);

        EntityBean argBean = new EntityBean();
        argBean.set("bean", coursEntityBean);

        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_sTrainResDirStructBean", argBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String tag, String methodname, Object result) {

                // Any non-EntityBean result, including null, only shows a structure error toast
                // and leaves the view's current data unchanged.
                if (!(result instanceof EntityBean)) {

                    mView.showToast("数据结构异常");

                } else {

                    EntityBean resultBean = (EntityBean) result;

                    if (resultBean.getInt("resultstate") != 1) {

                        String desc = resultBean.getString("resultdesc");
                        mView.showToast(desc);

                    } else {

                        // The response is serialized to a JSON string once so that the same string
                        // feeds both Gson parsing and the local course cache.
                        String serialize = JSONSerializer.getInstance().Serialize(resultBean);
                        parseCourse(serialize);
                        CourseCache.cacheToLocal(mCourseID, serialize, CourseCache.Flag.FLAG_FROM_COURSE_DETAIL);
                        // The default view is dismissed only on a successful load; network
                        // failures go through the view's onError instead.
                        mView.dismissDefaultView();
                    }
                }

            }

            @Override
            public void onError(String tag, String methodname, Throwable ex, boolean isOnCallback) {
                mView.onError(mContext.getString(R.string.networkerr));
            }

            @Override
            public void onFinished(String tag, String methodname) {
                // Runs after both success and error, so the loading dialog never stays open.
                mView.dismissLoadingDialog();
            }
        });

    }

    /**
     * 解析数据
     */
    private void parseCourse(String value) {
        Gson gson = new Gson();
        // showMsg receives mResult before dispatchCourseInfor's null guard runs, so the view may
        // receive null if the response has no result.
        mCourseTrainDirBean = gson.fromJson(value, CourseTrainDirBean.class);
        mResult = mCourseTrainDirBean.result;
        mView.showMsg(mResult);

        setCourseInfor();

    }

    public void setFinished() {
        mFinished = true;
    }

    public void setCourseInfor() {

        dispatchCourseInfor();

    }


    /**
     * 评论状态控制
     */
    private void setCommentState() {

        // Commenting is allowed when the course is passed, or when the user is signed up and can
        // either study or delay. For example, ispass false, issinguptrain true, isablestudy false
        // and isabledelaycourse true gives true.
        boolean canComment = (mResult.traindirstruct.ispass) || (mResult.issinguptrain && (mResult.isablestudy || mResult.isabledelaycourse)); //是否允许评论

        mView.setCommentVisiableState(canComment);
    }


    /**
     * 分发课程详情数据
     */
    private void dispatchCourseInfor() {

        // Without a result or its traindirstruct the view keeps its previous state, because every
        // dispatch below dereferences both.
        if (mResult == null || mResult.traindirstruct == null) return;

        //封面
        mView.loadCoursePic(mResult.realpic);
        //分发证书信息
        dispatchCertInfor();

        //分发课程过期时间
        setExpiretime();
        //评论状态
        setCommentState();
        // A passed course hides the buy button no matter what the signup, close or delay flags
        // say.
        if (mResult.traindirstruct.ispass) {//课程播放已结束

            mView.setBuyInfor(false, "", false, false, "");

        } else {

            //分发按钮状态   课程是否是关闭状态
            dispatchBuyifor();

        }

    }

    private void setExpiretime() {

        String date = "";
        try {
            // If expiretime cannot be formatted, the exception is swallowed and the view receives
            // an empty expiry string.
            date = DateUtil.FormatDate(mResult.expiretime, "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.setExpiretime(date);
    }


    /**
     * 分发相关提示信息
     */
    public void dispatchStudyMsg() {

        // Checks conditions in the same order as dispatchBuyifor: delisted, then closed, then not
        // signed up, and otherwise expired. mResult must already be loaded.
        if (mResult.isclose) {
            mView.showToast("该课程已下架");
        } else {

            boolean isablesignup = mResult.isablesignup;
            boolean isabledelaycourse = mResult.isabledelaycourse;

            if (!isablesignup && !isabledelaycourse) {

                mView.showToast("该课程已关闭");
            } else {

                boolean issinguptrain = mResult.issinguptrain;

                if (!issinguptrain) {

                    boolean isfree = mResult.isfree;
                    mView.showToast(isfree ? "请先开通该课程" : "请先购买该课程");

                } else {

                    mView.showToast("该课程已过期");

                }
            }
        }
    }

    /**
     * 分发证书状态
     */
    private void dispatchCertInfor() {

        int studystate = mResult.studystate;

        // studystate 2 hides the certificate entry outright; every other value goes through the
        // checks below.
        if (studystate == 2) {

            mView.setCertInfor(false, false);

        } else {

            boolean ispass = mResult.traindirstruct.ispass; //获取课程播放结束状态
            int grouptype = mResult.grouptype; //课程类型
            int coursetotalfinishcwcount = mResult.traindirstruct.coursetotalfinishcwcount; //完成课程数量
            boolean isabletoprintcer = mResult.isabletoprintcer; //是否允许打印 证书
            int videopasscount = mResult.traindirstruct.videopasscount;

            // The certificate is clickable only when the course is passed, grouptype is non-zero,
            // at least one courseware is finished and printing is allowed. For example, ispass
            // true, grouptype 1, count 2 and isabletoprintcer false shows the entry but leaves it
            // disabled.
            if (ispass && grouptype != 0 && coursetotalfinishcwcount >= 1) { //已结束

                if (!isabletoprintcer) {

                    mView.setCertInfor(false, true);

                } else {

                    mView.setCertInfor(true, true);
                }

            } else {

                // A course that is not passed still shows a disabled entry once one courseware is
                // finished and one video is passed; otherwise the entry is hidden.
                if (coursetotalfinishcwcount >= 1 && videopasscount >= 1) {
                    mView.setCertInfor(false, true);
                } else {
                    mView.setCertInfor(false, false);
                }
            }
        }
    }

    /**
     * 分发购买相关信息
     */
    private void dispatchBuyifor() {

        // Decision order: a studyable course hides the button; a closed course shows "已下架"; a
        // course with no signup or delay shows "已关闭" unless passed; a user who is not signed up
        // gets a clickable open or buy button; otherwise a re-open or re-buy button. Trace:
        // isablestudy false, isclose false, isablesignup true, issinguptrain true and ispass false
        // on a paid course gives setBuyInfor(true, "重新购买", ...).
        boolean isablestudy = mResult.isablestudy;//开通√ 可学习√

        if (isablestudy) {
            mView.setBuyInfor(false, "", false, false, "");
        } else {
            boolean isColse = mResult.isclose;
            if (isColse) {
                mView.setBuyInfor(false, "", false, true, "已下架");
            } else {

                boolean isablesignup = mResult.isablesignup; //注册√
                boolean isabledelaycourse = mResult.isabledelaycourse;
                boolean ispass = mResult.traindirstruct.ispass;
                if (!isablesignup && !isabledelaycourse) {

                    if (ispass) { //关闭 ×
                        mView.setBuyInfor(false, "", false, false, "");
                    } else {
                        mView.setBuyInfor(false, "", false, true, "已关闭");
                    }

                } else {


                    boolean issinguptrain = mResult.issinguptrain; //开通×
                    if (!issinguptrain) {
                        boolean isfree = mResult.isfree;
                        // Free courses read "立即开通" and paid ones "立即购买"; the button is clickable
                        // and both extra views stay hidden.
                        mView.setBuyInfor(true, isfree ? "立即开通" : "立即购买", false, false, "");


                    } else { //过期√ 开通过

                        if (!isabledelaycourse) { //过期×
                            if (!ispass) {
                                boolean isfree = mResult.isfree;
                                mView.setBuyInfor(true, isfree ? "重新开通" : "重新购买", false, false, "");
                            } else {
                                mView.setBuyInfor(false, "", false, false, "");
                            }

                        } else { //过期√

                            if (isabledelaycourse) {
                                if (!ispass) {
                                    boolean isfree = mResult.isfree;
                                    mView.setBuyInfor(true, isfree ? "重新开通" : "重新购买", false, false, "");

                                } else {
                                    mView.setBuyInfor(false, "", false, false, "");
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 跳转到评价界面
     */
    public void toScoreActivity(CourseDetailActivity2 act) {
        // Uses the view's course id rather than mResult, so it works before the course data has
        // loaded.
        ScoreActivity.toPushActivity(act, mView.getCourseId());
    }

    /***
     * 跳转到证书
     */
    public void toCertActivity() {
        if (mResult != null) {
            mContext.startActivity(getCertIntent(0));
        }
    }

    /**
     * Callers pass 0 for the certificate screen and 1 for the study record. mResult and its
     * traindirstruct must be non-null, which both callers check only for mResult.
     */
    private Intent getCertIntent(int type) {
        VideoParams vp = new VideoParams();
        vp.mCourseId = mResult.courseid;
        vp.mStudentNo = mResult.studentno;
        vp.mTrainsiqnupid = mResult.trainsignupid;
        vp.mFinish = mResult.traindirstruct.ispass;

        vp.mType = type;
        Intent paramsIntent = new Intent(mContext, CertActivity.class);
        paramsIntent.putExtra("video_params_parcelable", vp);
        return paramsIntent;
    }

    /***
     * 跳转到学习记录
     */
    public void toRecordActivity() {
        if (mResult != null) {
            mContext.startActivity(getCertIntent(1));
        }
    }

    /**
     * 立即购买
     */
    public void toBuyCourse() {

        // A paid course with loaded data goes straight to order confirmation. A free course, or
        // any course before mResult is loaded, calls the open-course service first.
        if (mResult != null && !mResult.isfree) {
            mView.toConfirmOrder();
        } else {
            toRequest();
        }
    }

    /***
     * 开通课程
     */
    private void toRequest() {

        // The view is disabled until onFinished re-enables it, so repeated taps cannot send
        // overlapping open-course requests.
        mView.showLoadingDialog();
        mView.setEnable(false);
        EntityBean bean = new EntityBean();
        bean.set("courseid", mView.getCourseId());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_openTrainFroBBTapp", reqBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String tag, String methodname, Object result) {


                // After setFinished, the response is dropped, but onFinished still dismisses the
                // dialog and re-enables the view.
                if (!mFinished) {
                    if (!(result instanceof EntityBean)) {

                        mView.showToast("数据结构异常");

                    } else {

                        EntityBean resultBean = (EntityBean) result;

                        if (resultBean.getInt("resultstate") != 1) {
                            mView.showToast(resultBean.getString("resultdesc"));
                        } else {

                            // The nested "result" bean carries the isneedpay flag that parseBuy
                            // reads.
                            EntityBean resultStr = resultBean.getBean("result");

                            parseBuy(resultStr);

                        }
                    }
                }

            }

            @Override
            public void onError(String tag, String methodname, Throwable ex, boolean isOnCallback) {
                mView.showToast(mContext.getString(R.string.networkerr));
            }

            @Override
            public void onFinished(String tag, String methodname) {
                mView.dismissLoadingDialog();
                mView.setEnable(true);

            }
        });

    }

    private void parseBuy(EntityBean result) {

        // isneedpay true sends the user to order confirmation. false means the course was opened
        // directly, so the data is reloaded and a CourseDetailEvent with buy status true is posted
        // for other subscribers.
        boolean isneedpay = result.getBoolean("isneedpay");
        PrintLog.e(TAG, "isneedpay: " + isneedpay);
        if (isneedpay) { //跳转到支付界面
            mView.toConfirmOrder();
        } else {

            refreshData();
            CourseDetailEvent event = new CourseDetailEvent();
            event.setCourseBuyStatus(true);
            EventBus.getDefault().post(event);
        }
    }


    /***
     * 延迟播放
     */
    public void toDelayCourse() {
    }

    /**
     * The success dialog is shown only when isdelaysucess is true; a false value produces no
     * feedback.
     */
    private void parseDelay(EntityBean result) {
        boolean isdelaysucess = result.getBoolean("isdelaysucess");
        if (isdelaysucess) {
            String expirationdate = result.getString("expirationdate");
            mView.showDelaySuccessDialog();
        }
    }
}
