/*
 * Builder for a loading dialog: the make methods fill a LoadParams, and build creates the dialog,
 * applies the params and remembers the dialog so dismiss can close it later.
 */
package com.quarador.common.dialog.dialogloading;

import android.content.Context;

import com.quarador.common.R;
import com.quarador.common.dialog.build.Build;

public final class LoadBuild implements Build<LoadDialog,Context> {

    /**
     * Holds the most recent dialog from build; building again replaces it, so dismiss affects only
     * the latest.
     */
    private LoadDialog mLoadDialog;
    private LoadParams mParams = new LoadParams();

    @Override
    public LoadDialog build(Context cxt) {
        mLoadDialog = new LoadDialog(cxt);
        mLoadDialog.apply(mParams);
        return mLoadDialog;
    }

    public void dismiss(){
        // Does nothing before build or when the dialog is not showing; the status listener is not
        // notified here.
        if (mLoadDialog != null && mLoadDialog.isShowing()){
            mLoadDialog.dismiss();
        }
    }


    public LoadBuild makeView(int resourceId){
        mParams.mResourceId = resourceId;
        return this;
    }


    /**
     * True makes the back key do nothing; false lets back dismiss the dialog and notify the
     * listener.
     */
    public LoadBuild makeBackDismiss(boolean backDismiss){
        mParams.mBackDisimss = backDismiss;
        return this;
    }

    public LoadBuild listenerStatus(LoadDialog.LoadStatusListener listener){
        mParams.mListener = listener;
        return this;
    }


     protected final static class LoadParams{
        protected int mResourceId = R.layout.by_loading;
        protected boolean mBackDisimss;
         protected LoadDialog.LoadStatusListener mListener;
    }
}
