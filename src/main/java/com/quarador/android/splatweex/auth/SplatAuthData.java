/*
 * Builds the device description JSON sent as "devicebean" in the login request. It contains the
 * device id, a fixed app name, the app version code and a platform string.
 */
package com.quarador.android.splatweex.auth;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quarador.android.bbt.modulemedia.studyassist.Assist;
import com.quarador.android.bbt.modulemedia.studyassist.DeviceID;

/**
 * Title:徽标数据
 */
final class SplatAuthData {

    static String splatAuthData(Context cxt) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceid", DeviceID.getDeviceId(cxt.getApplicationContext()));
        jsonObject.addProperty("appname", "BY"); //渠道标
        jsonObject.addProperty("appver", Assist.getVersionCode(cxt.getApplicationContext()));
        jsonObject.addProperty("mobilemodel", "android");
        return jsonObject.toString();
    }
}
