/*
 * Model contract: init prepares the model, and loadData reports a result or a failure message
 * through OnLoadListener.
 */
package com.quarador.android.bbt.modulebase.base.mvp;

import android.support.annotation.NonNull;

public interface BaseModel {

    void loadData(@NonNull OnLoadListener listener);

    void init();

    interface OnLoadListener<P>{

        void onComplete(P t);

        void onFailed(String msg);

    }

}
