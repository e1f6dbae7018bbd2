/*
 * Shows the pre-exam instructions for one paper and starts the exam from them. initView binds the
 * text views, reads the paper id and exam state from the launching Intent, wires the start button,
 * then asks KqsmPresenter for the paper details. The presenter answers through refreshSjxq, which
 * fills the views and stores the paper id, question count and answer time. The start button does
 * nothing until that answer has arrived, and it then hands those three values to ExamineActivity.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.tiku.examine.ExamineActivity;
import com.quarador.common.base.BaseActivity2;

/**
 * 考前说明
 */
public class KqsmActivity extends BaseActivity2<KqsmPresenter> implements KqsmContract.View, View.OnClickListener {

    /**考试信息*/
    private TextView mTvKslx;
    private TextView mTvKssj;
    private TextView mTvHgbz;
    private TextView mTvKszf;
    private TextView mTvKtsl;
    private TextView mTvKssm;
    private Button mBtksks;

    private String mPracticeId;
    private String mPaperId;
    private String mExamineState;
    private int mExamsum;
    private String answerTime;
    /**
     * Intent extra keys a caller must use to pass the paper id and exam state; a missing extra
     * yields null, and that null is what getSjxq receives.
     */
    public static final String PRACTICETESTID = "practicetestid";
    public static final String EXAMINESTATE = "examinestate";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.layout_kqsm;
    }

    @Override
    public void initView() {
        setToolbarTitle("考前说明");
        mTvKslx = (TextView) findViewById(R.id.kqsm_tv_kslx_detail);
        mTvKssj = (TextView) findViewById(R.id.kqsm_tv_kssj_detail);
        mTvHgbz = (TextView) findViewById(R.id.kqsm_tv_hgbz_detail);
        mTvKszf = (TextView) findViewById(R.id.kqsm_tv_hgbz_detail2);
        mTvKtsl = (TextView) findViewById(R.id.kqsm_tv_ktsl_detail);
        mTvKssm = (TextView) findViewById(R.id.kqsm_tv_dtsm_detail);
        mBtksks = (Button) findViewById(R.id.kqsm_ksks);

        // getExtraData has to run before the request below, because the request reads mPracticeId
        // and mExamineState.
        getExtraData();
        initEvent();

        mPresenter.getSjxq(mPracticeId,mExamineState);
    }


    @Override
    public void onToolbarBackClick() {
        finish();
    }

    public void getExtraData() {
        Intent intent = getIntent();
        mPracticeId = intent.getStringExtra(PRACTICETESTID);
        mExamineState = intent.getStringExtra(EXAMINESTATE);
    }


    /**
     * 给view添加点击事件
     */
    private void initEvent() {
        mBtksks.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.kqsm_ksks://开始考试
                // Ignored until the detail response has filled paperid and examsum.
                if (mPaperId == null) {
                    break;
                }
                Intent intent = new Intent(mContext, ExamineActivity.class);
                intent.putExtra("paperid",mPaperId);
                intent.putExtra("examsum",mExamsum);
                intent.putExtra("answertime",answerTime);
                startActivity(intent);
                // finish removes this screen, so pressing back from the exam does not return to
                // the instructions.
                finish();
                break;
        }
    }

    @Override
    public void refreshSjxq(EntityBean bean) {
        setData2View(bean);
    }

    public void setData2View(EntityBean bean){
        EntityBean result = bean.getBean("result");
        // mPaperId, mExamsum and answerTime are kept in fields because the start-exam Intent needs
        // them, not only for display.
        mPaperId = result.getString("id");

        mExamsum = result.getInt("examsum");
        String stitle = result.getString("stitle");//考试类型
        answerTime = result.getString("answertime");//考试时间
        String totalScore = result.getString("totalscore");//考试总分
        String passGrade = result.getString("passgrade");//及格分
        String examnumber = result.getString("examnumber");//考试题量
        String explain = result.getString("explain");//考试说明

        mTvKslx.setText(stitle);
        // Units are appended to the raw server values; for example, answertime 90 shows as 90分钟
        // and passgrade 60 as 60分.
        mTvKssj.setText(answerTime + "分钟");
        mTvHgbz.setText(passGrade + "分");
        mTvKszf.setText("(满分" + totalScore + "分)");
        mTvKtsl.setText(examnumber);
        mTvKssm.setText(explain);
    }
}
