/*
 * Base class for the points detail list adapters. Subclasses supply the item binding that
 * BaseQuickAdapter declares abstract. The constructor installs the library's SimpleLoadMoreView as
 * the paging footer.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.List;

/**
 * 积分明细列表的基础适配器:一种条目布局,底部带"加载更多"(加载中/失败重试/没有更多)。
 */
public abstract class MyIntegralQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public MyIntegralQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        setLoadMoreView(new SimpleLoadMoreView());
    }
}
