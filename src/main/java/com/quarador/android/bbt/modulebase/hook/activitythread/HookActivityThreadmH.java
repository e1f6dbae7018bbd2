/*
 * On API levels below 21, and only when Build.MANUFACTURER matches an entry of CLASS_NOT_FOUND
 * ignoring case, queues a one-shot idle task on the calling thread's looper. That task reaches the
 * ActivityThread handler mH by reflection and stores a HandlerCallback in its mCallback field. The
 * verifier implementation is chosen by SDK level, and it reads the ActivityThread either through a
 * ThreadLocal or through a static field. The installed callback drops receiver messages whose
 * intent component is one of three class names and forwards all other messages to the original
 * handler. Reflection failures are printed and swallowed.
 */
package com.quarador.android.bbt.modulebase.hook.activitythread;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.reflect.Field;

public class HookActivityThreadmH {

    private static final String TAG = "HookmH";
    /**
     * Matched with equalsIgnoreCase, so a manufacturer of "SAMSUNG" or "huawei" also enables the
     * hook.
     */
    private static final String[] CLASS_NOT_FOUND = {"samsung", "Coolpad", "HuaWei", "Lenovo", "Sony"};

    // 仅在 API 21 以下且为指定厂商时处理
    public static void hookmH() {
        if (Build.VERSION.SDK_INT >= 21) return;
        String vendor = Build.MANUFACTURER;
        // An empty or null manufacturer returns here, so equalsIgnoreCase never sees null.
        if (TextUtils.isEmpty(vendor)) return;
        boolean able = false;
        for (String item : CLASS_NOT_FOUND) {
            if (vendor.equalsIgnoreCase(item)) {
                able = true;
                break;
            }
        }
        if (able) {
            // The idle handler runs once the calling thread's queue has no due messages, and
            // returning false unregisters it, so the hook is attempted only once per call to
            // hookmH.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    hookActivityThreadmH();
                    return false;
                }
            });
        }
    }

    private static void hookActivityThreadmH() {
        ActivityThreadVerifier verifier;
        // Picks where to find the ActivityThread: the subclasses read sCurrentActivityThread, and
        // the base reads the sThreadLocal field.
        if (Build.VERSION.SDK_INT >= 25) {
            verifier = new V25HookActivityThread();
        } else if (Build.VERSION.SDK_INT >= 23) {
            verifier = new V23HookActivityThread();
        } else {
            verifier = new BaseHookImpl();
        }
        // Catches Throwable so a reflection error never escapes into the looper running this idle
        // task.
        try {
            verifier.verifier();
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Handler.dispatchMessage consults mCallback before handleMessage and stops there when it
     * returns true, so this callback must call the wrapped handler's handleMessage itself for
     * messages it does not drop.
     */
    private static class HandlerCallback implements Handler.Callback {

        /**
         * Compared with msg.what, so only messages with this value are inspected for their
         * receiver record.
         */
        private static final int RECEIVER = 113;//广播接收者 ActivityThread.H.RECEIVER
        /**
         * Exact fully qualified class names, compared with equals against the intent's component
         * class name.
         */
        private static final String[] RECEIVERS = {"com.quarador.android.bbt.plugins.dealsituation" +
                ".cachecourse.ConnectivityBroadcast",
                "cn.jpush.android.service.PushReceiver",
                "com.quarador.android.bbt.push.BbJpushReceiver"};
        private final Handler mTarget;

        HandlerCallback(Handler target) {
            this.mTarget = target;
        }

        @SuppressWarnings("all")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == RECEIVER) {
                Object receiverData = msg.obj;
                // Returning true without calling mTarget drops the receiver message entirely.
                if (interceptIllegalClassLoader(receiverData)) {
                    return true;
                }
            }
            if (mTarget != null) {
                mTarget.handleMessage(msg);
            }
            // Also true after forwarding, so Handler does not run handleMessage a second time.
            return true;
        }


        //目标组件在RECEIVERS中时拦截该广播消息
        private boolean interceptIllegalClassLoader(Object receiverData) {
            if (receiverData != null) {
                try {
                    // Reads the private field named intent from the message object; if the object
                    // has no such field, the exception is logged and the message passes through.
                    Field intentField = receiverData.getClass().getDeclaredField("intent");
                    intentField.setAccessible(true);
                    Object intentObj = intentField.get(receiverData);
                    if (intentObj instanceof Intent) {
                        // An intent without a component makes getComponent() return null, and the
                        // resulting NullPointerException is caught below, so such messages are
                        // forwarded.
                        String component = ((Intent) intentObj).getComponent().getClassName();
                        for (String classLoaderName : RECEIVERS) {
                            if (classLoaderName.equals(component)) {
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintLog.printStackTrace(e);
                }
            }
            return false;
        }
    }


    /**
     * Each implementation finds the ActivityThread instance, reads its mH, and installs the
     * callback; the caller catches anything thrown.
     */
    private interface ActivityThreadVerifier {
        @SuppressWarnings("unchecked")
        void verifier() throws Throwable;
    }


    /**
     * The ThreadLocal read in verifier returns the ActivityThread bound to the current thread,
     * which is the thread whose looper ran the idle task.
     */
    private static class BaseHookImpl implements ActivityThreadVerifier {
        private static final String ACTIVITY_THREAD = "sThreadLocal";
        /**
         * Set by getActivityThreadObject and read by getActivityThreadmH, so the first must run
         * before the second; if the class lookup fails, this stays null and the later
         * getDeclaredField failure is caught and yields null.
         */
        private Class<?> mActivityThreadClz;

        @SuppressWarnings("all")
        @Override
        public void verifier() throws Throwable {
            Object target = getActivityThreadObject(ACTIVITY_THREAD);
            if (target instanceof ThreadLocal) {
                ThreadLocal<?> threadLocal = ((ThreadLocal<?>) target);
                Object activityThread = threadLocal.get();
                Object handler = getActivityThreadmH(activityThread);
                if (handler instanceof Handler) {
                    injectionCallback(((Handler) handler));
                }
            }
        }

        void injectionCallback(Handler target) {
            try {
                // mCallback is declared on Handler itself, so it is looked up on Handler.class
                // rather than on the handler's runtime subclass.
                Field mCallbackField = Handler.class.getDeclaredField("mCallback");
                mCallbackField.setAccessible(true);
                mCallbackField.set(target, new HandlerCallback(target));
            } catch (Exception e) {
                PrintLog.printStackTrace(e);
            }
        }

        Object getActivityThreadmH(Object activityThread) {
            Object o = null;
            try {
                Field mHField = mActivityThreadClz.getDeclaredField("mH");
                mHField.setAccessible(true);
                o = mHField.get(activityThread);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return o;
        }

        Object getActivityThreadObject(String fieldName) {
            Object o = null;
            try {
                mActivityThreadClz = Class.forName("android.app.ActivityThread");
                Field activityThreadField = mActivityThreadClz.getDeclaredField(fieldName);
                activityThreadField.setAccessible(true);
                // The field is static, so no receiver instance is passed.
                o = activityThreadField.get(null);
            } catch (Exception e) {
                PrintLog.printStackTrace(e);
            }
            return o;
        }
    }


    /**
     * Reads the static sCurrentActivityThread directly instead of going through a ThreadLocal.
     */
    private static class V23HookActivityThread extends BaseHookImpl {

        private static final String ACTIVITY_THREAD = "sCurrentActivityThread";

        @SuppressWarnings("all")
        @Override
        public void verifier() throws Throwable {
            Object target = getActivityThreadObject(ACTIVITY_THREAD);
            Object handler = getActivityThreadmH(target);
            if (handler instanceof Handler) {
                injectionCallback(((Handler) handler));
            }
        }
    }

    /**
     * Same lookup as V23HookActivityThread: the static sCurrentActivityThread, then mH.
     */
    private static class V25HookActivityThread extends BaseHookImpl {
        private static final String ACTIVITY_THREAD = "sCurrentActivityThread";

        @SuppressWarnings("all")
        @Override
        public void verifier() throws Throwable {
            Object target = getActivityThreadObject(ACTIVITY_THREAD);
            Object handler = getActivityThreadmH(target);
            if (handler instanceof Handler) {
                injectionCallback(((Handler) handler));
            }
        }
    }


}
