/*
 * Fetches the current user's certificate data. getCertificate sends the card number to the
 * app_sCertificate service. On result state 1 it hands the whole reply bean to the view's
 * refreshCertificate; otherwise it shows the server's description. A loading page is shown before
 * the call and swapped for the content page in onFinished.
 */
package com.quarador.android.byjk.plugins.tabthird.mycertificate;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class DownloadZSPresenter extends DownloadZSContract.Presenter {

    @Override
    protected void init() {

    }

    @Override
    public void getCertificate() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);

        mView.showNormalLoadingPage();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "app_sCertificate", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // A missing resultstate makes the comparison below throw while unboxing; the
                    // exception is caught and only logged.
                    Integer resultstate = bean.getInt("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (1 == resultstate) {
                        mView.refreshCertificate(bean);
                    } else {
                        // Any state other than 1 only shows the server description; the view is
                        // not refreshed.
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {
                // The content page replaces the loading page here, after the reply has been
                // handled, whatever its state.
                mView.showContentPage();
            }
        });
    }
}
