/*
 * Shows the analysis of one question as a single pager page. A header holds the type badge and the
 * numbered question text, and the options follow as a list with the user's choices checked. A
 * footer gives the right answer, the user's answer and a right or wrong verdict. Loading is lazy:
 * the fragment asks the presenter for its own 1-based page only once its views exist and it is
 * visible, whichever comes last. It asks again each time it becomes visible. The mode chooses
 * between the all-questions and the wrong-questions request, and the reply arrives through
 * RefreshAnalyzeBean.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.mistakesanalyze;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.PrintLog;

import java.util.List;

public class MistakesAnalyzeFragment extends BaseFragment<MistakesAnalyzePresenter> implements MistakesAnalyzeContract.View {
    /**
     * Argument keys filled by MistakesAnalyzePagerAdapter.getItem for each page.
     */
    public final static String MISRECORDID = "mistakerecordid";
    public final static String ANALYZETYPE = "analyzetype";
    public final static String PAGE = "page";
    private RecyclerView mRcv;
    private TextView mTvSubType;//题目类型
    private TextView mTvSubTitle;//题目标题
    private TextView mTvResult;//回答结果
    private TextView mTvRightKey; //正确答案
    private TextView mTvMineKey; //我的答案
    private MistakesAnalyzeRcvAdapter adapter;

    private String mRecordId;//考试记录id
    /**
     * 0 requests all-question analysis and 1 requests wrong-question analysis; any other value
     * makes no request.
     */
    private int mFlags;// 筛选是错题还是全部
    private String mTypeid; //题型
    private String mTestdesc; //试题描述
    private String standardresult;
    private String myanswer;
    private int index;
    private List<SubjectAnalyzeBean.Lstsubinfo> lstsubinfo;

    private View footView;

    /**
     * Lazy-load pair: the visibility hint can arrive before or after initView, and a request needs
     * both flags true.
     */
    private boolean mIsVisibleToUser = false;
    private boolean mIsCreated;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mistakes_analyze;
    }

    @Override
    public void initView() {

        mRcv = (RecyclerView) mRootView.findViewById(R.id.mistakes_analyze_rcv);

        getExtraData();
        initAdapter();

        // Set only after the adapter and views exist, because the presenter's reply writes into
        // them.
        mIsCreated = true;
        if (mIsVisibleToUser) {
            if (mFlags == 0) {
                mPresenter.getAllExplain(mRecordId, getCurrentPage());
            } else if (1 == mFlags) {
                mPresenter.getWrongExplain(mRecordId, getCurrentPage());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        PrintLog.e(TAG, "mIsCreated=:" + mIsCreated);
        PrintLog.e(TAG, "isVisibleToUser=:" + isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Skipped before initView, when the adapter is still null; initView makes the request
        // itself if the page was already visible.
        if (mIsCreated && isVisibleToUser) {
            if (mFlags == 0) {
                mPresenter.getAllExplain(mRecordId, getCurrentPage());
            } else if (1 == mFlags) {
                mPresenter.getWrongExplain(mRecordId, getCurrentPage());
            }
        }
    }

    /**
     * 从上个页面传过来的数据，考试记录id，数据类型 全部或错题
     */
    public void getExtraData() {
        Bundle arguments = getArguments();
        // These values and the page are put by MistakesAnalyzePagerAdapter.getItem; getArguments
        // must not be null here.
        mRecordId = arguments.getString(MISRECORDID);
        mFlags = arguments.getInt(ANALYZETYPE);
    }

    /**
     * 给展示列表的RecyclerView设置适配器，设置头部
     */
    private void initAdapter() {

        adapter = new MistakesAnalyzeRcvAdapter();

        View headView = View.inflate(getContext(), R.layout.rcv_examine_head, null);
        adapter.addHeaderView(headView);

        // Inflated once but attached only in setData2View, so the answer footer stays hidden until
        // data arrives.
        footView = View.inflate(getContext(), R.layout.rcv_mistakesanalyze_foot, null);


        mTvSubType = (TextView) headView.findViewById(R.id.examine_head_tv1);
        mTvSubTitle = (TextView) headView.findViewById(R.id.examine_head_tv2);

        mTvResult = (TextView) footView.findViewById(R.id.result_analyze_title);
        mTvRightKey = (TextView) footView.findViewById(R.id.result_analyze_right_key);
        mTvMineKey = (TextView) footView.findViewById(R.id.result_analyze_mine_key);


        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(adapter);
    }

    /**
     * 获取当前是哪一页
     *
     * @return 当前的页数
     */
    public int getCurrentPage() {
        // The page number is this fragment's own position, not the activity's selected item: the
        // pager shows a page before it reports it selected.
        return getArguments().getInt(PAGE);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void RefreshAnalyzeBean(List<SubjectAnalyzeBean> mSubjectList) {

        // Every bean from the presenter carries the same question fields and the same option list.
        // Keeping the last one is therefore the same as keeping any: 4 options give 4 equal beans.
        for (int i = 0; i < mSubjectList.size(); i++) {
            SubjectAnalyzeBean subjectBean = mSubjectList.get(i);
            mTypeid = subjectBean.getTypeid();
            mTestdesc = subjectBean.getTestdesc();
            index = subjectBean.getIndex();
            myanswer = subjectBean.getMyanswer();
            standardresult = subjectBean.getStandardresult();

            lstsubinfo = subjectBean.getLstsubinfos();
        }

        // The adapter copies the options into its own list, so the presenter clearing its list on
        // the next reply does not change the rows.
        adapter.setDatas(lstsubinfo, mTypeid, myanswer);
        setData2View();

    }


    /**
     * 把后台返回的数据填充到每一页中
     */
    public void setData2View() {
        // Each reload runs this again, so the old footer is removed first to keep only one.
        adapter.removeAllFooterView();
        adapter.addFooterView(footView);

        // The first two characters of the type id form the badge text.
        String subjectType = mTypeid.substring(0, 2);
        mTvSubType.setBackgroundResource(R.drawable.by_shape_examine_head);
        mTvSubType.setText(subjectType);

        // Question number and text joined by a dot, e.g. index 3 and text "xyz" give "3.xyz".
        mTvSubTitle.setText(index + "." + mTestdesc);

        mTvRightKey.setText(standardresult);
        mTvMineKey.setText(myanswer);

        // The verdict is set only when there is an answer, and it compares whole strings. "AB"
        // against "AB" is right, while "BA" against "AB" is wrong.
        if (!TextUtils.isEmpty(myanswer)) {
            if (myanswer.equals(standardresult)) {
                mTvResult.setText("回答正确");
                mTvResult.setBackgroundResource(R.drawable.shape_analyze_right);
            } else {
                mTvResult.setText("回答错误");
                mTvResult.setBackgroundResource(R.drawable.shape_mistakes_analyze);
            }
        }

    }
}
