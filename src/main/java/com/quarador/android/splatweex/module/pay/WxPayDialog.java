/*
 * Two-button confirmation dialog that WebPayActivity shows on back. Either button first dismisses
 * the dialog and then reports through WxPayResultListener: confirm as onPayment, cancel as
 * onCancle. The listener is optional; without it a click only closes the dialog.
 */
package com.quarador.android.splatweex.module.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.base.BaseDialog;
import com.quarador.bymodule.R;

/**
 * @desc 微信支付 Dialog
 */

public class WxPayDialog extends BaseDialog implements View.OnClickListener{

    private TextView mTvCancle, mTvConfirm;

    private WxPayResultListener mCallback;

    /**
     * Sets the listener before show, so a click made right after showing already reaches it.
     */
    public static void createWxDialog(Context context, WxPayResultListener listener){

        WxPayDialog wxPayDialog = new WxPayDialog(context);

        wxPayDialog.setPayListener(listener);

        wxPayDialog.show();
    }

    public WxPayDialog(Context context) {
        super(context, R.style.ModuleBase_Dialog_VideoList_Style);
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        // The layout and view ids come from a different R class than the style used in the
        // constructor.
        return com.quarador.android.byjk.R.layout.dialog_wxpay;
    }

    @Override
    public void init() {

        mTvCancle = (TextView) findViewById(com.quarador.android.byjk.R.id.tv_cancle_dialog_wx_pay);

        mTvConfirm = (TextView) findViewById(com.quarador.android.byjk.R.id.tv_confirm_dialog_wx_pay);

        mTvConfirm.setOnClickListener(this);

        mTvCancle.setOnClickListener(this);

    }

    @Override
    public void regEvent() {

    }

    public void setPayListener(WxPayResultListener listener){

        mCallback = listener;
    }

    @Override
    public void onClick(View v) {

        // Dismissed before the callback, so the dialog is gone before the listener finishes the
        // host activity.
        dismiss();

        if(v.getId() == com.quarador.android.byjk.R.id.tv_cancle_dialog_wx_pay){

            if(mCallback != null){
                mCallback.onCancle();
            }

        }else if(v.getId() == com.quarador.android.byjk.R.id.tv_confirm_dialog_wx_pay){

            if(mCallback != null){
                mCallback.onPayment();
            }

        }
    }

    public interface WxPayResultListener{

        void onPayment();

        void onCancle();

    }
}
