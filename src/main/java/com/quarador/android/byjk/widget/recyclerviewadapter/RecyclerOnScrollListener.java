package com.quarador.android.byjk.widget.recyclerviewadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/***
 * 加载更多 滚动监听：向下滚到底部时回调一次 onLoadListener，之后直到调用 reset() 前不再回调；
 * 每次滚动都用 onScrollStatus 报告列表是否在顶部（用于开关下拉刷新）。
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean mLoading;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        boolean atTop;
        boolean atBottom;
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int first = llm.findFirstCompletelyVisibleItemPosition();
            atTop = first == 0 || llm.getItemCount() == 0;
            atBottom = llm.findLastVisibleItemPosition() >= llm.getItemCount() - 1;
        } else {
            atTop = !recyclerView.canScrollVertically(-1);
            atBottom = !recyclerView.canScrollVertically(1);
        }
        onScrollStatus(atTop);
        // Only a downward scroll loads, so a short list that fits on screen does not page by itself.
        if (!mLoading && dy > 0 && atBottom) {
            mLoading = true;
            onLoadListener();
        }
    }

    /**
     * 滚到底部，应加载下一页。
     */
    public void onLoadListener() {
    }

    /**
     * @param status 列表是否在顶部
     */
    public void onScrollStatus(boolean status) {
    }

    /**
     * 一页加载完成后调用，允许再次触发 onLoadListener。
     */
    public void reset() {
        mLoading = false;
    }
}
