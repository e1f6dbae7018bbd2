/*
 * Shows a course's rating screen: it loads the course summary and the user's earlier scores
 * through ScorePresenter, then lets the user give two star scores and submit them. The course id
 * comes from the launching intent or from saved state before the layout is set, and initView
 * starts the load behind a wait dialog. After loading, the presenter calls setCourseInfor,
 * setCommentBtnState and setRatingValue, and after a successful submit it calls
 * showCommentSuccessDialog. Leaving that dialog goes through onBack, which posts refresh events
 * only once a score was submitted, then finishes.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.courseevaluate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.event.RiskIntroEvent;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

import org.greenrobot.eventbus.EventBus;

/**
 * @Title: ScoreActivity
 * @Description: 我要评分
 */
public class ScoreActivity extends BaseActivity<ScorePresenter> implements ScoreView,View.OnClickListener,RatingBar.OnRatingBarChangeListener{

    public static final String TAG = "ScoreActivity";
    /**
     * Intent extra and saved-state key for the course id; toPushActivity writes it, and both
     * getExtraData and onRestoreState read it.
     */
    public static final String INTENT_EXTRA_PARAMS = "courseid";
    public static final String INTENT_RESULT_PARAMS = "result_params";

    private String mCourseId;
    private RelativeLayout mRl_top;
    private TextView mTvpjlr;
    private RelativeLayout mRl_2;
    private RelativeLayout mRl_3;
    private ImageView mIvCourse;
    private TextView mTvCoruseTitle;
    private TextView mTvTime;
    private RatingBar mRb1;
    private TextView mTvPF;
    private RatingBar mRb2;
    private RatingBar mRb3;
    private Button mBtnComment;
    private Toolbar mToolbar;
    /**
     * True when the server reports the user already scored this course; toComment then refuses to
     * submit and the two input bars are made read-only.
     */
    private boolean mIshavemyscore;
    /**
     * Last whole-star values picked on mRb2 and mRb3; zero means no score was chosen yet, which
     * blocks submission.
     */
    private int mDouBar1 = 0;
    private int mDouBar2 = 0;
    /**
     * Set once a submit succeeds, so onBack knows to post refresh events.
     */
    private boolean mScoreed;

    @Override
    public int getContentViewId(@Nullable Bundle saveState) {
        // Runs before the layout is set, so mCourseId is ready when initView sends the request; a
        // recreated activity takes the id from saved state instead of the intent.
        if(saveState != null) onRestoreState(saveState);
        else getExtraData();
        return R.layout.activity_score;
    }

    /**
     * Starts this screen for one course, passing the id under INTENT_EXTRA_PARAMS.
     */
    public static void toPushActivity(Activity activity, String courseid){
        Intent scoreIntent = new Intent(activity,ScoreActivity.class);
        scoreIntent.putExtra(INTENT_EXTRA_PARAMS,courseid);
        activity.startActivity(scoreIntent);
    }

    private void getExtraData(){
        mCourseId = getIntent().getStringExtra(INTENT_EXTRA_PARAMS);
    }

    private void initTitle(){
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.bb_toolbar_right_rl_tv);
        rl.setVisibility(View.VISIBLE);
        mToolbar.setTitle("课程评价");
        setSupportActionBar(mToolbar);
        // The back arrow finishes directly, so it posts no refresh events, unlike onBack.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        initTitle();
        mRl_top = (RelativeLayout) findViewById(R.id.courses_evaluate_rl);
        mTvpjlr = (TextView) findViewById(R.id.courses_evaluate_pjlr);
        mRl_2 = (RelativeLayout) findViewById(R.id.courses_evaluate_rl2);
        mRl_3 = (RelativeLayout) findViewById(R.id.courses_evaluate_rl3);

        mIvCourse = (ImageView) findViewById(R.id.courses_evaluate_iv);
        mTvCoruseTitle = (TextView) findViewById(R.id.courses_evaluate_tv1);
        mTvTime = (TextView) findViewById(R.id.courses_evaluate_tv_time);
        mRb1 = (RatingBar) findViewById(R.id.courses_evaluate_rt1);
        mRb1.setMax(100);
        mTvPF = (TextView) findViewById(R.id.text_pjf);
        mRb2 = (RatingBar) findViewById(R.id.rating1);
        mRb3 = (RatingBar) findViewById(R.id.rating2);
        mBtnComment = (Button) findViewById(R.id.courses_evaluate_bt);
        // Listeners are attached only after every view is found, because regEvent skips any view
        // that is still null.
        regEvent(true);

