/*
 * Requests one runtime permission at a time through a lazily created shared instance.
 * requestPermission stores the permission and rationale, then either reports success at once
 * (already granted, or below Android M) or starts the system request. The activity must pass its
 * onRequestPermissionsResult arguments and a callback to this object. A denial then calls onDenied
 * and shows PermissionDialog with the stored rationale and the stored permission's request code.
 */
package com.quarador.android.bbt.modulebase.dialog.dialogpermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

public final class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * Created on the first getInstance call and reused afterwards, so mPerm and mRationale always
     * hold the most recent request.
     */
    private static PermissionUtil mPermissionUtil;
    private String mRationale;
    private Permission mPerm;

    /**
     * 权限枚举
     */
    public enum Permission {
        /**
         * Each constant pairs a manifest permission with a request code from 111 to 121.
         * MICROPHONE and RECORD_AUDIO name the same permission but use different codes.
         */
        CAMERA(Manifest.permission.CAMERA, 111),
        STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, 112),
        CALENDAR(Manifest.permission.READ_CALENDAR, 113),
        CONTACTS(Manifest.permission.READ_CONTACTS, 114),
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, 115),
        MICROPHONE(Manifest.permission.RECORD_AUDIO, 116),
        PHONE(Manifest.permission.CALL_PHONE, 117),
        SENSORS(Manifest.permission.BODY_SENSORS, 118),
        SMS(Manifest.permission.SEND_SMS, 119),
        SYSTEM_ALERT_WINDOW(Manifest.permission.SYSTEM_ALERT_WINDOW, 120),
        RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, 121);

        private final String permission;
        private final int requestCode;

        Permission(String permission, int requestCode) {
            this.permission = permission;
            this.requestCode = requestCode;
        }

        public String getPermission() {
            return permission;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }


    public interface PermissionCallBack {
        void onSuccess();

        void onDenied();
    }

    public static PermissionUtil getInstance() {
        if (mPermissionUtil == null) {
            mPermissionUtil = new PermissionUtil();
        }
        return mPermissionUtil;
    }

    private PermissionUtil() {

    }

    /**
     * 申请权限
     */
    public void requestPermission(final Activity activity, Permission perm, String
            title, String rationale, PermissionCallBack callBack) {
        this.mPerm = perm;
        this.mRationale = rationale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checking before requesting means no system prompt appears when the permission is
            // already granted.
            if (hasPermission(activity, perm.getPermission())) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            } else {
                // The result arrives later in the activity's onRequestPermissionsResult under the
                // enum's request code, for example 111 for CAMERA.
                requestPermission(activity, perm.getPermission(), perm.getRequestCode());
            }
        } else {
            // Below Android M, permissions are granted at install time, so success is reported
            // without a check.
            if (callBack != null) {
                callBack.onSuccess();
            }
        }
    }

    private boolean hasPermission(Context context, String permission) {
        int ret = ContextCompat.checkSelfPermission(context, permission);
        if (ret == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * 同意授权
     */
    private void onPermissionsGranted(PermissionCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
        PrintLog.d(TAG, "onPermissionsGranted");
    }

    /**
     * 拒绝授权
     */
    private void onPermissionsDenied(Context act, PermissionCallBack callBack) {
        PrintLog.d(TAG, "onPermissionsDenied");
        if (callBack != null) {
            callBack.onDenied();
        }
        // Runs after onDenied has already been called, so a non-Activity context still triggers
        // the callback before the exception.
        if (act == null || !(act instanceof Activity)) {
            throw new IllegalArgumentException("act argument excepiton");
        }
        Activity activity = (Activity) act;
        // No dialog appears when the stored rationale is empty or the activity is finishing.
        if (!TextUtils.isEmpty(mRationale) && activity != null && !activity.isFinishing()) {
            new PermissionDialog.Builder(activity, mRationale)
                    .setRequestCode(mPerm.getRequestCode())
                    .build()
                    .show();
        }
    }

    /**
     * activity的onRequestPermissionsResult中的回调
     */
    public void onRequestPermissionsResult(Context cxt, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionCallBack callBack) {
        // Only grantResults[0] decides the outcome, and requestCode and permissions are not read.
        // An empty array, as happens when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0]
                == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(callBack);
        } else {
            onPermissionsDenied(cxt, callBack);
        }
    }
}
