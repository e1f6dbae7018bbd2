/*
 * Keeps a lazily created single manager that owns an MMemory monitor and fans its threshold
 * notifications out to registered StartTrimMemoryCallback objects. Callbacks are held through weak
 * references, so registering does not keep them alive, and cleared references are dropped on
 * register and unregister. onMemoryChange is invoked by MMemory on the main looper, and every
 * access to the list synchronizes on mCallbacks.
 */
package com.quarador.android.bbt.modulebase.tools.mmanager;

import android.os.Looper;
import android.os.MessageQueue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

final class TrimMemoryManager implements MMemory.UpdataMemoryUseState {

    private static final String TAG = "TrimMemoryManager";

    private final ArrayList<WeakReference<StartTrimMemoryCallback>> mCallbacks
            = new ArrayList<>(5);

    private final MMemory mMemory;

    /**
     * Holder class: the manager, and with it the MMemory background thread, is created on the
     * first getManager call.
     */
    private static class MemoryInstance {
        private static final TrimMemoryManager MEMORY_MANAGER = new TrimMemoryManager();
    }

    private TrimMemoryManager() {
        mMemory = new MMemory(this);
    }

    static TrimMemoryManager getManager() {
        return MemoryInstance.MEMORY_MANAGER;
    }

    /**
     * 开启内存使用率监控(在主线程空闲时开启)
     */
    public static void startMonitorMemory() {
        //启动内存监控，当主线程空闲之后开启
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Runs once on the thread that called startMonitorMemory, whose queue came from
                // Looper.myQueue(), so that thread needs a Looper; MMemory.start ignores repeated
                // calls while already started.
                TrimMemoryManager.getManager().startMemoryMonitor();
                return false;//运行一次，必须返回false，这样就从空闲队列中移除了
            }
        });
    }

    /**
     * 停止内存监测
     */
    public static void stopMonitorMemory() {
        TrimMemoryManager.getManager().stopMonitor();
    }

    @Override
    public void onMemoryChange() {
        synchronized (mCallbacks) {

            // A cleared reference is skipped here rather than removed; removal happens on the next
            // register or unregister.
            for (WeakReference<StartTrimMemoryCallback> item : mCallbacks) {
                StartTrimMemoryCallback callback = item.get();
                if (callback != null) {
                    callback.startTrimMemory();
                }
            }
        }
    }

    public void registerTrimMemoryCallbacks(StartTrimMemoryCallback callback) {
        synchronized (mCallbacks) {
            //剔除无用的引用
            trimUselessrReference();
            // Duplicates are matched by equals, so registering an equal callback twice keeps a
            // single entry.
            if (!containsCallback(callback)) {
                mCallbacks.add(new WeakReference<>(callback));
            }
        }
    }

    public void unRegisterTrimMemoryCallbacks(StartTrimMemoryCallback callback) {
        synchronized (mCallbacks) {
            // Removes every entry equal to callback and every cleared reference in one pass.
            Iterator<WeakReference<StartTrimMemoryCallback>> iterator = mCallbacks.iterator();
            while (iterator.hasNext()) {
                StartTrimMemoryCallback memoryCallback = iterator.next().get();
                if (memoryCallback != null) {
                    if (memoryCallback.equals(callback)) {
                        iterator.remove();
                    }
                } else
                    iterator.remove();
            }
        }
    }

    // 已注册的引用中是否已有该回调
    private boolean containsCallback(StartTrimMemoryCallback callback) {
        // Called only with the mCallbacks lock held, from registerTrimMemoryCallbacks.
        for (WeakReference<StartTrimMemoryCallback> ref : mCallbacks) {
            StartTrimMemoryCallback item = ref.get();
            if (item != null && item.equals(callback)) {
                return true;
            }
        }
        return false;
    }

    //剔除无用的引用
    private void trimUselessrReference() {
        Iterator<WeakReference<StartTrimMemoryCallback>> iterator = mCallbacks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == null) {
                iterator.remove();
            }
        }
    }

    private void startMemoryMonitor() {
        if (mMemory != null) {
            mMemory.start();
        }
    }

    private void stopMonitor() {
        if (mMemory != null) {
            mMemory.stop();
        }
    }

    /**
     * 通知使用者内存以及达到阈值，请释放数据
     */
    public interface StartTrimMemoryCallback {
        void startTrimMemory();
    }

}
