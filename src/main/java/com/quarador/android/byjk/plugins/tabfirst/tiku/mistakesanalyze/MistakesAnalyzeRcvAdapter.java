/*
 * Binds each option of the current question to a row holding a checkbox and "subtitle.subdesc"
 * text. setDatas copies the options into the adapter's own list and stores the question type and
 * the user's answer for convert to read. convert picks a round or a square box from the type. It
 * checks the box when the option's letter is part of the user's answer.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.mistakesanalyze;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题解析界面RecyclerView的适配器
 */
public class MistakesAnalyzeRcvAdapter extends BaseQuickAdapter<SubjectAnalyzeBean.Lstsubinfo, BaseViewHolder> {

    /**
     * Hold only the values of the row bound most recently.
     */
    private String subdesc;//试题选项所对应的描述
    private String subtitle;//选项 abcd，判断题的T、F
    private String myanswer; //我的答案
    private String mTypeId; //当前题目的题型
    private List<SubjectAnalyzeBean.Lstsubinfo> mAllAnalyzeList = new ArrayList<>();//试题选项集合
    List<EntityBean> mBeanlist = new ArrayList<>();

    public MistakesAnalyzeRcvAdapter() {
        super(R.layout.rcv_mistakesanalyze);
    }

    /**
     * 把后台返回的集合赋值给mAllAnalyzeList
     *
     * @param mAllSubjectList 数据集合
     * @param mTypeId         题型
     * @param myanswer        我的答案
     */
    public void setDatas(List<SubjectAnalyzeBean.Lstsubinfo> mAllSubjectList, String mTypeId, String myanswer) {
        // The copy keeps the rows independent of the caller's list, which the presenter clears on
        // its next reply.
        this.mAllAnalyzeList.clear();
        this.mAllAnalyzeList.addAll(mAllSubjectList);
        setNewData(mAllAnalyzeList);
        this.mTypeId = mTypeId;
        this.myanswer = myanswer;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectAnalyzeBean.Lstsubinfo infoBean) {
        helper.getConvertView();

        CheckBox rcv_mis_cb = helper.getView(R.id.rcv_mistakesanalyze_cb);
        TextView rcv_mis_tv = helper.getView(R.id.rcv_mistakesanalyze_tv);

        subtitle = infoBean.getSubtitle();
        subdesc = infoBean.getSubdesc();
        rcv_mis_tv.setText(subtitle + "." + subdesc);
        // Round boxes for single choice, square for multiple choice; any other type keeps the
        // layout's default.
        if ("单选题".equals(mTypeId)) {
            rcv_mis_cb.setButtonDrawable(R.drawable.check_state_selector_gray_circle);

        } else if ("多选题".equals(mTypeId)) {
            rcv_mis_cb.setButtonDrawable(R.drawable.check_state_selector_gray);
        }

        if (!TextUtils.isEmpty(myanswer)) {
            // A one-letter answer is compared whole. A longer answer is split into characters:
            // "ACD" gives A, C and D, so the row with subtitle C is checked.
            if (myanswer.length() == 1) {

                if (myanswer.equals(subtitle)) {
                    rcv_mis_cb.setChecked(true);
                } else {
                    rcv_mis_cb.setChecked(false);
                }
            } else {
                String[] myAnswers = myanswer.split("");

                // Reset first because rows are recycled, and a box checked for an earlier option
                // must not stay checked.
                rcv_mis_cb.setChecked(false);
                for (int i = 0; i < myAnswers.length; i++) {
                    if (subtitle.equals(myAnswers[i])) {
                        rcv_mis_cb.setChecked(true);
                    }
                }
            }
        }

    }
}
