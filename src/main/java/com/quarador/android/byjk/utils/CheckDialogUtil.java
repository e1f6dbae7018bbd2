/*
 * Checks whether a Context is an Activity that can still host UI.
 */
package com.quarador.android.byjk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class CheckDialogUtil {
    /**
     * 判段activity是否可用，在方法中使用
     */
    public boolean activityIsAlive(Context cxt) {

        if (cxt instanceof Activity) {
            Activity mActivity = (Activity) cxt;
            // isDestroyed exists only from API 17, so older versions can test isFinishing alone.
            // Any non-Activity context, null included, returns false.
            if (Build.VERSION.SDK_INT >= 17) {
                if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    return true;
                }
            } else {
                if (mActivity != null && !mActivity.isFinishing()) {
                    return true;
                }
            }
        }
        return false;
    }
}
