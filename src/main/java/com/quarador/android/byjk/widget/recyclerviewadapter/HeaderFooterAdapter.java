/*
 * Lays out an optional header at adapter position 0, then the content items, then an optional
 * footer. getItemViewType marks the header and footer with two reserved types and raises each
 * content type by ITEM_TYPE_OFFSET. onCreateNormalItemViewHolder removes that offset again, and
 * binding turns adapter positions back into content positions. The report* helpers do the opposite
 * conversion for change notifications. Every position formula asks hasHeader and hasFooter again,
 * so their answers must stay the same as the ones used by getItemCount.
 */
package com.quarador.android.byjk.widget.recyclerviewadapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * @描述 可添加头和尾的适配器
 */
public abstract class HeaderFooterAdapter<VH extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder> extends
		BaseRecyclerViewAdapter<VH> {
	/**
	 * The reserved types sit at the bottom of the int range; a content type of Integer.MAX_VALUE -
	 * 1 plus the offset wraps around to the header type.
	 */
	public static final int ITEM_TYPE_HEADER = Integer.MIN_VALUE;
	public static final int ITEM_TYPE_FOOTER = Integer.MIN_VALUE + 1;
	public static final int ITEM_TYPE_OFFSET = 2;

	protected OnItemClickListener mOnItemClickListener;
	protected OnItemLongClickListener mOnItemLongClickListener;

	protected abstract boolean hasHeader();

	protected abstract boolean hasFooter();

	protected abstract VH onCreateHeaderItemViewHolder(ViewGroup parent);

	protected abstract VH onCreateFooterItemViewHolder(ViewGroup parent);

	protected abstract VH onCreateContentItemViewHolder(ViewGroup parent, int viewType);

	protected abstract void onBindHeaderView(VH holder, int position);

	protected abstract void onBindFooterView(VH holder, int position);

	protected abstract void onBindContentView(VH holder, int position);

	protected abstract int getContentItemViewType(int position);

	protected abstract int getContentItemCount();

	@Override
	protected VH onCreateNormalItemViewHolder(ViewGroup parent, int viewType) {
		BaseRecyclerViewHolder vh;
		switch (viewType) {
			case ITEM_TYPE_HEADER:
				vh = onCreateHeaderItemViewHolder(parent);
				break;
			case ITEM_TYPE_FOOTER:
				vh = onCreateFooterItemViewHolder(parent);
				break;
			default:
				// Removes the offset added in getItemViewType; for example, content type 0 arrives
				// here as 2 and is passed on as 0.
				int contentType = viewType - ITEM_TYPE_OFFSET;
				vh = onCreateContentItemViewHolder(parent, contentType);
				break;
		}
		return (VH) vh;
	}

	@Override
	protected void onBindNormalViewHolder(VH holder, int position) {
		// Checks both the position and the holder's type, so position 0 is treated as content when
		// there is no header.
		if (position == 0 && ITEM_TYPE_HEADER == holder.getItemViewType()) {
			onBindHeaderView(holder, position);
		} else if (position == getContentItemCount() + (hasHeader() ? 1 : 0) && ITEM_TYPE_FOOTER == holder.getItemViewType()) {
			onBindFooterView(holder, position);
		} else {
			// Adapter position 3 becomes content position 2 when there is a header. The click
			// listeners capture this value at bind time.
			final int pos = position - (hasHeader() ? 1 : 0);
			onBindContentView(holder, pos);
			if (mOnItemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemClickListener.onItemClick(v, pos);
					}
				});
			}

			if (mOnItemLongClickListener != null) {
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return mOnItemLongClickListener.onItemLongClick(v, pos);
					}
				});
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		int viewType;
		if (position == 0 && hasHeader()) {
			viewType = ITEM_TYPE_HEADER;
		} else if (position == getContentItemCount() + (hasHeader() ? 1 : 0) && hasFooter()) {
			viewType = ITEM_TYPE_FOOTER;
		} else {
			// Content type 5 at adapter position 1 with a header is looked up for content position
			// 0 and returned as 7.
			viewType = getContentItemViewType(position - (hasHeader() ? 1 : 0)) + ITEM_TYPE_OFFSET;
		}
		return viewType;
	}

	@Override
	public int getItemCount() {
		int itemCount = getContentItemCount();
		if (hasHeader()) {
			itemCount++;
		}
		if (hasFooter()) {
			itemCount++;
		}
		return itemCount;
	}

	/**
	 * Callers pass content positions; with a header, content position 0 is reported as adapter
	 * position 1.
	 */
	public void reportNotifyItemInserted(int position) {
		notifyItemInserted(hasHeader() ? position + 1 : position);
	}

	public void reportNotifyItemChanged(int position) {
		notifyItemChanged(hasHeader() ? position + 1 : position);
	}

	public void reportNotifyItemRemoved(int position) {
		notifyItemRemoved(hasHeader() ? position + 1 : position);
	}

	public void reportNotifyItemRangeChanged(int positionStart, int itemCount) {
		notifyItemRangeChanged(hasHeader() ? positionStart + 1 : positionStart, itemCount);
	}

	public void reportNotifyItemRangeRemoved(int positionStart, int itemCount) {
		notifyItemRangeRemoved(hasHeader() ? positionStart + 1 : positionStart, itemCount);
	}

	/**
	 * Only items bound after this call get the listener, because listeners are attached in
	 * onBindNormalViewHolder.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.mOnItemLongClickListener = onItemLongClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnItemLongClickListener {
		/**
		 * The result is returned from View.OnLongClickListener, where true consumes the long
		 * press.
		 */
		boolean onItemLongClick(View view, int position);
	}
}
