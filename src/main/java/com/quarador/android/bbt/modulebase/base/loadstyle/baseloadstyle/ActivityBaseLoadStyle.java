/*
 * Base for load-state views bound to an Activity. The constructor lets the subclass build its
 * view, then registers the instance in StorageLoadStyle under that Activity. Static helpers look
 * the instance up or drop its entry when the Activity is destroyed, and finalization prunes
 * registry entries whose references have been cleared.
 */
package com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle;

import android.app.Activity;
import android.view.View;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

public abstract class ActivityBaseLoadStyle implements BaseLoadStyle, View.OnClickListener {
    private static final String TAG = "ActivityBaseLoadStyle";

    protected ActivityBaseLoadStyle(Activity target) {
        createLoadStyle(target);

        StorageLoadStyle.storageLoadStyle(target, this);
    }

    public abstract void createLoadStyle(Activity target);

    public static void onDestroy(Activity target) {
        boolean removed = StorageLoadStyle.destroyActivityLoadStyle(target);

        PrintLog.e(TAG, "removed: " + removed);
    }

    protected static ActivityBaseLoadStyle findLoadStyle(Activity target) {
        return StorageLoadStyle.findLoadStyle(target);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            StorageLoadStyle.recyclerUselessActivityLoadStyle();
        } finally {
            super.finalize();
        }
    }
}
