/*
 * Fetches the current ad for the stored manager zone number and caches the outcome. initAdindex
 * reads the zone number from ADCacheHelper, nests it in EntityBeans and calls the
 * bbt_getAppIndexAds service through LoadDataManager. parseResult then either saves a new
 * ADIndexbean or overwrites the cache with null, and reports onSuccess or onFail to the optional
 * callback. Cache keys depend on the stored user id, so the user id and zone number must be set,
 * as ADManager.setManagerzoneno does, before calling.
 */
package com.quarador.android.byjk.advertisement.admanager;

import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 * Function : 广告管理网络访问类.
 */
public class ADManagerHttpHelper {

    private static ADManagerHttpHelper mInstance = null;

    private ADManagerHttpHelper() {
    }

    public static ADManagerHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ADManagerHttpHelper();
        }
        return (mInstance);
    }

    public void initAdindex() {
        // With no callback, the cache is still updated, but no caller learns the outcome.
        initAdindex(null);
    }

    public void initAdindex(final ADIndexCallback callback) {

        BYJKAppLike.getAPP().getApplicationContext();

        //获取InterstitialAD的ManagerZoneNo.
        String managerzoneno = ADCacheHelper.getInstance().getManagerzoneno();

        // Without a zone number, no request is made and the cached ad is left as it was.
        if (TextUtils.isEmpty(managerzoneno)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }

        String sn = "bbt_getAppIndexAds";

        EntityBean bean = new EntityBean();
        bean.set("managerzoneno", managerzoneno);

        EntityBean fbean = new EntityBean();
        // The parameters are sent nested under a "bean" key, in the shape {bean: {managerzoneno:
        // value}}.
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, sn, fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {

                parseResult(result, callback);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

                //保存null
                ADCacheHelper.getInstance().saveADindexBean(null);

                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onFinished(String key, String service) {
            }
        });
    }

    /**
     * Only a resultstate of 1 with a non-null result bean counts as success. Every other case ends
     * in a branch that overwrites the cache with null and calls onFail. That includes a missing
     * resultstate (unboxing null throws) and a result that is not an EntityBean
     * (ClassCastException), both caught below.
     */
    private void parseResult(Object result, ADIndexCallback callback) {
        try {
            if (result != null) {
                EntityBean bean = (EntityBean) result;

                //结果值
                int resultstate = (Integer) bean.get("resultstate");

                EntityBean resultbean = bean.getBean("result");

                if (resultstate == 1 && resultbean != null) {

                    String adssrc = resultbean.getString("adssrc");
                    String adshref = resultbean.getString("adshref");
                    // Records when the ad was fetched on this device, not a time sent by the
                    // server.
                    long saveTime = System.currentTimeMillis();

                    //把数据储存在adindexbean中
                    ADIndexbean indexbean = new ADIndexbean();
                    indexbean.setAdssrc(adssrc);
                    indexbean.setAdshref(adshref);
                    indexbean.setSaveTime(saveTime);

                    //保存indexbean
                    ADCacheHelper.getInstance().saveADindexBean(indexbean);

                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {

                    //保存null
                    ADCacheHelper.getInstance().saveADindexBean(null);

                    if (callback != null) {
                        callback.onFail();
                    }
                }
            } else {

                //保存null
                ADCacheHelper.getInstance().saveADindexBean(null);

                if (callback != null) {
                    callback.onFail();
                }
            }
        } catch (Exception e) {

            ADCacheHelper.getInstance().saveADindexBean(null);

            if (callback != null) {
                callback.onFail();
            }
        }
    }
}
