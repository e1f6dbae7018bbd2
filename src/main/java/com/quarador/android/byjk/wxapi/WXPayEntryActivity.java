/*
 * Receives WeChat Pay results. onCreate and onNewIntent pass the intent to the shared IWXAPI,
 * which calls onResp. For pay responses, success, user cancel and general error each post a
 * PayEventBean through EventBus. Success closes the screen without animation; cancel and error
 * show a non-cancelable dialog whose button dismisses it and closes the activity. Other codes and
 * non-pay responses do nothing.
 */
package com.quarador.android.byjk.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.eventbean.PayEventBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调类
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,View.OnClickListener{
	
	private static final String TAG = "WXPayEntryActivity";
    
    private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wxpay);
		
    	// Uses the IWXAPI held statically in BYJKAppLike, which must be set before this activity
    	// starts.
    	api = BYJKAppLike.mIWXAPI;
    	api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, then dispatches it again when the running activity is
		// reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
    
	@Override
	public void onReq(BaseReq baseReq) {   
		
	}
	
	@Override
	public void onResp(BaseResp resp) {

	     Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
	        // Only pay commands are handled; other response types are ignored.
	        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
	            switch (resp.errCode) {
	                case BaseResp.ErrCode.ERR_OK:
	                    dealPayResult(true);
	                    break;
	                case BaseResp.ErrCode.ERR_USER_CANCEL:
	                    dealPayResult(false);
	                    break;
	                case BaseResp.ErrCode.ERR_COMM:
	                    dealPayResult(false);
	                    break;
	                // Other codes post no event and leave the screen open.
	                default:
	                    break;
	            }
	        } 
	}
	
	private void dealPayResult(boolean isSuccess){
    	PayEventBean bean=new PayEventBean();
    	bean.setWxPaySuccess(isSuccess);//支付结果
    	// The event is posted before any UI change, so subscribers learn of every handled result,
    	// including a cancel.
    	EventBus.getDefault().post(bean);
		if (isSuccess) {//支付成功退出该界面
			finish();
			overridePendingTransition(0, 0);
		} else {//用户取消或失败提示
			// The failure dialog reuses a course-evaluation layout, with its title, text and icon
			// replaced.
			View mDialogview = View.inflate(this, R.layout.dialog_courses_evaluate, null);
			TextView mDialogTvTitle = (TextView) mDialogview.findViewById(R.id.dialog_courses_title);
			mDialogTvTitle.setText("微信支付");
			ImageView mIv = (ImageView) mDialogview.findViewById(R.id.dialog_share_success_iv);
			TextView mTvcontent = (TextView) mDialogview.findViewById(R.id.dialog_courses_content);
			TextView mTvbt = (TextView) mDialogview.findViewById(R.id.dialog_courses_evaluate_bt);
			mTvbt.setOnClickListener(this);
			mTvcontent.setText("支付失败");
			mIv.setImageResource(R.drawable.icon_tips);
			Dialog dialog = DialogUtil.getInstance().creatAlertDialog(
					this, mDialogview, 266, 195);
			// Not cancelable, so the button in onClick is the only way to close the dialog and the
			// activity.
			dialog.setCancelable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_courses_evaluate_bt:
			// Dismisses the dialog through the DialogUtil singleton, then closes the activity
			// without animation.
			DialogUtil.getInstance().dismiss();
			finish();
			overridePendingTransition(0, 0);
			break;
		}
	}
}
