/*
 * Base holding the four callback tables, one lock for each, and per-kind removal of a whole scope;
 * Event adds registration and invocation on top of it. Each table maps a scope tag to an inner map
 * from function name to callback, and all shown code touches a table only while holding the lock
 * of the same kind.
 */
package com.quarador.android.bbt.modulebase.component.ievent;

import com.quarador.android.bbt.modulebase.component.ievent.function.NPNR;
import com.quarador.android.bbt.modulebase.component.ievent.function.NPWR;
import com.quarador.android.bbt.modulebase.component.ievent.function.WPNR;
import com.quarador.android.bbt.modulebase.component.ievent.function.WPWR;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public abstract class IBaseEvent {
    /**
     * Initial capacity for each outer HashMap; it only presizes them, and the tables still grow
     * past it.
     */
    private static final int mDefaultLength = 16;

    /**
     * ReentrantLock lets a callback that runs under a lock call into the same kind again on its
     * own thread without deadlocking.
     */
    protected final ReentrantLock mNpnrLock = new ReentrantLock();
    protected final ReentrantLock mNpwrLock = new ReentrantLock();
    protected final ReentrantLock mWpnrLock = new ReentrantLock();
    protected final ReentrantLock mWpwrLock = new ReentrantLock();

    protected HashMap<String, HashMap<String, NPNR>> mNpnrMap;
    protected HashMap<String, HashMap<String, NPWR>> mNpwrMap;
    protected HashMap<String, HashMap<String, WPNR>> mWpnrMap;
    protected HashMap<String, HashMap<String, WPWR>> mWpwrMap;

    /**
     * The tables are built here, so they exist before any subclass constructor body runs.
     */
    protected IBaseEvent() {
        init();
    }

    private void init() {
        mNpnrMap = new HashMap<>(mDefaultLength);
        mNpwrMap = new HashMap<>(mDefaultLength);
        mWpnrMap = new HashMap<>(mDefaultLength);
        mWpwrMap = new HashMap<>(mDefaultLength);
    }

    //************* unregister **************//

    /**
     * 功能描述：反注册无参无返回值函数
     *
     * @param baseTag 作用域
     */
    protected void npnrUnRegister(String baseTag) {
        // Removing the tag drops the whole inner map, so every function in that scope goes at
        // once.
        ReentrantLock lock = mNpnrLock;
        try {
            lock.lock();
            //unregister npnr
            if (mNpnrMap.containsKey(baseTag)) {
                mNpnrMap.remove(baseTag);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 功能描述：反注册无参任意返回值函数
     *
     * @param baseTag 作用域
     */
    protected void npwrUnRegister(String baseTag) {
        ReentrantLock lock = mNpwrLock;
        try {
            lock.lock();
            //unregister npwr
            if (mNpwrMap.containsKey(baseTag)) {
                mNpwrMap.remove(baseTag);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 功能描述：反注册有参无返回值函数
     *
     * @param baseTag 作用域
     */
    protected void wpnrUnRegister(String baseTag) {
        ReentrantLock lock = mWpnrLock;
        try {
            lock.lock();
            //unregister wpnr
            if (mWpnrMap != null) {
                mWpnrMap.remove(baseTag);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 功能描述：反注册有参任意返回值函数
     *
     * @param baseTag 作用域
     */
    protected void wpwrUnRegister(String baseTag) {
        ReentrantLock lock = mWpwrLock;
        try {
            lock.lock();
            //unregister wpwr
            if (mWpwrMap.containsKey(baseTag)) {
                mWpwrMap.remove(baseTag);
            }
        } finally {
            lock.unlock();
        }
    }
}
