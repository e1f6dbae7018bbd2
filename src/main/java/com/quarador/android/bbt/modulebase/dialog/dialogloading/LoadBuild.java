/*
 * Fluent builder for LoadDialog that collects the layout, back-key interception, outside-touch
 * cancel and two listeners into one LoadParams. It also keeps the dialog it last built, so the
 * same builder can later close it through dismiss.
 */
package com.quarador.android.bbt.modulebase.dialog.dialogloading;

import android.content.Context;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.dialog.build.Build;

public final class LoadBuild implements Build<LoadDialog, Context> {
    private LoadParams mParams = new LoadParams();
    /**
     * Holds only the most recent build result; an earlier dialog is no longer reachable from this
     * builder.
     */
    private LoadDialog mLoadDialog;

    @Override
    public LoadDialog build(Context cxt) {
        // Each build creates a new dialog but reuses the same mParams object.
        mLoadDialog = new LoadDialog(cxt);
        mLoadDialog.apply(mParams);
        return mLoadDialog;
    }

    /**
     * Does nothing if build was never called or the last dialog is not showing.
     */
    public void dismiss(){
        if(mLoadDialog != null && mLoadDialog.isShowing()){
            mLoadDialog.dismiss();
        }
    }

    public LoadBuild makeView(int resourceId){
        mParams.mResourceId = resourceId;
        return this;
    }

    /**
     * Despite the parameter name, true makes LoadDialog consume the back key instead of letting it
     * close the dialog.
     */
    public LoadBuild makeInterceptBackEvent(boolean backDismiss){
        mParams.mInterceptBackEvent = backDismiss;
        return this;
    }

    public LoadBuild makeCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        mParams.mCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public LoadBuild listenerDismissStatus(LoadDialog.LoadStatusListener listener){
        mParams.mListener = listener;
        return this;
    }

    public LoadBuild listenerInterceptBackEventStatus(LoadDialog.LoadInterceptBackListener interceptBackListener){
        mParams.mInterceptBackListener = interceptBackListener;
        return this;
    }

    protected final static class LoadParams{
        /**
         * Default layout used when makeView is not called.
         */
        int mResourceId = R.layout.by_loading;
        boolean mInterceptBackEvent;
        boolean mCanceledOnTouchOutside;
        LoadDialog.LoadStatusListener mListener;
        LoadDialog.LoadInterceptBackListener mInterceptBackListener;
    }
}
