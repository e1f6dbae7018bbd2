/*
 * Wait dialog on the same layout. Unlike DownLoadDetailDialog, it closes on back and then notifies
 * an optional listener, so the caller can react to the user leaving the wait.
 */
package com.quarador.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quarador.common.R;
import com.quarador.common.base.BaseDialog;

/**
 * 自定义等待dialog
 */
public class WaitDialog extends BaseDialog{

	private static final String TAG = "WaitDialog";
	private OnWaitDismissListener mListener;


	public WaitDialog(Context context) {
		 super(context);
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					dismiss();
					if(mListener != null){
						mListener.onBack();
					}
				}
				// Returning false still lets the dialog's default key handling run after this
				// listener.
				return false;
			}
		});
	}


	// ---------------------------------------------------------------------BaseDialog的继承方法
	@Override
	public int getLayoutResourceId(Bundle savedInstanceState) {
		return R.layout.modulebase_dialog_wait;
	}

	@Override
	public void init() {

	}

	@Override
	public void regEvent() {
	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

	/**
	 * Holds only one listener; a later call replaces the earlier one, and passing null turns off
	 * the callback.
	 */
	public void addWaitDismissListener(OnWaitDismissListener listener) {
		mListener = listener;
	}

	public interface OnWaitDismissListener {
		void onBack();
	}
}
