/*
 * Callback through which a pay item view reports that it was checked.
 */
package com.quarador.android.byjk.plugins.course.pay;

import android.view.View;

public interface OnPayItemListener {
    void onCheck(View view, Boolean checked);
}
