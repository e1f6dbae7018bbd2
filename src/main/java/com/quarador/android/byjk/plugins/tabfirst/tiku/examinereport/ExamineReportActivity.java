/*
 * Shows the result of one finished exam: the score, the time used, a pass or fail message with a
 * matching background, and a summary row for each of the single-choice, multiple-choice and
 * true/false question types. initView binds the views, registers on EventBus, reads the record id
 * from the intent and asks ExamineReportPresenter for the report. The report comes back through
 * refreshExamReport into setData2View. Two buttons open MistakesAnalyzeActivity for all questions
 * or only the wrong ones, using counts saved from the last report. An ExamPaperEvent with its flag
 * set triggers a fresh request, and leaving the screen posts a sticky PracticeTextEvent.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examinereport;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.tiku.examine.ExamPaperEvent;
import com.quarador.android.byjk.plugins.tabfirst.tiku.mistakesanalyze.MistakesAnalyzeActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试 考试报告
 */

public class ExamineReportActivity extends BaseActivity2<ExamineReportPresenter> implements ExamineReportContract.View, View.OnClickListener {
    /**
     * getExtraData reads the same "recordid" key as a literal, so callers can put the record id
     * under this constant.
     */
    public static final String RECORDID = "recordid";
    public static final String PRACTICEID = "practiceid";//练习的id
    public static final String PRACTICESTATE = "practicestate";//练习状态的跳转
    private ImageView mIvback;
    private TextView mTvctjx;//错题解析
    private TextView mTvqbjx;//全部解析
    private TextView mTvScore;//分数
    private TextView mTvTime;//使用时间
    private TextView mTvResult;//考试结果
    private TextView mTvRadio;//单选试题
    private TextView mTvMutli;//多选试题
    private TextView mTvJudge;//判断试题
    private RelativeLayout mRlbg;//随着结果变化的整个布局的背景
    private TextView mTvType1;//第一行试题类型
    private TextView mTvType2;//第二行试题类型
    private TextView mTvType3;//第三行试题类型
    /**
     * The fields from ispass to wrongnum hold the values of the last bean and the last type row
     * that setData2View processed; mSubCount and mWrongCount are later passed on to the analysis
     * screen.
     */
    private int ispass;
    private int mSubCount;
    private int mWrongCount;
    private String usetime;
    private String gotscore;
    private String qcount;
    private String qnum;
    private String rightnum;
    private String isnullnum;
    private String qtypecn;
    private String mRecordId;
    private String wrongnum;

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        AppUtil.setTransparentStatusBar(this);//沉浸式状态栏
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_examine_report;
    }

    @Override
    public void initView() {
        setToolbarVisible(false);
        mIvback = findViewById(R.id.examine_report_title_back_iv);
        mTvctjx = findViewById(R.id.examine_report_btm_ctjx_tv);
        mTvqbjx = findViewById(R.id.examine_report_btm_qbjx_tv);
        mTvScore = findViewById(R.id.examine_report_score_tv);
        mTvTime = findViewById(R.id.examine_report_time_tv);
        mTvResult = findViewById(R.id.examine_report_result_tv);
        mTvRadio = findViewById(R.id.examine_report_radio_tv);
        mTvMutli = findViewById(R.id.examine_report_mutli_tv);
        mTvJudge = findViewById(R.id.examine_report_judge_tv);
        mRlbg = findViewById(R.id.examine_report_rl);
        mTvType1 = findViewById(R.id.exam_report_type1);//第一行试题类型
        mTvType2 = findViewById(R.id.exam_report_type2);//第二行试题类型
        mTvType3 = findViewById(R.id.exam_report_type3);//第三行试题类型
        // This registration is paired with the unregister in onDestroy; without it
        // refreshExamPaperEvent would never be called.
        EventBus.getDefault().register(this);
        // This must run before the request below, because getExamReport sends mRecordId; if the
        // intent has no "recordid" extra, the id sent is null.
        getExtraData();
        initEvent();
        // The presenter answers asynchronously through refreshExamReport, so the views stay empty
        // until then.
        mPresenter.getExamReport(mRecordId);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    /**
     * 各种点击事件
     */
    private void initEvent() {
        mIvback.setOnClickListener(this);
        mTvctjx.setOnClickListener(this);
        mTvqbjx.setOnClickListener(this);
    }

    //获取数据
    public void getExtraData() {
        mRecordId = getIntent().getStringExtra("recordid");
    }


    //点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.examine_report_title_back_iv://返回事件
                // The event is posted sticky so that a PracticeTextEvent subscriber still receives
                // the refresh flag if it registers after this screen has finished.
                PracticeTextEvent event = new PracticeTextEvent();
                event.setRefresh(true);
                EventBus.getDefault().postSticky(event);
                finish();
                break;
            case R.id.examine_report_btm_ctjx_tv://错题解析
                toCTJX();
                break;
            case R.id.examine_report_btm_qbjx_tv://全部解析
                toQBJX();
                break;
            default:
                break;
        }
    }

    /**
     * 全部解析页面跳转
     */
    private void toQBJX() {
        Intent intent = new Intent(mContext, MistakesAnalyzeActivity.class);
        intent.putExtra("subjectcount", mSubCount);
        intent.putExtra("recordid", mRecordId);
        // The full-analysis jump sends flags 0 with the total question count, while toCTJX sends 1
        // with the wrong count; the two jumps differ only in these values.
        intent.setFlags(0);
        startActivity(intent);
    }

    /**
     * 错题解析页面跳转
     */
    private void toCTJX() {
        // With no wrong answers there is nothing to analyze, so a notice dialog replaces the jump;
        // mWrongCount is 0 until the first report arrives, so an early tap also shows the dialog.
        if (mWrongCount == 0) {
            showReportDialog();
        } else {
            Intent intent = new Intent(mContext, MistakesAnalyzeActivity.class);
            intent.putExtra("wrongcount", mWrongCount);
            intent.putExtra("recordid", mRecordId);
            intent.setFlags(1);
            startActivity(intent);
        }
    }


    @Override
    public void refreshExamReport(List<ExamineReportBean> examReportList) {
        setData2View(examReportList);
    }

    /**
     * 将后台获取的信息展示到自定义的试题上
     *
     * @param examReportList examReportList
     */
    public void setData2View(List<ExamineReportBean> examReportList) {

        // Each bean overwrites the summary fields, so the last bean's values are the ones shown
        // after the loop; an empty list leaves the earlier values in place, which are null strings
        // and 0 on the first load.
        for (int i = 0; i < examReportList.size(); i++) {
            /**
             * 获取第一层 ispass
             */
            ExamineReportBean reportBean = examReportList.get(i);
            ispass = reportBean.getIspass();
            usetime = reportBean.getUsetime();
            gotscore = reportBean.getGotscore();
            mSubCount = reportBean.getQcount();
            mWrongCount = reportBean.getWrongcount();
            PrintLog.e(TAG, "wrongcount=:" + mWrongCount);
            // The presenter gives every bean the same shared row list, so each pass of the outer
            // loop writes the same rows again.
            List<ExamineReportBean.ResultList> resultList = reportBean.getResultList();
            for (int j = 0; j < resultList.size(); j++) {
                ExamineReportBean.ResultList resultList1 = resultList.get(j);
                qcount = resultList1.getQcount();
                qnum = resultList1.getQnum();
                isnullnum = resultList1.getIsnullnum();
                qtypecn = resultList1.getQtypecn();
                rightnum = resultList1.getRightnum();
                wrongnum = resultList1.getWrongnum();
                // For example, qnum "10", rightnum "7", wrongnum "2" and isnullnum "1" give
                // "共10道题， 其中7道题正确，2道题错误，1道题未答".
                String result = "共" + qnum + "道题， " + "其中" + rightnum + "道题正确，" + wrongnum + "道题错误，" + isnullnum + "道题未答";
                // Rows are routed by their Chinese type label: single-choice goes to row one,
                // multiple-choice to row two and true/false to row three; any other label is
                // skipped and that row keeps its existing text.
                if ("单选题".equals(qtypecn)) {//单选
                    mTvType1.setText(qtypecn);//展示试题类型
                    mTvRadio.setText(result);//第一行的描述
                } else if ("多选题".equals(qtypecn)) {//多选
                    mTvType2.setText(qtypecn);//第二行展示描述
                    mTvMutli.setText(result);//第二行的描述
                } else if ("判断题".equals(qtypecn)) {//判断
                    mTvType3.setText(qtypecn);//第三行展示描述
                    mTvJudge.setText(result);//第三行的描述
                }
            }
        }
        mTvScore.setText(gotscore);
        mTvTime.setText("用时 " + usetime);

        // As ExamineReportBean documents, 0 means a fail and 1 a pass; any other value leaves the
        // background and the result text unchanged.
        if (ispass == 0) {
            mRlbg.setBackgroundResource(R.drawable.bg_bg_item_card_2);
            mTvResult.setText("很遗憾，本次考试不合格!");
        } else if (1 == ispass) {
            mRlbg.setBackgroundResource(R.drawable.bg_bg_item_card_1);
            mTvResult.setText("恭喜你，考试合格!");
        }
    }


    /**
     * 试卷刷新事件，重新获取考试报告
     *
     * @param event ExamPaperEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshExamPaperEvent(ExamPaperEvent event) {
        boolean refresh = event.isRefresh();
        // Only a true flag triggers a new request; the presenter clears its lists before it
        // parses, so redrawing does not accumulate rows.
        if (refresh) {
            mPresenter.getExamReport(mRecordId);
        }
    }

    /**
     * 监听返回键
     *
     * @param keyCode keyCode
     * @param event   event
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the title back icon in onClick: it posts a sticky refresh event and
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PracticeTextEvent event1 = new PracticeTextEvent();
            event1.setRefresh(true);
            EventBus.getDefault().postSticky(event1);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 解绑事件
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the register call in initView, so the bus stops delivering ExamPaperEvent
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 没有错题提示框
     */
    public void showReportDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_exam_report, null);
        // The dialog is built by DialogUtil from the inflated layout and the two numeric arguments
        // as given; the confirm view is looked up on the dialog, so the layout must contain
        // dialog_exam_report_confirm.
        final Dialog homeDialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 178);
        TextView tvconfirm = (TextView) homeDialog.findViewById(R.id.dialog_exam_report_confirm);
        tvconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeDialog.dismiss();
            }
        });
    }

}
