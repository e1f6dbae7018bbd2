/*
 * Defines the two sides of the topic-disease list: a view that redraws from an EntityBean array
 * and a presenter, bound to that view, that fetches entries by disease type.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 描述：获取专题疾病数据约定
 */
public interface CancerDiseaseContract {
	interface View extends BaseView {
		/**
		 * 刷新专题疾病界面
		 * @param beans
		 */
		void refreshCancerDatas(EntityBean[] beans);
	}
	
	abstract class presenter extends BasePresenter<View>{
		/**
		 * 获取专题疾病数据
		 * @param type 疾病类型
		 */
		public abstract void getCancerDatas(String type);
	}
}
