/*
 * Full-size shaded overlay that draws a guide image beside a point the caller supplies.
 * setCircleLocation stores a coordinate array and a guide type and requests a redraw. onDraw
 * paints the image only once coordinates exist and the type is BYSHARE_TIPS.
 */
package com.quarador.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quarador.common.R;

public class CustomerServiceGuideView extends FrameLayout {
	private static final String TAG = "CustomerServiceGuideView";
	public static final int CUSTOMERSERVICE = 1;
	public static final int QRcode = 2;
	
	private int[] mCircleLocation;
	private GuideType mType;
	private final Context mContext;
	private int mMode;

	/**
	 * 引导提示框的位置类型
	 * 
	 */
	public enum GuideType {
		BYSHARE_TIPS
	};

	public CustomerServiceGuideView(Context context) {
		this(context, null);
	}

	public CustomerServiceGuideView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public CustomerServiceGuideView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		initView();
	}

	
	private void initView() {
		// Setting a background also makes this layout run onDraw, which a FrameLayout otherwise
		// skips.
		setBackgroundColor(getResources().getColor(
				R.color.app_shadow));
		
		
	}

	public void setCircleLocation(int[] location, GuideType type) {
		mType = type;
		mCircleLocation = location;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCircleLocation == null || mType != GuideType.BYSHARE_TIPS){
			return;
		}
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap leadBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.insyi_lead);
		// Element 0 is where the image's right edge ends and element 3 is its top, so the array
		// needs at least four entries; with x 500 and a 120-pixel-wide image, the left edge is
		// 380.
		int left=mCircleLocation[0] - leadBitmap.getWidth();
		int top=mCircleLocation[3];
		canvas.drawBitmap(leadBitmap, left,top, mPaint);
	}

}
