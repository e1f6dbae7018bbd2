/*
 * Requests one runtime permission at a time for an Activity and reports the outcome through
 * PermissionCallBack. requestPermission succeeds at once below Android M or when the permission is
 * already held. Otherwise it asks the system, and the activity must forward its result, with a
 * callback, to onRequestPermissionsResult. On refusal the callback receives onDenied, and if a
 * rationale was given a PermissionDialog is shown. The single shared instance keeps the last
 * permission and rationale between the request and the result, so a second request made before the
 * first result replaces them.
 */
package com.quarador.common.dialog.dialogpermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public final class PermissionUtil {
    private static final String TAG = "PermissionUtil";
    private static PermissionUtil mPermissionUtil;
    private Permission mPerm;
    private String mRationale;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards, so
     * every caller shares mPerm and mRationale.
     */
    public static PermissionUtil getInstance() {
        if (mPermissionUtil == null) {
            mPermissionUtil = new PermissionUtil();
        }
        return mPermissionUtil;
    }

    private PermissionUtil() {

    }

    /**
     * Stores perm and rationale before branching, because the denial dialog needs them in a later,
     * separate call. A null callBack just makes success silent. When the system prompt is used,
     * nothing is reported here; the outcome arrives through onRequestPermissionsResult.
     */
    public void requestPermission(Activity activity, Permission perm,
                                  String title, String rationale,
                                  PermissionCallBack callBack) {
        mPerm = perm;
        mRationale = rationale;
        // Below API 23 permissions are granted at install time, so success is reported without any
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPermission(activity, perm.getPermission())) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            } else {
                requestPermission(activity, perm.getPermission(), perm.getRequestCode());
            }
        } else {
            if (callBack != null) {
                callBack.onSuccess();
            }
        }
    }

    private boolean hasPermission(Context context, String perms) {
        if (ContextCompat.checkSelfPermission(context, perms) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission(Activity activity, String permission, int requestCode) {
        // The permission is sent as a one-element array together with the enum's request code, for
        // example 111 for CAMERA. The system hands that code back to the activity's result
        // callback.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    private void onPermissionsGranted(PermissionCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /**
     * onDenied is reported first. Only then is the context required to be an Activity, so a null
     * or non-Activity context throws IllegalArgumentException after the callback has already run.
     */
    private void onPermissionsDenied(Context act, PermissionCallBack callBack) {
        if (callBack != null) {
            callBack.onDenied();
        }
        if (act == null || !(act instanceof Activity)) {
            throw new IllegalArgumentException("act argument excepiton");
        }

        Activity activity = (Activity) act;

        // The dialog appears only when a non-empty rationale was stored and the activity is not
        // finishing. It takes mPerm's request code, so its settings launch and its 112 check
        // follow the last stored permission.
        if (!TextUtils.isEmpty(mRationale)) {
            if (activity != null && !activity.isFinishing()) {
                new PermissionDialog.Builder(activity, mRationale).
                        setRequestCode(mPerm.getRequestCode()).build().show();
            }
        }
    }

    /**
     * Only grantResults[0] is read, because each request carries a single permission. An empty
     * array, which the system delivers for a cancelled request, counts as denied. requestCode and
     * permissions are not compared with mPerm.
     */
    public void onRequestPermissionsResult(Context cxt, int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults, PermissionCallBack callBack) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(callBack);
        } else {
            onPermissionsDenied(cxt, callBack);
        }
    }

    public interface PermissionCallBack {
        void onSuccess();

        void onDenied();
    }

    /**
     * Each constant pairs a manifest permission with a distinct request code from 111 to 120.
     * These are the codes the activity receives back and that PermissionDialog compares with 112.
     */
    public enum Permission {
        CAMERA(Manifest.permission.CAMERA, 111),
        STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, 112),
        CALENDAR(Manifest.permission.READ_CALENDAR, 113),
        CONTACTS(Manifest.permission.READ_CONTACTS, 114),
        LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, 115),
        MICROPHONE(Manifest.permission.RECORD_AUDIO, 116),
        PHONE(Manifest.permission.CALL_PHONE, 117),
        SENSORS(Manifest.permission.BODY_SENSORS, 118),
        SMS(Manifest.permission.SEND_SMS, 119),
        SYSTEM_ALERT_WINDOW(Manifest.permission.SYSTEM_ALERT_WINDOW, 120);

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
}
