// Stand-in for BGAQRCode: scanner view without a camera; it draws the scan frame, reports that the camera cannot open, and reports the text the device hands over with scanned().
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class QRCodeView extends RelativeLayout {
    protected Delegate mDelegate;
    private boolean mShowScanRect;
    private boolean mSpotting;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView mHint;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.GREEN);
        mFramePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mHint = new TextView(context);
        mHint.setTextColor(Color.WHITE);
        mHint.setGravity(Gravity.CENTER);
        mHint.setText("相机不可用");
        mHint.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mHint, lp);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** There is no camera here: shows a notice and tells the delegate. */
    public void startCamera() {
        mHint.setVisibility(VISIBLE);
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpot();
    }

    public void startSpot() {
        mSpotting = true;
    }

    /**
     * The delay is ignored and spotting starts at once, whereas the library waits that many
     * milliseconds before it starts reading frames.
     */
    public void startSpotDelay(int delay) {
        startSpot();
    }

    public void stopSpot() {
        mSpotting = false;
    }

    /** The device's side: the camera has read this code; while spotting it goes to the delegate. */
    public void scanned(String text) {
        if (mSpotting && mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(text);
        }
    }

    public void showScanRect() {
        mShowScanRect = true;
        invalidate();
    }

    public void hiddenScanRect() {
        mShowScanRect = false;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowScanRect) {
            // A fixed green square, centred with a side of 65% of the shorter view side, replaces
            // the library's configurable scan box: a 1000×600 view gets a 390 px square with its
            // top-left corner at (305, 105).
            float size = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) / 2;
            canvas.drawRect(left, top, left + size, top + size, mFramePaint);
        }
    }
}
