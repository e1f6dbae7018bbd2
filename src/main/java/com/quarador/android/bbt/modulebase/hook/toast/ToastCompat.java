package com.quarador.android.bbt.modulebase.hook.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast that survives the BadTokenException Android 7.1 throws when a toast is shown after its
 * window token is gone: the handler of the toast's TN is wrapped to swallow that exception.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            hookHandler();
        }
    }

    private void hookHandler() {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(this);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler origin = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(origin));
        } catch (Throwable ignore) {
            // Other ROMs lay the fields out differently; the plain toast is used then.
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler mOrigin;

        SafeHandler(Handler origin) {
            mOrigin = origin;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException ignore) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            mOrigin.handleMessage(msg);
        }
    }
}
