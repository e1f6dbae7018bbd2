/*
 * A bar-level indicator drawn in BAR_COUNT equal slots. While playing, each onDraw picks bar
 * heights from LEVELS shifted by a frame counter and schedules the next redraw 150 ms later. This
 * self-rescheduling draw loop ends on the first draw after setPlaying(false). When stopped, every
 * bar sits at 20% of the height.
 */
package com.quarador.android.bbt.modulemedia.audio.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 声音柱状图: 一排竖条, 播放时(setPlaying(true))高度不断变化, 停止时为静止的矮条。
 */
public class SoundChartView extends View {

    private static final int BAR_COUNT = 5;
    /**
     * LEVELS has more entries than there are bars, so the modulo makes the pattern scroll. Frame 0
     * uses 0.4, 0.9, 0.6, 1.0, 0.5, and frame 1 uses 0.9, 0.6, 1.0, 0.5, 0.8.
     */
    private static final float[] LEVELS = {0.4f, 0.9f, 0.6f, 1.0f, 0.5f, 0.8f, 0.3f};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPlaying;
    private int mFrame;

    public SoundChartView(Context context) {
        this(context, null);
    }

    public SoundChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FFBA63"));
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
        invalidate();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // A view that has not been laid out has nothing to draw, and the frame loop is not
        // started.
        if (w == 0 || h == 0) {
            return;
        }
        float slot = w / (float) BAR_COUNT;
        for (int i = 0; i < BAR_COUNT; i++) {
            float level = mPlaying ? LEVELS[(i + mFrame) % LEVELS.length] : 0.2f;
            // Each bar is half a slot wide and centred in it. With a width of 200 the slot is 40,
            // so bar 0 spans 10 to 30 and grows up from the bottom edge.
            float left = i * slot + slot / 4;
            canvas.drawRect(left, h * (1 - level), left + slot / 2, h, mPaint);
        }
        if (mPlaying) {
            mFrame++;
            postInvalidateDelayed(150);
        }
    }
}
