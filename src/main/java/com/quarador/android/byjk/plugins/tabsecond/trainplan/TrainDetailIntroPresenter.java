/*
 * Fetches a course's training introduction from the remote service and routes the reply to the
 * intro view. toGetTrainIntro builds a request from the current user's ID card number and user id
 * plus the given course id, and calls the FL_getTrainIntroduce service. The success callback hands
 * the reply to parseResult, which either passes the nested result bean to the view or shows the
 * server's description as a toast. Both paths use mView, the view held by the presenter base
 * class.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class TrainDetailIntroPresenter extends TrainDetailIntroContract.Presenter {


    @Override
    protected void init() {

    }

    @Override
    public void toGetTrainIntro(String courseid) {


        // The parameters are nested one level down: argBean holds a single key "bean", whose value
        // carries cardno, courseid and scoreuser, with cardno and scoreuser read from the shared
        // UserInfor instance.
        EntityBean coursEntityBean = new EntityBean();
        coursEntityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        coursEntityBean.set("courseid", courseid);
        coursEntityBean.set("scoreuser", UserInfor.getInstance().getUserid());
        EntityBean argBean = new EntityBean();
        argBean.set("bean", coursEntityBean);

        // Only onSuccess acts on the reply; the onError and onFinished bodies are empty, so
        // nothing reaches the view from them.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "FL_getTrainIntroduce", argBean,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        // A failed cast or any exception during parsing or view updates is printed
                        // here, and the view is shown an error toast.
                        try {
                            EntityBean bean = (EntityBean) result;
                            parseResult(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.showToast("加载失败");
                        }
                    }
                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                    }

                    @Override
                    public void onFinished(String key, String service) {
                    }
                });
    }

    /**
     * A resultstate of 1 sends the nested "result" bean to refreshTrainIntro. Any other value, for
     * example 0, shows the top-level resultdesc as a toast.
     */
    private void parseResult(EntityBean bean) {

        // The Integer is unboxed for the comparison. A missing resultstate throws, and the catch
        // in onSuccess prints it and reports it to the view.
        Integer resultstate = bean.getInt("resultstate");
        if (resultstate == 1) {
            EntityBean resultbean = bean.getBean("result");
            mView.refreshTrainIntro(resultbean);
        } else {
            String resultdesc = bean.getString("resultdesc");
            mView.showToast(resultdesc);
        }

    }
}
