/*
 * Binds recommended doctors, given as EntityBeans, to rows of item_disease_doctor. setDatas copies
 * the array into mBeans and passes that list to the base adapter. convert then reads the
 * doctorname, professional, departments, education and duties strings from each bean into the
 * row's text views, and uses fame to show or hide mRl.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病界面推荐的医生适配器
 */
public class DiseaseDoctorAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
	public static final String TAG = "DiseaseDoctorAdapter";
	//定义List<EntityBean>集合保存数据
	private List<EntityBean> mBeans = new ArrayList<>();

	public DiseaseDoctorAdapter() {
		super(R.layout.item_disease_doctor);
	}

	/**
	 * 设置数据
	 */
	public void setDatas(EntityBean[] beans) {
		// Clears and refills the same list instance; beans must be non-null, and an empty array
		// leaves the adapter with no rows.
		mBeans.clear();
		for (EntityBean bean : beans) {
			mBeans.add(bean);
		}
		setNewData(mBeans);
	}

	@Override
	protected void convert(BaseViewHolder helper, EntityBean item) {
		//定义控件
		TextView mTvName;
		TextView mTvzc,mTvzw,mTvjxzc,mTvjxzw;
		RelativeLayout mRl;
		LinearLayout view;
		//关联ID
		mTvName = helper.getView(R.id.item_disease_doctor_name);
		mRl = helper.getView(R.id.item_disease_doctor_rl);
		mTvzc = helper.getView(R.id.item_disease_doctor_zc);
		mTvzw = helper.getView(R.id.item_disease_doctor_zw);
		mTvjxzc = helper.getView(R.id.item_disease_doctor_jxzc);
		mTvjxzw = helper.getView(R.id.item_disease_doctor_jxzw);
		view = helper.getView(R.id.item_disease_doctor_ll);
		//获取数据
		String doctorname = item.getString("doctorname");
		String professional = item.getString("professional");
		String departments = item.getString("departments");
		String education = item.getString("education");
		String duties = item.getString("duties");
		String fame = item.getString("fame");

		PrintLog.e(TAG, "doctorname=:" + doctorname);
		//填充数据
		mTvName.setText(doctorname);
		mTvzc.setText(professional);
		mTvzw.setText(departments);
		mTvjxzc.setText(education);
		mTvjxzw.setText(duties);
		// fame "1" shows mRl and "2" hides it; any other value leaves the visibility the reused
		// row had from its previous item.
		if ("1".equals(fame)) {
			mRl.setVisibility(View.VISIBLE);
		} else if ("2".equals(fame)) {
			mRl.setVisibility(View.GONE);
		}
	}
}
