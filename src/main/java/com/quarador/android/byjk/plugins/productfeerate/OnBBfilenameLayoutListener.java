/*
 * Shortens a TextView after layout when its text runs past two lines, keeping a leading part, then
 * "..." and the tail.
 */
package com.quarador.android.byjk.plugins.productfeerate;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.quarador.common.utils.PrintLog;

public class OnBBfilenameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private static final String TAG = "OnBBfilenameLayoutListener";

	private TextView mTextView;


	public OnBBfilenameLayoutListener(TextView textView) {
		this.mTextView = textView;
	}

	@Override
	public void onGlobalLayout() {
		int lineCount = mTextView.getLineCount();
		PrintLog.d(TAG, "lineCount:" + lineCount);
		// Example: if the third line (index 2) ends at offset 40, the prefix is characters 0 to 25
		// (40 - 6 - 9); Math.max keeps the end at 0 for very short lines.
		if (lineCount > 2) {
			String ellipsis = "...";
			CharSequence text = mTextView.getText();
			// keep the start up to the third line, then "..." and the last 9 characters
			CharSequence textfirst = text.subSequence(0, Math.max(0, mTextView.getLayout().getLineEnd(2) - 6 - 9));
			// The text must be at least nine characters long, or subSequence throws.
			CharSequence textend = text.subSequence(text.length()-9,text.length());
			mTextView.setText(textfirst);
			mTextView.append(ellipsis);
			mTextView.append(textend);
		}
	}
}
