/*
 * Links the add-product screen to its presenter: the presenter adds or modifies a product from its
 * name and description, and the view receives the success reply and turns the save action on or
 * off.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface AddProductProContract {


    interface View extends BaseView {

        void refreshData(EntityBean entityBean);

        void setVisible(boolean isTrue);

    }


    abstract class Presenter extends BasePresenter<View> {

        abstract void addProductData(String productName, String productdesc);

        abstract void modifyProductData(String productId, String productName, String productdesc);


    }
}
