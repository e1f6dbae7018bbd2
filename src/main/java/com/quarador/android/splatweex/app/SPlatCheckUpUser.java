/*
 * Runs a repeating account-validity check on one static Handler. A start posts a delayed message,
 * the message sends a check request to the Splat base URL, and a successful reply posts the next
 * delayed message. The loop therefore continues only while requests succeed. updateCheckUser
 * restarts the countdown, and stop cancels the pending check.
 */
package com.quarador.android.splatweex.app;

import android.os.Handler;
import android.os.Message;

import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.splatweex.module.BYUtilModule;

/**
 * Title:Splat的账号有效性监测
 */
public final class SPlatCheckUpUser {
    /**
     * 3300_000 ms is 3,300 s, so each check runs 55 minutes after it is scheduled.
     */
    private static final int MSG_CHECK_DELAY = 0, CHECK_DELAY = 3300_000;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class.
     */
    private static final Handler sCheckUpUserHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            performTask();
        }
    };

    public static void startCheckUser() {
        sCheckUpUserHandler.sendEmptyMessageDelayed(MSG_CHECK_DELAY, CHECK_DELAY);
    }

    public static void updateCheckUser() {
        // Removing first leaves at most one pending check, so calling update repeatedly only
        // pushes the check later.
        sCheckUpUserHandler.removeMessages(MSG_CHECK_DELAY);
        sCheckUpUserHandler.sendEmptyMessageDelayed(MSG_CHECK_DELAY, CHECK_DELAY);
    }

    public static void stop() {
        sCheckUpUserHandler.removeMessages(MSG_CHECK_DELAY);
    }

    private static void performTask() {
        BYUtilModule.checkUpUser(UrlConstants.BaseSplatUrl, new LoadDataManagerFather.OnRequestCompleteListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // Only success reschedules; an error ends the loop until start or update is called
                // again.
                startCheckUser();
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }
}
