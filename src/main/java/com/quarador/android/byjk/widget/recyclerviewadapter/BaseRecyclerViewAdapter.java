/*
 * Forwards RecyclerView's create and bind callbacks to two abstract hooks, so subclasses provide
 * holders and binding without overriding the framework methods.
 */
package com.quarador.android.byjk.widget.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * @描述 默认适配器, 不带header/footer/multiItem
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder> extends
		RecyclerView.Adapter<VH> {
	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreateNormalItemViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		onBindNormalViewHolder(holder, position);
	}

	protected abstract void onBindNormalViewHolder(VH holder, int position);

	protected abstract VH onCreateNormalItemViewHolder(ViewGroup parent, int viewType);

	/**
	 * Fixes the upper bound for VH; it adds nothing to RecyclerView.ViewHolder.
	 */
	public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
		public BaseRecyclerViewHolder(View itemView) {
			super(itemView);
		}
	}
}
