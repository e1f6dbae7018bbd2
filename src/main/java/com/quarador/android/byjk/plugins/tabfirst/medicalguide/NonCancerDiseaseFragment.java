/*
 * Shows the non-cancer disease guide as a vertical list of parent categories and a flow of
 * disease-name tags, with an empty-state layout when nothing is shown. The presenter delivers the
 * categories through initFirstAdapter, which requests the first category's diseases; clicking a
 * category requests them for that one. refreshDiseaseDatas turns the reply into DiseaseNameBean
 * entries in diseaseBeanList, the list the tag adapter was built with. Clicking a tag opens
 * DiseaseDetailActivity for that entry.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class NonCancerDiseaseFragment extends BaseFragment<NonCancerDiseasePresenter> implements NonCancerDiseaseContract.View {

    public static final String TAG = "NonCancerDiseaseFragment";

    private RecyclerView mRcv;

    private TagFlowLayout mFl;
    private NonCancerDiseaseAdapter mAdapter;
    /**
     * Background drawable and text colour handed to NameTagAdapter in initRcv for styling the
     * tags.
     */
    private int mDrawable = R.drawable.by_shape_guide_medical;
    private int color = Color.parseColor("#4D4D4D");
    private List<DiseaseNameBean> mDatas = new ArrayList<>();
    private NameTagAdapter adapter;
    /**
     * The same list object goes to NameTagAdapter and is indexed by tag position on click, so it
     * is cleared and refilled in place, never reassigned.
     */
    private List<DiseaseNameBean> diseaseBeanList = new ArrayList<>();
    private FlowLayoutManager flowLayoutManager;
    private LinearLayout mll;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_noncancer_disease;
    }

    @Override
    public void initView() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRcv = (RecyclerView) getView().findViewById(R.id.noncancer_rcv);
        mFl = (TagFlowLayout) getView().findViewById(R.id.noncancer_fl);
        mll = (LinearLayout) getView().findViewById(R.id.noncancer_disease_ll);
        // initRcv must run before initEvent, because initEvent sets listeners on mAdapter and mFl,
        // and initRcv creates mAdapter and gives mFl its adapter.
        initRcv();
        initEvent();
    }

    public void initRcv() {
        mAdapter = new NonCancerDiseaseAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRcv.setLayoutManager(linearLayoutManager);
        mRcv.setAdapter(mAdapter);

        adapter = new NameTagAdapter(diseaseBeanList, getContext(), mDrawable, color);
        mFl.setAdapter(adapter);
    }

    public void initEvent() {
        mAdapter.setOnNoncancerItemlickListener(new NonCancerDiseaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(String diseaseid) {
                // Picking a category reloads the tags for that category's id through the
                // presenter; the reply arrives in refreshDiseaseDatas.
                mPresenter.loadAdapter2Data(diseaseid);
            }
        });
        mFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes diseaseBeanList directly, which lines up because the tags are
                // rebuilt from that list in refreshDiseaseDatas.
                DiseaseNameBean diseasebean = diseaseBeanList.get(position);
                String diseasename = diseasebean.getDiseasename();
                String diseaseid = diseasebean.getId();
                start2Activity(diseasename, diseaseid);
                return true;
            }
        });

    }


    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    /**
     * An empty parentList shows the empty-state layout; otherwise the first entry is selected on load
     * and its codeid starts the second request.
     */
    @Override
    public void initFirstAdapter(List<EntityBean> parentList) {
        // The list goes to the adapter before the empty check, so the adapter receives it even
        // when it is empty.
        mAdapter.setDatas(parentList);
        PrintLog.e(TAG, "parentList=:" + parentList.toString());
        if (parentList.isEmpty()) {
            mll.setVisibility(View.VISIBLE);
            mFl.setVisibility(View.GONE);
            return;
        }
        // Only the first category is loaded on its own; its codeid is sent as the disease-system
        // id.
        String diseaseid = parentList.get(0).getString("codeid");
        mPresenter.loadAdapter2Data(diseaseid);


    }

    @Override
    public void refreshDiseaseDatas(EntityBean bean) {

        EntityBean[] results = bean.getBeans("result");
        // A null or empty result array shows the empty-state layout and hides the tags, leaving
        // the previous diseaseBeanList contents as they were.
        if (results == null || results.length == 0) {
            mll.setVisibility(View.VISIBLE);
            mFl.setVisibility(View.GONE);

        } else {
            mll.setVisibility(View.GONE);
            // Old tag views are removed and diseaseBeanList is emptied before the loop, so a new
            // category's tags replace the previous ones rather than adding to them.
            mFl.removeAllViews();
            mFl.setVisibility(View.VISIBLE);
            diseaseBeanList.clear();
            for (EntityBean resultBean : results) {
                DiseaseNameBean diseasebean = new DiseaseNameBean();
                diseasebean.setId(resultBean.getString("id"));
                diseasebean.setDiseasename(resultBean.getString("diseasename"));
                diseasebean.setDiseasesys(resultBean.getString("diseasesys"));
                diseasebean.setDiseasetype(resultBean.getString("diseasetype"));
                diseaseBeanList.add(diseasebean);
            }

            // Asks the tag flow to redraw from the refilled list.
            adapter.notifyDataChanged();
        }


    }

    /**
     * Opens the detail screen for one disease with its id and name as the extras diseaseid and
     * diseasename, then records a Disease_detail statistics event.
     */
    public void start2Activity(String diseasename, String diseaseid) {
        Intent intent = new Intent(mContext, DiseaseDetailActivity.class);
        intent.putExtra("diseaseid", diseaseid);
        intent.putExtra("diseasename", diseasename);
        mContext.startActivity(intent);
        UmengStatisticsUtil.onEvent("Disease_detail");
    }
}
