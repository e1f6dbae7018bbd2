/*
 * Provides a static membership check. checkVip sends the current user to bbt_getVipUserInfo,
 * caches viptype, the slash-formatted deadline date and the remaining days in UserInfor, and then
 * calls the listener. A non-1 resultstate, a parse failure or a network error only shows a toast,
 * so the listener hears of success alone. A wait dialog covers the request and is closed in
 * onFinished.
 */
package com.quarador.android.byjk.plugins.vip;

import android.content.Context;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;

public class VipManager {

    private static final String TAG = "VipManager";
    /**
     * context is used for the wait dialog and for every toast, including the network-error text
     * resource.
     */
    public static void checkVip(final Context context, final CheckResultListener listener){

        String userid = UserInfor.getInstance().getUserid();
        String usersfzh = UserInfor.getInstance().getUsersfzh();

        EntityBean bean = new EntityBean();
        bean.set("userid", userid);
        bean.set("cardno", usersfzh);

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        DZZWTools.showWaitDialog(context);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_getVipUserInfo", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                //服务返回结果,解析数据并在页面上显示
                if (result != null) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        String resultdesc = (String) bean.get("resultdesc");
                        int resultstate = (int) bean.get("resultstate");

                        if (resultstate == 1) {
                            //获取用户相关信息并保存有关信息
                            UserInfor userInfor = UserInfor.getInstance();
                            EntityBean result1 = bean.getBean("result");
                            String viptype = result1.getString("viptype");
                            PrintLog.e(TAG,"viptype: " + viptype);
                            userInfor.setViptype(viptype);

                            // "yyyy-MM-dd HH:mm:ss" is cached as "yyyy/MM/dd", the same format
                            // VipDescriptionActivity stores.
                            String deadline = result1.getString("deadline").split(" ")[0].replace("-", "/");
                            userInfor.setDeadline(deadline);

                            Integer remainingdays = result1.getInt("remainingdays");
                            userInfor.setRemainingdays(remainingdays);

                            // Called only after all three fields are cached, so the listener can
                            // read them from UserInfor.
                            listener.onSuccess();

                        } else {
                            DZZWTools.showToast(context, resultdesc, 0);
                        }

                    } catch (Exception e) {
                        DZZWTools.showToast(context, "解析查询vip返回数据失败", 0);
                    }

                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(context, context.getString(R.string.nonetwork), 0);
            }

            @Override
            public void onFinished(String key, String service) {

                DZZWTools.dismissDialog(null);



            }
        });
    }

    /**
     * Callback for checkVip with no failure method; failures surface only as toasts.
     */
    public interface CheckResultListener{
        void onSuccess();
    }
}
