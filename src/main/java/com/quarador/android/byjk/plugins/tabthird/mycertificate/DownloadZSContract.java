/*
 * Pairs a certificate view, which receives the service's result bean, with a presenter whose
 * getCertificate fetches it.
 */
package com.quarador.android.byjk.plugins.tabthird.mycertificate;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface DownloadZSContract {
    interface View extends BaseView {
        void refreshCertificate(EntityBean entityBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getCertificate();
    }
}
