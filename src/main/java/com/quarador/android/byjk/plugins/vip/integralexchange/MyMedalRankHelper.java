/*
 * Fetches the logged-in user's medal areas from the bbt_vip_sVIPMedalstate service, joins them
 * into one string and caches it under a per-user key. It then posts a PersonalInfoEvent so that
 * screens can re-read the value through getMedalRank. The cache is the only state that the reload
 * path and readers share. getMedalRank returns whatever the last reload stored, or "无" if nothing
 * has been stored for this user.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.app.Activity;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.PersonalInfoEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人勋章排名
 */
public class MyMedalRankHelper {
    /**
     * Built on each use from the user id at that moment, so the key follows the user who is
     * logged in.
     */
    private static String currentRankKey() {
        return UserInfor.getInstance().getUserid()+"MEDAL_RANK_KEY";
    }


    public static String getMedalRank(){
        // Returns "无" when nothing is stored, when the last reload got a resultstate other than 1,
        // or when it got a null result array.
        return CacheUtils.getString(currentRankKey(),"无");
    }

    /**
     * 个人勋章排名
     * @param activity        activity
     * @param isShowProgress  是否显示progress
     */
    public static void reloadRank(Activity activity , boolean isShowProgress){
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        // The service expects the user fields nested under a "bean" entry, not at the top level.
        fbean.set("bean",bean);
        if(isShowProgress){
            if(activity instanceof BaseActivity){

                DZZWTools.showWaitDialog2(activity);
            }
        }
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_vip_sVIPMedalstate", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // Any parse failure, such as resultstate not being an Integer, is caught, so the
                // event below is still posted.
                try {
                    EntityBean bean = (EntityBean) result;
                    String message = bean.getString("resultdesc");
                    int value = (int) bean.get("resultstate");
                    if (value == 1) {
                        EntityBean[] results = bean.getBeans("result");
                        parseResult(results);
                    }else{
                        CacheUtils.setString(currentRankKey(),"无");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted after every successful response, whichever branch ran, with the
                // medal-update flag set so that listeners refresh the medal value.
                PersonalInfoEvent event = new PersonalInfoEvent(false);
                event.setmIsUpdateMyMedal(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished(String key, String service) {
                if(isShowProgress){
                    DZZWTools.dismissDialog(null);
                }
            }
        });
    }

    private static void parseResult(EntityBean[] beans) {
        if (beans == null) {
            CacheUtils.setString(currentRankKey(),"无");
        }else {
            // Joins the areaname values with a full-width comma and no trailing separator, so
            // areas A, B and C are cached as "A，B，C". An empty array caches an empty string, not
            // "无".
            StringBuilder builder = new StringBuilder();
            for (int x = 0;x<beans.length;x++) {
                String areaname = beans[x].getString("areaname");
                if (x == beans.length-1) {
                    builder.append(areaname);
                }else {
                    builder.append(areaname+"，");
                }
            }
            String s = builder.toString();
            CacheUtils.setString(currentRankKey(),s);
        }
    }
}
