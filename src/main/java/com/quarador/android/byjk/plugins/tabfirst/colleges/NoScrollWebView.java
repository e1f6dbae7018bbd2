/*
 * A WebView whose measured height can follow its content rather than the space its parent offers.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {
	@SuppressLint("NewApi")
	public NoScrollWebView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@SuppressLint("NewApi")
	public NoScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public NoScrollWebView(Context context) {
		super(context);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Only the height spec is replaced, with a very large AT_MOST bound; the width spec passes
		// through unchanged.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(536870911,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
