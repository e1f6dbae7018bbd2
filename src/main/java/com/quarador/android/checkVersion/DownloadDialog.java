/*
 * A horizontal ProgressBar that also draws its progress as a whole-number percentage centred on
 * the bar. setProgress schedules the redraw with postInvalidate, so it can be called from the
 * download thread.
 */
package com.quarador.android.checkVersion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 更新包下载进度条(checkversion_download_dialog_layout)：max 为文件长度，progress 为已下载字节数，
 * 中间显示百分比。下载线程直接调用 setProgress，重绘转到主线程。
 */
public class DownloadDialog extends ProgressBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DownloadDialog(Context context) {
        this(context, null);
    }

    public DownloadDialog(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public DownloadDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        // The long product avoids int overflow for large files: 30,000,000 bytes times 100 exceeds
        // int range. A max of zero or below shows 0%. Example: 2,500,000 of 10,000,000 bytes gives
        // 25.
        int percent = max <= 0 ? 0 : (int) (getProgress() * 100L / max);
        // Ascent is negative and descent positive, so subtracting their average puts the middle of
        // the glyphs on the middle of the bar.
        float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, y, mPaint);
    }
}
