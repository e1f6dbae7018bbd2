/*
 * Shows one course's detail page and acts as the view for CoursePresenter. The course id,
 * formatted price and page type come from the launching intent or from saved state. initView then
 * looks up the views, wires the clicks, registers on EventBus and asks the presenter to load the
 * course. The presenter calls back into showMsg, setBuyInfor, setCertInfor and the other setters.
 * showMsg keeps the loaded course in mResultBean, which the study path (checkNetWorkAndtoStudy,
 * toStudy, getVideoParams, toCheckAndShowNew) reads later to pick the agreement screen, the audio
 * window or the video screen.
 */
package com.quarador.android.byjk.plugins.course.coursedetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.AudioStartEvent;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.learningagreement.LearningAgreementActivity;
import com.quarador.android.byjk.plugins.course.coursedetail.videoexercises.VideoExercisesActvity;
import com.quarador.android.byjk.plugins.course.mycourse.MyCourseActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioBean;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.CacheTask;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.CourseHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.Flag;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.publicpage.NetworkAdviseActivity;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public class CourseDetailActivity2 extends BaseActivity<CoursePresenter> implements
        CourseDetailContract.CourseView,
        View.OnClickListener{
    public static final String TAG = "CourseDetailActivity2";
    /**
     * The same key is used for the intent extra and for the saved-state bundle, so onRestoreState
     * can read back what onSaveInstanceState wrote.
     */
    public static final String INTENT_EXTRA_PARAMS = "courseid";
    public static final String COURSE_PRICE = "course_price";
    public static final String PAGE_TYPE = "pagetype";
    /**
     * top view
     */
    private ImageView mIvTopView;
    private ImageView mIvPlayView;
    private TextView mTvDate;
    private View mBack;
    private View mConment;
    private TextView notices_tv;
    private LinearLayout mLLTopNotice; //通知栏部分

    /**
     * bottom view
     */
    private Button mTvCert; //学习认证
    private Button mTvList; //学习记录
    private Button mBtbuy;
    private TextView mTvbuy;
    private RelativeLayout mRLbuy;
    private Button mTvDelay;
    private Button mTvCourseTotalState;

    /**
     * default view
     */
    private View mDefaultView;
    private View mNetErrorView;
    private RelativeLayout mRl_refresh, mRlkhcs, mRlkhcstips;
    private TextView mTv_netError_advise;
    private TextView mTvtitle,mTvintrodetail,mTvteacherName,mTvgrade,mTvkhcstg,mTvkhcsTitle; // 该课程测试相关
    private Button mBtstudy;

    private Button mBtkt;

    //课程id
    private String mCourseId;
    /**
     * Holds the price after AppUtil.formatPrice; setBuyInfor compares this formatted value with
     * "0.00" and "0" to decide whether the course is free.
     */
    private String mPrice;
    /**
     * Defaults to 0 when the extra is absent; only the value 1 lets showMsg show the study-hint
     * dialog.
     */
    private int mPageType;
    private LinearLayout mLLcontent; //课程详情外层LL
    private AudioBean audioBean;
    /**
     * Set from each loaded result; the value "1" makes showMsg show the top notice.
     */
    private String iscontain;
    private boolean mIsvideopass;
    /**
     * Starts false and becomes true on the first setBuyInfor call for a free course, so the
     * automatic free opening is tried at most once per activity instance.
     */
    private boolean isSecond;
    private LinearLayout ll_course_test; //该课程测试栏目
    private CourseTrainDirBean.Result mResultBean; //课程详情
    /**
     * Written as a side effect of getVideoParams, from the loaded result's student number.
     */
    private String studentno;

    /**
     * Assigned by toStudy and then read by toCheckAndShowNew and closePage; it stays null until
     * toStudy has built it.
     */
    private VideoParams videoParams;

    /**
     * Fills the course id, price and page type before the layout id is returned: from the saved
     * bundle when the activity is being recreated, otherwise from the intent.
     */
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        } else {
            getExtraData();
        }

        return R.layout.activity_coursedetail2;
    }

    /**
     * The price is formatted once here; saved state keeps the formatted string, so onRestoreState
     * does not format it again.
     */
    private void getExtraData() {
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra(INTENT_EXTRA_PARAMS);
        mPrice = intent.getStringExtra(COURSE_PRICE);
        mPageType = intent.getIntExtra(PAGE_TYPE, 0);

        mPrice = AppUtil.formatPrice(mPrice);
    }

    /**
     * The three view lookups must come before regEvent, because regEvent calls setOnClickListener
     * on mBtkt, mRlkhcs, mRl_refresh, mTv_netError_advise and notices_tv without null checks.
     * EventBus registration pairs with the unregister in release.
     */
    @Override
    public void initView() {
        mCourseIds = new ArrayList<>();
        initTopView();
        initContentView();
        initBottomView();
        regEvent(true);

        EventBus.getDefault().register(this);
        mPresenter.initData(mCourseId);
    }

    private void initContentView() {
        mDefaultView = findViewById(R.id.coursedetail_default);
        mNetErrorView = findViewById(R.id.coursedetail_neterror);
        mRl_refresh = (RelativeLayout) findViewById(R.id.by_neterror_coursedetail2_rl);
        mTv_netError_advise = (TextView) findViewById(R.id.by_neterror_coursedetail2_tv2);

        mTvtitle = (TextView) findViewById(R.id.coursedetail_title);
        mTvteacherName = (TextView) findViewById(R.id.coursedetail_teacher);
        mTvgrade = (TextView) findViewById(R.id.coursedetail_grade);
        mTvintrodetail = (TextView) findViewById(R.id.coursedetail_introduce_detail);
        mTvkhcsTitle = (TextView) findViewById(R.id.coursedetail_khcs_tv_title);
        mTvkhcstg = (TextView) findViewById(R.id.coursedetail_khcs_tv);
        mRlkhcstips = (RelativeLayout) findViewById(R.id.coursedetail_khcs_tips);
        mRlkhcs = (RelativeLayout) findViewById(R.id.coursedetail_khcs_rl);
        mLLcontent = (LinearLayout) findViewById(R.id.coursedetail_content_ll);
        mLLTopNotice = (LinearLayout)findViewById(R.id.topnotices_ll);
        notices_tv = (TextView)findViewById(R.id.notices_tv);
        ll_course_test = (LinearLayout)findViewById(R.id.ll_course_test);
    }

    private void initTopView() {
        mIvTopView = (ImageView) findViewById(R.id.iv_topview);
        autoChangeTopViewSize(mIvTopView);

        mIvPlayView = (ImageView) findViewById(R.id.iv_play);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mBack = findViewById(R.id.viewback);
        mConment = findViewById(R.id.viewcoment);
    }

    /**
     * Sets the top image to half the screen width, giving a 2:1 banner; a 1080 px wide screen
     * gives a 540 px tall image. The cast requires the image's parent to be a FrameLayout.
     */
    private void autoChangeTopViewSize(ImageView iv) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
        int width = AppUtil.getScreenWidth();
        lp.height = width / 2;
        iv.setLayoutParams(lp);
        iv.requestLayout();
    }

    /**
     * With isReg false, each null-checked view loses its listener. The last five views get this
     * activity as listener in both cases.
     */
    private void regEvent(boolean isReg) {
        if (mBack != null) mBack.setOnClickListener(isReg ? this : null);
        if (mConment != null) mConment.setOnClickListener(isReg ? this : null);
        if (mIvPlayView != null) mIvPlayView.setOnClickListener(isReg ? this : null);

        if (mTvCert != null) mTvCert.setOnClickListener(isReg ? this : null);
        if (mTvList != null) mTvList.setOnClickListener(isReg ? this : null);
        if (mTvCourseTotalState != null) mTvCourseTotalState.setOnClickListener(isReg ? this : null);
        if (mBtbuy != null) mBtbuy.setOnClickListener(isReg ? this : null);
        if (mTvDelay != null) mTvDelay.setOnClickListener(isReg ? this : null);
        if (mBtstudy!=null) mBtstudy.setOnClickListener(isReg ? this : null);

        mBtkt.setOnClickListener(this);
        mRlkhcs.setOnClickListener(this);
        mRl_refresh.setOnClickListener(this);
        mTv_netError_advise.setOnClickListener(this);
        notices_tv.setOnClickListener(this);
    }

    private void initBottomView() {
        mTvCert = (Button) findViewById(R.id.tv_cert);
        mTvList = (Button) findViewById(R.id.tv_list);
        mTvCourseTotalState = (Button) findViewById(R.id.tv_total_state);
        mBtbuy = (Button) findViewById(R.id.course_buy_bt);
        mTvbuy = (TextView) findViewById(R.id.course_buy_tv);
        mRLbuy = (RelativeLayout) findViewById(R.id.course_buy_rl);
        mTvDelay = (Button) findViewById(R.id.tv_delay);
        mBtstudy = (Button) findViewById(R.id.coursedetail_study);

        mBtkt = (Button) findViewById(R.id.coursedetail_kt);

    }

    /**
     * Replaces the placeholder with the network-error view; tapping its refresh area calls the
     * presenter's toGetCourseinfo again.
     */
    @Override
    public void onError(String message) {
        mDefaultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMsg(CourseTrainDirBean.Result resultBean) {
        // Kept so that toStudy, getVideoParams, toConfirmOrder and closePage can use the course
        // after this callback returns.
        mResultBean = resultBean; //赋值全局

        /* 显示右侧播放按钮 */
        mIvPlayView.setVisibility(View.VISIBLE);
        /* 显示活动的详细信息UI */
        mLLcontent.setVisibility(View.VISIBLE);
        /* 设置内容信息 */
        String title = resultBean.name;
        String teacherName = resultBean.teachername;
        String grade = resultBean.avgscore;
        String introduceDetail = resultBean.infosummary;
        iscontain = resultBean.iscontain;
        String completestate = resultBean.completestate;

        PrintLog.e(TAG,"iscontain1111=:"+iscontain);

        // The three flags are taken from the first node of the first directory, so the result must
        // hold at least one directory with at least one node.
        boolean isfinish = resultBean.traindirstruct.dirinfo.get(0).nextnodeinfo.get(0).isfinish;
        boolean videopass = resultBean.traindirstruct.dirinfo.get(0).nextnodeinfo.get(0).videopass;
        boolean qapass = resultBean.traindirstruct.dirinfo.get(0).nextnodeinfo.get(0).qapass;

        // A completion state of "5" hides the course-test section; any other value, null included,
        // shows it.
        if ("5".equals(completestate)) {
            ll_course_test.setVisibility(View.GONE);
        } else {
            ll_course_test.setVisibility(View.VISIBLE);
        }

        if ("1".equals(iscontain)) {
            // 显示通知栏
            mLLTopNotice.setVisibility(View.VISIBLE);
            String notice = "您购买的认证培训已包含该课程，请点击进入【我的课程】学习更佳!";

            SpannableString spannableString = new SpannableString(notice);
            // Characters 20 up to 26 of the notice are exactly "【我的课程】", so only the My Course
            // label is coloured.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1BA6FF")), 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            notices_tv.setText(spannableString);

            PrintLog.e(TAG,"mCourseId=:"+mCourseId);
            // On page type 1, the hint dialog appears only when the stored "coursedata" is missing
            // or does not contain this course id. The id is then saved, so the next visit to the
            // same course skips the dialog.
            boolean isexistsFile = Control.existsFile("coursedata",mContext);
            if (mPageType == 1) {
                if (!isexistsFile) {
                    showStudyintDialog();
                    Control.save(mContext, mCourseId);
                    PrintLog.e(TAG, "onResume111111111");
                } else {
                    String coursedata = Control.load(mContext);
                    if (coursedata.contains(mCourseId)) {
                        PrintLog.e(TAG, "onResume22222222222");
                    } else {
                        showStudyintDialog();
                        Control.save(mContext, mCourseId);
                        PrintLog.e(TAG, "onResume333333333333");
                    }
                }
            }
        } else {
            mLLTopNotice.setVisibility(View.GONE);
        }

        mTvtitle.setText(title);
        mTvtitle.post(new Runnable() {
            @Override
            public void run() {
                final int lines = mTvtitle.getLineCount();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvtitle.getLayoutParams();
                if (lines >= 2) {
                    params.height = AppUtil.dip2px(60);
                } else {
                    params.height = AppUtil.dip2px(30);
                }
                mTvtitle.setLayoutParams(params);
            }
        });

        // An empty or null teacher name shows the placeholder "讲师" and keeps the default text
        // colour; only a real name is drawn in #333333.
        if (TextUtils.isEmpty(teacherName)) {
            mTvteacherName.setText("讲师");
        } else {
            mTvteacherName.setText(teacherName);
            mTvteacherName.setTextColor(Color.parseColor("#333333"));
        }

        mTvgrade.setText("评分  " + grade+"分");
        mTvgrade.setTextColor(Color.parseColor("#333333"));
        mTvintrodetail.setText(introduceDetail);
        mTvkhcsTitle.setText(title+"测试题");

        // Same posted line check as the title, applied to the test row: a test title of two or
        // more lines makes the row 106dp, otherwise 80dp.
        mTvkhcsTitle.post(new Runnable() {
            @Override
            public void run() {
                int line = mTvkhcsTitle.getLineCount();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRlkhcs.getLayoutParams();
                if (line >= 2 ){
                    params.height = AppUtil.dip2px(106);
                }else {
                    params.height = AppUtil.dip2px(80);
                }
                mRlkhcs.setLayoutParams(params);
            }
        });


        // The pass label is made visible here, but setBuyInfor hides it again whenever the course
        // needs buying, renewing or is completed.
        mTvkhcstg.setVisibility(View.VISIBLE);
        if (isfinish) { //true:已通过
            mTvkhcstg.setText("已通过");
            mTvkhcstg.setTextColor(Color.parseColor("#D8D8D8"));
            mRlkhcstips.setVisibility(View.GONE);
        } else {
            mTvkhcstg.setText("未通过");
            mTvkhcstg.setTextColor(Color.parseColor("#FBA140"));
            // When the test is not passed, the tip row shows only while the video has not been
            // passed either.
            if (videopass){
                mRlkhcstips.setVisibility(View.GONE);
            }else{
                mRlkhcstips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each button is shown or hidden on its own flag; a null view is skipped.
     */
    public void setCertInfor(boolean cert, boolean recordTab) {
        PrintLog.e(TAG, "cert: " + cert + "  recordTab: " + recordTab);
        if (mTvCert != null) {
            mTvCert.setVisibility(cert ? View.VISIBLE : View.GONE);
        }

        if (mTvList != null) {
            mTvList.setVisibility(recordTab ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * For a free course the paid buy bar is hidden and the free-open button follows buy. On the
     * first call only, buy true triggers toBuyCourse directly. isSecond is set even when buy is
     * false, so a first call with buy false followed by one with buy true never opens
     * automatically. For a paid course the bar follows buy and shows the buy text and "¥" plus the
     * price.
     */
    public void setBuyInfor(boolean buy, String buyText, boolean delay, boolean totalState, String stateText) {
        PrintLog.e(TAG, "buy: " + buy + "  buyText: " + buyText
                + "  delay: " + delay + "  totalState: " + totalState + "  stateText: " + stateText);
        if (mTvCourseTotalState != null) {
            mTvCourseTotalState.setVisibility(totalState ? View.VISIBLE : View.GONE);
            mTvCourseTotalState.setText(stateText);
        }

        if (mRLbuy != null) {
            if ("0.00".equals(mPrice) || "0".equals(mPrice)) { // 免费
                mRLbuy.setVisibility(View.GONE);
                mBtkt.setVisibility(buy ? View.VISIBLE : View.GONE);
                //开通课程 默认为可见(学习认证绑定) 所以需要判断一下给免费的课程添课程不为空并且可用的时候默认开通课程，无需点击底部去开通课程
                if (!isSecond) {
                    if (buy){
                        mPresenter.toBuyCourse();
                    }
                    isSecond = true;
                }
            } else {
                mRLbuy.setVisibility(buy ? View.VISIBLE : View.GONE);
                mBtbuy.setText(buyText);
                mTvbuy.setText("¥" + mPrice);
            }
        }

        if (mTvDelay != null) {
            mTvDelay.setVisibility(delay ? View.VISIBLE : View.GONE);
        }

        // Buy, delay or completed state hides the study button and test status and makes the test
        // row unclickable. The else branch does not show the tip or status again; only showMsg
        // sets them.
        if (buy||delay||totalState){ //开通，续期，已完成 三种状态隐藏　
            mBtstudy.setVisibility(View.GONE);
            mRlkhcs.setClickable(false);
            mRlkhcstips.setVisibility(View.GONE);
            mTvkhcstg.setVisibility(View.GONE);
        }else{
            mBtstudy.setVisibility(View.VISIBLE);
            mRlkhcs.setClickable(true);
        }
    }

    public String getCourseId() {
        return mCourseId;
    }

    /**
     * Skipped when the activity is finishing. img03 is the drawable Glide shows if the load fails.
     */
    public void loadCoursePic(String url) {
        if (mIvTopView != null && !isFinishing()) {
            Glide.with(CourseDetailActivity2.this)
                    .load(url)
                    .error(AppUtil.getResources().getDrawable(R.drawable.img03))
                    .into(mIvTopView);
        }
    }

    public void showDelaySuccessDialog() {}

    public void setCommentVisiableState(boolean visiableState) {//评价测试
        if (mConment != null) {
            mConment.setVisibility(visiableState ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * An empty or null time leaves the date text as it is; otherwise the time is formatted into
     * the availability string.
     */
    public void setExpiretime(String time) {
        if (mTvDate != null && !TextUtils.isEmpty(time)) {
            mTvDate.setText(String.format(getString(R.string.availability), time));
        }
    }

    /**
     * Changes only clickability, not the enabled state, so the button's look does not change.
     */
    public void setEnable(boolean visiableState) {
        if (mBtbuy != null) {
            mBtbuy.setClickable(visiableState);
        }
    }

    /**
     * Builds the parameters from the loaded course and does nothing if no course has been loaded
     * yet.
     */
    @Override
    public void jumpToExercises() {
        VideoParams bean = getVideoParams();
        if (bean != null) {
            android.content.Intent intent = new android.content.Intent(mContext, VideoExercisesActvity.class);
            intent.putExtra("CourseBean", bean);
            mContext.startActivity(intent);
        }
    }

    /**
     * Dereferences mResultBean, so it may only be called after showMsg has delivered a course.
     */
    public void toConfirmOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("courseid", mResultBean.courseid);
        bundle.putString("price", mPrice);
        bundle.putSerializable("course_bean", mResultBean);
        startActivity(ConfirmSingleOrderActivity.class, bundle);
    }

    /**
     * Hides both the loading placeholder and the error view, leaving only the content area.
     */
    public void dismissDefaultView() {
        mDefaultView.setVisibility(View.GONE);
        mNetErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "courseid" equals INTENT_EXTRA_PARAMS, which is how onRestoreState finds it
        // again. The course id, the formatted price and the page type are saved.
        outState.putString("courseid", mCourseId);
        outState.putString(COURSE_PRICE, mPrice);
        outState.putInt(PAGE_TYPE, mPageType);
    }

    /**
     * Reads back the three keys written by onSaveInstanceState; page type falls back to 0.
     */
    private void onRestoreState(Bundle savedInstanceState) {
        mCourseId = savedInstanceState.getString(INTENT_EXTRA_PARAMS);
        mPrice = savedInstanceState.getString(COURSE_PRICE);
        mPageType = savedInstanceState.getInt(PAGE_TYPE, 0);
    }

    /**
     * The play icon and the study button share the network-checked study path. The notice text
     * goes straight to My Course. The error area's refresh shows a loading dialog before asking
     * the presenter to fetch the course again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play: {//播放音频，过度检测.
                checkNetWorkAndtoStudy();
                break;
            }
            case R.id.notices_tv: {//去学习
                start2CourseActivity();
                break;
            }
            case R.id.coursedetail_study: {//去学习
                checkNetWorkAndtoStudy();
                break;
            }
            case R.id.coursedetail_kt: {//免费开通
                mPresenter.toBuyCourse();
                break;
            }

            case R.id.coursedetail_khcs_rl: //跳转该课程考题
                mPresenter.clickKhlxt();
                break;

            case R.id.by_neterror_coursedetail2_rl:
                showLoadingDialog();
                mPresenter.toGetCourseinfo();
                break;

            case R.id.by_neterror_coursedetail2_tv2:
                startActivity(NetworkAdviseActivity.class);
                break;
            case R.id.course_buy_bt: {
                mPresenter.toBuyCourse();
                break;
            }
            case R.id.tv_delay: {
                mPresenter.toDelayCourse();
                break;
            }
            case R.id.tv_cert: {
                mPresenter.toCertActivity();
                break;
            }
            case R.id.tv_list: {
                mPresenter.toRecordActivity();
                break;
            }
            case R.id.viewback: {
                onBack();
                break;
            }
            case R.id.viewcoment: {//测评入口.
                mPresenter.toScoreActivity(this);
                break;
            }

        }
    }

    /**
     * 检查网络并播放学习.
     */
    private void checkNetWorkAndtoStudy() {
        // True means the study can go ahead on the current connection and is passed on as status
        // 1. Otherwise a dialog asks first; only its continue action calls toStudy with status 2,
        // and going back does nothing.
        boolean wifi = netWorkComformWIFI();
        if (wifi) {
            toStudy(1);//WIFI
        } else {
            CourseHelper.showNetWorkStateDialog(mContext, Flag.TRANSFER_COURSE_DETAIL, new Flag.OnNextListener() {
                @Override
                public void toNext() {
                    toStudy(2);//流量
                }

                @Override
                public void onBack(boolean isOnbackPush) {

                }

            });
        }
    }


    /**
     * 课程跳转.
     *
     * @param netWorkStatus 网络状态.
     */
    private void toStudy(int netWorkStatus) {
        // Does nothing before a course is loaded. A course that may not be studied is handed to
        // the presenter's dispatchStudyMsg. Otherwise the parameters are rebuilt, marked as using
        // mobile data for status 2, and routed by the course's cwtype.
        if (mResultBean != null) {
            if (!mResultBean.isablestudy) { //是否可学习
                mPresenter.dispatchStudyMsg();
            } else {
                videoParams = getVideoParams();
                if (netWorkStatus == 2) {
                    videoParams.mDataNet = true;
                }
                toCheckAndShowNew(videoParams.cwtype);
            }
        }
    }

    /**
     * Returns null until a course is loaded. Like showMsg, it reads the first node of the first
     * directory, so that node must exist.
     */
    private VideoParams getVideoParams() {
        VideoParams bean = null;
        if (mResultBean == null) {
            return bean;
        }
        String courseid = mResultBean.courseid;
        studentno = mResultBean.studentno;

        String cwid = mResultBean.traindirstruct.dirinfo.get(0).nextnodeinfo.get(0).cwid;
        String pathno = mResultBean.traindirstruct.dirinfo.get(0).nextnodeinfo.get(0).pathno;
        String cwidName = mResultBean.traindirstruct.dirinfo.get(0).nextnodeinfo.get(0).name;

        bean = new VideoParams();
        bean.mCourseId = courseid;
        bean.mStudentNo = studentno;
        bean.mCwid = cwid;
        bean.mPathNo = pathno;
        bean.mCwidName = cwidName;
        bean.cwtype = mResultBean.cwtype;
        bean.audiosmallurl = mResultBean.audiosmallurl;
        bean.audiobigurl = mResultBean.audiobigurl;

        return bean;
    }

    /**
     * Any of the refresh flags, a set course position, or a course-buy status makes the presenter
     * reload; both branches take the same action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEventBus(CourseDetailEvent bean) {
        if (bean != null) {
            if (bean.isUpdateCoursePraxis() || bean.isRefreshDetail() || bean.isRefreshScore() || bean.getCoursePosition() != null) {
                mPresenter.refreshData();
            } else if (bean.isCourseBuyStatus()) {
                mPresenter.refreshData();
            }
        }
    }

    private ArrayList<String> mCourseIds = null;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void onBack() {
        finish();
    }

    /**
     * Called from onDestroy before super.onDestroy. It clears the listeners, tells the presenter
     * the view is finished, shuts down CacheTask and unregisters from EventBus.
     */
    private void release() {
        regEvent(false);
        mPresenter.setFinished();
        CacheTask.shutdownTask();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付回调.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        if (bean.isClosePage()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * 判断网络.
     */
    private boolean netWorkComformWIFI() {
        boolean isDataNet = NetUtil.isDataNet();
        boolean isAllow = true;
        if (isDataNet) {
            String cachaNetstr = Control.getCellularNetWork();
            if (!"1".equals(cachaNetstr)) {//设置不允许的状态.
                isAllow = false;
            }
        }
        return isAllow;
    }

    /**
     * Confirm goes to My Course, which also finishes this page; cancel only closes the dialog. The
     * dialog is created through DialogUtil with the sizes 270 and 171.
     */
    public void showStudyintDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_study_hint, null);
        final Dialog homeDialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 171);

        TextView tvconfirm = (TextView) homeDialog.findViewById(R.id.dialog_course_confirm);
        TextView tvcancel = (TextView) homeDialog.findViewById(R.id.dialog_course_cancel);

        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeDialog.dismiss();
            }
        });

        tvconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start2CourseActivity();
                homeDialog.dismiss();
            }
        });

    }

    /**
     * Starts My Course, posts a CourseEvent with close set, and then finishes this page.
     */
    public void  start2CourseActivity(){
        startActivity(MyCourseActivity.class);
        CourseEvent event = new CourseEvent();
        event.setClose(true);
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Set from the "result" bean of a successful toRequest response.
     */
    private EntityBean resultData;

    /**
     * 获取课件数据.
     *
     */
    public void toRequest(final VideoParams mParams) {
        EntityBean param = new EntityBean();
        param.set("cardno", UserInfor.getInstance().getUsersfzh());
        param.set("courseid", mParams.mCourseId);
        param.set("studentno", mParams.mStudentNo);
        param.set("cwid", mParams.mCwid);
        param.set("pathno", mParams.mPathNo);
        param.set("isdownload", "2");
        param.set("comfrom", "Android");

        EntityBean entity = new EntityBean();
        entity.set("bean", param);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_getVideoData", entity, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object obj) {
                if (obj instanceof EntityBean) {
                    EntityBean object = (EntityBean) obj;
                    String tips;
                    int resultstate = object.getInt("resultstate");
                    if (resultstate != 1) {
                        tips = object.getString("resultdesc");
                        showToast(tips);
                    } else {
                        try {
                            resultData =  object.getBean("result");
                            String cwtype = resultData.getString("cwtype", "");
                            toCheckAndShowNew(cwtype);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showToast("数据结构异常");
                }
            }

            @Override
            public void onError(String key, String service, Throwable er, boolean isOnCallback) {

            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }
        });
    }

    /**
     * 检测并且显示新视频布局还是老视频布局.
     */
    public void toCheckAndShowNew(String cwtype) {
        boolean isRead = isReaded(videoParams.mCourseId);
        if (isRead) {//是新课件/老的音频文件,仅音频,学习复原.
            if ("-1".equals(cwtype)) {
                WindowUtils.getInstance().setCourseSingle(this, mResultBean);
                WindowUtils.getInstance().toRequest(videoParams, "0");
            } else {
                if (AudioHelper.get().getPlayService()!=null) {
                    showToast("请先停止播放音频文件");
                } else {
                    Intent intent = new Intent(this, InsuranceActivity.class);
                    intent.putExtra("video_params_parcelable", videoParams);
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(this, LearningAgreementActivity.class);
            intent.putExtra("video_params_parcelable", videoParams);
            intent.putExtra("cwtype",cwtype);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_up_down_open, R.anim.activity_anim_stay);
        }
    }


    /**
     * 判断是否阅读过
     *
     * @return true:阅读了 ,false: 没有阅读
     */
    private boolean isReaded(String courseid) {
        return CacheUtils.getBoolean("LearningAgreement" + UserInfor.getInstance().getUsersfzh() + courseid, false);
    }


    /**
     * 如果有正在播放的音频文件.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(AudioStartEvent event) {
        // On a start event, the current course and videoParams are handed to the floating audio
        // window again with mode "0".
        if (event.isStart()) {
            WindowUtils.getInstance().setCourseSingle(this, mResultBean);
            WindowUtils.getInstance().toRequest(videoParams, "0");
        }
    }

}
