/*
 * Blocking wait dialog that uses the wait layout, with no init or event setup. It consumes the
 * back key so the user cannot close it, which leaves dismissing it to the code that shows it.
 */
package com.quarador.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quarador.common.R;
import com.quarador.common.base.BaseDialog;

/**
 * 自定义等待dialog
 */
public class DownLoadDetailDialog extends BaseDialog {

	public DownLoadDetailDialog(Context context) {
		 super(context);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
