/*
 * One pager page of the online exam, showing a single question. Its options sit in a RecyclerView
 * whose header shows the type and question text and whose footer holds a submit button. The
 * question is loaded lazily: a request goes out only when the view exists and the page is visible,
 * whichever happens last. Replies arrive in refreshExamineQue, which stores the question fields,
 * posts an ExamineEvent and fills the adapter. Single-choice and true/false taps submit at once,
 * while multiple-choice taps are collected and sent by the footer button. A successful submit
 * posts an ExamAnswerEvent.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 在线考生页面ViewPager适配器Fragment
 */

public class ExamineFragment extends BaseFragment<ExamineDetailPresenter> implements
		ExamineDetailContract.View, ExamineRcvAdapter.OnOptionClickListener,
		View.OnClickListener {


	@Override
	protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return R.layout.fragment_examine;
	}

	private RecyclerView mRcv;
	private ExamineRcvAdapter adapter;
	private Button mBtnfoot;
	private TextView mTvSubType;//题目类型
	private TextView mTvSubTitle;//题目标题

	public static final String TAG = "ExamineFragment";
	public static final String PAPERID = "paperid";//试卷id
	public static final String EXAMPOSITION = "exampisition";//考试题目序号
	private String mPaperId;
	/**
	 * 考试题目参数
	 */
	private String mTypeid;//题目类型
	private String mTestdesc;//题目
	private String mRecordId;//试卷答题记录流水号，用于后续操作
	private String id;//题目id
	private String mGetscore;//总分
	private String mNodo;//"1",计算考试成绩使用分数
	private String myanswer;//当前考试已选择的结果
	private String myAnswer;
	private int index;//题目序号
	private List<AllPracticeSubjectBean.LstsubinfoBean> lstsubinfo;

	/**
	 * Options picked so far on a multiple-choice question, in tap order. Their subtitles are
	 * joined in this order on submit.
	 */
	private ArrayList<AllPracticeSubjectBean.LstsubinfoBean> mSelectedSubjectBeans = new ArrayList<>();
	/**
	 * Holds at most one option: the last one tapped on a single-choice or true/false question.
	 */
	private ArrayList<AllPracticeSubjectBean.LstsubinfoBean> mSelectedRadioBeans = new ArrayList<>();

	/**
	 * 页面懒加载状态
	 */
	private boolean mIsCreated = false;
	private boolean mIsVisibleToUser = false;
	private int position;
	private ExamineActivity activity;
	private String mQuestionOptions = "";
	private String mUpdateAnswer;

    @Override
    public void initView() {
    	// Order matters here. The arguments must be read before any request uses mPaperId, and
    	// initRcv must run before initEvent, which uses the adapter and footer button created
    	// there.
    	mRcv = (RecyclerView) mRootView.findViewById(R.id.examine_rcv);

		getExtraData();
		mIsCreated = true;

		initRcv();

        initEvent();

        //如果加载页面时当前页面是可见状态，则请求网络
        if (mIsVisibleToUser) {
            PrintLog.e(TAG, "page111=:" + getCurrentPage());
			mPresenter.getExamineQuestion(mPaperId, getCurrentPage());
        }
	}

	/**
	 * 保存宿主Activity，用于获取当前页
	 * @param context
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// The host must be an ExamineActivity, or this cast throws ClassCastException.
		// getCurrentPage treats a non-null reference as the sign that the fragment is attached.
		activity = (ExamineActivity) context;
	}

	/**
     * 加载页面
     * 当fragment对用户可见或者不可见时触发事件
	 * @param isVisibleToUser
     */
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        PrintLog.e(TAG, "mIsCreated=:" + mIsCreated);
        PrintLog.e(TAG, "isVisibleToUser=:" + isVisibleToUser);

        mIsVisibleToUser = isVisibleToUser;
        if (mIsCreated && isVisibleToUser) {
            PrintLog.e(TAG, "page222=:" + getCurrentPage());
			// The requested question is this page's EXAMPOSITION argument, not the host's current
			// page.
			mPresenter.getExamineQuestion( mPaperId, getCurrentPage());

            // Cleared so that a later initView does not send a second request. mIsCreated is never
            // reset, so every later visible hint reloads the question.
            mIsVisibleToUser = false;
        }
    }

    /**
	 * 获取传递过来的数据
	 */
	public void getExtraData(){

		Bundle bundle = getArguments();
		// Arguments must be set, as ExaminePagerAdapter.getItem does. Without them getArguments
		// returns null and this line throws.
		mPaperId = bundle.getString(PAPERID);
	}

	public void initEvent(){

		adapter.setOnItemClickListener(this);
		mBtnfoot.setOnClickListener(this);
		// The submit button starts out not clickable. onClick makes it clickable once two or more
		// options are chosen.
		mBtnfoot.setClickable(false);
	}

	private void initRcv() {

		adapter = new ExamineRcvAdapter();
		// Header and footer are inflated without a parent and added to the adapter, so they scroll
		// with the options. Their child views are looked up right after.
		View headView = View.inflate(getContext(), R.layout.rcv_examine_head, null);
		adapter.addHeaderView(headView);
		View footView = View.inflate(getContext(), R.layout.rcv_examine_foot, null);
		adapter.addFooterView(footView);

		mTvSubType = (TextView) headView.findViewById(R.id.examine_head_tv1);
		mTvSubTitle = (TextView) headView.findViewById(R.id.examine_head_tv2);
		mBtnfoot = (Button) footView.findViewById(R.id.examine_foot_bt);

		mRcv.setLayoutManager(new LinearLayoutManager(getContext()));
		mRcv.setAdapter(adapter);
	}

	@Override
	public void showLoadingDialog() {

	}

	@Override
	public void dismissLoadingDialog() {

	}

	@Override
	public void refreshExamineQue(List<AllPracticeSubjectBean> mAllSubjectList) {

		// Every row carries the same question fields (see paramBean), so after the loop the fields
		// hold the last row's values. With an empty list they keep the values of the previous
		// load.
		for (int i = 0; i < mAllSubjectList.size(); i++) {

			AllPracticeSubjectBean subjectBean = mAllSubjectList.get(i);
			mRecordId = subjectBean.getRecordid();
			mTypeid = subjectBean.getTypeid();
			mTestdesc = subjectBean.getTestdesc();
			index = subjectBean.getIndex();
			id = subjectBean.getId();
			myanswer = subjectBean.getMyanswer();
			mGetscore = subjectBean.getGetscore();
			mNodo = subjectBean.getNodo();
			lstsubinfo = subjectBean.getLstsubinfo();
		}

		/**
		 * 用于查询成绩查询参数
		 */
		ExamineEvent event = new ExamineEvent();
		event.setRecordId(mRecordId);
		event.setGetscore(mGetscore);
		event.setNodo(mNodo);
		event.setIndex(index);

		// Posted on the default EventBus before the adapter is filled. It carries the record id,
		// score values and index of the question just loaded.
		EventBus.getDefault().post(event);

		// The saved answer goes to the adapter, so options that were already answered show as
		// checked and taps on them are ignored.
		adapter.setDatas(lstsubinfo,mTypeid,myanswer);
		setData2View();
	}

	/**
	 * 适配内容
	 */
	public void setData2View(){

		// typeid must have at least two characters; for 判断题 the badge shows 判断. The title is the
		// index, a dot, then the question text, so index 3 gives 3. followed by the text.
		String subjectType = mTypeid.substring(0,2);
		mTvSubType.setBackgroundResource(R.drawable.by_shape_examine_head);
		mTvSubType.setText(subjectType);
		mTvSubTitle.setText(index+"."+mTestdesc);
		//如果是多选题显示多选提交按钮
		if("多选题".equals(mTypeid)){

			// Shown with the disabled background. Whether it is clickable stays as initEvent or
			// the last option tap left it.
			mBtnfoot.setVisibility(View.VISIBLE);
			mBtnfoot.setBackgroundResource(R.drawable.by_bg_bt_square_unenable_25);
		}else {

			mBtnfoot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(AllPracticeSubjectBean.LstsubinfoBean subjectBean, int position) {

		//多选题
		if("多选题".equals(mTypeid)){

			// Tapping a chosen option again removes it, so each option toggles.
			if(mSelectedSubjectBeans.contains(subjectBean)){

				mSelectedSubjectBeans.remove(subjectBean);
			}else {

				mSelectedSubjectBeans.add(subjectBean);
			}

			adapter.setSelectedSubjectBeans(mSelectedSubjectBeans);
		}else{//单选题&&判断题

			// Only the last tapped option is kept for highlighting. Each tap still submits the
			// tapped option's subtitle at once.
			mSelectedRadioBeans.clear();
			if(mSelectedRadioBeans.size()==0){

				mSelectedRadioBeans.add(subjectBean);
			}

			adapter.setSelectedSubjectBeans(mSelectedRadioBeans);
			//单选题或判断题统一提交题目答案
			String subtitle = subjectBean.getSubtitle();

			mPresenter.updateSubAnswer(mRecordId, id, subtitle);
		}

		// This runs after either branch. For single-choice questions the multiple-choice list
		// stays empty, so the button stays disabled. For multiple choice, one selection keeps it
		// disabled and two or more enable it: A alone disables it, A and C enable it.
		if(mSelectedSubjectBeans.size()<=1){

			mBtnfoot.setBackgroundResource(R.drawable.by_bg_bt_square_unenable_25);
			mBtnfoot.setClickable(false);
		}else {

			mBtnfoot.setBackgroundResource(R.drawable.by_bg_bt_square_circle_round);
			mBtnfoot.setClickable(true);
		}
	}

	public int getCurrentPage(){

		// Until onAttach has run, the last computed position is returned, which is 0 before the
		// first call.
		if(activity != null){

			// This page's own position, 1-based; the host's current page is updated only after
			// the pager has shown the page.
			position = getArguments().getInt(EXAMPOSITION) + 1;
		}

		return position;
	}

	@Override
	public void onClick(View v) {

		// Reset on each tap, so a repeated tap sends only the current selection and not a growing
		// string. Tapping C then A sends CA, because the order follows mSelectedSubjectBeans and
		// not the option order.
		mQuestionOptions = "";
		for (int i = 0; i < mSelectedSubjectBeans.size(); i++) {
			AllPracticeSubjectBean.LstsubinfoBean lstsubinfoBean = mSelectedSubjectBeans.get(i);
			String subtitle = lstsubinfoBean.getSubtitle();

			mQuestionOptions = mQuestionOptions + subtitle;
		}

		mPresenter.updateSubAnswer(mRecordId, id, mQuestionOptions);
	}


	/**
	 * 考试题目答题结果服务器控制
	 * @param bean
	 */
	@Override
	public void refreshData(EntityBean bean) {

		// Reports the submit as successful together with this page's 1-based position. The reply
		// bean itself is not passed on.
		ExamAnswerEvent event = new ExamAnswerEvent();
		event.setSuccess(true);
		event.setCurrentItem(getCurrentPage());

		EventBus.getDefault().post(event);
	}
}
