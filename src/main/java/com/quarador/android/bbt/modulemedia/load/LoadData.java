/*
 * Sends a named service request over the network after swapping the caller's parameters for one
 * encrypted JSON string. When there is no connection, the listener gets a NoNetWorks error
 * followed by onFinished, and nothing is sent. Otherwise the bean is serialized, emptied, and
 * refilled with only the encrypted payload. It is then posted to the shared base URL with a header
 * map built once per class load.
 */
package com.quarador.android.bbt.modulemedia.load;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.common.UrlConstants;
import com.quarador.android.bbt.modulebase.utils.JsonUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;
import com.quarador.android.bbt.modulebase.weex.loaddataex.LoadDataManager4Ex;
import com.quarador.android.bbt.modulemedia.studyassist.DataEnDn2;
import com.quarador.android.bbt.modulemedia.studyassist.DeviceID;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;

import java.util.HashMap;

/**
 * 获取数据的类
 */

public class LoadData {

    private static final String TAG = "LoadData";

    /**
     * Shared by every call. It is filled once in the static block, so the device id is read a
     * single time and AppContext must already be usable when LoadData is first touched.
     */
    private static final HashMap<String,String> HEADER = new HashMap<>();

    static {
        HEADER.put("deviceid", DeviceID.getDeviceId(AppContext.get()));
        HEADER.put("Content-Type","application/json");
    }

    public static void callWeexService(String serviceName, EntityBean bean, LoadDataManagerFather.OnRequestCompleteListener listener){
        if(!NetUtil.isNetWorkEnable()){
            if(listener != null) {
                listener.onError(null,serviceName, LoadDataManagerFather.ResultType.NoNetWorks);
                listener.onFinished(null,serviceName);
            }
            return;
        }

        //参数加密后以 encryData 替换原参数
        String jsonParams = JsonUtil.toJson(bean);
        // Clearing after serializing means the caller's bean leaves with only encryData, so the
        // caller should not reuse it expecting the original fields.
        bean.clear();
        String encryMacJson = DataEnDn2.generatorEncryptRequestBean(jsonParams, AppContext.get());
        PrintLog.e(TAG,"encryData: " + encryMacJson);
        bean.set("encryData", encryMacJson);

        LoadDataManager4Ex.getInstance().callWeexService(
                null, UrlConstants.BaseSplatUrl,serviceName,bean,false, HEADER, listener);
    }
}
