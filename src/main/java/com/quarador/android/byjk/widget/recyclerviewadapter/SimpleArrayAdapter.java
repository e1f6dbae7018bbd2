/*
 * An ArrayAdapter with header and footer switched off, so adapter positions equal list indices and
 * the report* helpers pass positions through unchanged. Subclasses still provide the content view
 * types, holders and binding.
 */
package com.quarador.android.byjk.widget.recyclerviewadapter;

import android.view.ViewGroup;

public abstract class SimpleArrayAdapter<T> extends ArrayAdapter<T> {

	public static final int ITEM_TYPE_DEFAULT = 4132;

	@Override
	protected boolean hasHeader() {
		return false;
	}

	@Override
	protected boolean hasFooter() {
		return false;
	}

	@Override
	protected BaseRecyclerViewHolder onCreateHeaderItemViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	protected BaseRecyclerViewHolder onCreateFooterItemViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	protected void onBindHeaderView(BaseRecyclerViewHolder holder, int position) {
	}

	@Override
	protected void onBindFooterView(BaseRecyclerViewHolder holder, int position) {
	}
}
