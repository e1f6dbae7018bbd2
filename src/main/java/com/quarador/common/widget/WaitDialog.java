/*
 * Differs from its parent dialog only in that a touch outside it does not dismiss it.
 */
package com.quarador.common.widget;

import android.content.Context;

/**
 * 网络请求时的等待框（DZZWTools 使用），外观和返回键处理与 dialog 包中的等待框相同；
 * 点击外部不会关闭
 */
public class WaitDialog extends com.quarador.common.dialog.WaitDialog {

	public WaitDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
	}
}
