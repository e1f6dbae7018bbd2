/*
 * Registration screen that gathers an ID number, a password typed twice, a Chinese name and a
 * phone number, then registers the user through UserController. The next button is enabled only
 * while all five fields are non-empty and the agreement box is checked, because every text change
 * and checkbox change recomputes it. Tapping the button runs toRegist, which checks formats in
 * field order and then sends the request. Leaving the ID field sends a separate check of that
 * number to the server. The fields mUsersfzh, username and signpwd_qr are written both by
 * checkText on every keystroke and by toRegist.
 */
package com.quarador.android.byjk.plugins.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.utils.CheckCard;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

import java.text.ParseException;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener ,TextWatcher,CompoundButton.OnCheckedChangeListener,View.OnFocusChangeListener{

	protected static final String TAG = "RegisterActivity";
	private Toolbar mToolbar;
	private Button mBt;//下一步
	private InputBoxView mBv_zjlx;//证件类型
	private InputBoxView mBv_zjhm;//证件号码
	private InputBoxView mBv_dlmm;//登录密码
	private InputBoxView mBv_qrmm;//确认密码
	private InputBoxView mBv_name;//姓名
	private InputBoxView mBv_phoneNumber;//手机号码
	/**
	 * Written by checkText and toRegist, so it holds the most recent name text read from the
	 * field.
	 */
	private String username;

	private CheckBox mCheckBox;
	private TextView mTvprotocol;
	/**
	 * Read later by the registration success callback, so it holds whichever ID text was read
	 * last, by toRegist or by checkText.
	 */
	private String mUsersfzh;
	/** 重复输入密码 */
	private String signpwd_qr;

	@Override
	public int getContentViewId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_register;
	}

	@Override
	public void initView() {
		// The toolbar is looked up first because regEvent later sets its navigation listener, and
		// that call has no null check.
		mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
		mToolbar.setTitle(AppUtil.getString(R.string.yhzc));
		setSupportActionBar(mToolbar);

		mBt = (Button) findViewById(R.id.register_bt);
		mBv_zjlx = (InputBoxView) findViewById(R.id.register_zjlx);
		mBv_zjhm = (InputBoxView) findViewById(R.id.register_zjhm);
		mBv_dlmm = (InputBoxView) findViewById(R.id.register_dlmm);
		mBv_qrmm = (InputBoxView) findViewById(R.id.register_qrmm);
		mBv_name = (InputBoxView) findViewById(R.id.register_name);
		mBv_phoneNumber = (InputBoxView) findViewById(R.id.register_phoneNumber);
		mCheckBox = (CheckBox) findViewById(R.id.register_checkbox);
		//默认协议勾选
		mCheckBox.setChecked(true);
		mTvprotocol = (TextView) findViewById(R.id.register_protocol_tv);

		// 设置 不可点击
		mBt.setEnabled(false);

		EditText et_name = mBv_name.getEditText();
		initNameEt(et_name);

		initData();
		regEvent(true);
		initPrivacy();
	}

	 //控制名字长度，不能超过15个字符，只允许输入中文
	private void initNameEt(EditText et_name) {
		// 设置可输入模式  TYPE_NULL  type_text 为文本
		et_name.setInputType(InputType.TYPE_CLASS_TEXT);
		// The filter works from the whole current text length plus the new input, ignoring dstart
		// and dend, so replacing a selection is measured as if nothing were removed. Deletions
		// arrive with an empty source and pass through unchanged as empty.
		et_name.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String dests = dest.toString();//原输入过的
				int destslen = 0;//原输入过的长度
				if(!TextUtils.isEmpty(dests)){
					destslen = dests.length();
				}
				String s = dest.toString()+source;//当前最新的字符串
				// Once the field already holds 15 or more characters, all new input is dropped.
				if(destslen>=15){
					//原输入已经大于等于15字，
					source = "";
				}else{
					// Example: with 13 characters already present and four pasted Chinese
					// characters, the total is 17, so only 15 - 13 = 2 are kept.
					if(s.length()>15){
						// Input that mixes Chinese with any other character fails this match and
						// is dropped whole, not trimmed.
						if(source.toString().matches("[\u4e00-\u9fa5]+")){//输入全部是中文的
							String inputs = source.toString().substring(0, 15-destslen);
							source = inputs;
						}else{
							source = "";
						}
					}else{
						String src=source.toString();
						//匹配中文
						if(!src.matches("[\u4e00-\u9fa5]+")){//不是中文
							source = "";
						}
					}
				}
				return source;
			}
		}});
	}


	private void initData() {
		EditText et_zjlx = mBv_zjlx.getEditText();
		// setKeyListener(null) stops typing into this field, so the ID type always stays as the
		// fixed text.
		et_zjlx.setText("证件类型 : 身份证");
		et_zjlx.setKeyListener(null);

		mBv_zjhm.getEditText();

		mBv_dlmm.setRightClickMode(1);
		mBv_dlmm.setTextMode(1);
		mBv_qrmm.setRightClickMode(1);
		mBv_qrmm.setTextMode(1);
	}

	/**
	 * The flag only changes the button's click listener. The text watchers, focus and checkbox
	 * listeners and right-click modes are set on every call, whether the flag is true or false.
	 */
	private void regEvent(boolean enable) {
		if (mBt != null) {//下一步
			mBt.setOnClickListener(enable ? this : null);
		}

		if (mBv_zjhm != null) {
			mBv_zjhm.setRightClickMode(4);
		}
		// Each watched field reports to afterTextChanged, which re-evaluates whether the button
		// can be enabled.
		mBv_zjhm.getEditText().addTextChangedListener(this);
		mBv_dlmm.getEditText().addTextChangedListener(this);
		mBv_qrmm.getEditText().addTextChangedListener(this);
		mBv_name.getEditText().addTextChangedListener(this);
		mBv_phoneNumber.getEditText().addTextChangedListener(this);
		mBv_phoneNumber.setRightClickMode(4);

		mTvprotocol.setOnClickListener(this);
		mCheckBox.setOnCheckedChangeListener(this);

		// Focus changes on the ID field trigger the server check in onFocusChange.
		mBv_zjhm.getEditText().setOnFocusChangeListener(this);

		mBv_name.setRightClickMode(4);

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The protocol TextView is also routed here but falls to default. Taps on its links are
		// handled by the ClickableSpans through LinkMovementMethod.
		switch (v.getId()) {
			case R.id.register_bt:
				toRegist();
				break;
			default:
				break;

		}
	}



	 /**
	  * Checks run in field order, and the first failure shows a toast and stops. A ParseException
	  * from IDCardValidate counts as a format error.
	  */
	 public void toRegist(){
		 //证件号码
		 mUsersfzh = mBv_zjhm.getText();
		 if(mUsersfzh!=null&&(!mUsersfzh.equals(""))){
				 //需要检查证件号码
				 try {
					 if(!CheckCard.IDCardValidate(mUsersfzh)){
						 DZZWTools.showToast(this, "证件号码格式错误", Toast.LENGTH_SHORT);
						 return;
					 }
				 } catch (ParseException e) {
					 e.printStackTrace();
					 DZZWTools.showToast(this, "证件号码格式错误", Toast.LENGTH_SHORT);
					 return;
				 }
		 }else{
			 DZZWTools.showToast(this,"证件号码不能为空" , Toast.LENGTH_SHORT);
			 return;
		 }
		 //登录密码
		String signpwd = mBv_dlmm.getText();
		// A password must be 6 to 18 characters of letters, digits or underscore. For example,
		// abc12 is rejected for being five characters long.
		if (signpwd != null && (!signpwd.equals(""))) {
			//判断密码格式
			if(signpwd.matches("[0-9a-zA-Z_]{6,18}")){

			}else{
				DZZWTools.showToast(this,"密码只能包含字母、数字和下划线，6-18位" , Toast.LENGTH_SHORT);
				return;
			}
		}else{
			DZZWTools.showToast(this,"密码不能为空" , Toast.LENGTH_SHORT);
			return;
		}

		//确认密码
		signpwd_qr = mBv_qrmm.getText();
		if (TextUtils.isEmpty(signpwd_qr)) {
			DZZWTools.showToast(this,"请输入确认密码" , Toast.LENGTH_SHORT);
			return;
		}else{
			//验证重复输入密码是否一致
			if(!signpwd.equals(signpwd_qr)){
				DZZWTools.showToast(this,"两次输入密码不一致" , Toast.LENGTH_SHORT);
				return;
			}
		}

		 //姓名
		 username = mBv_name.getText();
		 if(username==null || (username.equals(""))){
			 DZZWTools.showToast(this,"姓名不能为空" , Toast.LENGTH_SHORT);
			 return;
		 }

		// The phone check runs last, so an empty or malformed number is reported only after every
		// earlier field has passed.
		String userphone = mBv_phoneNumber.getText();
		if(userphone==null || (userphone.equals(""))){
			DZZWTools.showToast(this,"手机号码不能为空" , Toast.LENGTH_SHORT);
			return;
		}else{
			if(!PhoneUtils.isPhoneNumber(userphone)){
				DZZWTools.showToast(this,"手机号码格式错误" , Toast.LENGTH_SHORT);
				return;
			}
		}




		// The request is nested as {"bean": {usersfzh, signpwd, username, userphone}}.
		EntityBean bean = new EntityBean();
		bean.set("usersfzh",mUsersfzh);
		bean.set("signpwd", signpwd);
		bean.set("username", username);

		bean.set("userphone", userphone);

		EntityBean fbean = new EntityBean();
		fbean.set("bean", bean);

		 //访问网络进行注册
		DZZWTools.showWaitDialog(this);
		// Clicks are blocked while the request is in flight, and onFinish turns them back on.
		mBt.setClickable(false);
		UserController.getInstance().regist(this,  fbean,
				new UserCallback() {
					@Override
					public void onSuccess(int status, String des){
						//保存默认登录帐号
						CacheUtils.setString("username",mUsersfzh);
						// The toast duration is passed as 2000 rather than a Toast constant.
						DZZWTools.showToast(RegisterActivity.this,des,2000);
						// Only status 2 leaves this screen. Any other success status shows the
						// message and stays here.
						if(2==status){//自动登录
							startActivity(new Intent(RegisterActivity.this,MainActivity.class));
							ActivityUtil.finishAllAcivity();
						}
					}


							@Override
							public void onFail(String des) {
								DZZWTools.showToast(RegisterActivity.this, des, 2000);
							}

							@Override
							public void onFinish() {
								// onFinish always dismisses the dialog and restores the button. It
								// checks mBt for null because onDestroy may already have cleared
								// it.
								DZZWTools.dismissDialog(null);
								if (mBt != null) {
									mBt.setClickable(true);
								}
							}
						});

	}


	/**
	 * Runs when the ID field loses focus. It repeats the local format check and, if that passes,
	 * asks the server about the number without showing a waiting dialog.
	 */
	private void toCheckCard(String usersfzh){
		if(TextUtils.isEmpty(usersfzh)){
			DZZWTools.showToast(this,"证件号码不能为空" , Toast.LENGTH_SHORT);
			return;
		}
		//需要检查证件号码(格式)
		try {
			if(!CheckCard.IDCardValidate(usersfzh)){
				DZZWTools.showToast(this, "证件号码格式错误", Toast.LENGTH_SHORT);
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			DZZWTools.showToast(this, "证件号码格式错误", Toast.LENGTH_SHORT);
			return;
		}


			EntityBean bean = new EntityBean();
			bean.set("usersfzh", usersfzh);
			EntityBean fbean = new EntityBean();
			fbean.set("bean", bean);

			// The request carries only {"bean": {usersfzh}}. Errors and the finished callback are
			// ignored.
			LoadDataManager.getInstance().callService("",
					UrlConstants.BaseUrl, "bbt_login_isUserCardExit", fbean,
					new LoadDataManager.OnRequestCallListener() {
						@Override
						public void onSuccess(String key, String service, Object result) {
							try {
								EntityBean bean = (EntityBean)result;
								String resultdesc = (String) bean.get("resultdesc");
								// Any resultstate other than 1 shows the server's resultdesc. If
								// the result is missing or has the wrong type, the exception is
								// swallowed and nothing is shown.
								int resultstate = (Integer) bean.get("resultstate");
								if(resultstate!=1){
									showToast(resultdesc);
								}
							} catch (Exception e) {

							}

						}

						@Override
						public void onFinished(String key, String service) {
						}

						@Override
						public void onError(String key, String service, Throwable ex,
											boolean isOnCallback) {
						}
					});
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This clears the button's click listener, and the view fields are nulled after it.
		// mToolbar, mCheckBox and mTvprotocol are left as they are.
		regEvent(false);

		mBt = null;
		mBv_zjlx = null;
		mBv_zjhm = null;
		mBv_dlmm = null;
		mBv_qrmm = null;
		mBv_name = null;
		mBv_phoneNumber = null;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Each edit in any of the five watched fields recomputes the button state.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		setConfrimBtStatus() ;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		setConfrimBtStatus() ;
	}


	//设置下一步按钮的状态
	private void setConfrimBtStatus(){
		// Enabled only when checkText passes and the agreement is checked. Unchecking the box
		// disables the button even when every field is filled.
		boolean textOk = checkText();
		boolean checked = mCheckBox.isChecked();
		if(textOk&&checked){
			mBt.setEnabled(true);
		}else{
			mBt.setEnabled(false);
		}
	}

	//判断输入框输入
	private boolean checkText() {
		// Only checks that each field is non-empty, in field order, stopping at the first empty
		// one. Format rules are checked only in toRegist. It also updates mUsersfzh, signpwd_qr
		// and username as a side effect.
		boolean result = false;
		mUsersfzh = mBv_zjhm.getText();
		if (!TextUtils.isEmpty(mUsersfzh)) {
			//登录密码
			String signpwd = mBv_dlmm.getText();
			if (!TextUtils.isEmpty(signpwd)) {
				//确认密码
				signpwd_qr = mBv_qrmm.getText();
				if (!TextUtils.isEmpty(signpwd_qr)) {
					//姓名
					username = mBv_name.getText();
					if(!TextUtils.isEmpty(username)){
						String userphone = mBv_phoneNumber.getText();
						if(!TextUtils.isEmpty(userphone)){
							result = true;
						}
					}

				}
			}
		}
		return result;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On losing focus the ID is checked and the right icon hidden. On gaining focus the icon
		// is shown only if the field already has text.
		String sfzh = mBv_zjhm.getText();
		if(!hasFocus){
			toCheckCard(sfzh);
			mBv_zjhm.setRightIcVisible(false);
		}else{
			if(!TextUtils.isEmpty(sfzh)){
				mBv_zjhm.setRightIcVisible(true);
			}
		}
	}

	private void initPrivacy() {
		// Link ranges are fixed character offsets into the regist_deal string, so they must match
		// that text. setSpan throws IndexOutOfBoundsException if the string is shorter than 24
		// characters.
		final SpannableStringBuilder style = new SpannableStringBuilder();
		//设置文字
		style.append(AppUtil.getString(R.string.regist_deal));
		StringBuilder sbClick = new StringBuilder();
		//设置文字为可点击状态
		ClickableSpan clickAgreement = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				sbClick.setLength(0);
				Intent intent = new Intent(mContext,
						UserAgreementActivity.class);

				mContext.startActivity(intent);
			}
		};
		// Characters 11 to 16 open UserAgreementActivity, since the end offset 17 is exclusive.
		style.setSpan(clickAgreement, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//服务条款
		//设置文字为可点击状态
		ClickableSpan clickPrivacy = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				sbClick.setLength(0);
				Intent intent = new Intent(mContext,
						PrivacyAgreementActivity.class);

				mContext.startActivity(intent);
			}
		};
		// Characters 18 to 23 open PrivacyAgreementActivity.
		style.setSpan(clickPrivacy, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//隐私政策
		//设置文字的前景色
		ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
		// Both link ranges also get a black foreground color span over the same offsets.
		style.setSpan(agreementColorSpan, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//服务条款
		//设置文字的前景色
		ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
		style.setSpan(privacyColorSpan, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//隐私政策
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
		mTvprotocol.setMovementMethod(LinkMovementMethod.getInstance());
		mTvprotocol.setText(style);
	}

}
