/*
 * Handles WeChat SDK callbacks for login and account binding. onCreate and onNewIntent pass the
 * intent to the IWXAPI, which calls back onReq or onResp. On a successful auth response, the code
 * is exchanged for an access token on a worker thread, then user info is fetched on another worker
 * thread. Each result is posted back to the main thread through mHandler. Finally openid and
 * nickname go to the backend bind service, which updates UserInfor and broadcasts WX_BUNDLE_.
 * Responses other than payment are also passed to the Umeng parent's onResp.
 */
package com.quarador.android.byjk.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.request.WXUserRequest;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler{

	    private static final String TAG = "WXEntryActivity";
	    
	    private IWXAPI mIwxapi;
	    /**
	     * Created while the activity is constructed on the main thread, so posts from worker
	     * threads run on the UI thread.
	     */
	    private Handler mHandler = new Handler();

	    public void onGetMessageFromWXReq(WXMediaMessage msg) {
	        // Opens the app's launcher activity.
	        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
	        startActivity(iLaunchMyself);
	    }

	    public void onShowMessageFromWXReq(WXMediaMessage msg) {
	        if (msg != null && msg.mediaObject != null
	                && (msg.mediaObject instanceof WXAppExtendObject)) {
	            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
	            // Only a WXAppExtendObject payload is shown, as a toast of its extInfo.
	            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
	        }
	    }

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	    	// The API object must exist before handleIntent, which parses the intent and calls
	    	// onReq or onResp on this handler.
	    	mIwxapi = WXAPIFactory
					.createWXAPI(this, UserInfor.getInstance().APP_ID, false);
	       mIwxapi.handleIntent(getIntent(), this);

		}

		@Override
		public void onReq(BaseReq req) {
			  PrintLog.d(TAG, "resp.errCode:" + req.toString());
		}

		@Override
		public void onResp(BaseResp resp) {
			PrintLog.d(TAG, "resp.errCode:" + resp.errCode);
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				String code = "";
				// The cast fails for responses that are not SendAuth.Resp; the break leaves the
				// switch but still reaches the type check below.
				try {
					code = ((SendAuth.Resp) resp).code;
				} catch (Exception e1) {
					break;
				}
				String appId = UserInfor.getInstance().APP_ID;
				String secret = UserInfor.getInstance().APP_SECRET;
				// Token-exchange URL built from the app id, app secret and the one-time auth code.
				final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
						+ appId
						+ "&secret="
						+ secret
						+ "&code="
						+ code
						+ "&grant_type=authorization_code";
				 // The blocking request runs on a new thread, off the main thread.
				 new Thread() {
				   public void run() {  
						getWXAccess_Token(url);
					}                
				}.start();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				break;
			default:
				break;
			}
			// Payment results are only logged; every other type is forwarded to
			// WXCallbackActivity.
			if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
				PrintLog.d(TAG, "resp.errCode:" + resp.errCode);
			} else {
				super.onResp(resp);
			}
		}
		
		/**
		 * 访问微信用户绑定
		 */
		private void weChardBundle(final String openid, final String name) {
			// The request carries the user id, card number, openid and nickname, nested under the
			// key bean in beanSet.
			EntityBean bean = new EntityBean();
			bean.set("userid", UserInfor.getInstance().getUserid());
			bean.set("cardno", UserInfor.getInstance().getUsersfzh());
			bean.set("openid", openid);
			bean.set("weixinnickname", name);	
			
			EntityBean beanSet = new EntityBean();
			beanSet.set("bean", bean);
			// On success, resultstate becomes the WeChat status and the nickname is stored in two
			// UserInfor fields; on error a network-error toast is shown; onFinished does nothing.
			LoadDataManager.getInstance().callService(null,UrlConstants.BaseUrl,"bbt_user_uWxBind",beanSet, new LoadDataManager.OnRequestCallListener() {
				
				@Override
				public void onSuccess(String key,String service, Object object) {
					EntityBean	mbean = (EntityBean) object;
					UserInfor.getInstance().setWenxinstatus(mbean.getString("resultstate"));
					UserInfor.getInstance().setmWXName(name);
					UserInfor.getInstance().setWeixinnickname(name);
					// A broadcast with action WX_BUNDLE_ tells listening components that binding
					// finished.
					Intent intent = new Intent("WX_BUNDLE_");
					WXEntryActivity.this.sendBroadcast(intent);		
				}
				
				@Override
				public void onFinished(String key, String service) {
					
				}
				@Override
				public void onError(String key, String service, Throwable ex,
						boolean isOnCallback) {
					DZZWTools.showToast(WXEntryActivity.this, getString(R.string.networkerror), 0);
				}
			});
		}
		
	    @Override  
	    protected void onNewIntent(Intent intent) {  
	        super.onNewIntent(intent);  
	        // setIntent makes later getIntent calls return this newest intent.
	        setIntent(intent);  
	        mIwxapi.handleIntent(intent, this);//必须调用此句话
	        // The activity closes right after dispatching.
	        finish();
	    }
	    
	  /**  
	    * 刷新token
	    */  
	    private void refresh_Token(String refresh_token) { 
	    	String appidString=UserInfor.getInstance().APP_ID;
	    	// The refresh request is built from the app id and the given refresh token, then sent
	    	// on a worker thread; failures are only printed.
	    	final String urlString="https://api.weixin.qq.com/sns/oauth2/refresh_token?appid="+appidString+"&grant_type=refresh_token&refresh_token="+refresh_token;
	       new Thread() {
			public void run() {  
		        try {
					JSONObject refrestJsonObject=WXUserRequest.getInstance().getWX(urlString);

					if (refrestJsonObject!=null) {
						String accessTokenString=refrestJsonObject.getString("access_token");
						String openIdString=refrestJsonObject.getString("openid");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }                
			}.start();
		}
	    
	   /**  
	    * 获得微信token
	    */  
	private void getWXAccess_Token(String url) {
		try {
			// Runs on the worker thread started in onResp; the parsed result is handled on the
			// main thread through mHandler.
			final JSONObject access_token = WXUserRequest.getInstance().getWX(
					url);
			mHandler.post(new Runnable() {

				public void run() {
					try {
						// A null response does nothing; a missing key throws, which is caught
						// below and shows a network-error toast.
						if (access_token != null) {
							String token = access_token.getString("access_token");
							String openid = access_token.getString("openid");
							final String userurl = "https://api.weixin.qq.com/sns/userinfo?access_token="+ token + "&openid=" + openid;
							// The user-info request is moved off the main thread again.
							new Thread() {
								public void run() {
									getWXUserInfor(userurl);
								}
							}.start();
						}
					} catch (Exception e) {
						e.printStackTrace();
						DZZWTools.showToast(WXEntryActivity.this, getString(R.string.networkerror), 0);
					}
				}
			});

		} catch (Exception e) {
			// Failures of the request itself are only printed, with no toast.
			e.printStackTrace();
		}
	}
	    
		   /**  
		    * 获取微信用户信息
		    */  
		private void getWXUserInfor(String url) {
			try {
				final JSONObject userInfor = WXUserRequest.getInstance().getWX(
						url);
				mHandler.post(new Runnable() {

					public void run() {
						try {
							// openid and nickname go to weChardBundle on the main thread, which
							// starts the backend bind call.
							if (userInfor != null) {
								String openid = userInfor.getString("openid");
								String name = userInfor.getString("nickname");
								weChardBundle(openid, name);
							}
						} catch (Exception e) {
							e.printStackTrace();
							DZZWTools.showToast(WXEntryActivity.this, getString(R.string.networkerror), 0);
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
}
