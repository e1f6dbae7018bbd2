/*
 * Reports a named daily task to the bbt_vip_iVipUserScoresbyDailyTask service and, when the reply
 * allows it, shows the points-earned dialog from MyIntegralDialogUtil. Both entry points send the
 * same request and handle the reply the same way. They differ only in whether the dialog host is a
 * BaseActivity or a BaseWebActivity. The error and finished callbacks do nothing, so a failed
 * request shows nothing.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.vip.myintegral.MyIntegralDialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 *  分享获得积分 相关二次封装工具
 */
public class ShareGetIntegralHelper {
    /**
     * 展示VIP中心积分规则下面的积分dialog
     */
    public static void toShowIntegral(final BaseActivity activity, String dailytaskname) {
        // The request carries the user id, the ID card number and the task name, nested under
        // "bean" as the service expects.
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh()
        );
        bean.set("dailytaskname",dailytaskname);
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean",bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_iVipUserScoresbyDailyTask", reqBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean resultBean = (EntityBean) result;
                if(resultBean != null){
                    // The dialog is shown only when resultstate is 1 and the nested infostate
                    // equals "1". A null response or any other value ends the callback without
                    // showing anything, and the "1".equals form also handles a null infostate.
                    if(resultBean.getInt("resultstate") == 1){
                        EntityBean bean = resultBean.getBean("result");
                        // acquiredscore is shown with a "+" prefix, and remindwords becomes the
                        // dialog's message text.
                        String acquiredscore = bean.getString("acquiredscore");
                        String infostate = bean.getString("infostate");
                        String remindwords = bean.getString("remindwords");
                        if("1".equals(infostate)){
                            // The three-argument overload passes false, so the dialog's confirm
                            // button also opens the integral task screen.
                            MyIntegralDialogUtil.showIntegralDailog(activity,acquiredscore,remindwords);
                        }
                    }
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


    /**
     * 展示VIP中心积分规则下面的积分dialog2
     */
    public static void toShowIntegral2(final BaseWebActivity activity, String dailytaskname) {
        // Sends the same request as toShowIntegral; only the type of the host activity differs.
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh()
        );
        bean.set("dailytaskname",dailytaskname);
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean",bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_iVipUserScoresbyDailyTask", reqBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean resultBean = (EntityBean) result;
                if(resultBean != null){
                    if(resultBean.getInt("resultstate") == 1){
                        EntityBean bean = resultBean.getBean("result");
                        String acquiredscore = bean.getString("acquiredscore");
                        String infostate = bean.getString("infostate");
                        String remindwords = bean.getString("remindwords");
                        if("1".equals(infostate)){
                            // The dialog util accepts any Activity and shows the dialog only if
                            // ActivityUtil.containThisActivity reports this one as present.
                            MyIntegralDialogUtil.showIntegralDailog(activity,acquiredscore,remindwords);
                        }
                    }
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
}
