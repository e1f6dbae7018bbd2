/*
 * Scrolling list of fixed-height, single-line text rows. When a touch ends it waits until
 * scrolling stops, then snaps to the nearest row, recolours the chosen row and calls the listener.
 * setItems pads the list with mOffset blank rows at each end. mSelectedIndex counts those blanks,
 * while setSeletion and getSeletedIndex use positions in the caller's list. setOffset must be
 * called before setItems, because the padding is built there.
 */
package com.solmera.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向滚动的文字列表，停止时对齐到中间一行。
 * 列表前后各补 offset 个空行，回调的 selectedIndex 含这部分偏移。
 */
public class StandardWheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(StandardWheelView standardWheelView, int selectedIndex, String item) {
        }
    }

    private static final int ITEM_HEIGHT_DP = 35;

    private final LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<>();
    /**
     * Number of blank rows on each side; with the default 1 and items A, B, C the rows are "", A,
     * B, C, "".
     */
    private int mOffset = 1;
    private int mSelectedIndex = 1;
    private int mItemHeight;
    private OnWheelViewListener mListener;

    /**
     * Polls scrollY every 50 ms after the finger lifts. Two equal readings in a row mean the fling
     * has ended, and only then does snap run.
     */
    private final Runnable mScrollerTask = new Runnable() {
        private int mLastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y == mLastY) {
                // Reset so the next gesture starts polling fresh and does not snap at once on a
                // stale match.
                mLastY = -1;
                snap();
            } else {
                mLastY = y;
                postDelayed(this, 50);
            }
        }
    };

    public StandardWheelView(Context context) {
        this(context, null);
    }

    public StandardWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        // 35 dp converted to px once. Every row has this height, and snap depends on it to turn
        // scrollY into a position.
        mItemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    public void setItems(List<String> list) {
        mItems.clear();
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        if (list != null) {
            mItems.addAll(list);
        }
        for (int i = 0; i < mOffset; i++) {
            mItems.add("");
        }
        mContainer.removeAllViews();
        for (String item : mItems) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            mContainer.addView(tv);
        }
        // Selects the first real item and scrolls back to the top.
        setSeletion(0);
    }

    public List<String> getItems() {
        return mItems;
    }

    /** 选中原始列表中的第 position 项 */
    public void setSeletion(int position) {
        // Item p sits at scroll p × itemHeight, because the mOffset blank rows above it fill the
        // space over the centre row.
        mSelectedIndex = position + mOffset;
        refreshItemColor();
        // Posted, so the scroll runs on a later message-loop pass, after the new rows have been
        // added.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, (mSelectedIndex - mOffset) * mItemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return mSelectedIndex - mOffset;
    }

    public String getSeletedItem() {
        // Indexes the padded list directly; an out-of-range index, such as with an empty list and
        // offset 0, gives null instead of throwing.
        return mSelectedIndex >= 0 && mSelectedIndex < mItems.size() ? mItems.get(mSelectedIndex) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only lifting or cancelling starts polling. The pending task is removed first, so
        // repeated gestures keep a single poll loop.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mScrollerTask);
            postDelayed(mScrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void snap() {
        if (mItemHeight <= 0 || mItems.isEmpty()) {
            return;
        }
        int y = getScrollY();
        // With 105 px rows, scrollY 150 gives 1.43, which rounds to position 1, while 160 gives
        // 1.52, which rounds to 2.
        int position = Math.round(y / (float) mItemHeight);
        // Position of the last real item: offset 1 and 3 real items make 5 rows, so max is 5 − 2 −
        // 1 = 2. An empty caller list gives −1, and Math.max then makes the position 0.
        int max = mItems.size() - 2 * mOffset - 1;
        position = Math.max(0, Math.min(max, position));
        smoothScrollTo(0, position * mItemHeight);
        int index = position + mOffset;
        mSelectedIndex = index;
        refreshItemColor();
        if (mListener != null) {
            // Unlike getSeletedIndex, the listener receives the padded index; for example, the
            // second real item with offset 1 arrives as 2.
            mListener.onSelected(this, mSelectedIndex, mItems.get(mSelectedIndex));
        }
    }

    private void refreshItemColor() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView tv = (TextView) mContainer.getChildAt(i);
            // Child i matches mItems index i, so comparing with the padded mSelectedIndex colours
            // the right row.
            tv.setTextColor(i == mSelectedIndex ? Color.parseColor("#0288CE") : Color.parseColor("#BBBBBB"));
        }
    }
}
