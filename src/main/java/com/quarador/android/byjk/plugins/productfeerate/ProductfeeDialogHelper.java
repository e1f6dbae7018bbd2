/*
 * Singleton that tracks at most one progress, one success and one failure dialog for a file
 * upload. Each create method first dismisses and forgets the earlier dialog of its kind, then
 * builds a new Dialog in the VideoListDialog style with a dp-sized content view on a transparent
 * window, stores it and returns it; the caller must show it. The progress and success dialogs
 * ignore outside touches and the Back key, so only their dismiss methods close them. The failure
 * dialog can be cancelled by the user and then clears its own reference.
 */
package com.quarador.android.byjk.plugins.productfeerate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

public class ProductfeeDialogHelper {

	private static final ProductfeeDialogHelper mDialogHelper = new ProductfeeDialogHelper();

	private ProductfeeDialogHelper() {
	}

	public static ProductfeeDialogHelper getInstance() {
		return mDialogHelper;
	}

	private Dialog mProgressDialog;
	private Dialog mSuccessDialog;
	private Dialog mFailDialog;

	//上传中的弹窗
	public Dialog createProgressDialog(Context context, View view, int width, int height) {
		// Replacing the previous progress dialog keeps only one tracked at a time; width and
		// height arrive in dp and are converted to pixels.
		dismissProgressDialog();
		mProgressDialog = new Dialog(context, R.style.VideoListDialog);
		int widthPx = AppUtil.dip2px(width);
		int heightPx = AppUtil.dip2px(height);
		// Setting explicit layout params on the window fixes the dialog to exactly this size.
		mProgressDialog.getWindow().setContentView(view, new ViewGroup.LayoutParams(widthPx, heightPx));
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 返回true直接屏蔽掉Back键
					return true;
				}
				// Returning false for other keys leaves their default handling in place.
				return false;
			}
		});

		return mProgressDialog;
	}

	//上传成功的弹窗
	public Dialog createSuccessDialog(Context context) {
		// Drops any earlier success dialog so the field always refers to the newest one.
		dismissSuccessDialog();
		View successview = View.inflate(context, R.layout.dialog_productfee_upload_end, null);
		TextView textView = successview.findViewById(R.id.dialog_productfee_tips);
		// Success and failure dialogs share one layout; only this message differs.
		textView.setText("文件上传成功，感谢您的等待。");
		mSuccessDialog = new Dialog(context, R.style.VideoListDialog);
		// Fixed 270 x 72 dp size, converted to pixels for the current screen density.
		int width = AppUtil.dip2px(270);
		int height = AppUtil.dip2px(72);
		mSuccessDialog.getWindow().setContentView(successview, new ViewGroup.LayoutParams(width, height));
		mSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mSuccessDialog.setCanceledOnTouchOutside(false);
		mSuccessDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 返回true直接屏蔽掉Back键
					return true;
				}
				return false;
			}
		});
		return mSuccessDialog;
	}

	//上传失败的弹窗
	public Dialog createFailDialog(Context context) {
		dismissFailDialog();
		View failview = View.inflate(context, R.layout.dialog_productfee_upload_end, null);
		TextView textView = failview.findViewById(R.id.dialog_productfee_tips);
		textView.setText("文件上传失败，请重试。");
		mFailDialog = new Dialog(context, R.style.VideoListDialog);
		int width = AppUtil.dip2px(270);
		int height = AppUtil.dip2px(72);
		mFailDialog.getWindow().setContentView(failview, new ViewGroup.LayoutParams(width, height));
		mFailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Unlike the other two, this dialog closes on an outside touch, and Back is not blocked,
		// so it can be cancelled.
		mFailDialog.setCanceledOnTouchOutside(true);
		mFailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				// The identity check stops a cancel from an older, already replaced dialog from
				// clearing the reference to a newer one.
				if (mFailDialog == dialogInterface) {
					mFailDialog = null;
				}
			}
		});

		return mFailDialog;
	}
	//关闭上传中的弹窗
	public void dismissProgressDialog(){
		// The reference is cleared whether or not the dialog was showing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}
	//关闭上传成功的弹窗
	public void dismissSuccessDialog(){
		if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
			mSuccessDialog.dismiss();
		}
		// Cleared even if the dialog was never shown, so a later create starts fresh.
		mSuccessDialog=null;
	}

	//关闭上传失败的弹窗
	public void dismissFailDialog(){
		if (mFailDialog != null && mFailDialog.isShowing()) {
			mFailDialog.dismiss();
		}
		mFailDialog = null;
	}
}
