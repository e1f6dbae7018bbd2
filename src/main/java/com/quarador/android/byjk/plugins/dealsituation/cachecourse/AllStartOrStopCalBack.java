/*
 * Callback that passes a pause-or-start state, as an int, to its listener.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

public interface AllStartOrStopCalBack {

    /**
     * [暂停或者开始]
     * @param stopORStart
     */
    void show(int stopORStart);
}
