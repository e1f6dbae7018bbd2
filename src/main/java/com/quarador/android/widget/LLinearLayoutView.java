/*
 * LinearLayout with setters that build a StateListDrawable background. Each state gets a
 * GradientDrawable filled with its own colour, and all states share one corner shape and one
 * stroke. makeStateBackground is public and static, so other views can build the same drawable
 * without this class.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose background is a rounded, stroked shape with one colour per state.
 */
public class LLinearLayoutView extends LinearLayout {

    public LLinearLayoutView(Context context) {
        super(context);
    }

    public LLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param normal      普通状态
     * @param pressed     按下
     * @param focused     获得焦点
     * @param selected    选中
     * @param disabled    不可用
     * @param radius      圆角
     * @param strokeWidth 边框宽度
     * @param strokeColor 边框颜色
     */
    public void setBackgroundColor(int normal, int pressed, int focused, int selected, int disabled,
                                   float radius, int strokeWidth, int strokeColor) {
        // One radius is repeated eight times because GradientDrawable takes an x and a y radius
        // for each corner.
        setBackgroundDrawable(makeStateBackground(normal, pressed, focused, selected, disabled,
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, strokeWidth, strokeColor));
    }

    /**
     * Same as setBackgroundColor with one radius pair per corner (top-left, top-right, bottom-right, bottom-left).
     */
    public void setBackgroundColor2(int normal, int pressed, int focused, int selected, int disabled,
                                    float[] radii, int strokeWidth, int strokeColor) {
        // radii must hold exactly 8 values, two per corner; null or any other length leaves the
        // corners square.
        setBackgroundDrawable(makeStateBackground(normal, pressed, focused, selected, disabled, radii, strokeWidth, strokeColor));
    }

    public static Drawable makeStateBackground(int normal, int pressed, int focused, int selected, int disabled,
                                               float[] radii, int strokeWidth, int strokeColor) {
        // StateListDrawable uses the first entry whose state set matches, so the order matters:
        // disabled wins over pressed, pressed over focused, focused over selected.
        StateListDrawable drawable = new StateListDrawable();
        // The minus sign means "not enabled", so this entry applies whenever the view is disabled.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, shape(disabled, radii, strokeWidth, strokeColor));
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, radii, strokeWidth, strokeColor));
        drawable.addState(new int[]{android.R.attr.state_focused}, shape(focused, radii, strokeWidth, strokeColor));
        drawable.addState(new int[]{android.R.attr.state_selected}, shape(selected, radii, strokeWidth, strokeColor));
        // An empty state set matches every state, so it must stay last or it would hide the
        // entries above it.
        drawable.addState(new int[]{}, shape(normal, radii, strokeWidth, strokeColor));
        return drawable;
    }

    /**
     * Each call makes a separate GradientDrawable, so every state has its own drawable object.
     */
    private static Drawable shape(int color, float[] radii, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        if (radii != null && radii.length == 8) {
            shape.setCornerRadii(radii);
        }
        // A width of zero or less draws no border, and strokeColor is then ignored.
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        return shape;
    }
}
