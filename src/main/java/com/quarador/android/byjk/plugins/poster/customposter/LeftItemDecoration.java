/*
 * Sets only the left inset of each item to the given pixel count, including the first item, so the
 * row starts with a gap as well.
 */
package com.quarador.android.byjk.plugins.poster.customposter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向模板列表的间距:每个条目左边留出固定宽度(px)。
 */
public class LeftItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft;

    public LeftItemDecoration(int left) {
        mLeft = left;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mLeft;
    }
}
