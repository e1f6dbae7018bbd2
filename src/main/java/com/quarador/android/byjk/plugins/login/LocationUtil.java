/*
 * Gets one location fix from the Baidu location client and reports it to the server for the
 * logged-in user. toUploadLocation builds and starts a client with this object registered as its
 * listener, and initLocation must configure that client before it starts. The client then calls
 * onReceiveLocation asynchronously, which passes an accepted fix to toUpload and stops the client,
 * so each toUploadLocation call leads to at most one report. toUpload reads the current user from
 * UserInfor and posts the coordinates only when the user's real-card flag is not "0".
 */
package com.quarador.android.byjk.plugins.login;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationUtil implements BDLocationListener {

    private static final String TAG = "LocationUtil";

    /**
     * Created lazily by getInstance without locking; the first context passed is kept, and
     * contexts given to later calls are ignored.
     */
    private static LocationUtil locationUtil;
    private final Context mContext;

    private LocationUtil(Context context){
        this.mContext=context;
    }

    public static LocationUtil getInstance(Context context){
        if(locationUtil==null){
            locationUtil=new LocationUtil(context);
        }
        return locationUtil;
    }


    /**
     * Replaced on each toUploadLocation call; onReceiveLocation stops whichever client is stored
     * here when a result arrives.
     */
    private LocationClient mLocationClient;

    private final int SDK_PERMISSION_REQUEST = 127;

    public void toUploadLocation() {
        // Each call builds a new client and overwrites the field. onReceiveLocation stops only
        // the client in the field, so the previous one is stopped here.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Built on the application context from BYJKAppLike, not on the stored mContext.
        mLocationClient = new LocationClient(BYJKAppLike.getAPP().getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(this);
        //注册监听函数

        initLocation();
        // initLocation must run before start so that its options apply to this client; results
        // arrive later in onReceiveLocation.
        mLocationClient.start();

    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy
        );
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        int span = 10000;
        // Asks for a fix every 10000 ms, but onReceiveLocation stops the client after its first
        // result, so in practice one fix is handled per start.
        option.setScanSpan(span);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);

        option.setOpenGps(true);

        option.setLocationNotify(true);

        option.setIsNeedLocationDescribe(true);

        option.setIsNeedLocationPoiList(true);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        option.setEnableSimulateGps(false);
        // Sets the options on mLocationClient, so initLocation only works after toUploadLocation
        // has assigned that field.
        mLocationClient.setLocOption(option);
    }

    //实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
    @Override
    public void onReceiveLocation(BDLocation location) {
        //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
        //以下只列举部分获取经纬度相关（常用）的结果信息
        //更多结果信息获取说明，请参照类参考中BDLocation类中的说明

        //获取定位时间
        String time= location.getTime();
        //获取纬度信息
        double latitude = location.getLatitude();
        //获取经度信息
        double longitude = location.getLongitude();
        //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
        int errorCode = location.getLocType();
        // Only these four loc type values lead to an upload; any other result is still logged and
        // still stops the client.
        if(61 == errorCode || 161 == errorCode || 65 == errorCode || 66 == errorCode){
            toUpload(latitude, longitude);
        }
        PrintLog.e(TAG, "time:" + time
                + "\nlatitude:" +latitude
                + "\nlongitude:" + longitude
                + "\nlocType:" +errorCode);
        // When the SDK gives no time, the current time is formatted as yyyy-MM-dd HH:mm:ss and
        // only logged; it is not sent with the upload.
        if(TextUtils.isEmpty(time)){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            time = simpleDateFormat.format(date);
            PrintLog.d(TAG, "time:"+time);
        }

        // Stopping here ends the 10-second periodic requests after the first result, whatever its
        // loc type.
        mLocationClient.stop();
    }


    /**
     * Left empty; only location results are acted on.
     */
    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }



    private void toUpload(double latitude, double longitude) {
        String userid = UserInfor.getInstance().getUserid();

        String isRealCardNo = UserInfor.getInstance().getIsRealCardNo();
        // Any value other than "0", including null, lets the upload go ahead; a user flagged "0"
        // is not reported.
        if(!"0".equals(isRealCardNo)){
            String usersfzh = UserInfor.getInstance().getUsersfzh();
            EntityBean bean = new EntityBean();
            bean.set("userid", userid);
            bean.set("longitude", longitude); // 经度
            bean.set("latitude", latitude); // 纬度
            bean.set("cardno",usersfzh);

            EntityBean fbean = new EntityBean();
            // The server call expects the fields wrapped under a "bean" key.
            fbean.set("bean", bean);

            // The reply is only logged, and errors and completion are ignored, so a failed upload
            // is not retried until the next toUploadLocation call.
            LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_user_uPersonGps", fbean, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String key, String service, Object objects) {
                    try {
                        EntityBean bean = (EntityBean) objects;
                        PrintLog.d(TAG,"bean:"+bean.toString());
                        Boolean result = bean.getBoolean("result");

                        if(result){
                        }else {

                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onFinished(String key, String service) {

                }
            });
        }


    }
}
