/*
 * Static queries about current connectivity and location providers, each offered in two forms: one
 * taking a Context and one using AppContext.get(). The network checks read ConnectivityManager's
 * active network, and isWIFIEnabled combines a connected-state check with isWIFI. A null context
 * makes every method return false.
 */
package com.quarador.android.bbt.modulebase.utils.net;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarador.android.bbt.modulebase.appbase.AppContext;

import java.util.List;

/**
 * 网络工具
 */
public class NetUtil {

    /**
     * 是否有网络连接：使用当前的上下文
     */
    public static boolean isNetWorkEnable() {
        return isNetWorkEnable(AppContext.get());
    }

    /**
     * 是否有网络连接:使用传入的上下文
     */
    public static boolean isNetWorkEnable(Context cxt) {
        boolean flag = false;
        if (cxt != null) {
            // The system service comes from the application context; a missing manager or no
            // active network leaves the result false.
            ConnectivityManager manager = (ConnectivityManager) cxt.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                // isAvailable is checked rather than isConnected, so a network that is available
                // but still connecting counts as enabled.
                if (networkinfo != null && networkinfo.isAvailable()) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * GPS是否可用
     */
    public static boolean isGPSEnabled() {
        return isGPSEnabled(AppContext.get());
    }

    /**
     * GPS是否可用
     */
    public static boolean isGPSEnabled(Context cxt) {
        if (cxt != null) {
            LocationManager locationManager = ((LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE));
            // getProviders(true) lists only enabled providers; true only when GPS is among them.
            List<String> accessibleProviders = locationManager.getProviders(true);
            return accessibleProviders != null && accessibleProviders.contains(LocationManager.GPS_PROVIDER);
        } else {
            return false;
        }
    }

    //WIFI是否可用
    public static boolean isWIFIEnabled() {
        return isWIFIEnabled(AppContext.get());
    }

    //WIFI是否可用
    public static boolean isWIFIEnabled(Context context) {
        boolean isOpenWifi = false;
        if (context != null) {
            ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // True only if the active network is connected and is Wi-Fi (isWIFI); mobile data gives
            // false.
            isOpenWifi = (mgrConn.getActiveNetworkInfo() != null && mgrConn.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED && isWIFI(context));
        }
        return isOpenWifi;
    }

    //判断当前环境是否为wifi环境
    public static boolean isWIFI() {
        return isWIFI(AppContext.get());
    }

    //判断当前环境是否为wifi环境
    public static boolean isWIFI(Context cxt) {
        if (cxt != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Only the type is compared, not the connection state; isWIFIEnabled adds the
            // CONNECTED check on top of this.
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    //判断当前是否为移动网络
    public static boolean isMobileNet() {
        return isMobileNet(AppContext.get());
    }

    //判断当前是否为移动网络
    public static boolean isMobileNet(Context cxt) {
        if (cxt != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Any other active network type, such as Ethernet, makes both isWIFI and isMobileNet
            // return false.
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }
}
