/*
 * Bottom action sheet built through a fluent API. builder inflates the layout and creates the
 * Dialog, addSheetItem only queues items, and show turns the queued items into rows before
 * displaying. Every setter that touches mDialog or mTvCancel needs builder to have run first, or
 * it throws a NullPointerException. Tapping a row or the cancel text dismisses the dialog first
 * and then calls the matching listener, passing the row's 1-based position.
 */
package com.quarador.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的操作表：若干选项加一个取消按钮。
 * 用法：new ActionSheetDialog(context).builder().addSheetItem(...).setOnCancelListener(...).show()
 */
public class ActionSheetDialog {

    /**
     * Row height in dp, converted to pixels for each row through dp().
     */
    private static final int ITEM_HEIGHT_DP = 50;
    /** 选项超过这个数时列表可滚动，高度取屏幕的一半 */
    private static final int MAX_VISIBLE_ITEMS = 7;

    private final Context mContext;
    /**
     * Created in builder and null until then.
     */
    private Dialog mDialog;
    private LinearLayout mLlContent;
    private ScrollView mSvContent;
    private TextView mTvCancel;
    private OncancelListener mOncancelListener;
    /**
     * Items stay queued here across show calls; setSheetItems clears the container before
     * rebuilding, so a second show renders the same rows without duplicates.
     */
    private final List<SheetItem> mSheetItems = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        // Inflated with no parent, so the root's layout params from XML are dropped; the width
        // comes from setMinimumWidth and the window settings below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_actionsheet, null);
        // A minimum of the full screen width keeps the sheet from shrinking to fit its content.
        view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        mSvContent = (ScrollView) view.findViewById(R.id.sv_actionsheet_content);
        mLlContent = (LinearLayout) view.findViewById(R.id.ll_actionsheet_content);
        mTvCancel = (TextView) view.findViewById(R.id.tv_actionsheet_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the optional listener runs.
                mDialog.dismiss();
                if (mOncancelListener != null) {
                    mOncancelListener.onCancel();
                }
            }
        });

        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Anchored bottom-left with zero offsets and full width, so the sheet spans the bottom
            // edge of the screen.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // Uses mDialog, so builder must have been called before this.
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog setCancelColor(SheetItemColor color) {
        // Null falls back to Black, so passing null restores the default dark cancel text.
        mTvCancel.setTextColor(Color.parseColor((color == null ? SheetItemColor.Black : color).getName()));
        return this;
    }

    /**
     * 点击取消按钮时回调
     */
    public ActionSheetDialog setOnCancelListener(OncancelListener listener) {
        mOncancelListener = listener;
        return this;
    }

    /**
     * @param strItem  选项文字
     * @param color    文字颜色，null 时为蓝色
     * @param listener 点击回调，参数为选项序号（从 1 开始）
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // Only queued here; rows are created in show, so items added after show appear only on the
        // next show.
        mSheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt before each show so every queued item is present.
        setSheetItems();
        mDialog.show();
    }

    /**
     * Converts dp to whole pixels by truncating: 0.5 dp at density 1.5 is 0.75 px, which becomes
     * 0.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private void setSheetItems() {
        // Clearing first keeps repeated show calls from stacking duplicate rows.
        mLlContent.removeAllViews();
        int size = mSheetItems.size();
        // With no items the scroll area is hidden and only the cancel button is left.
        if (size == 0) {
            mSvContent.setVisibility(View.GONE);
            return;
        }
        mSvContent.setVisibility(View.VISIBLE);
        // With 8 or more items the list height is fixed to half the screen, e.g. 960 px on a 1920
        // px screen, so the rows scroll; with 7 or fewer the height from the layout is kept.
        if (size > MAX_VISIBLE_ITEMS) {
            // The cast requires the ScrollView's parent to be a LinearLayout; any other parent
            // makes it throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSvContent.getLayoutParams();
            params.height = mContext.getResources().getDisplayMetrics().heightPixels / 2;
            mSvContent.setLayoutParams(params);
        }
        for (int i = 1; i <= size; i++) {
            // Copied into a final local so each click listener captures its own 1-based position
            // rather than the loop variable.
            final int index = i;
            final SheetItem sheetItem = mSheetItems.get(i - 1);
            // A divider goes before every row except the first, so n rows get n-1 dividers.
            if (i > 1) {
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                mLlContent.addView(line, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
            }
            TextView textView = new TextView(mContext);
            textView.setText(sheetItem.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.actionsheet_item_selector);
            // For rows a null colour falls back to Blue, while the cancel text falls back to
            // Black.
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
            textView.setTextColor(Color.parseColor(color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the item listener runs, so the listener may
                    // open another dialog without both being on screen.
                    mDialog.dismiss();
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
            mLlContent.addView(textView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, dp(ITEM_HEIGHT_DP)));
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the 1-based position of the item in the order it was added.
         */
        void onClick(int which);
    }

    public interface OncancelListener {
        void onCancel();
    }

    /**
     * Immutable holder for one queued row; the text, colour and listener may each be null.
     */
    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant holds the hex colour string that is passed to Color.parseColor; getName
         * returns this string, not the constant's name.
         */
        Blue("#037BFF"), BlueDeep("#1BA6FF"), Red("#FD4A2E"), Black("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
