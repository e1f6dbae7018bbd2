/*
 * Static entry points for service calls made from Weex. Each checks the network first. When
 * offline it reports NoNetWorks through onError, then calls onFinished, both with a null first
 * argument, and sends no request. Otherwise it hands the call to a load-data manager: the first
 * two methods use LoadDataManager4Ex with a shared header map holding the device id, and
 * getUserInforService uses LoadDataManager4 with no headers.
 */
package com.quarador.android.splatweex.request;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;
import com.quarador.android.bbt.modulebase.weex.loaddataex.LoadDataManager4Ex;
import com.quarador.android.loaddata.newloaddata.LoadDataManager4;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.solmera.app.ende.DeviceID;

import java.util.HashMap;

/**
 * @desc Weex 调用请求
 */

public final class WXRequest {

    /**
     * Built on first use and then reused for every later call, so the device id is read only once
     * per process.
     */
    private static HashMap<String, String> sHEADER;

    private static HashMap getHeader() {
        if (sHEADER == null) {
            sHEADER = new HashMap();
            String deviceCode = DeviceID.getDeviceId(AppUtil.getContext());
            sHEADER.put("deviceid", deviceCode);
        }
        return sHEADER;
    }

    public static void callServiceReloginWeex(
            String serviceUrl,
            String serviceName,
            EntityBean bean,
            LoadDataManagerFather.OnRequestCompleteListener onRequestCallListener) {

        if (!NetUtil.isNetWorkEnable()) {
            // The listener must be non-null, since it is called directly; onError always comes
            // before onFinished.
            onRequestCallListener.onError(null, serviceName, LoadDataManagerFather.ResultType.NoNetWorks);
            onRequestCallListener.onFinished(null, serviceName);

        } else {

            // Same path as callWeexService except for calling callWeexRelogin on the manager.
            LoadDataManager4Ex.getInstance(AppUtil.getContext()).callWeexRelogin(null, serviceUrl, serviceName, bean, false, getHeader(), onRequestCallListener);
        }
    }

    public static void callWeexService(
            String serviceUrl,
            String serviceName,
            EntityBean bean,
            LoadDataManagerFather.OnRequestCompleteListener onRequestCallListener) {


        if (!NetUtil.isNetWorkEnable()) {

            onRequestCallListener.onError(null, serviceName, LoadDataManagerFather.ResultType.NoNetWorks);
            onRequestCallListener.onFinished(null, serviceName);

        } else {

            LoadDataManager4Ex.getInstance(AppUtil.getContext()).callWeexService(null, serviceUrl, serviceName, bean, false, getHeader(), onRequestCallListener);
        }

    }

    public static void getUserInforService(String serviceUrl
            , String serviceName
            , EntityBean bean
            , LoadDataManagerFather.OnRequestCompleteListener callback) {

        if (!NetUtil.isNetWorkEnable()) {

            callback.onError(null, serviceName, LoadDataManagerFather.ResultType.NoNetWorks);
            callback.onFinished(null, serviceName);

        } else {

            // Passes null headers, so this request carries no deviceid header.
            LoadDataManager4.getInstance().callService4(null, serviceUrl, serviceName, bean, false, null, callback);

        }

    }
}
