/*
 * Swipe-to-refresh layout whose spinner uses four app colors. The spinner stays up an extra half
 * second after refreshing is switched off.
 */
package com.quarador.android.bbt.modulebase.widget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;

public class BBswipeRefreshLayout extends SwipeRefreshLayout {
    public BBswipeRefreshLayout(Context context) {
        this(context,null);
    }

    public BBswipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
           // Colors are read from resources once, in the constructor, and passed in this order.
           setColorSchemeColors(AppUtil.getColor(R.color.swipe_refresh_color1),
                AppUtil.getColor(R.color.swipe_refresh_color2),
                AppUtil.getColor(R.color.swipe_refresh_color3),
                AppUtil.getColor(R.color.swipe_refresh_color4));
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            super.setRefreshing(true);
        } else {
            // Hiding is posted 500 ms later. A setRefreshing(true) made inside that window is
            // still followed by the pending hide.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    BBswipeRefreshLayout.super.setRefreshing(false);
                }
            }, 500);
        }
    }

}
