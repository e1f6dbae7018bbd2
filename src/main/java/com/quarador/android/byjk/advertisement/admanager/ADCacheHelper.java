/*
 * Stores per-user advertisement data in one private SharedPreferences file. A user id kept under
 * the fixed key "userid" is appended to the keys for the ad record and the manager zone number, so
 * setUserId must run before any save or read meant for that user. On save, ad records are turned
 * into JSON text by JSONSerializer, and on load they are rebuilt as ADIndexbean.
 */
package com.quarador.android.byjk.advertisement.admanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.android.byjk.app.BYJKAppLike;

/**
 * Function : SharePreferences缓存数据帮助类
 */
public class ADCacheHelper {

    private static final String ADCAHCE_SP_BB = "ADCAHCE_SP_BB";
    private final SharedPreferences mSp;

    /**
     * Created on the first getInstance call; every later call returns the same helper.
     */
    private static ADCacheHelper mInstance = null;

    private ADCacheHelper() {
        Context applicationContext = BYJKAppLike.getAPP();
        // The application context is used, so the helper holds no Activity, and all reads and
        // writes go to this single preferences file.
        mSp = applicationContext.getSharedPreferences(ADCAHCE_SP_BB,Context.MODE_PRIVATE);
    }

    /**
     * 获取单例对象
     * @return
     */
    public static ADCacheHelper getInstance(){

        if(mInstance == null){
            mInstance = new ADCacheHelper();
        }
        return mInstance;
    }

    private String getString(String key){
        // Returns null when the key was never written.
        return mSp.getString(key, null);
    }

    private void setString(String key, String value){

        SharedPreferences.Editor edit = mSp.edit();
        edit.putString(key, value);
        // commit writes to disk before it returns, so the value is stored when this method ends.
        edit.commit();
    }

    /**
     * 保存广告数据
     * @param indexbean
     */
    public void saveADindexBean(ADIndexbean indexbean){

        String s = JSONSerializer.getInstance().Serialize(indexbean);
        // The key is the fixed prefix plus the stored user id; when no user id is stored, Java
        // string concatenation gives "ad_index_beannull".
        setString("ad_index_bean" + getUserId(), s);
    }

    /**
     * 获取广告数据
     * @return 广告数据.
     */
    public ADIndexbean getADindexBean(){
        ADIndexbean adIndexbean = null;
        String ad_index_bean = getString("ad_index_bean" + getUserId());
        // An absent or empty entry yields null and is never passed to the deserializer.
        if(!TextUtils.isEmpty(ad_index_bean)){

            adIndexbean = (ADIndexbean) JSONSerializer.getInstance().DeSerialize(ad_index_bean, ADIndexbean.class);
        }
        return adIndexbean;
    }

    /**
     * 储存managerzoneno
     * @param managerzoneno
     */
    public void saveManagerzoneno(String managerzoneno){

        setString("managerzoneno" + getUserId(), managerzoneno);
    }

    /**
     * 获取ManagerzoneNo.
     * @return
     */
    public String getManagerzoneno(){

        return getString("managerzoneno" + getUserId());
    }

    /**
     * 设置当前用的UserId.
     * @param userId
     */
    public void setUserId(String userId){

        // Changing this value changes which per-user entries every other accessor reads and
        // writes.
        setString("userid", userId);
    }

    /**
     * 获取当前用的UserId.
     * @return
     */
    public String getUserId(){

        return getString("userid");
    }
}
