/*
 * Declares one callback that receives a current-position string and an integer progress.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

public interface UpdateCallBack {
    void startProgress(String currentPos,int progress);
}
