/*
 * Ties both product screens to ProductProgramPresenter: the presenter loads or deletes products on
 * the server and reports back through refreshData with the parsed list, or responseDelProduct with
 * the raw delete reply.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

/**
 * 产品展示
 */

public interface ProductProgramContract {
    interface View extends BaseView {
        void refreshData(List<ProductProBean> mProductList);
        void responseDelProduct(EntityBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getProductProData();

        abstract void deleteProductData(List<String> productIds);
    }
}
