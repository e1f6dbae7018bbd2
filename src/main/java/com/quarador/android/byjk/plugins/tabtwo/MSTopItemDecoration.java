/*
 * Adds a fixed top gap, in pixels, above every RecyclerView item after the first. The header at
 * adapter position 0 stays flush.
 */
package com.quarador.android.byjk.plugins.tabtwo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 医服务列表的间距:每个服务卡片上方留出固定间距;位置0的头部不加间距.
 */
public class MSTopItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    /**
     * @param space 卡片上方间距(px)
     */
    public MSTopItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This also excludes RecyclerView.NO_POSITION (-1), which is returned for a view being
        // removed. With a space of 16, positions 1, 2 and 3 each get a top of 16, and position 0
        // gets none.
        if (position > 0) {
            outRect.top = mSpace;
        }
    }
}
