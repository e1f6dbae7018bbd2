/*
 * Process-wide registry that maps an Activity or fragment to its load-style object without holding
 * either side strongly. Each target is reduced to an int key by mixing its hashCode, and the style
 * is stored behind a WeakReference, so the map keeps neither alive. Styles register at
 * construction, are looked up by target, are removed when the target is destroyed, and stale
 * entries are pruned from finalizers. Every method is synchronized on the class, so these calls
 * see one consistent map whichever thread makes them.
 */
package com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import com.quarador.android.bbt.modulebase.base.BaseFragment;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

/*package*/ final class StorageLoadStyle {
    private static final String TAG = "StorageLoadStyle";
    /**
     * Keyed by the int alone, so a second registration with an equal key replaces the first.
     */
    private static final ArrayMap<Integer, WeakReference<ActivityBaseLoadStyle>> ACTIVITY_LOAD_STYLES = new ArrayMap<>();
    private static final ArrayMap<Integer, WeakReference<FragmentBaseLoadStyle>> FRAGMENT_LOAD_STYLES = new ArrayMap<>();

    private StorageLoadStyle() {
        /* not init */
    }

    /*package*/ static synchronized ActivityBaseLoadStyle findLoadStyle(Activity target) {
        int key = secondaryHash(target.hashCode());
        WeakReference<ActivityBaseLoadStyle> stBaseLoadStyleWeakReference = ACTIVITY_LOAD_STYLES.get(key);

        // Null both when nothing was registered and when the style has already been collected.
        return stBaseLoadStyleWeakReference != null ? stBaseLoadStyleWeakReference.get() : null;
    }

    /*package*/ static synchronized FragmentBaseLoadStyle findLoadStyle(BaseFragment target) {
        int key = secondaryHash(target.hashCode());
        WeakReference<FragmentBaseLoadStyle> stBaseLoadStyleWeakReference = FRAGMENT_LOAD_STYLES.get(key);

        return stBaseLoadStyleWeakReference != null ? stBaseLoadStyleWeakReference.get() : null;
    }

    /*package*/ static synchronized void storageLoadStyle(BaseFragment target, FragmentBaseLoadStyle stBaseLoadStyle) {
        int key = secondaryHash(target.hashCode());
        FRAGMENT_LOAD_STYLES.put(key, new WeakReference<>(stBaseLoadStyle));
    }

    /*package*/ static synchronized void storageLoadStyle(Activity target, ActivityBaseLoadStyle stBaseLoadStyle) {
        int key = secondaryHash(target.hashCode());
        ACTIVITY_LOAD_STYLES.put(key, new WeakReference<>(stBaseLoadStyle));
    }

    /*package*/ static synchronized boolean destroyActivityLoadStyle(Activity target) {
        int key = secondaryHash(target.hashCode());

        // True only if an entry existed under the key, whether or not its referent was still
        // alive.
        return ACTIVITY_LOAD_STYLES.remove(key) != null;
    }

    /*package*/
    static synchronized boolean destroyFragmentLoadStyle(Fragment target) {
        int key = secondaryHash(target.hashCode());

        return FRAGMENT_LOAD_STYLES.remove(key) != null;
    }

    /*package*/ static synchronized void recyclerUselessActivityLoadStyle() {
        Iterator<Map.Entry<Integer, WeakReference<ActivityBaseLoadStyle>>> iterator = ACTIVITY_LOAD_STYLES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, WeakReference<ActivityBaseLoadStyle>> wrLoadStyle = iterator.next();
            WeakReference<ActivityBaseLoadStyle> stBaseLoadStyleWeakReference = wrLoadStyle.getValue();

            // Keeps live entries and drops null or cleared references; removing through the
            // iterator rather than the map keeps the walk valid.
            if (stBaseLoadStyleWeakReference != null && stBaseLoadStyleWeakReference.get() != null)
                continue;

            iterator.remove();
        }

        PrintLog.e(TAG, "ActivityLoadStyle size: " + ACTIVITY_LOAD_STYLES.size());
    }

    /*package*/ static synchronized void recyclerUselessFragmentLoadStyle() {
        Iterator<Map.Entry<Integer, WeakReference<FragmentBaseLoadStyle>>> iterator = FRAGMENT_LOAD_STYLES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, WeakReference<FragmentBaseLoadStyle>> wrLoadStyle = iterator.next();
            WeakReference<FragmentBaseLoadStyle> stBaseLoadStyleWeakReference = wrLoadStyle.getValue();

            if (stBaseLoadStyleWeakReference != null && stBaseLoadStyleWeakReference.get() != null)
                continue;

            iterator.remove();
        }

        PrintLog.e(TAG, "FragmentLoadStyle size: " + FRAGMENT_LOAD_STYLES.size());
    }

    /**
     * @return 扰乱hash
     * */
    private static int secondaryHash(int h) {
        // Folds high bits into low ones. For h = 0x100000 this first step gives 0x100101, and the
        // return XORs in 0x2002 and 0x10010 to give 0x112113.
        h ^= (h >>> 20) ^ (h >>> 12);

        return h ^ (h >>> 7) ^ (h >>> 4);
    }
}
