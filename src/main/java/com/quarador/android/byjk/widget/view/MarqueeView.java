/*
 * Shows a list of texts one line at a time in a ViewFlipper, sliding the current line out upward
 * and the next one in from below on a timer. startWithList rebuilds one TextView child per text
 * and starts the timer only when there is more than one line. Each child keeps its own index, so a
 * click reports that position and view to whatever listener is set at the moment of the click.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的文字条：每行一条文字，每隔 {@link #INTERVAL} 毫秒从下往上换到下一条，循环播放。
 * 只有一条时不滚动。点击当前行回调 {@link OnItemClickListener#onItemClick(int, TextView)}。
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Time in milliseconds each line stays on screen, passed to setFlipInterval.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    /**
     * Holds the texts from the last startWithList call; child i shows mTexts.get(i).
     */
    private final List<CharSequence> mTexts = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The in-animation starts one view height below (1f) and ends at rest (0f), and the
        // out-animation goes from rest to one height above (-1f), so lines always move upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Vertical-only translation measured in fractions of the animated view's own height, lasting
     * ANIM_DURATION ms.
     */
    private static Animation slide(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(ANIM_DURATION);
        return anim;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 用新的文字列表重建各行并开始滚动；列表为空时清空。
     */
    public void startWithList(List<? extends CharSequence> texts) {
        // Stopping and clearing first makes a repeat call replace the lines instead of appending
        // to them; a null or empty list leaves the view blank and stopped.
        stopFlipping();
        removeAllViews();
        mTexts.clear();
        if (texts == null || texts.isEmpty()) {
            return;
        }
        mTexts.addAll(texts);
        for (int i = 0; i < mTexts.size(); i++) {
            addView(createTextView(mTexts.get(i), i));
        }
        // A single line is shown without starting the flip timer.
        if (mTexts.size() > 1) {
            startFlipping();
        }
    }

    private TextView createTextView(CharSequence text, final int position) {
        final TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, so a listener set after startWithList
                // is still called.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, tv);
                }
            }
        });
        return tv;
    }
}