        // The wait dialog stays up until the presenter's onFinished dismisses it.
        DZZWTools.showWaitDialog(this);
        mPresenter.toRequestPF(mCourseId);
    }

    /**
     * Sets this activity as the click and rating listener when isClick is true and clears them
     * when false; both rating bars get the same treatment.
     */
    private void regEvent(boolean isClick){
        if(mBtnComment != null)
            mBtnComment.setOnClickListener(isClick ? this : null);
        if(mRb2 != null)
            mRb2.setOnRatingBarChangeListener(isClick ? this : null);
        if(mRb3 != null)
            mRb3.setOnRatingBarChangeListener(!isClick ? null : this);
    }

    @Override
    public void setCourseInfor(String picUrl, String teacher, String time, String courseName, String avg) {
        // Skipped while finishing; the four sections become visible only once course data arrives.
        if(!isFinishing()){
            mRl_top.setVisibility(View.VISIBLE);
            mTvpjlr.setVisibility(View.VISIBLE);
            mRl_2.setVisibility(View.VISIBLE);
            mRl_3.setVisibility(View.VISIBLE);
            // Glide shows the img03 drawable both while loading and when the load fails.
            if(mIvCourse != null)
                Glide.with(this).load(picUrl).placeholder(AppUtil.getResources().getDrawable(R.drawable.img03)).
                    error(AppUtil.getResources().getDrawable(R.drawable.img03)).into(mIvCourse);
            if(mTvCoruseTitle != null)
                mTvCoruseTitle.setText(courseName);
            if(mTvPF != null)
                mTvPF.setText(avg);
            if(mTvTime != null)
                mTvTime.setText(time);
        }
    }

    @Override
    public void setCommentBtnState(int state) {
        // state is a View visibility constant; the presenter passes View.VISIBLE only when the
        // user has not scored yet.
        if(mBtnComment != null)
            mBtnComment.setVisibility(state);
    }

    @Override
    public void setRatingValue(boolean ishavemyscore, float avgValue, int rat1,int rat2) {
        // rat1 and rat2 put the saved scores into the two input bars, 0 when the server had none.
        if(mRb1 != null)
            mRb1.setRating(avgValue);
        if(mRb2 != null)
            mRb2.setRating(rat1);
        if(mRb3 != null)
            mRb3.setRating(rat2);
        mIshavemyscore = ishavemyscore;
        // Once a score exists, the input bars are locked.
        isIndicator(mIshavemyscore);
    }

    @Override
    public void showCommentSuccessDialog() {
        if(!isFinishing()){
            // Marked before the dialog is built, so either way out of it, button or back key,
            // posts refresh events.
            mScoreed = true;
            View view = View.inflate(this, R.layout.dialog_courses_evaluate, null);
            Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, view, 266, 195);
            TextView mTvDialog = (TextView) view.findViewById(R.id.dialog_courses_evaluate_bt);
            // The dialog's button routes to onClick, which dismisses the dialog and calls onBack.
            mTvDialog.setOnClickListener(this);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acts on the first back-key event only and ignores repeats from a held key;
                    // returning false leaves the key unconsumed.
                    if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                        dialog.dismiss();
                        onBack();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public boolean actFinished() {
        return isFinishing();
    }

    private void onBack(){
        // Posts a score-refresh CourseDetailEvent and a RiskIntroEvent with needRefresh set, only
        // after a successful submit; otherwise it just finishes.
        if(mScoreed){
            CourseDetailEvent event = new CourseDetailEvent();
            event.setRefreshScore(true);
            EventBus.getDefault().post(event);

            RiskIntroEvent event2 = new RiskIntroEvent();
            event2.setNeedRefresh(true);
            EventBus.getDefault().post(event2);
        }

        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the course id across recreation; getContentViewId reads it back.
        outState.putString(INTENT_EXTRA_PARAMS, mCourseId);
    }

    private void onRestoreState(Bundle saveState){
        if(saveState != null)
            mCourseId = saveState.getString(INTENT_EXTRA_PARAMS);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //评价
            case R.id.courses_evaluate_bt:
                toComment();break;
            case R.id.dialog_courses_evaluate_bt:
                DialogUtil.getInstance().dismiss();
                onBack();
            break;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        switch (ratingBar.getId()){
            // The float rating is cast to int, so 3.5 stars is stored as 3 and anything under 1
            // becomes 0, which toComment treats as unrated.
            case R.id.rating1: mDouBar1 = (int) rating;break;
            case R.id.rating2: mDouBar2 = (int) rating;break;
        }
    }

    private void toComment(){
        // Checks run in order: already scored, then the first bar, then the second bar; only when
        // all pass is the request sent, behind a wait dialog.
        if(mIshavemyscore){
            DZZWTools.showToast(mContext,"您已评价过该课程",2000);
        }else if(mDouBar1 == 0){
            DZZWTools.showToast(mContext,"请对课程实用性进行评价",2000);
        }else if(mDouBar2 == 0){
            DZZWTools.showToast(mContext,"请对课程美观度进行评价",2000);
        }else{
            DZZWTools.showWaitDialog(this);
            mPresenter.toCommentRequest(mCourseId,mDouBar1,mDouBar2);
        }
    }

    /**
     * Only locks the bars; passing false leaves their state unchanged.
     */
    private void isIndicator(boolean bool) {
        if (bool) {
            mRb2.setIsIndicator(true);
            mRb3.setIsIndicator(true);
        }
    }
}
