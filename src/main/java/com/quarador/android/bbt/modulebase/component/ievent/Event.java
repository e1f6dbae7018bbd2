/*
 * Singleton registry that stores callback objects by scope tag and function name, in four separate
 * tables by shape: no parameter and no result, no parameter with a result, parameter with no
 * result, and parameter with a result. A callback built on one of the function classes is
 * registered first. It is later invoked by passing a small key object from the method package with
 * the same tag and name, plus an argument for the parameterized kinds. unRegister drops a whole
 * scope. Each table has its own ReentrantLock from IBaseEvent, so the four kinds never block each
 * other, and callbacks run on the calling thread while that table's lock is held.
 */
package com.quarador.android.bbt.modulebase.component.ievent;

import android.os.Handler;
import android.os.Looper;

import com.quarador.android.bbt.modulebase.component.ievent.function.NPNR;
import com.quarador.android.bbt.modulebase.component.ievent.function.NPWR;
import com.quarador.android.bbt.modulebase.component.ievent.function.WPNR;
import com.quarador.android.bbt.modulebase.component.ievent.function.WPWR;
import com.quarador.android.bbt.modulebase.component.ievent.method.Npnr;
import com.quarador.android.bbt.modulebase.component.ievent.method.Npwr;
import com.quarador.android.bbt.modulebase.component.ievent.method.Wpnr;
import com.quarador.android.bbt.modulebase.component.ievent.method.Wpwr;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public final class Event extends IBaseEvent {
    public static final String TAG = "Event";

    /**
     * Volatile so that the double-checked creation in getDefault hands other threads a fully
     * constructed instance.
     */
    private static volatile Event mEvent;
    private Handler mHandler;   //可以切换到主线程
    private ExecutorService mTask;

    /**
     * Private so instances come only from getDefault; the super call builds the four empty tables.
     */
    private Event() {
        super();
    }

    private void init() {
        mHandler = new Handler(Looper.getMainLooper());
        mTask = Executors.newSingleThreadExecutor();
    }

    /**
     * Creates the instance lazily on first use; the second null check under the class lock stops
     * two threads that both saw null from each building one.
     */
    public static Event getDefault() {
        if (mEvent == null) {
            synchronized (Event.class) {
                if (mEvent == null) {
                    mEvent = new Event();
                }
            }
        }
        return mEvent;
    }

    /**
     * 功能描述：解绑所有注册的函数
     *
     * @param baseTag 作用域
     */
    public void unRegister(String baseTag) {
        // Clears the scope from the tables one after another, each under its own lock, so another
        // thread can briefly see it gone from some tables but not from others; an unknown tag
        // changes nothing.
        npnrUnRegister(baseTag);

        npwrUnRegister(baseTag);

        wpnrUnRegister(baseTag);

        wpwrUnRegister(baseTag);

    }

    //************* register **************//

    /**
     * 功能描述：注册无参数无返回值类型函数
     *
     * @param nfnr f(NULL) return NULL
     */
    public void register(final NPNR nfnr) {
        //register NPNR
        ReentrantLock lock = mNpnrLock;
        try {
            lock.lock();
            // Entries are keyed by tag, then by name: registering "Main"/"refresh" and then
            // "Main"/"load" gives one inner map with two entries, while a second "Main"/"refresh"
            // replaces the first callback.
            if (mNpnrMap.containsKey(nfnr.mTag)) {
                HashMap<String, NPNR> nfnrs = mNpnrMap.get(nfnr.mTag);
                nfnrs.put(nfnr.mFunctionName, nfnr);
            } else {
                HashMap<String, NPNR> nfnrs = new HashMap<>();
                nfnrs.put(nfnr.mFunctionName, nfnr);
                mNpnrMap.put(nfnr.mTag, nfnrs);
            }
        } catch (Exception e) {
            // Any failure here, such as a null argument, is only printed, so the registration is
            // skipped without the caller being told.
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 功能描述：注册无参数任意返回值类型函数
     *
     * @param nfnr f(NULL) return *
     */
    public <R> void register(final NPWR<R> nfnr) {
        //register NPWR
        ReentrantLock lock = mNpwrLock;
        try {
            lock.lock();
            // Same two-level layout and replace-on-duplicate rule as the no-parameter, no-result
            // registration.
            if (mNpwrMap.containsKey(nfnr.mTag)) {
                HashMap<String, NPWR> nfnrs = mNpwrMap.get(nfnr.mTag);
                nfnrs.put(nfnr.mFunctionName, nfnr);
            } else {
                HashMap<String, NPWR> nfnrs = new HashMap<>();
                nfnrs.put(nfnr.mFunctionName, nfnr);
                mNpwrMap.put(nfnr.mTag, nfnrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 功能描述：注册有参数无返回值类型函数
     *
     * @param nfnr f(*) return NULL
     */
    public <P> void register(final WPNR<P> nfnr) {
        //register WPNR
        ReentrantLock lock = mWpnrLock;
        try {
            lock.lock();
            if (mWpnrMap.containsKey(nfnr.mTag)) {
                HashMap<String, WPNR> nfnrs = mWpnrMap.get(nfnr.mTag);
                nfnrs.put(nfnr.mFunctionName, nfnr);
            } else {
                HashMap<String, WPNR> nfnrs = new HashMap<>();
                nfnrs.put(nfnr.mFunctionName, nfnr);
                mWpnrMap.put(nfnr.mTag, nfnrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 功能描述：注册有参数任意返回值类型函数
     *
     * @param nfnr f(*) return *
     */
    public <P, R> void register(final WPWR<P, R> nfnr) {
        //register WPWR
        ReentrantLock lock = mWpwrLock;
        try {
            lock.lock();
            if (mWpwrMap.containsKey(nfnr.mTag)) {
                HashMap<String, WPWR> nfnrs = mWpwrMap.get(nfnr.mTag);
                nfnrs.put(nfnr.mFunctionName, nfnr);
            } else {
                HashMap<String, WPWR> nfnrs = new HashMap<>();
                nfnrs.put(nfnr.mFunctionName, nfnr);
                mWpwrMap.put(nfnr.mTag, nfnrs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    //************* preform **************//


    /**
     * 功能描述：执行无参数无返回值类型函数
     *
     * @param nfnr f(NULL) return NULL
     */
    public void preformEvent(Npnr nfnr) {
        ReentrantLock lock = mNpnrLock;
        try {
            lock.lock();
            // A miss on either the tag or the name does nothing; a hit runs the callback on this
            // thread with the lock held, so it may reenter this kind while other threads wait.
            if (mNpnrMap.containsKey(nfnr.mTag)) {
                HashMap<String, NPNR> nfnrs = mNpnrMap.get(nfnr.mTag);
                if (nfnrs.containsKey(nfnr.mFunctionName)) {
                    nfnrs.get(nfnr.mFunctionName).function();
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the callback are printed and swallowed.
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 功能描述：执行无参数任意返回值类型函数
     *
     * @param npwr f(NULL) return *
     */
    public <R> R preformEvent(Npwr npwr) {
        // Stays null when the tag or name is missing or the callback throws, which the caller
        // cannot tell apart from a callback returning null.
        R r = null;
        ReentrantLock lock = mNpwrLock;
        try {
            lock.lock();
            if (mNpwrMap.containsKey(npwr.mTag)) {
                HashMap<String, NPWR> nfnrs = mNpwrMap.get(npwr.mTag);
                if (nfnrs.containsKey(npwr.mFunctionName)) {
                    // The cast is unchecked and erased, so a result of the wrong type fails with
                    // ClassCastException only where the caller assigns it, outside this try.
                    r = (R) nfnrs.get(npwr.mFunctionName).function();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return r;
    }


    /**
     * 功能描述：执行有参数无返回值类型函数
     *
     * @param nfnr f(*) return NULL
     */
    public void preformEvent(Wpnr nfnr) {
        ReentrantLock lock = mWpnrLock;
        try {
            lock.lock();
            if (mWpnrMap.containsKey(nfnr.mTag)) {
                HashMap<String, WPNR> nfnrs = mWpnrMap.get(nfnr.mTag);
                if (nfnrs.containsKey(nfnr.mFunctionName)) {
                    // p is passed on untyped; if it does not match the callback's P, the resulting
                    // ClassCastException is raised inside this try and only printed.
                    nfnrs.get(nfnr.mFunctionName).function(nfnr.p);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 功能描述：执行有参数任意返回值类型函数
     *
     * @param wpwr f(*) return *
     */
    public <R> R preformEvent(Wpwr wpwr) {
        R r = null;
        ReentrantLock lock = mWpwrLock;
        try {
            lock.lock();
            if (mWpwrMap.containsKey(wpwr.mTag)) {
                HashMap<String, WPWR> nfnrs = mWpwrMap.get(wpwr.mTag);
                if (nfnrs.containsKey(wpwr.mFunctionName)) {
                    // Same null and unchecked-cast rules as the no-parameter version apply to this
                    // result.
                    r = (R) nfnrs.get(wpwr.mFunctionName).function(wpwr.p);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return r;
    }


}
