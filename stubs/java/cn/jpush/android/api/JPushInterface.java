// Stand-in for JPush: no push service here; init and alias calls are kept locally, the broadcast names are the SDK's.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean sInited;
    private static String sAlias;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Only sets a flag; unlike the SDK, no registration runs, so no REGISTRATION broadcast is ever
     * sent.
     */
    public static void init(Context context) {
        sInited = true;
    }

    /**
     * Only stores the alias; no result of the alias operation is reported.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }
}
