/*
 * Shows topic diseases as tappable tags in a flow layout. initView asks the presenter for type
 * "1", and the presenter answers through refreshCancerDatas. On null or empty input it swaps the
 * tags for an empty-state layout; otherwise it rebuilds diseaseBeanList from the beans and tells
 * the adapter to redraw. Tapping a tag takes that list entry's id and name, opens
 * DiseaseDetailActivity and logs a statistics event.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：专题疾病 没有默认的疾病fragment
 */
public class CancerDiseaseFragment extends BaseFragment<CancerDiseasePresenter> implements CancerDiseaseContract.View {
	//flowlayout控件
	private TagFlowLayout mFl;
	//为空的时候显示
	private LinearLayout mllNull;
	//解析的疾病名称和Id
	List<DiseaseNameBean> diseaseBeanList = new ArrayList<>();
	//名称适配器
	private NameTagAdapter adapter;
	
	//背景图片
	private int mDrawable = R.drawable.by_shape_guide_medical;
	//字体颜色
	private int color = Color.parseColor("#4D4D4D");

	@Override
	protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return R.layout.fragment_cancer_disease;
	}
	
	@Override
	public void initView() {
		//名称风格布局
		mFl = (TagFlowLayout) mRootView.findViewById(R.id.fl_cancer_disease);
		//没有数据显示
		mllNull = (LinearLayout) mRootView.findViewById(R.id.ll_disease_cancer_null);
		//默认加载类型1
		mPresenter.getCancerDatas("1");
		//设置适配器
		adapter = new NameTagAdapter(diseaseBeanList, getContext(), mDrawable, color);
		// The adapter is given diseaseBeanList, which refreshCancerDatas refills in place before
		// calling notifyDataChanged.
		mFl.setAdapter(adapter);
		initEvent();
	}

	/**
	 * 监听疾病块布局
	 */
	public void initEvent() {
		mFl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(android.view.View view, int position, FlowLayout parent) {
				// position indexes diseaseBeanList directly, so tag order must match list order.
				DiseaseNameBean diseaseNameBean = diseaseBeanList.get(position);
				String diseasename = diseaseNameBean.getDiseasename();
				String id = diseaseNameBean.getId();
				start2Activity(diseasename,id);
				// Returning true marks the tap as handled.
				return true;
			}
		});
	}
	
	@Override
	public void refreshCancerDatas(EntityBean[] beans) {
		// Only visibility changes here; the list keeps its old entries, so tags from an earlier
		// load are hidden, not removed.
		if (beans == null || beans.length == 0) {
			mFl.setVisibility(android.view.View.GONE);
			mllNull.setVisibility(android.view.View.VISIBLE);
		} else {
			mFl.setVisibility(android.view.View.VISIBLE);
			mllNull.setVisibility(android.view.View.GONE);
			// Clearing first keeps a second load from appending to the first.
			diseaseBeanList.clear();
			//解析
			for (EntityBean resultBean : beans) {
				DiseaseNameBean diseasebean = new DiseaseNameBean();
				diseasebean.setId(resultBean.getString("id"));
				diseasebean.setDiseasename(resultBean.getString("diseasename"));
				diseasebean.setDiseasesys(resultBean.getString("diseasesys"));
				diseasebean.setDiseasetype(resultBean.getString("diseasetype"));
				diseaseBeanList.add(diseasebean);
			}
			//数据刷新
			adapter.notifyDataChanged();
		}
	}
	
	/**
	 * Left empty so no loading dialog appears for this request.
	 */
	@Override
	public void showLoadingDialog() {
		//不要loading
	}
	
	@Override
	public void dismissLoadingDialog() {
	
	}
	
	public void start2Activity(String diseasename, String diseaseid) {
		Intent intent = new Intent(mContext, DiseaseDetailActivity.class);
		// These keys are DiseaseDetailActivity's constants, which its getExtra reads back.
		intent.putExtra(DiseaseDetailActivity.DISEASEID, diseaseid);
		intent.putExtra(DiseaseDetailActivity.DISEASENAME,diseasename);
		mContext.startActivity(intent);
		//统计疾病详情
		UmengStatisticsUtil.onEvent("Disease_detail");
	}
}
