/*
 * Callback the adapter uses to report a tapped row's position to the activity.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
