/*
 * Keeps a list of items for a header/footer-aware adapter and turns each list change into a
 * RecyclerView notification. Single adds, addAll, replace and remove(T) go through the report*
 * helpers, which shift content positions past a header when there is one. Indexed add, indexed
 * remove and clear fall back to notifyDataSetChanged.
 */
package com.quarador.android.byjk.widget.recyclerviewadapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ArrayAdapter<T> extends HeaderFooterAdapter {

	private List<T> mDataList;

	public ArrayAdapter() {
		this(new ArrayList<T>());
	}

	public ArrayAdapter(List<T> dataList) {
		mDataList = dataList;
	}

	public void add(T item) {
		mDataList.add(item);
		// The new item's content index is the old size; for example, adding to a list of 3 reports
		// position 3, which becomes adapter position 4 when a header is shown.
		reportNotifyItemInserted(mDataList.size() - 1);
	}

	public void add(int index, T item) {
		mDataList.add(index, item);
		notifyDataSetChanged();
	}

	public void addAll(Collection<? extends T> collection) {
		for (T t : collection) {
			mDataList.add(t);
			reportNotifyItemInserted(mDataList.size() - 1);
		}
	}

	public void replace(T object, int position) {
		mDataList.set(position, object);
		reportNotifyItemChanged(position);
	}

	public void clear() {
		mDataList.clear();
		notifyDataSetChanged();
	}

	public void remove(T object) {
		// An object that is not in the list gives -1 here, and List.remove(-1) then throws
		// IndexOutOfBoundsException.
		int position = indexOf(object);
		mDataList.remove(position);
		reportNotifyItemRemoved(position);
	}

	public void remove(int index) {
		mDataList.remove(index);
		notifyDataSetChanged();
	}

	public int indexOf(T object) {
		return mDataList.indexOf(object);
	}

	public T getItem(int position) {
		return mDataList.get(position);
	}

	/**
	 * Returns the backing list itself, so changes made through it skip the notifications above.
	 */
	public List<T> getDataList() {
		return mDataList;
	}

	@Override
	protected int getContentItemCount() {
		return mDataList.size();
	}
}
