/*
 * Contract for the poster-making screen: its presenter must fetch QR code data, and the view
 * receives the resulting bean through refreshQRCodeData.
 */
package com.quarador.android.byjk.plugins.poster.customposter;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 制作行业海报
 */

public interface MakePosterContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * Package-private, so only presenters in this package can implement or call it.
         */
        abstract void getQRCodeData();
    }

    interface View extends BaseView {
        void refreshQRCodeData(EntityBean bean);
    }
}
