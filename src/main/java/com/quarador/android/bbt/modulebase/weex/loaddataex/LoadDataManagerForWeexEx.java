/*
 * Provides a Weex entry point that checks connectivity and then forwards the request, with a
 * "deviceid" header, to the shared LoadDataManager4Ex in relogin mode. It uses the same lazy
 * singleton pattern as that class.
 */
package com.quarador.android.bbt.modulebase.weex.loaddataex;

import android.content.Context;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerForWeex;
import com.quarador.android.util.IntenetUtil;

import java.util.HashMap;

public class LoadDataManagerForWeexEx extends LoadDataManagerForWeex {

    private static volatile LoadDataManagerForWeexEx loadDataManagerex = null;

    /**
     * Double-checked lazy creation. The first caller's application context is kept, and a later
     * context is ignored.
     */
    public static LoadDataManagerForWeexEx getInstance(Context context) {
        //如果loadDataManager不存在，就新建一个;如果存在的话，就直接返回存在的loadDataManager
        if (loadDataManagerex == null) {
            synchronized (LoadDataManagerForWeexEx.class) {
                //新建一个
                if (loadDataManagerex == null) {
                    loadDataManagerex = new LoadDataManagerForWeexEx(context.getApplicationContext());
                }
            }
        }

        return loadDataManagerex;
    }

    public static LoadDataManagerForWeexEx getInstance() {
        //如果loadDataManager不存在，就新建一个;如果存在的话，就直接返回存在的loadDataManager
        if (loadDataManagerex == null) {
            synchronized (LoadDataManagerForWeexEx.class) {
                //新建一个
                if (loadDataManagerex == null) {
                    loadDataManagerex = new LoadDataManagerForWeexEx();
                }
            }
        }

        return loadDataManagerex;
    }

    public LoadDataManagerForWeexEx() {
        super();
    }

    public LoadDataManagerForWeexEx(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Ends with NoNetWorks when the network state is 0, as the forwarded call also does. Otherwise
     * it sends deviceid as a header and passes isCache as false. callWeexRelogin then posts only
     * devicebean and encryData from the bean.
     */
    public void callWeexService(String key, String ipName, String serviceName, EntityBean bean, String deviceid, LoadDataManagerFather.OnRequestCompleteListener onRequestCallListener2) {
        if (context != null) {
            int tempNet = IntenetUtil.getNetworkState(context);
            if (tempNet == 0) {
                if (onRequestCallListener2 != null) {
                    onRequestCallListener2.onError(key, serviceName, LoadDataManagerFather.ResultType.NoNetWorks);
                    onRequestCallListener2.onFinished(key, serviceName);
                }
                if (showNetNotice) {
                    Toast.makeText(context, "没有网络连接", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        HashMap<String, String> headMap = new HashMap<>(4);
        headMap.put("deviceid", deviceid);

        // LoadDataManager4Ex.getInstance uses this context only if no LoadDataManager4Ex exists
        // yet.
        LoadDataManager4Ex.getInstance(this.context).callWeexRelogin(key, ipName, serviceName, bean, false, headMap, onRequestCallListener2);

    }
}
