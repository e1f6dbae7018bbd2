/*
 * Binds the options of one question to checkbox rows and reports taps to an OnOptionClickListener.
 * setDatas replaces the rows and stores the question type and the saved answer, and convert draws
 * each row's icon and checked state from them. setSelectedSubjectBeans updates the locally chosen
 * options and redraws all rows.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试题目内容适配器
 */

public class ExamineRcvAdapter extends BaseQuickAdapter<AllPracticeSubjectBean.LstsubinfoBean, BaseViewHolder> {

	private List<AllPracticeSubjectBean.LstsubinfoBean> mSubjectList = new ArrayList<>();
	/**
	 * Scratch values that every convert call overwrites; they describe only the row being bound.
	 */
	private String subtitle;//题目选项索引
	private String subdesc;//题目选项描述
	private String myanswer;//当前考试已选择的结果
	private String mTypeId;
	private OnOptionClickListener mListener;//选项点击监听
	private  List<AllPracticeSubjectBean.LstsubinfoBean> mSelectedSubBeans = new ArrayList<>();
	public ExamineRcvAdapter() {

		super(R.layout.rcv_examine);
	}

	public void setDatas(List<AllPracticeSubjectBean.LstsubinfoBean> mAllSubjectList, String mTypeId, String myanswer) {
		mSubjectList.clear();
		// The incoming list is copied, so later changes to the caller's list do not alter the
		// shown rows until setDatas runs again.
		mSubjectList.addAll(mAllSubjectList);
		setNewData(mSubjectList);

		this.mTypeId = mTypeId;
		this.myanswer = myanswer;
	}

	/**
	 * 管理选择的选项
	 * @param selectedCourseBeans 选中的bean
	 */
	public void setSelectedSubjectBeans( List<AllPracticeSubjectBean.LstsubinfoBean> selectedCourseBeans) {
		mSelectedSubBeans.clear();
		// Copied for the same reason. notifyDataSetChanged then rebinds every row, so the
		// checkmarks follow the new selection.
		mSelectedSubBeans.addAll(selectedCourseBeans);
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseViewHolder helper, final AllPracticeSubjectBean.LstsubinfoBean subjectBean) {

		View convertView = helper.getConvertView();
		CheckBox rcv_examine_cb = helper.getView(R.id.rcv_examine_cb);

		TextView rcv_examine_tv = helper.getView(R.id.rcv_examine_tv);
		subtitle = subjectBean.getSubtitle();
		subdesc = subjectBean.getSubdesc();
		final int position = helper.getLayoutPosition();
		rcv_examine_tv.setText(subtitle+"."+subdesc);

		//更换单选、多选题图标
		if("单选题".equals(mTypeId) || "判断题".equals(mTypeId)){

			rcv_examine_cb.setButtonDrawable(R.drawable.check_state_selector_gray_circle);
		}else if("多选题".equals(mTypeId)){

			rcv_examine_cb.setButtonDrawable(R.drawable.check_state_selector_gray);
		}
		//切换单选、多选题结果选项
		PrintLog.e(TAG, "myanswer=:" + myanswer);
		PrintLog.e(TAG, "subtitle=:" + subtitle);
		// A saved answer overrides the local selection: rows are checked from myanswer and
		// mSelectedSubBeans is ignored.
		if(!TextUtils.isEmpty(myanswer)){//存在题目结果

			if(myanswer.length()==1){//单个结果

				if(myanswer.equals(subtitle)){

					rcv_examine_cb.setChecked(true);
				}else {

					rcv_examine_cb.setChecked(false);
				}

			}else{//多条结果

				// Splitting on the empty pattern breaks ABD into its letters, so A, B and D are
				// checked and C is not. A subtitle longer than one character can never match here.
				String[] myAnswers = myanswer.split("");
				rcv_examine_cb.setChecked(false);
				for (int i = 0; i < myAnswers.length; i++) {

					if(subjectBean.getSubtitle().equals(myAnswers[i])){

						rcv_examine_cb.setChecked(true);
					}
				}
			}
		}else {

			if(mSelectedSubBeans.contains(subjectBean)){//已经选中的

				rcv_examine_cb.setChecked(true);
			}else {//没有选中的

				rcv_examine_cb.setChecked(false);
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				//已经有答案的题目不可修改
				if(TextUtils.isEmpty(myanswer)){
					mListener.onClick(subjectBean,position);
				}

			}
		});
	}

	//选项点击处理
	public void setOnItemClickListener(OnOptionClickListener listener) {

		mListener = listener;
	}

	/**
	 * Implemented by ExamineFragment. position is the row's layout position at bind time.
	 */
	interface OnOptionClickListener{

		void onClick(AllPracticeSubjectBean.LstsubinfoBean subjectBean,int position);
	}
}
