/*
 * Loading dialog whose behaviour comes entirely from the LoadParams passed to apply. The layout
 * id, outside-touch cancel, dismiss notification and back-key handling all read that shared
 * object, so apply must run before the dialog is created and shown.
 */
package com.quarador.android.bbt.modulebase.dialog.dialogloading;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.quarador.android.bbt.modulebase.base.BaseDialog;
import com.quarador.android.bbt.modulebase.dialog.build.Product;

public final class LoadDialog extends BaseDialog implements Product<LoadBuild.LoadParams> {
    private LoadBuild.LoadParams mLoadParams;


    protected LoadDialog(Context context) {
        super(context);
    }


    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        // No null check here, so a dialog shown before apply would fail at this point.
        return mLoadParams.mResourceId;
    }

    @Override
    public void init() {

    }

    @Override
    public void regEvent() {

    }

    @Override
    public void apply(LoadBuild.LoadParams loadParams) {
        this.mLoadParams = loadParams;
    }


    @Override
    public void show() {
        super.show();
        if (mLoadParams != null) {
            // Applied after super.show, on every show, from the current value in the shared
            // params.
            setCanceledOnTouchOutside(mLoadParams.mCanceledOnTouchOutside);
        }
    }

    @Override
    public void dismiss() {
        // The status listener runs after every dismiss, including the one triggered by
        // LoadBuild.dismiss.
        super.dismiss();
        if(mLoadParams != null && mLoadParams.mListener != null){
            mLoadParams.mListener.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // When the back key is intercepted, this becomes true, the method returns true and
        // super.onKeyDown never runs, so the dialog stays open; every other key gets the default
        // handling.
        boolean dismiss = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLoadParams != null && mLoadParams.mInterceptBackEvent) {
                dismiss = true;
                if (mLoadParams.mInterceptBackListener != null){
                    mLoadParams.mInterceptBackListener.onInterceptBackEvent();
                }
            }
        }
        return dismiss || super.onKeyDown(keyCode, event);
    }

    public interface LoadStatusListener{
        void dismiss();
    }

    public interface LoadInterceptBackListener{
        void onInterceptBackEvent();
    }
}
