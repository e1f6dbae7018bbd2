/*
 * Requests one runtime permission at a time and delivers the outcome to a PermissionCallBack saved
 * with the request. requestPermission stores the activity, permission, rationale, title and
 * callback in the shared singleton. It answers at once when no system prompt is needed, and
 * otherwise waits for the activity to pass its result to onRequestPermissionsResult. That method
 * routes to the granted or denied path, where denial may show a PermissionDialog, and then clears
 * the stored request. Only one request can be pending, and a new one overwrites the stored state.
 */
package com.quarador.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";
    private static PermissionUtil mPermissionUtil;
    private Permission mPerm;
    private String mRationale;
    private String mTitle;
    private Activity mActivity;
    private PermissionCallBack mCallBack;

    /**
     * Creates the single shared instance on first use, so all callers share one pending request.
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
     * The fields are stored before branching so the later result call can find the activity,
     * callback and rationale. On the immediate paths callBack.onSuccess is called directly, so
     * callBack must not be null there.
     */
    public void requestPermission(Activity activity, Permission perm,
                                  String title, String rationale,
                                  PermissionCallBack callBack) {
        mActivity = activity;
        mPerm = perm;
        mRationale = rationale;
        mTitle = title;
        mCallBack = callBack;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPermission(activity, perm.getPermission())) {
                // The request is cleared before onSuccess, so a callback that starts a new request
                // keeps that new state instead of having it wiped afterwards.
                clearRequest();
                callBack.onSuccess();
            } else {
                requestPermission(activity, perm.getPermission(), perm.getRequestCode());
            }
        } else {
            clearRequest();
            callBack.onSuccess();
        }
    }

    /**
     * Drops the activity, callback and rationale so the static instance stops holding the
     * Activity. mPerm and mTitle keep their last values.
     */
    private void clearRequest() {
        mActivity = null;
        mCallBack = null;
        mRationale = null;
    }

    /**
     * Being public and static, it lets callers test a permission without starting a request or
     * touching the stored state.
     */
    public static boolean hasPermission(Context context, String perms) {
        if (ContextCompat.checkSelfPermission(context, perms) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void onPermissionsGranted() {
        if (mCallBack != null) {
            mCallBack.onSuccess();
        }
    }

    /**
     * Once clearRequest has run, mCallBack and mRationale are null, so this method does nothing.
     * While a request is pending it needs mActivity and mPerm to build the dialog.
     */
    public void onPermissionsDenied() {
        if (mCallBack != null) {
            mCallBack.onDenied();
        }
        if (!TextUtils.isEmpty(mRationale)) {
            new PermissionDialog.Builder(mActivity, mRationale).setRequestCode(mPerm.getRequestCode()).build().show();
        }
    }

    /**
     * The activity and callback are captured before dispatching. If the callback starts a new
     * request, for example onDenied asking for CAMERA with a new callback, mCallBack changes and
     * the clear is skipped, keeping the new request.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Activity activity = mActivity;
        PermissionCallBack callBack = mCallBack;
        // Only the first result counts, since one permission is requested per call, and an empty
        // array is treated as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted();
        } else {
            onPermissionsDenied();
        }
        if (mActivity == activity && mCallBack == callBack) {
            clearRequest();
        }
    }

    public interface PermissionCallBack {
        void onSuccess();

        void onDenied();
    }

    /**
     * Each constant pairs a manifest permission with its own request code from 111 to 119.
     * PermissionDialog treats 112, the STORAGE code, specially.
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
        SMS(Manifest.permission.SEND_SMS, 119);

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
