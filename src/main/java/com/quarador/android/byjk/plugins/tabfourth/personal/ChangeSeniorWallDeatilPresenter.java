/*
 * Issues the remote calls behind a wall detail page and routes each reply to the view. Every
 * request puts the current user's id and card number, plus call-specific fields, in a bean nested
 * under the key "bean". It sends that through the shared LoadDataManager to UrlConstants.BaseUrl
 * with a service name. In each reply, a "resultstate" of 1 means success and passes data or a
 * success signal to the view, while other values mostly end in a toast of "resultdesc". Each
 * onFinished callback stops the loading dialog, the refresh indicator or both.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

public  class ChangeSeniorWallDeatilPresenter extends ChangeSeniorWallDetailContract.Presenter {
    @Override
    protected void init() {

    }

    @Override
    public void getBackgroundWallData(String id) {
       String usersfzh =  UserInfor.getInstance().getUsersfzh();
        String userid = UserInfor.getInstance().getUserid();
        EntityBean eb = new EntityBean();
        eb.set("id",id);
        eb.set("userid", userid);
        eb.set("cardno", usersfzh);

        EntityBean ebs = new EntityBean();
        // Request parameters travel nested under "bean" in the outer object, the same shape every
        // call in this class uses.
        ebs.set("bean", eb);

        LoadDataManager.getInstance().callService2(
                "",
                UrlConstants.BaseUrl,
                "bbt_vip_sCostAllRecordBygoodstype",
                ebs,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean bean = (EntityBean) result;
                        int resultstate = bean.getInt("resultstate");
                        // The whole reply is passed on, not just its "result" array, and the view
                        // extracts the array itself.
                        if(resultstate == 1){
                            mView.refreshWallData(bean);
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        // Stops only the pull-to-refresh indicator, because this method does not
                        // show a loading dialog.
                        mView.setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void getNormalWallData() {
        String usersfzh =  UserInfor.getInstance().getUsersfzh();
        String userid = UserInfor.getInstance().getUserid();
        EntityBean eb = new EntityBean();
        eb.set("userid", userid);
        eb.set("cardno", usersfzh);

        EntityBean ebs = new EntityBean();
        ebs.set("bean", eb);
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService2(
                "",
                UrlConstants.BaseUrl,
                "bbt_vip_sGoodsInfobygoodstype",
                ebs,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean bean = (EntityBean) result;
                        int resultstate = bean.getInt("resultstate");
                        PrintLog.e("Presenter","===========bean"+bean.toString());
                        if(resultstate == 1){
                            mView.refreshWallData(bean);
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.setRefreshing(false);
                        mView.dismissLoadingDialog();
                    }
                }
        );
    }

    /**
     * Submits an exchange for the given goods id and type. Resultstate 1 toasts the server message
     * and calls setExchangeSucc, 2 shows nothing, and any other value toasts the server message.
     * For example, a reply with state 3 and desc "x" toasts "x" and does not signal success, while
     * onError shows a fixed failure toast.
     */
    public  void  togetIntegralExchange(String goodsid,String goodstype){
        EntityBean params = new EntityBean();
        params.set("userid", UserInfor.getInstance().getUserid());
        params.set("cardno", UserInfor.getInstance().getUsersfzh());
        params.set("goodsid", goodsid);
        params.set("goodstype", goodstype);

        EntityBean ebs = new EntityBean();
        ebs.set("bean", params);
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService(
                null,
                UrlConstants.BaseUrl,
                "bbt_vip_iScoresCostRecord",
                ebs,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean entity = (EntityBean) result;
                            String resultdesc = entity.getString("resultdesc");
                            // The cast to int unboxes the stored object, so it succeeds only when
                            // the value is an Integer. A missing value or one of another type
                            // throws, and the catch below swallows it.
                            int value = (int) entity.get("resultstate");

                            if (1 == value) {
                                AppUtil.showToast(resultdesc);
                                mView.setExchangeSucc();
                            } else if (2 != value) {
                                AppUtil.showToast(resultdesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        AppUtil.showToast("兑换失败，请稍后重试");
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.dismissLoadingDialog();
                    }
                }
        );

    }

    @Override
    public void toChangeSkin(String goodsid) {
        EntityBean params = new EntityBean();
        params.set("userid", UserInfor.getInstance().getUserid());
        params.set("cardno", UserInfor.getInstance().getUsersfzh());
        params.set("skinid", goodsid);

        EntityBean ebs = new EntityBean();
        ebs.set("bean", params);
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService2(
                null,
                UrlConstants.BaseUrl,
                "bbt_vip_uVIPstateBySkinidNew",
                ebs,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean entity = (EntityBean) result;
                            String resultdesc = entity.getString("resultdesc");
                            int value = (int) entity.get("resultstate");

                            if (1 == value) {
                                AppUtil.showToast("更换成功");
                                mView.responseChangeSkin();
                            } else {
                                AppUtil.showToast(resultdesc);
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
                        mView.dismissLoadingDialog();
                    }
                }
        );

    }

    /**
     * Fetches the user's account. On state 1 it passes the "vipscores" string from the nested
     * "result" bean to setUserScores; otherwise the view shows "resultdesc".
     */
    public void toGetUserScores() {
        EntityBean params = new EntityBean();
        params.set("userid", UserInfor.getInstance().getUserid());
        params.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean ebs = new EntityBean();
        ebs.set("bean", params);
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService(
                null,
                UrlConstants.BaseUrl,
                "bbt_fee_sMyAccounts",
                ebs,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean entity = (EntityBean) result;
                            // Unboxing happens in the comparison below, so a null state throws
                            // there and lands in the catch. A null "result" bean with state 1 also
                            // throws when read, and no score is set.
                            Integer resultstate = entity.getInt("resultstate");
                            String resultdesc = entity.getString("resultdesc");
                            EntityBean result1 = entity.getBean("result");

                            if (resultstate == 1) {
                                String vipscores = result1.getString("vipscores");
                                mView.setUserScores(vipscores);
                            } else {
                                mView.showToast(resultdesc);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.dismissLoadingDialog();
                    }
                }
        );

    }
}
