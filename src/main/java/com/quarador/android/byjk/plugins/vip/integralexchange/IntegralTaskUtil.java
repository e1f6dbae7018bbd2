/*
 * Fetches the entry address of the task pages from the bbt_getAppEntryPath service and opens
 * IntegralTaskActivity with two URLs built from it. Both public methods send the same request,
 * show a wait dialog that onFinished dismisses, and toast a no-network message on error. They
 * differ only in how the activity is started: toIntegralTask uses startActivity, while
 * toIntegralTask1 uses startActivityForResult with request code 2048, so its Context must be an
 * Activity. Any exception while reading the reply, such as a missing resultstate, is caught and
 * printed, and then nothing opens.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

public class IntegralTaskUtil {

    public static void toIntegralTask(Activity activity){
        EntityBean input = new EntityBean();
        input.set("devicetype", "android");
        input.set("urltype", "jfrw");
        EntityBean fbean = new EntityBean();
        // The service expects its parameters wrapped under the key bean.
        fbean.set("bean", input);
        DZZWTools.showWaitDialog(activity);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl,
                "bbt_getAppEntryPath", fbean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String tag, String backflag, Object result) {
                        // A null reply is ignored without a message; the dialog is still closed in
                        // onFinished.
                        if (result != null) {
                            try {
                                EntityBean resultBean = (EntityBean) result;
                                parseResult(activity, resultBean);
                            } catch (Exception e) {
                                // 解析出错
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(String tag, String backFlag, Throwable ex,
                                        boolean isOnCallback) {
                        DZZWTools.showToast(activity,
                                AppUtil.getString(R.string.nonetwork), 0);
                    }
                    @Override
                    public void onFinished(String tag, String backflag) {
                        // Closes the dialog opened above, whether the call succeeded or failed.
                        DZZWTools.dismissDialog(null);
                    }
                });
    }

    private static void parseResult(Activity activity, EntityBean result) {

        EntityBean resultbean = result.getBean("result");
        // Unboxing a missing resultstate throws NullPointerException, which the try block in
        // onSuccess catches.
        int resultstate = (Integer) result.get("resultstate");
        String resultdesc = result.getString("resultdesc");

        // Any state other than 1 shows the server's resultdesc as a toast instead of opening the
        // page.
        if (resultstate == 1) {
            String pageurl = resultbean.getString("pageurl");
            Bundle integralCenterBundle = new Bundle();
            int screenWidth = AppUtil.getScreenWidth();
            int dip = AppUtil.px2dip(screenWidth);
            String useridstr = UserInfor.getInstance().getUserid();
            String identitynum = UserInfor.getInstance().getUsersfzh();

            // Appends a new query string to pageurl, with the values concatenated as they are. For
            // example pageurl P, cardno C, userid U and a px2dip width of 360 give
            // P?cardno=C&userid=U&screenwidth=360.
            pageurl += "?cardno=" + identitynum + "&userid=" + useridstr + "&screenwidth=" + dip;
            // The two pages differ only in type: the type=1 URL goes into the DAILY_URL extra and
            // the type=2 URL into the BASIC_URL extra.
            String mrrwurl = pageurl + "&type=1";
            String jbrwurl = pageurl + "&type=2";
            integralCenterBundle.putString(IntegralTaskActivity.BASIC_URL, jbrwurl);
            integralCenterBundle.putString(IntegralTaskActivity.DAILY_URL, mrrwurl);

            Intent intent = new Intent(activity, IntegralTaskActivity.class);
            intent.putExtras(integralCenterBundle);
            activity.startActivity(intent);

        } else {
            DZZWTools.showToast(activity, resultdesc, 0);
        }
    }

    /**
     * Same request and URL building as toIntegralTask, but the opened activity reports back to the
     * caller through onActivityResult.
     */
    public static void toIntegralTask1(Context context) {
        EntityBean input = new EntityBean();
        input.set("devicetype", "android");
        input.set("urltype", "jfrw");
        EntityBean fbean = new EntityBean();
        fbean.set("bean", input);
        DZZWTools.showWaitDialog(context);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl,
                "bbt_getAppEntryPath", fbean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String tag, String backflag, Object result) {
                        if (result != null) {
                            try {
                                EntityBean resultBean = (EntityBean) result;
                                parseResult1(resultBean, context);
                            } catch (Exception e) {
                                // 解析出错
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(String tag, String backFlag, Throwable ex,
                                        boolean isOnCallback) {
                        DZZWTools.showToast(context,
                                AppUtil.getString(R.string.nonetwork), 0);
                    }

                    @Override
                    public void onFinished(String tag, String backflag) {
                        DZZWTools.dismissDialog(null);
                    }
                });
    }

    private static void parseResult1(EntityBean result,Context context) {

        EntityBean resultbean = result.getBean("result");
        int resultstate = (Integer) result.get("resultstate");
        String resultdesc = result.getString("resultdesc");

        if (resultstate == 1) {
            String pageurl = resultbean.getString("pageurl");
            Bundle integralCenterBundle = new Bundle();
            int screenWidth = AppUtil.getScreenWidth();
            int dip = AppUtil.px2dip(screenWidth);

            String useridstr = UserInfor.getInstance().getUserid();
            String identitynum = UserInfor.getInstance().getUsersfzh();

            pageurl += "?cardno=" + identitynum + "&userid=" + useridstr + "&screenwidth=" + dip;
            String mrrwurl = pageurl + "&type=1";
            String jbrwurl = pageurl + "&type=2";
            integralCenterBundle.putString(IntegralTaskActivity.BASIC_URL, jbrwurl);
            integralCenterBundle.putString(IntegralTaskActivity.DAILY_URL, mrrwurl);

            Intent intent = new Intent(context, IntegralTaskActivity.class);
            // The cast on the next line requires context to be an Activity; request code 2048
            // identifies this launch in the caller's onActivityResult.
            intent.putExtras(integralCenterBundle);
            ((Activity)context).startActivityForResult(intent,2048);

        } else {
            DZZWTools.showToast(context, resultdesc, 0);
        }
    }

}
