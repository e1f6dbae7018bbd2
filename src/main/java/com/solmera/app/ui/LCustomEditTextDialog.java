/*
 * Builds a dialog with a title, a divider, an editable text field and an optional row of buttons,
 * all assembled in code inside a rounded white panel that is 70% of the screen width. Both
 * constructors hand off to init, which creates every view and stores the title, divider, field and
 * button row in fields so the getters and button styling methods can reach them afterwards.
 * Tapping a button passes the button's position in the label array and the field's current text to
 * the registered listener, then dismisses the dialog.
 */
package com.solmera.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.UIManager;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LLinearLayoutView;
import com.quarador.longriseweexlibrary.R;

public class LCustomEditTextDialog extends Dialog {
	private LTextViewBg           titleText                     = null;
	private EditText              msgText                       = null;
	private OnClickCustomEditTextDialogListener onClickCustomEditTextDialogListener = null;
	/**
	 * Stays null when no button labels are given, so the button styling methods then do nothing.
	 */
	private LLinearLayoutView     btnLayout                     = null;
	private View                  line                          = null;

	public interface OnClickCustomEditTextDialogListener {
		/**
		 * position is the label's index in the array given to the constructor, and text is the
		 * field's content at the moment of the tap.
		 */
		public void onClick(Dialog dialog, int position, String text);
	}

	/**
	 * Passes a null hint, so the field shows no hint text.
	 */
	public LCustomEditTextDialog(Context context, String tittle, String message, Object... btns) {
		super(context, R.style.framework_quarador_alertdialog);
		init(context, tittle, message, null, btns);
	}

	public LCustomEditTextDialog(Context context, String tittle, String message, String editTextHintMessage, Object... btns) {
		super(context, R.style.framework_quarador_alertdialog);
		init(context, tittle, message, editTextHintMessage, btns);
	}

	public void setOnClickCustomEditTextDialogListener(OnClickCustomEditTextDialogListener listener) {
		this.onClickCustomEditTextDialogListener = listener;
	}

	public View getLine() {
		return this.line;
	}

	public LTextViewBg getTitleText() {
		return this.titleText;
	}

	public TextView getMsgText() {
		return this.msgText;
	}

	/**
	 * Every child of the button row is cast to LTextViewBg, so any other view added to the row
	 * would make this throw.
	 */
	public void setAllBtnTextSize(float size) {
		if (btnLayout != null && btnLayout.getChildCount() > 0) {
			for (int i = 0; i < btnLayout.getChildCount(); i++) {
				LTextViewBg view = (LTextViewBg) btnLayout.getChildAt(i);
				if (view != null) {
					view.setTextSize(size);
				}
			}
		}
	}

	public void setAllBtnTextColor(int color) {
		if (btnLayout != null && btnLayout.getChildCount() > 0) {
			for (int i = 0; i < btnLayout.getChildCount(); i++) {
				LTextViewBg view = (LTextViewBg) btnLayout.getChildAt(i);
				if (view != null) {
					view.setTextColor(color);
				}
			}
		}
	}

	/**
	 * idx counts the buttons actually added, not positions in the label array: with labels {"A",
	 * "", "B"}, "B" is child 1 but reports position 2 to the listener.
	 */
	public void setTextColorByIndex(int idx, int color) {
		if (idx >= 0) {
			if (btnLayout != null && btnLayout.getChildCount() > idx) {
				LTextViewBg view = (LTextViewBg) btnLayout.getChildAt(idx);
				if (view != null) {
					view.setTextColor(color);
				}
			}
		}
	}

	public void init(final Context context, String tittle, String message, String editTextHintMessage, Object... btns) {
		// swh is the 10dp corner radius, reused for the outer panel, the title, the button row and
		// the end buttons.
		float swh = Util.dip2px(context, 10);
		int cl0 = Color.parseColor("#ffffff");

		LLinearLayoutView linearLayoutView = new LLinearLayoutView(context);
		linearLayoutView.setBackgroundColor(cl0, cl0, cl0, cl0, cl0, swh, 0, cl0);
		linearLayoutView.setOrientation(LinearLayout.VERTICAL);

		int padding = Util.dip2px(context, 12);

		titleText = new LTextViewBg(context);
		titleText.setPadding(0, padding, 0, padding);
		titleText.setText(tittle);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(UIManager.getInstance().FontSize16);
		// Only the first four of the eight radius entries are set, the opposite half from the
		// button row, so title and buttons round opposite edges of the panel.
		titleText.setBackgroundColor2(cl0, cl0, cl0, cl0, cl0, new float[] { swh, swh, swh, swh, 0, 0, 0, 0 }, 0, cl0);

		LinearLayout.LayoutParams titleTextLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutView.addView(titleText, titleTextLP);

		line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DADADA"));
		linearLayoutView.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(context, 1));

