/*
 * The download code drives the bar through setProgress, and each change schedules a redraw with
 * postInvalidate so it may be called off the UI thread. onDraw paints the normal bar first and
 * then the percentage from getPercent centred over it.
 */
package com.quarador.android.byjk.plugins.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 安装包下载进度条(download_dialog_layout中的水平进度条):max为文件长度,progress为已下载字节数,
 * 在进度条中间绘制百分比.
 */
public class DownloadDialog extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();

    public DownloadDialog(Context context) {
        this(context, null);
    }

    public DownloadDialog(Context context, AttributeSet attrs) {
        // The shorter constructors default to the horizontal style, so the view draws a bar rather
        // than a spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public DownloadDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        // 12sp is converted to pixels with the screen metrics, so the text keeps the same apparent
        // size on any density.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * 当前百分比(0-100);长度未知(max<=0)时为0.
     */
    public int getPercent() {
        int max = getMax();
        // Multiplies in long before dividing so large files cannot overflow int, e.g. 30,000,000
        // of 60,000,000 gives 3,000,000,000 (which fits only in a long) and then 50.
        return max <= 0 ? 0 : (int) (getProgress() * 100L / max);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // 下载线程调用,重绘交给主线程
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = getPercent() + "%";
        mPaint.getTextBounds(text, 0, text.length(), mBounds);
        // The horizontal centre uses the measured text width.
        float x = (getWidth() - mBounds.width()) / 2f;
        // Adding the text height and halving places the baseline so the glyphs sit centred, e.g. a
        // view height of 40 and a text height of 10 put the baseline at 25.
        float y = (getHeight() + mBounds.height()) / 2f;
        canvas.drawText(text, x, y, mPaint);
    }
}
