/*
 * SharedPreferences keys under which LoadDataManager stores the app version, token, serialized
 * relogin bean and device id, so that its getters can restore them.
 */
package com.quarador.common.datasource.remote;

public class RemoteConstants {

    public static final String SP_APP_VERSION                   = "SP_APP_VERSION";//应用版本号的SharePreference Key
    public static final String SP_REMOTE_APP_TOKEN              = "SP_REMOTE_APP_TOKEN";//用户token的SharePreference Key
    public static final String SP_REMOTE_RELOGIN_BEAN           = "SP_REMOTE_RELOGIN_BEAN";//relogin存储的SharePreference Key
    public static final String SP_REMOTE_APP_UUID               = "SP_REMOTE_APP_UUID";//app生成的用来标识手机的唯一id

}
