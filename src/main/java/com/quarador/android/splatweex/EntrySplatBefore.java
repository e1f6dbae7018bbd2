/*
 * Runs a server user check before opening the Weex page, with a loading dialog shown during the
 * check. Two Handler timers run alongside the request: an 800 ms minimum splash delay and a 5 s
 * overall limit. The page opens only after both the check has succeeded and the splash delay has
 * passed; the isStudyLogin and isSplashResult flags record whichever of the two happened first. A
 * failed check or the 5 s timeout shows a retry dialog, and confirming it starts the whole
 * sequence again.
 */
package com.quarador.android.splatweex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quarador.android.bbt.modulebase.dialog.dialogbb.BbBuild;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.BbDialog;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.Callback;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.splatweex.mode.SPlatUserInfor;
import com.quarador.android.splatweex.module.BYUtilModule;

public final class EntrySplatBefore implements Handler.Callback {

    private static final String TAG = "EntrySplatBefore";
    /**
     * Overall limit of 5000 ms; once reached, any later check result is ignored.
     */
    private final static int SPLASH_MAX_TIME_OUT = 5 * 1000;
    private final static int SPLASH_DELAY_TIME_OUT = 800;
    private final static int MSG_SPLASH_TIME_OUT = 0;
    private final static int MSG_MAX_TIME_OUT = 1;
    private final Context context;
    private String mJumpUrl;
    private BbDialog mRetryDialog;
    /**
     * Set by the 5 s timer and cleared only when the user confirms a retry; while it is true, both
     * server callbacks return at once.
     */
    private boolean isMaxTimeOut;
    /**
     * True once the 800 ms splash delay has passed before the check succeeded.
     */
    private boolean isSplashResult;
    /**
     * True once the check succeeded before the 800 ms splash delay passed.
     */
    private boolean isStudyLogin;
    private Bundle mParams;
    private Handler mDelayHandler;

    public EntrySplatBefore(Context context,String jumpUrl) {
        mJumpUrl = "views/index.js";
        this.context = context;
        this.mJumpUrl = jumpUrl;
    }

    /**
     * Each call shows the loading dialog, re-arms both timers and sends a new request; the retry
     * dialog calls it again.
     */
    public void checkServerPermission() {
        AlertUtil.showLoadingDialog(context);
        initSplatTimeOut();
        BYUtilModule.checkUpUser(UrlConstants.BaseSplatUrl,new LoadDataManagerFather.OnRequestCompleteListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                if (isMaxTimeOut) return;
                if (isSplashResult) {
                    standardLink();
                } else {
                    isStudyLogin = true;
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                if (isMaxTimeOut) return;
                if (null != mDelayHandler) {
                    // Removes only the 5 s timer, so the failed attempt is not later marked as
                    // timed out. The 800 ms message may still fire and set isSplashResult.
                    mDelayHandler.removeMessages(MSG_MAX_TIME_OUT);
                }
                retryCheckUpDialog();
            }

            @Override
            public void onFinished(String key, String service) {

            }

        });
    }

    private void initSplatTimeOut() {
        isStudyLogin = false;
        isSplashResult = false;
        // Handler(Callback) binds to the calling thread's Looper, so the first call must be made
        // on a looper thread, normally the UI thread, where handleMessage then runs.
        if (null == mDelayHandler) {
            mDelayHandler = new Handler(this);
        }
        mDelayHandler.sendEmptyMessageDelayed(MSG_SPLASH_TIME_OUT, SPLASH_DELAY_TIME_OUT);
        mDelayHandler.sendEmptyMessageDelayed(MSG_MAX_TIME_OUT, SPLASH_MAX_TIME_OUT);
    }

    private void standardLink() {
        if (null != mDelayHandler) {
            // Drops every pending timer message so neither timer fires after the page has opened.
            mDelayHandler.removeCallbacksAndMessages(null);
        }
        SPlatUserInfor.getInstance().cacheUserSign();
        AlertUtil.dismissLoadingDialog();
        // page() throws IllegalArgumentException if mJumpUrl starts with "/".
        SplatLauncher.prepare()
                .serviceUrl(UrlConstants.BaseSplatWeexUrl)
                .logout(false)
                .themeColor("#FFA200")
                .online()
                .page(mJumpUrl)
                .launcher(context);

    }

    private void retryCheckUpDialog() {
        // A new dialog is built only when none is showing, so an error and a timeout at the same
        // time do not stack two dialogs.
        if (null == mRetryDialog || !mRetryDialog.isShowing()) {
            mRetryDialog = new BbBuild().makeContent(R.string.app_string_dialog_retry_check_user)
                    .makeLeftBtnText(R.string.app_string_dialog_retry_cancle_text)
                    .makeRightBtnText(R.string.app_string_dialog_retry_confrim_text)
                    .makeClickListener(new Callback.BbDialogClickListener() {
                        @Override
                        public void cancle() {
                            // Cancelling only closes the loading dialog; no further check or page
                            // launch follows.
                            AlertUtil.dismissLoadingDialog();
                        }

                        @Override
                        public void confrim() {
                            // Cleared before the new attempt so its callbacks are not dropped by
                            // the early-return guard.
                            isMaxTimeOut = false;
                            checkServerPermission();
                            mRetryDialog = null;
                        }
                    })
                    .build(context);
            mRetryDialog.show();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // If the check already succeeded the page opens now; otherwise the flag lets the later
            // success callback open it.
            case MSG_SPLASH_TIME_OUT:
                if (isStudyLogin) {
                    standardLink();
                } else {
                    isSplashResult = true;
                }
                break;
            case MSG_MAX_TIME_OUT:
                isMaxTimeOut = true;
                retryCheckUpDialog();
                break;
        }
        // Returning true marks every message as handled by this callback.
        return true;
    }
}
