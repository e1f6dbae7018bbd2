/*
 * Launches the separate live-training app as the current user. The installed app's versionCode
 * picks the extras format. Version 3 or newer receives one LiveParams object under
 * "train_live_extra_params". Older versions, and the case where no package info is found, receive
 * only the user id and phone as separate string extras. The intent names the splash activity
 * explicitly, and the start runs on AsyncWork's serial task with any exception swallowed, so a
 * failed launch has no visible effect.
 */
package com.quarador.android.byjk.plugins.livetrain;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.quarador.android.byjk.app.AppInstalledUtil;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.asyncwork.AsyncWork;
import com.quarador.android.thirdparty.livetrain.params.LiveParams;

public class ExtraConts
{

    /**
     * Extra keys that only the pre-version-3 branch uses.
     */
    private static final String EXTRA_LIVE_USER_ID           = "bbuserid";

    private static final String EXTRA_LIVE_PHONE             = "appphone";

    /**
     * Explicit entry activity in the live app; paired with LIVE_APP_PACKAGE_NAME to build the
     * ComponentName.
     */
    private static final String LIVE_APP_SPLASH_ACTIVITY     = "com.quarador.livetraining.pro.splash.view.SplashActivity";

    public static final String  LIVE_APP_PACKAGE_NAME        = "com.quarador.livetraining";

    public static final String  BYJK_APP_PACKAGE_NAME        = "com.quarador.android.byjk";


    public static final String EXTRA_BYJK_USER_NAME          = "userName";

    public static final String EXTRA_BYJK_PASSWORD           = "passWord";

    public static void toEntryLivePluginApk2(final Context cxt)
    {
        String userId = UserInfor.getInstance().getUserid();
        String phone = UserInfor.getInstance().getUserphone();

        PackageInfo info = AppInstalledUtil.getThirdAppInfor(ExtraConts.LIVE_APP_PACKAGE_NAME);
        // Stays -1 when the package info lookup returns null, which selects the two-string legacy
        // branch.
        int versionCode = -1;
        if(info != null)
        {
            versionCode = info.versionCode;
        }

        final Intent intent = new Intent();

        // 版本3及以上的直播应用接收完整参数
        if(versionCode >= 3)
        {
            String loginName = UserInfor.getInstance().getUserName();
            String realName = UserInfor.getInstance().getPersonname();
            String cardNo = UserInfor.getInstance().getUsersfzh();

            LiveParams params = new LiveParams();

            params.mUserId = userId;
            params.mPhoneNo = phone;
            params.mLoginName = loginName;
            params.mRealName = realName;
            params.mCardNo = cardNo;
            params.mComfrom = 3;

            intent.putExtra("train_live_extra_params", params);
        }else
        {
            intent.putExtra(EXTRA_LIVE_USER_ID,userId);
            intent.putExtra(EXTRA_LIVE_PHONE,phone);
        }

        intent.addCategory("android.intent.category.LAUNCHER");
        // NEW_TASK is needed because callers pass an application context, from which an activity
        // can only be started into a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ComponentName component = new ComponentName(LIVE_APP_PACKAGE_NAME, LIVE_APP_SPLASH_ACTIVITY);
        intent.setComponent(component);
        // The start is queued rather than run inline, so this method returns before the activity
        // opens; LiveActivity calls finish right after it.
        AsyncWork.serialTask(new Runnable()
        {
            @Override
            public void run()
            {
                // Any exception, such as the app being uninstalled between the check and the
                // launch, is swallowed.
                try
                {
                    cxt.startActivity(intent);
                }catch(Exception e)
                {

                }
            }
        });
    }




}