		msgText = new EditText(context);
		msgText.setText(message);
		msgText.setHint(editTextHintMessage);
		msgText.setHintTextColor(Color.BLACK);
		msgText.setTextSize(UIManager.getInstance().FontSize15);
		msgText.setTextColor(Color.BLACK);
		msgText.setMinHeight(Util.dip2px(context, 105));
		msgText.setPadding(padding, padding, padding, padding);
		// Replaces the EditText's default background, so the field blends into the white panel.
		msgText.setBackgroundColor(Color.parseColor("#00000000"));
		LinearLayout.LayoutParams msgTextLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutView.addView(msgText, msgTextLP);

		if (btns != null && btns.length > 0) {
			btnLayout = new LLinearLayoutView(context);
			int cl = Color.parseColor("#DADADA");
			// The grey row shows through the 1dp top padding and the 1dp left margins between
			// buttons, drawing the separator lines.
			btnLayout.setBackgroundColor2(cl, cl, cl, cl, cl, new float[] { 0, 0, 0, 0, swh, swh, swh, swh }, 0, cl);
			btnLayout.setOrientation(LinearLayout.HORIZONTAL);
			btnLayout.setPadding(0, Util.dip2px(context, 1), 0, 0);
			linearLayoutView.addView(btnLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			final int tempBtnBg = Color.parseColor("#ffffff");
			for (int i = 0; i < btns.length; i++) {
				// Each label must be a String or null; any other type makes this cast throw. Null
				// or empty labels are skipped but still use up their index.
				String tempBtnStr = (String) btns[i];
				if (tempBtnStr != null && !tempBtnStr.isEmpty()) {
					LTextViewBg tempBtn = new LTextViewBg(context);
					// The tag keeps the original array index, and the click handler reports that
					// index, not the child position.
					tempBtn.setTag(i);
					tempBtn.setText(tempBtnStr);
					tempBtn.setGravity(Gravity.CENTER);
					tempBtn.setTextColor(Color.BLACK);
					tempBtn.setTextSize(UIManager.getInstance().FontSize15);
					LinearLayout.LayoutParams tempBtnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.dip2px(context, 40));
					tempBtnLP.weight = 1;
					if (i != 0) {
						tempBtnLP.leftMargin = Util.dip2px(context, 1);
					}

					float[] fs = null;
					// Corner radii depend on btns.length, not on how many buttons were added, so a
					// skipped first or last label leaves the visible end button with square
					// corners.
					if (btns.length == 1) {
						if (i == 0) {
							fs = new float[] { 0, 0, 0, 0, swh, swh, swh, swh };
						}
					} else {
						if (i == 0) {
							fs = new float[] { 0, 0, 0, 0, 0, 0, swh, swh };
						} else if ((btns.length - 1) == i) {
							fs = new float[] { 0, 0, 0, 0, swh, swh, 0, 0 };
						} else {
							fs = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
						}
					}
					tempBtn.setBackgroundColor2(tempBtnBg, tempBtnBg, tempBtnBg, tempBtnBg, tempBtnBg, fs, 0, tempBtnBg);

					btnLayout.addView(tempBtn, tempBtnLP);

					tempBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (v != null) {
								Integer tag = (Integer) v.getTag();
								if (tag != null) {
									int temp = tag;
									if (onClickCustomEditTextDialogListener != null) {
										// The text is read at tap time, so it includes whatever
										// the user typed.
										onClickCustomEditTextDialogListener.onClick(LCustomEditTextDialog.this, temp, msgText.getText().toString());
									}
								}
								// Dismisses the dialog even when no listener is set.
								LCustomEditTextDialog.this.dismiss();
							}
						}

					});
				}
			}
		}
		// For example, a 1080px-wide screen gives a 756px-wide panel.
		int screenW = (int) (Util.getScreenWidth(context) * 0.70);
		setContentView(linearLayoutView, new LinearLayout.LayoutParams(screenW, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

}
