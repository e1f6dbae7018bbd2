/*
 * Text view with two helpers. Each passes five per-state colours, corner radii and a stroke to
 * LLinearLayoutView.makeStateBackground and installs the returned drawable as the background. Both
 * helpers take extra parameters, so View's one-argument setBackgroundColor is still there too.
 */
package com.solmera.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quarador.android.widget.LLinearLayoutView;

/**
 * TextView whose background is a rounded, stroked shape with one colour per state (used as dialog buttons).
 */
public class LTextViewBg extends TextView {

    public LTextViewBg(Context context) {
        super(context);
        // Only the view built in code is made clickable; a view inflated from XML gets its
        // clickability from its attributes.
        setClickable(true);
    }

    public LTextViewBg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundColor(int normal, int pressed, int focused, int selected, int disabled,
                                   float radius, int strokeWidth, int strokeColor) {
        // The single radius fills all eight entries of the radii array, which setBackgroundColor2
        // instead takes from the caller.
        setBackgroundDrawable(LLinearLayoutView.makeStateBackground(normal, pressed, focused, selected, disabled,
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, strokeWidth, strokeColor));
    }

    public void setBackgroundColor2(int normal, int pressed, int focused, int selected, int disabled,
                                    float[] radii, int strokeWidth, int strokeColor) {
        setBackgroundDrawable(LLinearLayoutView.makeStateBackground(normal, pressed, focused, selected, disabled,
                radii, strokeWidth, strokeColor));
    }
}
