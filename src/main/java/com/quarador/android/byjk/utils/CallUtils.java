/*
 * Opens the dialer with a number filled in, from any kind of Context. Invalid input and a missing
 * dialer both end without any user message; the missing dialer also writes a log entry. A static
 * RxManager is held here for callers to share.
 */
package com.quarador.android.byjk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quarador.common.base.RxManager;
import com.quarador.common.utils.PrintLog;

/**
 * 拨打电话。调用方先弹出自己的确认框，确认后再调用 call，这里只打开拨号界面(ACTION_DIAL,
 * 号码已填好，由用户按下拨号)，所以不需要 CALL_PHONE 权限。
 * mRxManager 由各页面共用，存放分享等一次性订阅。
 */
public class CallUtils {

    private static final String TAG = "CallUtils";

    /**
     * Created once when the class loads, and nothing in this class replaces it.
     */
    public static RxManager mRxManager = new RxManager();

    public static void call(String phone, Context context) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // 去掉空格和短横线，例如 "400-123 4567" 拨 4001234567
        String number = phone.replaceAll("[\\s-]", "");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK. Without it, Android throws AndroidRuntimeException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app handles ACTION_DIAL. The call then simply does nothing visible.
            PrintLog.e(TAG, "no dialer: " + e.getMessage());
        }
    }
}
