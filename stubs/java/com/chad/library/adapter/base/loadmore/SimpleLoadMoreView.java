// Stand-in for BaseRecyclerViewAdapterHelper: default load-more row built in code (progress / "加载失败，点击重试" / "没有更多数据").
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private static final int ID_LOADING = 0x00ca1001;
    private static final int ID_FAIL = 0x00ca1002;
    private static final int ID_END = 0x00ca1003;

    @Override
    public View createView(ViewGroup parent) {
        Context c = parent.getContext();
        int h = (int) (40 * c.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(c);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        ProgressBar loading = new ProgressBar(c);
        loading.setId(ID_LOADING);
        root.addView(loading, new FrameLayout.LayoutParams(h * 3 / 4, h * 3 / 4, Gravity.CENTER));
        root.addView(text(c, ID_FAIL, "加载失败，点击重试"), center());
        root.addView(text(c, ID_END, "没有更多数据"), center());
        return root;
    }

    private static FrameLayout.LayoutParams center() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private static TextView text(Context c, int id, String s) {
        TextView tv = new TextView(c);
        tv.setId(id);
        tv.setText(s);
        tv.setVisibility(View.GONE);
        return tv;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 in this stub, unlike the library's SimpleLoadMoreView, which returns its
        // load-more layout resource; the row is built in code by createView instead.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return ID_LOADING;
    }

    @Override
    protected int getLoadFailViewId() {
        return ID_FAIL;
    }

    @Override
    protected int getLoadEndViewId() {
        return ID_END;
    }
}
