/*
 * Fragment counterpart of the Activity load-style base. The constructor runs the subclass's
 * createLoadStyle, then records a weak reference in StorageLoadStyle under the fragment. onDestory
 * removes that entry and logs whether one existed, and finalize clears out entries whose referents
 * were collected.
 */
package com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle;

import android.view.View;

import com.quarador.android.bbt.modulebase.base.BaseFragment;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

public abstract class FragmentBaseLoadStyle implements BaseLoadStyle, View.OnClickListener {
    private static final String TAG = "FragmentBaseLoadStyle";

    protected FragmentBaseLoadStyle(BaseFragment target) {
        createLoadStyle(target);

        StorageLoadStyle.storageLoadStyle(target, this);
    }

    public abstract void createLoadStyle(BaseFragment target);

    public static void onDestory(BaseFragment target) {
        boolean removed = StorageLoadStyle.destroyFragmentLoadStyle(target);

        PrintLog.e(TAG, "removed: " + removed);
    }

    /**
     * Returns null once nothing else strongly holds the style, since the registry keeps only a
     * weak reference.
     */
    protected static FragmentBaseLoadStyle findLoadStyle(BaseFragment target) {
        return StorageLoadStyle.findLoadStyle(target);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            StorageLoadStyle.recyclerUselessFragmentLoadStyle();
        } finally {
            super.finalize();
        }
    }

}
