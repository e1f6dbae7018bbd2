/*
 * A SwipeRefreshLayout that sets its progress spinner to four colors from app color resources when
 * it is constructed.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

public class BBswipeRefreshLayout extends SwipeRefreshLayout{
	public BBswipeRefreshLayout(Context context) {
		// The one-argument constructor passes null attributes to the two-argument one, so init
		// runs once for either path.
		this(context, null);
	}

	public BBswipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		// The colors are read once through AppUtil.getColor here; changing them later needs
		// another setColorSchemeColors call.
		this.setColorSchemeColors(
				AppUtil.getColor(R.color.swipe_refresh_color1),
				AppUtil.getColor(R.color.swipe_refresh_color2),
				AppUtil.getColor(R.color.swipe_refresh_color3),
				AppUtil.getColor(R.color.swipe_refresh_color4)
				);
	}

}
