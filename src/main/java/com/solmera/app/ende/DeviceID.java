/*
 * Produces a device identifier once and reuses it from shared preferences afterwards. The sources
 * are tried in turn: a serial-based string, then the Android ID, then a random UUID. The first
 * non-empty result is stored. A null context returns an empty string.
 */
package com.solmera.app.ende;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceID {
	private static final String TAG = "DeviceID";
	private static final String DEVICE_ID_FILE = "android_device_id_file";
	private static final String ID = "device_id";

	@NonNull
	public static String getDeviceId(Context context) {
		String uniqueID = "";
		if (context != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences(DEVICE_ID_FILE, Context.MODE_APPEND);
			uniqueID = sharedPreferences.getString(ID, "");
			if (TextUtils.isEmpty(uniqueID)) {
				uniqueID = generatorDeviceId(context);
				// commit writes synchronously, so any later call reads this value back instead of
				// generating again.
				sharedPreferences.edit().putString(ID, uniqueID).commit();
			}
		}
		return uniqueID;
	}

	private static String generatorDeviceId(Context context) {
		String id = buildInfo();
		if (TextUtils.isEmpty(id)) {
			id = androidID(context);
			if (TextUtils.isEmpty(id)) {
				id = UUID();
			}
		}
		return id;
	}

	private static String buildInfo() {
		String id;
		String SERIAL = Build.SERIAL;
		// An empty or unknown serial yields null, which moves generation on to the Android ID.
		if (TextUtils.isEmpty(SERIAL) || Build.UNKNOWN.equalsIgnoreCase(SERIAL)) {
			id = null;
		} else {
			id = SERIAL + "_" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.BRAND + "_" + Build.DEVICE;
			// Spaces become hyphens, so a model of "Pixel 3" contributes "Pixel-3".
			id = id.replace(" ", "-");
		}
		return id;
	}

	private static String androidID(Context context) {
		return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);//android_id
	}

	private static String UUID() {
		return UUID.randomUUID().toString();
	}

	private static String IMEI(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
}
