/*
 * Ties together the course-module list screen: the view receives the loaded entity beans through
 * initAdapter, and the presenter base is bound to that view type.
 */
package com.quarador.android.byjk.plugins.tabsecond;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface SecondContract {
	interface View extends BaseView {
		void initAdapter(List<EntityBean> beanList);
	}
	abstract class  Presenter extends BasePresenter<View> {
	}
}
