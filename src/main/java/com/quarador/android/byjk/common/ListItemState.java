/*
 * Remembers an expanded or collapsed flag for each father and child index pair in a nested map
 * held by one shared instance, so a list can restore each row's state when its views are reused
 * while scrolling. getState creates that instance on first use, checking for null again inside the
 * class lock. A pair that was never set reads as false. Entries are only added or overwritten, and
 * none are removed.
 */
package com.quarador.android.byjk.common;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表展开状态 记录 防止滑动复用 单例模式 
 */
@SuppressLint("UseSparseArrays")
public class ListItemState {

	private Map<Integer, Map<Integer, Boolean>> mStateMap = new HashMap<Integer, Map<Integer, Boolean>>();

	private static ListItemState mListItemState;

	public static ListItemState getState(String s) {
		if (mListItemState == null) {
			synchronized (ListItemState.class) {
				if (mListItemState == null) {
					mListItemState = new ListItemState();
				}
			}
		}
		return mListItemState;
	}

	@SuppressLint("UseSparseArrays")
	public void setExpand(int father, int child, boolean state) {
		// Creates the inner map for a father index the first time any of its children is set.
		Map<Integer, Boolean> map = mStateMap.get(father);
		if (map == null) {
			map = new HashMap<Integer, Boolean>();
			mStateMap.put(father, map);
		}
		map.put(child, state);
	}

	public boolean getExpand(int father, int child) {
		boolean result = false;
		if (mStateMap.containsKey(father)) {
			Map<Integer, Boolean> map = mStateMap.get(father);
			if (map.containsKey(child)) {
				// Both containsKey checks come first, so an absent pair returns false and is never
				// unboxed from null.
				result = map.get(child);
			}
		}
		return result;

	}
	
	
}
