/*
 * Presenter base that also owns a model of type M, obtained at construction through
 * GenericUtil.getT and initialised right away when it is not null.
 */
package com.quarador.android.bbt.modulebase.base;

import com.quarador.android.bbt.modulebase.base.mvp.BaseModel;
import com.quarador.android.bbt.modulebase.utils.GenericUtil;

/**
 * Presenter扩展基类，牵扯到Presenter层与modle层的交互。
 * <p>
 */

public abstract class BasePresenterEx<M, V> extends BasePresenter<V> {

    public M mModel;

    public BasePresenterEx() {
        mModel = GenericUtil.getT(this, 0);

        // M must be a BaseModel, since it is cast without a check before init.
        if (mModel != null) {
            ((BaseModel) mModel).init();
        }
    }

}
