/*
 * Fetches one page of the mock-exam list from the remote service and hands the reply to the view.
 * getPracticeList nests the paging fields in an outer bean, shows the loading page and calls
 * sExamPaperList. Its callbacks forward the reply, report load-more failures and bring back the
 * content page.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.practicetest;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class PracticetestPresenter extends PracticetestContract.Presenter {


    @Override
    protected void init() {

    }

    @Override
    public void getPracticeList(int pageNum,int pageSize,final boolean isLoadmore) {
        // Request fields are the value of getUsersfzh from UserInfor, the requested page and size,
        // and order "0". The service receives them nested under the key "bean".
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("pageNum", pageNum);
        bean.set("pageSize", pageSize);
        bean.set("order", "0");

        EntityBean bean1 = new EntityBean();
        bean1.set("bean",bean);
        mView.showNormalLoadingPage();
        LoadDataManager.getInstance().callService2(
                null,
                UrlConstants.BaseUrl,
                "sExamPaperList",
                bean1,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            // A result that is not an EntityBean throws here; the exception is
                            // printed and the view is not updated.
                            EntityBean bean = (EntityBean) result;
                            mView.refreshPractice(bean,isLoadmore);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        // Only load-more failures reach the view. A failed first load leaves the
                        // list unchanged, and onFinished still restores the content page.
                        if (isLoadmore) {
                            mView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.showContentPage();
                    }
                }
        );
    }


}
