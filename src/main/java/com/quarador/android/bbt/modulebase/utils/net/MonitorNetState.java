/*
 * Process-wide registry of network listeners, held through soft references, which
 * MonitorNetReceiver notifies on connectivity changes. register and unRegister manage the list,
 * and registerNetMonitorReceiver starts the broadcasts. Each notify method sends one event to the
 * listeners that implement the matching NetCallback sub-interface. Cleared references are pruned
 * whenever the list is walked, and every access to the list synchronizes on it.
 */
package com.quarador.android.bbt.modulebase.utils.net;

import android.content.IntentFilter;

import com.quarador.android.bbt.modulebase.base.assist.StrictConsts;
import com.quarador.android.bbt.modulebase.utils.ReceiverUtil;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 使用软引用来管理网络监听
 * 1.注册网络监听
 * 2.注册网络状态变化的广播
 * 3.监听者需实现NetCallback的接口
 */
public class MonitorNetState<T> {

    private static final String TAG = "MonitorNetState";

    /**
     * 以软引用持有的网络监听
     */
    private final LinkedList<SoftReference<T>> mNetLists;
    private MonitorNetReceiver mReceiver;
    private static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    private MonitorNetState() {
        mNetLists = new LinkedList<>();
    }

    /**
     * The nested holder class is initialized on the first call, giving one lazily created
     * instance; it is returned as a raw type, so listener types are not checked at compile time.
     */
    public static MonitorNetState monitor() {
        return MonitorSingle.NET_MONITOR;
    }

    public void register(T t) {
        if (t == null) return;
        synchronized (mNetLists) {
            // Duplicates are not checked, so a listener registered twice is notified twice and
            // needs two unRegister calls.
            mNetLists.add(new SoftReference<>(t));
        }
    }

    public void unRegister(T t) {
        if (t == null || notAlive()) return;
        synchronized (mNetLists) {
            Iterator<SoftReference<T>> iterator = mNetLists.iterator();
            while (iterator.hasNext()) {
                SoftReference<T> softReference = iterator.next();
                T tobj = softReference.get();
                if (tobj == null) {
                    iterator.remove();
                    continue;
                }
                // Removal uses equals and stops at the first match; cleared references passed
                // before that match are dropped along the way.
                if (tobj.equals(t)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public void registerNetMonitorReceiver() {
        // The receiver object is reused across calls; unRegisterNetMonitorReceiver drops it, so
        // the next register creates a fresh one.
        if (mReceiver == null) mReceiver = new MonitorNetReceiver();
        IntentFilter netFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ReceiverUtil.registerReceiver(mReceiver, netFilter);
    }

    public void unRegisterNetMonitorReceiver() {
        if (mReceiver != null) {
            ReceiverUtil.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    void notifyAllReceiverConnectioned() {
        // With no listeners the walk is skipped entirely.
        if (notAlive()) return;
        synchronized (mNetLists) {
            // Iterating over a copy lets cleared references be removed from mNetLists inside the
            // loop without a ConcurrentModificationException.
            Iterator<SoftReference<T>> iterator = new LinkedList<>(mNetLists).iterator();
            while (iterator.hasNext()) {
                SoftReference<T> softReference = iterator.next();
                T tobj = softReference.get();
                if (tobj == null) {
                    mNetLists.remove(softReference);
                    continue;
                }
                // NetStateChangeListener extends NetConnectionedChangeListener, so listeners of
                // either kind get this connected call.
                if (!(tobj instanceof  NetCallback.NetConnectionedChangeListener)) continue;
                try {
                    ((NetCallback.NetConnectionedChangeListener) tobj).onNetConnectioned();
                } catch (Exception e) {
                    // A listener's exception is caught here and passed to
                    // StrictConsts.releaseExceptionCatch.
                    StrictConsts.releaseExceptionCatch(e);
                }
            }
        }
    }

    void notifyAllReceiverDisConnectioned() {
        if (notAlive()) return;
        synchronized (mNetLists) {
            Iterator<SoftReference<T>> iterator = new LinkedList<>(mNetLists).iterator();
            while (iterator.hasNext()) {
                SoftReference<T> softReference = iterator.next();
                T tobj = softReference.get();
                if (tobj == null) {
                    mNetLists.remove(softReference);
                    continue;
                }
                // Only NetStateChangeListener receives disconnections; a plain
                // NetConnectionedChangeListener hears only about connections.
                if (!(tobj instanceof  NetCallback.NetStateChangeListener)) continue;
                try {
                    ((NetCallback.NetStateChangeListener) tobj).onNetDisConnectioned();
                } catch (Exception e) {
                    StrictConsts.releaseExceptionCatch(e);
                }
            }
        }
    }

    void notifyAllNetTypeConnectioned(boolean b) {
        if (notAlive()) return;
        synchronized (mNetLists) {
            Iterator<SoftReference<T>> iterator = new LinkedList<>(mNetLists).iterator();
            while (iterator.hasNext()) {
                SoftReference<T> softReference = iterator.next();
                T tobj = softReference.get();
                if (tobj == null) {
                    mNetLists.remove(softReference);
                    continue;
                }
                if (!(tobj instanceof NetCallback.NetTypeChangeListener)) continue;
                try {
                    // true comes from a Wi-Fi network and selects wifiNetState; false comes from a
                    // mobile network and selects mobileNetState.
                    if (b) ((NetCallback.NetTypeChangeListener)tobj).wifiNetState();
                    else ((NetCallback.NetTypeChangeListener)tobj).mobileNetState();
                } catch (Exception e) {
                    StrictConsts.releaseExceptionCatch(e);
                }
            }
        }
    }

    private boolean notAlive() {
        synchronized (mNetLists) {
            return mNetLists.size() <= 0;
        }
    }

    private static final class MonitorSingle {
        private static final MonitorNetState NET_MONITOR = new MonitorNetState();
    }
}
