/*
 * Connects a web activity to a local broadcast channel that carries a payment result back into the
 * activity's page. The constructor takes the activity's LocalBroadcastManager and registers a
 * MallReceiver for the MALL_WX_PAY_RECEIVER action. Any code can then call the static
 * sendMallReceiver, which only broadcasts while a receiver is registered. On receipt, the receiver
 * calls the page's JavaScript function bbt_wxAppPayCallBack with the status as text. The owner
 * must call unRegMallReceiver when finished, which unregisters the receiver and clears the shared
 * flag.
 */
package com.quarador.android.bbt.modulebase.base.web.core.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.base.web.jspreform.PerformJsMethod;
import com.quarador.android.bbt.modulebase.model.WxParams;
import com.quarador.android.bbt.modulebase.utils.ReceiverUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.WeakReference;

/**
 * desc   : js 和 java 交互，调用java的公共父类
 */
public class BridgeHelper<T extends BaseWebActivity> {

    private static final String TAG = "BridgeHelper";
    private T mTarget;

    private LocalBroadcastManager mLocalBroadcastManager;
    // 微信支付接收器
    private MallReceiver mMallReceiver;
    /**
     * A single flag shared by every BridgeHelper instance. It is set on registration, cleared on
     * unregistration and read by sendMallReceiver.
     */
    private static boolean sRegisted = false;

    // 微信支付静态常量
    private static final String MALL_WX_PAY_RECEIVER = "mall_wx_pay_receiver";
    private static final int MALL_WX_PAY_SUCCESS = 0;
    private static final int MALL_WX_PAY_FAIL = 1;

    protected BridgeHelper(T t) {
        mTarget = t;

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(t);

        registerMallReceiver();
    }

    /**
     * 发送广播
     * @param resultCode
     */
    public static boolean sendMallReceiver(int resultCode) {
        boolean result = false;

        // With no receiver registered, nothing is sent and the method returns false.
        if (sRegisted) {// 必须注册了接收器
            // Codes are collapsed to the two known values. For example, 0 stays 0, while 5 or -2
            // both become MALL_WX_PAY_FAIL (1).
            resultCode = resultCode == MALL_WX_PAY_SUCCESS ? resultCode : MALL_WX_PAY_FAIL;
            Intent intent = new Intent(MALL_WX_PAY_RECEIVER);
            intent.putExtra(MallReceiver.MALL_PAY_RESULT_STATUS, resultCode);
            ReceiverUtil.sendLocalBroadcast(intent);
            result = true;
        }

        return result;
    }

    /**
     * 微信支付接口
     */
    public void toWxPay(WxParams wxParams) {
    }

    /**
     * 注销广播接口
     */
    protected void unRegMallReceiver() {
        if (mLocalBroadcastManager != null && mMallReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mMallReceiver);
            sRegisted = false;
        }
        // The reference is dropped whether or not unregistration ran.
        mMallReceiver = null;
        PrintLog.e(TAG, "unRegMallReceiver");
    }

    /**
     * 注册广播接口
     */
    private void registerMallReceiver() {
        // Checking that mMallReceiver is null stops the same helper from registering a second
        // receiver.
        if (mLocalBroadcastManager != null && mMallReceiver == null) {
            // The WebView is read from the target during construction, so the activity must
            // already have it. If it is null, the receiver later passes null to jsMethod, which
            // then does nothing.
            mMallReceiver = new MallReceiver(mTarget.getWebView());
            IntentFilter intentFilter = new IntentFilter(MALL_WX_PAY_RECEIVER);
            mLocalBroadcastManager.registerReceiver(mMallReceiver, intentFilter);
            sRegisted = true;
            PrintLog.e(TAG, "registerMallReceiver");
        }

    }

    /**
     * desc   : 是腾讯支付的接收器
     */
    private static class MallReceiver extends BroadcastReceiver {

        public static final String MALL_PAY_RESULT_STATUS = "mall_pay_result_status";

        // 以弱引用持有WebView
        private final WeakReference<WebView> mTarget;

        MallReceiver(WebView t) {
            // The receiver holds the WebView weakly, so it does not keep it alive; get() can
            // return null after collection, and jsMethod ignores a null view.
            mTarget = new WeakReference<>(t);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent that is null or lacks the extra reports failure (1).
            int status = MALL_WX_PAY_FAIL;

            if (intent != null) {
                status = intent.getIntExtra(MALL_PAY_RESULT_STATUS, MALL_WX_PAY_FAIL);
            }

            // The integer is turned into text. A success status gives the call
            // bbt_wxAppPayCallBack('0').
            PerformJsMethod.jsMethod(mTarget.get(), "bbt_wxAppPayCallBack", "" + status, null);
            PrintLog.e("MallReceiver", "onReceive");
        }

    }

}
