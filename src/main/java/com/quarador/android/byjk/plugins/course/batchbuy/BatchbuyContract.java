/*
 * Links the batch-buy screen to its presenter. The presenter loads modules and their courses and
 * works out discounted prices, then sends the results to the View as tips, the module list, one
 * module's courses with its state, and the price summary.
 */
package com.quarador.android.byjk.plugins.course.batchbuy;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface BatchbuyContract {
    interface View extends BaseView {
        public void showTips(String[] tips);
        public void initFirstAdapter(List<EntityBean> parentBeanList);
        public void refreshSecondAdapter(List<AllCourseChildBean> childBeanList,int state);
        public void showDiscountratePrice(boolean showorhide,String num,String discountratePrice,String discountPriceDesc,String zhjorsfj);
    }
    public abstract class presenter extends BasePresenter<View> {
        public abstract void loadAdapter2Data(String id);
        public abstract void calculatePrice(List<AllCourseChildBean> selectedCourseBeans);
    }
}
