/*
 * Callbacks a load-state view implements for the loading, normal, error and empty states, plus a
 * reset listener.
 */
package com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle;

public interface BaseLoadStyle {
    void loadingStart();

    void loadingNormal();

    void loadingError();

    void loadingEmpty();

    interface ResetLoadListener {
        void onLoadReset();
    }
}
