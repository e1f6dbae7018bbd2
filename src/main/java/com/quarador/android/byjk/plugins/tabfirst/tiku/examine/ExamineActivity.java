/*
 * Runs a timed exam. A ViewPager holds the paper's question pages, a bottom sheet shows the answer
 * sheet, and a countdown runs in the toolbar title. Button presses call the presenter, which
 * answers through the refresh callbacks; these open the matching dialog or the report screen.
 * recordId arrives only through an EventBus ExamineEvent, so the activity registers on the bus in
 * initView and unregisters in onDestroy. Leaving the screen cancels the countdown, and coming back
 * asks the server for the remaining time and restarts the countdown from that value.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.plugins.tabfirst.tiku.examinereport.ExamineReportActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.maskingview.TKMaskingView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineActivity extends BaseActivity2<ExaminePresenter> implements ExamineContract.View, View.OnClickListener, AnswersheetRcvAdapter.OnSheetClickListener {

    public static final String TAG = "ExamineActivity";
    public static final String PAPERID = "paperid";
    public static final String EXAMSUM = "examsum";
    public static final String ANSWERTIME = "answertime";

    private ViewPager mVp;
    private TextView mTvckdtk;
    private TextView mTvjj;
    private View mbtmbg;
    private RelativeLayout mRlbtmsheet;
    private RecyclerView mRcvanswersheet;
    private TextView mTvConfirm;

    private String mPaperId;
    private int mExamsum;
    private Dialog JJDialog;
    private ExaminePagerAdapter adapter;
    private String mGetscore;
    private String mNodo;
    /**
     * Length in milliseconds of the first countdown, computed from the answer-time extra in
     * getExtraData.
     */
    private long deadLine;
    private CountDownTimer mTimer;
    private String mAnswerTime;
    /**
     * Seconds left as last reported by the server in refreshExamTime.
     */
    private int mTimeSecond;
    private Dialog mTimeDialog;
    /**
     * Set only by refreshExamineEvent; every presenter call here passes it, so it stays null until
     * an ExamineEvent has arrived.
     */
    private String recordId;
    private String timeremaining;
    private String remainder;
    private String hasanwser;
    /**
     * Zero-based index of the selected page, kept current by mListener.onPageSelected.
     */
    private int currentItem;
    private int mIndex;
    /**
     * Set by onStop only while this activity is the top activity, and cleared by onResume after it
     * asks for the remaining time.
     */
    private boolean isStop;
    private AnswersheetRcvAdapter mAdapter;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_examine;
    }

    @Override
    public void initView() {

        mVp = (ViewPager) findViewById(R.id.examine_vp);
        mTvckdtk = (TextView) findViewById(R.id.examine_ckdtk_tv);
        mTvjj = (TextView) findViewById(R.id.examine_jj_tv);
        mbtmbg = findViewById(R.id.examine_btm_dialog_bg);
        mRlbtmsheet = (RelativeLayout) findViewById(R.id.examine_btm_dialog_rl);
        mRcvanswersheet = (RecyclerView) findViewById(R.id.examine_btm_rcv);
        mTvConfirm = (TextView) findViewById(R.id.examine_btm_confirm);
        // Needed for the ExamineEvent and ExamAnswerEvent subscribers below.
        EventBus.getDefault().register(this);
        this.currentItem = 0;
        // Must run before initAdapter and handleTimer, which read mExamsum, mPaperId and deadLine.
        getExtraData();
        showMasking();
        initAdapter();
        initEvent();
        handleTimer(deadLine);
    }

    @Override
    public void onToolbarBackClick() {
        // Back while the answer sheet is open only closes the sheet. Otherwise type "1" asks for
        // the time, and refreshExamTime then shows the back dialog.
        if (mRlbtmsheet.getVisibility() == View.GONE) {
            mPresenter.getExamTime(recordId, "1");
        } else {
            toDismisAnswerSheet();
        }
    }

    public void getExtraData() {
        Intent intent = getIntent();
        mPaperId = intent.getStringExtra(PAPERID);
        mExamsum = intent.getIntExtra(EXAMSUM, 0);
        mAnswerTime = intent.getStringExtra(ANSWERTIME);
        // The extra is whole minutes, plus two seconds of slack. For example, "30" gives
        // 30*60*1000 + 2000 = 1,802,000 ms. A non-numeric extra makes Integer.parseInt throw.
        deadLine = Integer.parseInt(mAnswerTime) * 60 * 1000 + 2 * 1000;
    }

    private void showMasking() {
        // The guide overlay appears once: the flag is cleared right after it is shown.
        boolean isShowTkmasking = Control.getIsShowTkmasking();
        if (isShowTkmasking) {
            TKMaskingView maskingView = new TKMaskingView(mContext);
            maskingView.show(mVp, this);
            Control.setIsShowTkmasking(false);
        }
    }

    private void initEvent() {
        mTvckdtk.setOnClickListener(this);
        mTvjj.setOnClickListener(this);
        mbtmbg.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
    }


    /**
     * @类的作用：考试页面跳转到首页，重新考试页面，请求接口，显示（首页／返回）的弹框
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only a stop that happened while this screen was on top triggers the request. Type "0"
        // makes refreshExamTime restart the timer and show the home or time-out dialog.
        if (isStop) {
            mPresenter.getExamTime(recordId, "0");
            isStop = false;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.examine_ckdtk_tv:

                // The sheet slides up at once; its grid is filled later, when refreshAnswerSheet
                // returns.
                toShowAnswerSheet();
                mPresenter.getAnswerSheet(recordId);
                break;
            case R.id.examine_jj_tv:
                // Handing in first fetches the score. Submission happens only after the user
                // confirms in the dialog built by showJJDialog.
                mPresenter.getExamScore(recordId, mPaperId);
                break;
            case R.id.examine_btm_dialog_bg:
                toDismisAnswerSheet();
                break;
            case R.id.examine_btm_confirm:
                mPresenter.getExamScore(recordId, mPaperId);
                break;
        }
    }

    private void initAdapter() {
        mAdapter = new AnswersheetRcvAdapter();
        mRcvanswersheet.setLayoutManager(new GridLayoutManager(mContext, 6));
        mRcvanswersheet.setAdapter(mAdapter);
        mVp.setOnPageChangeListener(mListener);
        FragmentManager fm = getSupportFragmentManager();
        adapter = new ExaminePagerAdapter(fm, mExamsum, mPaperId);
        mVp.setAdapter(adapter);
    }

    public int getCurrentPage() {
        // Both branches give currentItem + 1, so page index 0 reports 1 and index 4 reports 5.
        return this.currentItem == 0 ? 1 : this.currentItem + 1;
    }

    private void toShowAnswerSheet() {
        int screenHeight = AppUtil.getScreenHeight();
        // The sheet covers three quarters of the screen. On a 1920-pixel screen the offset is 480
        // and the height is 1440.
        int dialogHeightoff = (int) (screenHeight / 4f);
        ViewGroup.LayoutParams layoutParams = mRlbtmsheet.getLayoutParams();
        layoutParams.height = screenHeight - dialogHeightoff;
        mRlbtmsheet.setLayoutParams(layoutParams);
        // Starts one full screen height below its place and slides to 0 over 250 ms while the
        // dimmed background fades in.
        ObjectAnimator content_animator = ObjectAnimator.ofFloat(mRlbtmsheet, "translationY", screenHeight, 0f);
        content_animator.setDuration(250);
        content_animator.start();
        mRlbtmsheet.setVisibility(View.VISIBLE);
        ObjectAnimator bg_animator = ObjectAnimator.ofFloat(mbtmbg, "Alpha", 0f, 1f);
        bg_animator.setDuration(250);
        bg_animator.start();
        mbtmbg.setVisibility(View.VISIBLE);
    }

    private void toDismisAnswerSheet() {

        // Nothing happens if the sheet is already gone, so the background tap, back key and sheet
        // item clicks can all call this.
        if (mRlbtmsheet.getVisibility() != View.GONE) {
            int screenHeight = AppUtil.getScreenHeight();
            ObjectAnimator bg_animator = ObjectAnimator.ofFloat(mbtmbg, "Alpha", 1f, 0f);
            bg_animator.setDuration(250);
            bg_animator.start();
            // The background is hidden only after its fade ends; hiding it earlier would cut the
            // fade short.
            bg_animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mbtmbg.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Slides from the sheet's current translation down past the screen bottom, so a sheet
            // still opening also closes from where it is.
            ObjectAnimator content_animator = ObjectAnimator.ofFloat(mRlbtmsheet, "translationY", mRlbtmsheet.getTranslationY(), screenHeight);
            content_animator.setDuration(250);
            content_animator.start();
            content_animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    // GONE is the state that onKeyDown and onToolbarBackClick test to decide
                    // whether back closes the sheet.
                    mRlbtmsheet.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    private void showJJDialog() {

        View dialogview = View.inflate(this, R.layout.dialog_examine, null);
        JJDialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 178);
        TextView tvTitleHint = (TextView) JJDialog.findViewById(R.id.dialog_examine_hint);
        TextView tvJxdt = (TextView) JJDialog.findViewById(R.id.dialog_examine_continue);
        TextView tvXzjj = (TextView) JJDialog.findViewById(R.id.dialog_examine_submit);
        // mNodo and mGetscore were filled by refreshExamScore just before this dialog is built.
        tvTitleHint.setText("您还剩" + mNodo + "道题未做，目前考试得分" + mGetscore + "分");


        tvXzjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 tells refreshExamPaper to dismiss JJDialog when the submission returns.
                mPresenter.submitExamPaper(recordId, 0);
            }
        });
        tvJxdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JJDialog.dismiss();
            }
        });
    }


    public void showBackDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_examine_back, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 178);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_examine_back);
        TextView tvJxdt = (TextView) dialog.findViewById(R.id.dialog_examine_continue);
        TextView tvFhjs = (TextView) dialog.findViewById(R.id.dialog_examine_end);

        // hasanwser and remainder come from the latest refreshExamTime response.
        tvTitle.setText("您已做" + hasanwser + "题,还剩" + remainder + "道题未做");
        tvFhjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        tvJxdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Tells other subscribers to close and refresh the paper.
                ExamPaperEvent event = new ExamPaperEvent();
                event.setClose(true);
                event.setRefresh(true);
                EventBus.getDefault().post(event);
            }
        });
    }

    private void showHomeDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_examine_home, null);
        final Dialog homeDialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 178);
        TextView tvTitleHint = (TextView) homeDialog.findViewById(R.id.dialog_examine_home);
        TextView tvTitleTime = (TextView) homeDialog.findViewById(R.id.dialog_examine_home_time);
        TextView tvJxdt = (TextView) homeDialog.findViewById(R.id.dialog_examine_continue_home);
        // timeremaining is shown exactly as the server sent it.
        tvTitleTime.setText("剩余时间" + timeremaining);
        tvTitleHint.setText("您已做" + hasanwser + "题，还剩" + remainder + "道题未做");
        tvJxdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                homeDialog.dismiss();
            }
        });
    }

    public void showTimeOutDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_examine_time, null);
        // Kept in a field so refreshExamPaper can dismiss it when type 1 returns.
        mTimeDialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 178);
        TextView tvconfirm = (TextView) mTimeDialog.findViewById(R.id.dialog_examine_time_confirm);
        PrintLog.e("ExamineActivity", "showTimeOutDialog");
        tvconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks a submission made from the time-out dialog.
                mPresenter.submitExamPaper(recordId, 1);
            }
        });

    }

    public void startReportActivity() {

        Intent intent = new Intent(this, ExamineReportActivity.class);
        intent.putExtra("recordid", recordId);
        startActivity(intent);
        // Finishing here means back from the report does not return to the finished exam.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The event is consumed only when the sheet was open;
        // otherwise it asks for the back dialog's data and returns false.
        if (keyCode == 4) {
            if (mRlbtmsheet.getVisibility() != View.GONE) {
                toDismisAnswerSheet();
                return true;
            } else {
                mPresenter.getExamTime(recordId, "1");
            }
        }
        return false;
    }

    @Override
    public void refreshAnswerSheet(EntityBean bean) {

        // The "result" array replaces the grid's items.
        EntityBean[] answerInfos = bean.getBeans("result");
        mAdapter.setDatas(answerInfos);
    }

    @Override
    public void refreshExamPaper(EntityBean bean, int type) {
        // Closes whichever dialog started the submission: 0 is the hand-in dialog and 1 is the
        // time-out dialog.
        if (type == 0) {
            JJDialog.dismiss();
        } else if (1 == type) {

            mTimeDialog.dismiss();
        }
        // Same close-and-refresh event as the back dialog's continue button, sent before the
        // report opens.
        ExamPaperEvent event = new ExamPaperEvent();
        event.setClose(true);
        event.setRefresh(true);
        EventBus.getDefault().post(event);
        startReportActivity();
    }


    @Override
    public void refreshExamTime(EntityBean bean, String type) {
        EntityBean result = bean.getBean("result");
        // All four values are cached so the home, back and time-out dialogs can read them.
        timeremaining = result.getString("timeremaining");
        remainder = result.getString("remainder");
        hasanwser = result.getString("hasanwser");
        mTimeSecond = result.getInt("answertimesecond");

        if ("0".equals(type)) {
            // For example, 600 seconds left gives 600,000 ms. A new timer starts even when this is
            // 0, and the time-out dialog is shown instead of the home dialog.
            long timeLeft = mTimeSecond * 1000;
            handleTimer(timeLeft);
            if (timeLeft > 0) {
                showHomeDialog();
            } else {
                showTimeOutDialog();
            }
        } else if ("1".equals(type)) {
            showBackDialog();
        }

    }

    @Override
    public void refreshExamScore(EntityBean bean) {

        EntityBean result = bean.getBean("result");
        // Both values are read as strings and inserted into the hand-in dialog text.
        mGetscore = result.getString("getscore");
        mNodo = result.getString("nodo");
        showJJDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshExamineEvent(ExamineEvent event) {
        this.recordId = event.getRecordId();
        // mIndex is stored but not read in this class.
        this.mIndex = event.getIndex();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAnswerEvent(ExamAnswerEvent event) {
        boolean success = event.isSuccess();
        int currentItem = event.getCurrentItem();
        PrintLog.e("ExamineActivity", "currentItem111=:" + currentItem);
        if (success) {
            // Setting the same adapter again makes the pager repopulate its pages before it jumps
            // to the given item.
            mVp.setAdapter(this.adapter);
            mVp.setCurrentItem(currentItem);
        }
    }

    @Override
    public void onClick(int position) {
        PrintLog.e(TAG, "position=:" + position);
        if (position == 0) {
            // Called directly because the pager reports no page change when it is already on page
            // 0, and currentItem must still become 0.
            mListener.onPageSelected(0);
            mVp.setCurrentItem(position);
        } else {
            // Same adapter reset as in refreshAnswerEvent, before jumping to the chosen question.
            mVp.setAdapter(this.adapter);
            mVp.setCurrentItem(position);
        }
        // Any pick from the sheet also closes it.
        toDismisAnswerSheet();
    }


    private ViewPager.OnPageChangeListener mListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Updates on every scroll frame. At position 2 of a 50-question paper the right title
            // reads "3/50".
            setToolbarRightTextTitle((position + 1) + "/" + mExamsum);
        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            PrintLog.e(TAG, "currentItem=:" + currentItem);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    public void handleTimer(long time) {
        // Ticks once per second. Only onTick does work; onFinish is empty.
        mTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining whole seconds into minutes and seconds, then shows the
                // value one second lower. For example, 1802 s gives 30 min 2 s and the title reads
                // "倒计时30:01".
                long time = millisUntilFinished / 1000;
                long minute = time / 60;
                long second = time % 60;
                PrintLog.e(TAG, "minute=:" + minute);
                PrintLog.e(TAG, "second=:" + second);

                // Under one minute, a remainder of 0 seconds draws nothing. At 10 s the title
                // shows "00:09", and at 1 s it shows "00:00" and opens the time-out dialog.
                if (minute == 0) {
                    if (second == 0) {
                    } else {
                        second = second - 1;
                        if (second >= 10) {
                            setToolbarTitle("倒计时0" + minute + ":" + second);
                        } else {
                            setToolbarTitle("倒计时0" + minute + ":0" + second);
                            if (second == 0) {
                                PrintLog.e(TAG, "----22222222222----");
                                showTimeOutDialog();
                            }
                        }
                    }
                } else {
                    // On an exact minute the borrow goes into the minutes. For example, 60 s gives
                    // minute 0 and second 59, shown as "00:59".
                    if (second == 0) {
                        second = 59;
                        minute = minute - 1;
                        if (minute >= 10) {
                            setToolbarTitle("倒计时" + minute + ":" + second);
                        } else {
                            setToolbarTitle("倒计时0" + minute + ":" + second);
                        }
                    } else {
                        // The seconds are not padded while they are 10 or more; the minutes get a
                        // leading 0 only below 10. For example, 5 min 8 s shows "05:07".
                        second = second - 1;
                        if (second >= 10) {
                            if (minute >= 10) {
                                setToolbarTitle("倒计时" + minute + ":" + second);
                            } else {
                                setToolbarTitle("倒计时0" + minute + ":" + second);
                            }
                        } else {
                            if (minute >= 10) {
                                setToolbarTitle("倒计时" + minute + ":0" + second);
                            } else {
                                setToolbarTitle("倒计时0" + minute + ":0" + second);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Compared with the top activity so that isStop is set only when this screen itself was in
        // front.
        if (mContext.equals(ActivityUtil.getTopActivity())) {
            isStop = true;
        }
        if (mTimer != null) {
            // Cancelling stops the ticks. mTimer is then nulled, so the next timer is created
            // fresh by refreshExamTime after onResume.
            mTimer.cancel();
            mTimer.onFinish();
        }
        mTimer = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
