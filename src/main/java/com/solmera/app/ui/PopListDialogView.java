/*
 * Shows a dimmed full-screen dialog whose bottom panel holds a title bar (cancel, current value,
 * confirm) above a wheel picker of strings. setData fills the wheel and the title. The wheel's
 * selection callback updates the title and the stored index, and confirm reports that index to the
 * listener. Cancel, confirm and taps on the dimmed area all close the dialog through cancel().
 */
package com.solmera.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.UIManager;
import com.quarador.longriseweexlibrary.R;

import java.util.List;

/**
 * 底部单选对话框
 */
public class PopListDialogView extends Dialog {

    /**
     * 标题
     */
    private TextView valueTextView;

    /**
     * Optional; when null, confirm just closes the dialog.
     */
    private OnClickIndexListener onClickIndexListener;
    /**
     * 选中值
     */
    private int selectIndex = 0;

    /**
     * 滚轮
     */
    private StandardWheelView wheelView;

    public PopListDialogView(Context context) {
        super(context, R.style.framework_quarador_alertdialog);
        initUI(context);
    }

    /**
     * A null or empty list hides the wheel and leaves the title text unchanged. Otherwise the
     * title shows the first item until the wheel reports a selection.
     */
    public void setData(List<String> tempList) {
        if (tempList != null && tempList.size() > 0) {
            if (valueTextView != null) {
                String tempValue = tempList.get(0);
                if (tempValue != null) {
                    valueTextView.setText(tempValue);
                }
            }
            if (wheelView != null) {
                wheelView.setItems(tempList);
                wheelView.setVisibility(View.VISIBLE);
            }
        } else {
            if (wheelView != null) {
                // INVISIBLE keeps the wheel's 210dp height, so the panel does not shrink.
                wheelView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnClickIndexListener(OnClickIndexListener onClickIndexListener) {
        this.onClickIndexListener = onClickIndexListener;
    }

    /**
     * 创建布局
     *
     * @param context
     */
    private void initUI(Context context) {
        /**
         * 根布局
         */
        LinearLayout linearLayout = new LinearLayout(context);
        // The root fills the whole screen, so bottom gravity pushes the title bar and wheel to the
        // bottom edge.
        linearLayout.setGravity(Gravity.BOTTOM);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the dimmed area above the panel cancels the dialog.
                PopListDialogView.this.cancel();
            }
        });
        // The alpha byte of 0x88 makes this dim background about half transparent.
        linearLayout.setBackgroundColor(Color.parseColor("#88000000"));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        /**
         * 标题
         */
        int titleHeight = dip2px(context, 47f);
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setBackgroundColor(Color.WHITE);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(titleLayout, ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);


        TextView cancelBtn = new TextView(context);
        cancelBtn.setText("取消");
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setTextSize(UIManager.getInstance().FontSize15);
        cancelBtn.setTextColor(Color.parseColor("#444444"));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopListDialogView.this.cancel();
            }
        });
        // The cancel and confirm buttons are square, titleHeight on each side.
        titleLayout.addView(cancelBtn, titleHeight, titleHeight);



        valueTextView = new TextView(context);
        valueTextView.setText("");
        valueTextView.setGravity(Gravity.CENTER);
        valueTextView.setTextSize(UIManager.getInstance().FontSize16);
        valueTextView.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the value text take all the width left between the two square buttons.
        lp.weight = 1;
        titleLayout.addView(valueTextView,lp);


        TextView okBtn = new TextView(context);
        okBtn.setText("确定");
        okBtn.setGravity(Gravity.CENTER);
        okBtn.setTextSize(UIManager.getInstance().FontSize15);
        okBtn.setTextColor(Color.parseColor("#2296E7"));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickIndexListener != null) {
                    // Reports selectIndex, which stays 0 until the wheel fires onSelected, so
                    // confirming without scrolling reports index 0.
                    onClickIndexListener.onClickIndex(selectIndex);
                }
                PopListDialogView.this.cancel();
            }
        });
        titleLayout.addView(okBtn, titleHeight, titleHeight);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DADADA"));
        linearLayout.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, dip2px(context, 1));

        /**
         * 滚轮选择器
         */
        wheelView = new StandardWheelView(context);
        // This offset of 2 is the same amount subtracted from the callback index in
        // MyOnWheelViewListener, so the two must change together.
        wheelView.setOffset(2);
        wheelView.setOnWheelViewListener(new MyOnWheelViewListener());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(context, 210f));
        linearLayout.addView(wheelView, layoutParams);
        wheelView.setBackgroundColor(Color.WHITE);

        // The content is sized to the full screen in pixels so that the dim background covers
        // everything.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(getScreenWidth(context), getScreenHeight(context));
        setContentView(linearLayout, layoutParams1);
    }

    public static interface OnClickIndexListener {
        public void onClickIndex(int index);
    }


    private class MyOnWheelViewListener extends StandardWheelView.OnWheelViewListener {

        @Override
        public void onSelected(StandardWheelView standardWheelView, int selectedIndex, String item) {
            if (valueTextView != null) {
                valueTextView.setText(item);
            }
            // For example, a callback index of 2 is stored as 0 and one of 5 as 3.
            selectIndex = selectedIndex - 2;
        }
    }

    private int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 47dp at density 1.5 gives 70.5
        // + 0.5 = 71.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取 屏幕信息
     *
     * @param context
     * @return
     */
    private int getScreenWidth(Context context) {
        if (context == null) {
            // A -1 size equals LayoutParams.MATCH_PARENT, so layout code would read it as
            // match-parent.
            return -1;
        }
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取 屏幕信息
     *
     * @param context
     * @return
     */
    private int getScreenHeight(Context context) {
        if (context == null) {
            return -1;
        }
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
