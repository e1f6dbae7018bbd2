/*
 * Loads and holds one interstitial ad image. Setting a listener starts a chain: refresh the ad
 * index, read the cached index bean, download the image, decode it into the dialog. show() returns
 * the dialog only after an image has been set, and null before that. Each failure along the chain
 * ends in the listener's onFail when a listener is set.
 */
package com.quarador.android.byjk.advertisement.InterstitialAD;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quarador.android.byjk.advertisement.admanager.ADCacheHelper;
import com.quarador.android.byjk.advertisement.admanager.ADIndexCallback;
import com.quarador.android.byjk.advertisement.admanager.ADIndexbean;
import com.quarador.android.byjk.advertisement.admanager.ADManagerHttpHelper;
import com.quarador.android.byjk.advertisement.utils.ADFileUtil;
import com.quarador.android.byjk.advertisement.utils.ADHttpUtil;
import com.quarador.android.byjk.advertisement.utils.ADHttpUtilCallback;
import com.quarador.android.byjk.advertisement.utils.MD5Utils;

import java.io.File;

public class InterstitialAD {

    private final Activity mActivity;
    private InterstitialADListener mListener;
    private final InterstitialDialog mDialog;
    /**
     * Set only after an image reaches the dialog; show() checks it.
     */
    private boolean flag;

    public InterstitialAD(Activity mActivity) {
        this.mActivity = mActivity;
        mDialog = new InterstitialDialog(mActivity);
    }

    public Dialog show() {
        if (flag) {
            mDialog.show();
            return mDialog;
        }
        return null;
    }

    /**
     * Each call starts a new fetch, so this is also the load trigger and should be called once per
     * ad.
     */
    public void setInterstitialADListener(InterstitialADListener listener) {
        mListener = listener;
        //获取广告数据
        getIndexbean();
    }

    private void getIndexbean() {
        ADManagerHttpHelper.getInstance().initAdindex(new ADIndexCallback() {
            @Override
            public void onSuccess() {
                parseIndexbean();
            }

            @Override
            public void onFail() {
                if (mListener != null) {
                    mListener.onFail();
                }
            }
        });
    }

    private void parseIndexbean() {
        ADIndexbean aDindexBean = ADCacheHelper.getInstance().getADindexBean();
        // With no cached index bean, onFail is called.
        if (aDindexBean != null) {
            getImage(aDindexBean);
        } else if (mListener != null) {
            mListener.onFail();
        }
    }

    private void getImage(ADIndexbean indexbean) {
        if (indexbean != null) {
            final String url = indexbean.getAdssrc();
            final String adshref = indexbean.getAdshref();
            final ADHttpUtil adHttpUtil = new ADHttpUtil();
            adHttpUtil.getFilePath(1, url, new ADHttpUtilCallback() {
                @Override
                public void onSuccess(String filePath) {
                    try {
                        // The image is read from a file named after the hash of its url in the
                        // interstitial folder, not from the filePath passed in. If decoding yields
                        // null, setImage throws on the null bitmap, and the catch below reports
                        // onFail.
                        String name = MD5Utils.getVal_UTF8(url);
                        File file = new File(ADFileUtil.getInterstitialFolderPath(), name);
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        mDialog.setImage(bitmap, adshref);
                        flag = true;
                        //广告缓存成功
                        if (mListener != null) {
                            mListener.onSuccess();
                        }
                    } catch (Exception e) {
                        //拼接文件路径异常
                        e.printStackTrace();
                        if (mListener != null) {
                            mListener.onFail();
                        }
                    }
                }

                @Override
                public void onFail(String errmsg) {
                    if (mListener != null) {
                        mListener.onFail();
                    }
                }
            });
        }
    }

}
