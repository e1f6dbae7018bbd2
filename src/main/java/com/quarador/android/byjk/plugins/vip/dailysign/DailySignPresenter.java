/*
 * Sends the current user's daily VIP sign-in to the remote service, then reloads the user's score
 * summary and the sign-in leaderboard and hands each result to the view. refreshData starts
 * toSign, and once the sign-in reply is parsed, parseSignBean fires two further requests,
 * toGetSignScores and toGetSignScoreRank, each of which updates its own part of the view. Every
 * request wraps its fields in an inner bean stored under the key "bean". Every reply is read as an
 * EntityBean carrying resultstate, resultdesc and result. The loading dialog is shown by the
 * sign-in and ranking calls and dismissed in their onFinished callbacks.
 */
package com.quarador.android.byjk.plugins.vip.dailysign;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;

/**VIP 每日签到
 */
public class DailySignPresenter extends DailySignContract.Presenter{

    /**
     * Nothing is set up here; all user data is read from UserInfor when each request is built.
     */
    @Override
    protected void init() {

    }

    @Override
    void refreshData(boolean isNeedSign) {
            // Each call goes straight to toSign; the score and ranking reloads follow from the
            // sign-in reply rather than from here.
            toSign();
    }

    /**签到userscores
     */
    private void toSign() {
        UserInfor userInfor = UserInfor.getInstance();

        // The profile fields sent with the sign-in are taken from the UserInfor singleton at call
        // time, so they reflect whatever it holds when this runs.
        EntityBean bean = new EntityBean();
        bean.set("devicetype", "android");
        bean.set("userid", userInfor.getUserid());
        bean.set("cardno", userInfor.getUsersfzh());
        bean.set("nickname", userInfor.getUserNickName());
        bean.set("userheadurl", userInfor.getUserHeadIcon());
        bean.set("companyname", userInfor.getCompanyname());
        bean.set("managerzonename", userInfor.getManagerzonename());

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // Paired with dismissLoadingDialog in onFinished below; the ranking reload shows and
        // dismisses a dialog of its own as well.
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_iVipUserScoresbyqd", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // If the reply is not an EntityBean, or if parsing throws, the exception is only
                // printed, and neither reload in parseSignBean runs.
                try {
                    EntityBean bean = (EntityBean) result;
                    parseSignBean(bean);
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
        });
    }

    /**解析签到结果
     */
    private void parseSignBean(EntityBean bean) {
        String resultdesc = bean.getString("resultdesc");
        // A missing resultstate makes this unboxing throw, which lands in the caller's catch and
        // skips both reloads.
        int resultstate = (Integer) bean.get("resultstate");
        if (resultstate==1){
            EntityBean resultbean = bean.getBean("result");
            String continuitydays = resultbean.getString("continuitydays");
            String acquiredscore = resultbean.getString("acquiredscore");
            String infostate = resultbean.getString("infostate");
            String totalscores = resultbean.getString("totalscores");
            String qdrank = resultbean.getString("qdrank");

            mView.showQdrank(qdrank);

            // With infostate "0" the server message is shown as a toast; "1" opens the success
            // dialog with streak days, earned score and total score; "2" shows nothing beyond the
            // rank. A null infostate throws in the switch.
            switch (infostate) {
                case "0":
                    mView.showToast(resultdesc);
                    break;
                case "1":
                    mView.showSignSuccessDialog(continuitydays, acquiredscore, totalscores);
                    break;
                case "2":
                    break;
            }
        }else {//签到失败
            mView.showToast(resultdesc);
        }

        //刷新积分签到排行
        toGetSignScores();
        // Both reloads run whether resultstate was 1 or not, so the page refreshes even after a
        // rejected sign-in.
        toGetSignScoreRank();
    }


    /**刷新个人签到积分数据userscores
     */
    private void toGetSignScores() {
        // Only the user id and card number identify the user for this lookup, and no loading
        // dialog is shown for this call.
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_sVipUserScoresbyqd", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    parseSignScores(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    /**解析签到积分数据result
     */
    private void parseSignScores(EntityBean bean) {
        String resultdesc = bean.getString("resultdesc");
        int resultstate = (Integer) bean.get("resultstate");
        if (resultstate == 1) {
//            result
            EntityBean resultbean = bean.getBean("result");
            String continuitydays = resultbean.getString("continuitydays");
            String vipscores = resultbean.getString("vipscores");

//            qdInfos
            EntityBean[] qdInfoses = resultbean.getBeans("qdInfos");

            mView.showUserScores(continuitydays, vipscores, qdInfoses);
        } else {
            mView.showToast(resultdesc);
        }
    }


    /**刷新签成功排行榜scoresrank
     */
    private void toGetSignScoreRank() {
        // The ranking request carries an empty inner bean, so the leaderboard it returns does not
        // depend on the current user.
        EntityBean bean = new EntityBean();
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_sVipUserScoresrank", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = (Integer) bean.get("resultstate");
                    // On success, the result array goes to showScoresrank; otherwise resultdesc is
                    // shown as a toast.
                    if (resultstate == 1) {
                        EntityBean[] resultbeans = bean.getBeans("result");
                        mView.showScoresrank(resultbeans);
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
        });
    }

}
