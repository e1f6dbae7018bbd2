/*
 * Provides a device id that stays the same across calls by storing the first generated value in
 * shared preferences. Generation first tries a string built from hardware Build fields, then the
 * system's Android id, and finally a random UUID. It moves to the next source whenever the
 * previous result is empty.
 */
package com.quarador.android.bbt.modulemedia.studyassist;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceID
{
    private static final String TAG = "DeviceID";
    private static final String ID = "device_id";
    private static final String DEVICE_ID_FILE = "android_device_id_file";

    @NonNull
    public static String getDeviceId(Context context)
    {
        // 从sp中获取设备id
        SharedPreferences sp = context.getSharedPreferences(DEVICE_ID_FILE, Context.MODE_APPEND);
        // An empty stored value counts as missing, so an id is generated and stored only on the
        // first call or after the value is cleared.
        String deviceId = sp.getString(ID, "");
        if (!TextUtils.isEmpty(deviceId))
        {
            return deviceId;
        }

        // 生成设备id
        deviceId = generatorDeviceId(context);

        // 保存设备id到sp中
        sp.edit().putString(ID, deviceId).commit();
        return deviceId;
    }

    /**
     * 获取设备id
     */
    private static String generatorDeviceId(Context context) {
        /*
         * 通过获取系统Build信息的方式生成一个设备id
         * */
        String deviceId = buildInfo();

        /*
         * 如果获取不到设备id，生成一个andriodId
         * */
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = androidID(context);
        }

        /*
         * 手动生成一个UUID
         * */
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID();
        }

        return deviceId;
    }

    private static String buildInfo() {
        String serialID = Build.SERIAL;
        String deviceId = null;
        // Build info is used only when the serial is present and is not the unknown placeholder,
        // compared ignoring case. Otherwise null falls through to the Android id.
        if (!TextUtils.isEmpty(serialID) && !Build.UNKNOWN.equalsIgnoreCase(serialID)) {
            StringBuilder sb = new StringBuilder();
            sb.append(serialID); // 硬件序列号
            sb.append("_");
            sb.append(Build.MANUFACTURER); //手机制造商
            sb.append("_");
            sb.append(Build.MODEL);// 手机型号
            sb.append("_");
            sb.append(Build.BRAND);// 手机品牌
            sb.append("_");
            sb.append(Build.DEVICE);// 设备名称
            // Spaces become hyphens, so a model "Model X" appears as "Model-X" in the
            // underscore-joined id.
            deviceId = sb.toString().replace(" ", "-");
        }
        return deviceId;
    }

    private static String androidID(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String UUID(){
        UUID uuid = UUID.randomUUID();
        // The value is random each time it is produced, so the id stays stable only because
        // getDeviceId stores it.
        return uuid.toString();
    }

    private static String IMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
}
