// Stand-in for Umeng analytics: statistics calls are accepted and dropped (nothing is reported anywhere).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    /**
     * Empty here, so nothing is saved before the process ends, unlike Umeng's, which stores
     * pending statistics at this point.
     */
    public static void onKillProcess(Context context) {
    }
}
