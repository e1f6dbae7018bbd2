/*
 * Loading dialog whose layout comes from LoadParams and whose only behaviour is back key handling.
 */
package com.quarador.common.dialog.dialogloading;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.quarador.common.base.BaseDialog;
import com.quarador.common.dialog.build.Product;

public final class LoadDialog extends BaseDialog implements Product<LoadBuild.LoadParams> {

    private LoadBuild.LoadParams mLoadParams;

    protected LoadDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResourceId(Bundle bundle) {
        // Reads the params without a null check, so apply must be called before the layout is
        // requested.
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
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is always consumed here: with mBackDisimss true nothing happens, otherwise the
        // dialog dismisses and then the status listener is told.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (mLoadParams != null && mLoadParams.mBackDisimss){
                return true;
            }else {
                dismiss();
                if(mLoadParams != null && mLoadParams.mListener != null){
                    mLoadParams.mListener.dismiss();
                }
            }
            return true;
        }
        // Other keys use the base handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called only when the back key dismisses the dialog.
     */
    public interface LoadStatusListener{
        void dismiss();
    }

}
