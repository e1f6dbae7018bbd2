package com.quarador.android.bbt.modulebase.utils;

/**
 * google数据跟踪
 */
public class Tracker_Google {

    public static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    private static Tracker_Google mTracker_google;

    /**
     * Labels for the kinds of trackers this class is meant to distinguish.
     */
    private enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    /**
     * Lazily creates the single instance on first use; the private constructor prevents other
     * instances.
     */
    public static Tracker_Google getInstance() {
        if (mTracker_google == null) {
            synchronized (Tracker_Google.class) {
                if (mTracker_google == null) {
                    mTracker_google = new Tracker_Google();
                }
            }
        }
        return mTracker_google;
    }

    private Tracker_Google() {
    }

    public void addGoogleScreenName(String name) {

    }

    /**
     * google事件跟踪
     *
     * @param category 种类
     * @param action   活动
     * @param label    标记
     */
    public void addEvent(String category, String action, String label) {

    }
}
