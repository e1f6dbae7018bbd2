/*
 * Builds the app's server address strings once, when the class loads, from string resources read
 * through the application context, and lazily creates one shared instance.
 */
package com.quarador.android.byjk.common;

import android.content.Context;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.BYJKAppLike;

public class UrlConstants {
    /**
     * Static fields initialise in textual order, so this must stay above every constant that calls
     * getString on it.
     */
    private static Context mContext = BYJKAppLike.getAPP();

    public static final String BYJK = mContext.getString(R.string.baseUrl);
    public static final String BaseUrl = BYJK + "/restservices/inshapp";
    public static final String VFCODE_URL = BYJK + "/logic/va/05fe65fa035e4b3c88d1d696f5e5999e.jpg";
    public static final String BaseSplatUrl = mContext.getString(R.string.splat) + "/restservices/api/"; // 服务器地址
    public static final String BaseSplatWeexUrl = mContext.getString(R.string.splat); // 服务器地址
    /**
     * Checks the field both before and after taking the class lock, so racing first calls create
     * only one instance.
     */
    public static UrlConstants getInstance(){
        if(urlConstants == null){
            synchronized (UrlConstants.class){
                if(urlConstants == null){
                    urlConstants = new UrlConstants();
                }
            }
        }
        return urlConstants;
    }

    private UrlConstants(){}
    private static UrlConstants urlConstants;
}
