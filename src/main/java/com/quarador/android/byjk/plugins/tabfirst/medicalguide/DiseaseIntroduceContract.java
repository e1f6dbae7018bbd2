/*
 * Defines the two sides of the disease-introduction page: a view that redraws from a single
 * EntityBean and a presenter, bound to that view, that fetches introduction data for one disease
 * id.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 描述：疾病详情界面疾病介绍的约定类
 */
public interface DiseaseIntroduceContract {
	interface View extends BaseView {
		/**
		 * 刷新疾病介绍界面
		 *
		 * @param beans
		 */
		void refreshDiseaseIntro(EntityBean beans);
	}
	
	abstract class presenter extends BasePresenter<View> {
		/**
		 * 获取疾病介绍数据
		 *
		 * @param diseaseid
		 */
		public abstract void getDiseaseIntro(String diseaseid);
	}
}
