/*
 * Screen for filing an account appeal: the user enters a name, ID card number, phone, reason and
 * email and attaches an ID photo, and the confirm button stays disabled until checkData finds
 * every field non-empty and a photo present. Text watchers and the photo-delete handler call
 * setButtonStatus after each change, so the button always mirrors the current form. Picking a
 * photo first asks for camera permission, then offers camera or gallery through
 * AccountAppealPresenter, which later calls setHeadUri with the cropped image and its Base64
 * string. On confirm, toConfirm validates formats and hands the fields to the presenter, whose
 * reply arrives through finishCommit. Leaving the card field also queries a remote service to
 * check whether the number is registered.
 */
package com.quarador.android.byjk.plugins.login.AccountAppeal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.caculate.BitmapCaculate;
import com.quarador.android.byjk.utils.CheckCard;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.EmailUtils;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.DZZWTools;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountAppealActivity extends BaseActivity2<AccountAppealPresenter>
		implements AccountAppealContract.View, View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
	private static final String TAG = "AccountAppealActivity";
	private InputBoxView mAppealName;
	private InputBoxView mAppealCard;
	private InputBoxView mAppealPhone;
	private ImageView mIv_choose_image;
	private ImageView mIv_del;
	private EditText mEt_reason;
	private EditText mEt_email;
	/**
	 * Decoded preview of the chosen photo, shown in mIv_choose_image by setHeadUri.
	 */
	private Bitmap mHeadBitmap;
	private EditText mAppeal_username;
	private EditText mAppeal_phone;
	private Button mBtn_appeal_confirm;
	private LinearLayout mLl_account_bind;
	private LinearLayout mLl_notice;
	/**
	 * Failure dialog built in finishCommit(false); a click on its tv_good view dismisses it
	 * through onClick.
	 */
	private Dialog mDialog;
	private TextView mTv_good;
	/**
	 * True once setHeadUri has received a non-null image URI, false again after the delete icon is
	 * tapped; checkData refuses to enable confirm while it is false.
	 */
	private boolean isImg;
	/**
	 * Base64 image string from setHeadUri; the delete icon resets it to empty, and toConfirm
	 * passes it to the presenter.
	 */
	private String byteStr;
	private ImageView mIv_email;


	@Override
	public int getContentViewId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_account_appeal;
	}

	@Override
	public void initView() {
		setToolbarTitle("账号申诉");
		mBtn_appeal_confirm = (Button) findViewById(R.id.btn_appeal_confirm);
		// Starts disabled because every field is empty at this point; setButtonStatus enables it
		// later.
		mBtn_appeal_confirm.setEnabled(false);

		mLl_account_bind = (LinearLayout) findViewById(R.id.ll_account_bind);
		mLl_notice = (LinearLayout) findViewById(R.id.ll_notice);

		mAppealName = (InputBoxView) findViewById(R.id.appeal_username);
		mAppealCard = (InputBoxView) findViewById(R.id.appeal_card);
		mAppealPhone = (InputBoxView) findViewById(R.id.appeal_phone);
		mEt_email = (EditText) findViewById(R.id.et_email);
		mEt_reason = (EditText) findViewById(R.id.et_reason);
		mIv_choose_image = (ImageView) findViewById(R.id.iv_choose_image);
		mIv_choose_image.setClickable(true);
		mIv_del = (ImageView) findViewById(R.id.iv_del);
		// Raised above its sibling views and hidden until setHeadUri makes it visible next to a
		// chosen photo.
		mIv_del.bringToFront();
		mIv_del.setVisibility(View.GONE);
		mIv_email = (ImageView) findViewById(R.id.iv_email);
		regEvent();

		mAppeal_username = mAppealName.getEditText();
		mAppeal_username.setInputType(InputType.TYPE_CLASS_TEXT);
		// Runs after regEvent, so this input type replaces the one regEvent set on the card field.
		mAppealCard.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
		mAppeal_phone = mAppealPhone.getEditText();
		mAppeal_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEt_email.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	private void regEvent() {
		mBtn_appeal_confirm.setOnClickListener(this);
		mIv_del.setOnClickListener(this);
		mIv_choose_image.setOnClickListener(this);

		mAppealName.setRightClickMode(4);
		// Name, phone and reason share the Activity's own afterTextChanged, which only recomputes
		// the button state.
		mAppealName.getEditText().addTextChangedListener(this);

		mAppealCard.setRightClickMode(4);
		mAppealCard.getEditText().setOnFocusChangeListener(this);
		// The card field accepts at most 18 characters; longer input is cut off by the filter.
		mAppealCard.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		mAppealCard.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		mAppealCard.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				//只保留数字和X
				String editable = mAppealCard.getText().toString();
				String str = "[^xX0-9]";
				Pattern p = Pattern.compile(str);
				Matcher m = p.matcher(editable);
				String srt = m.replaceAll("").trim();
				// Rewrites only when characters were dropped, so an already clean value causes no
				// further text change. Example: "11 0a5X" loses the space and the "a" and becomes
				// "1105X", with the cursor moved to its end.
				if (!editable.equals(srt)) {
					mAppealCard.setText(srt);
					mAppealCard.getEditText().setSelection(srt.length());
				}
				setButtonStatus();
			}
		});

		mAppealPhone.getEditText().addTextChangedListener(this);
		mEt_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String email = mEt_email.getText().toString().trim();
				// Only toggles the icon's selected state to show whether an email is present; the
				// email format is checked in toConfirm.
				if (!TextUtils.isEmpty(email) && !email.equals("")) {
					mIv_email.setSelected(true);
				} else {
					mIv_email.setSelected(false);
				}
				setButtonStatus();
			}
		});
		mEt_reason.addTextChangedListener(this);
	}

	@Override
	public void onToolbarBackClick() {
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		setButtonStatus();
	}

	/**
	 * 设置按钮状态
	 */
	private void setButtonStatus() {
		// Enabled only while every trimmed field is non-empty and a photo is set; no format is
		// checked here.
		boolean b = checkData();
		if (b) {
			mBtn_appeal_confirm.setEnabled(true);
		} else {
			mBtn_appeal_confirm.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_choose_image:
				getCameraPermission();
				break;
			case R.id.iv_del:
				// Clearing the photo restores the placeholder and makes the picker clickable
				// again, and setButtonStatus then disables confirm because isImg is now false.
				byteStr = "";
				isImg = false;
				mIv_choose_image.setClickable(true);
				mIv_del.setVisibility(View.GONE);
				mIv_choose_image.setImageResource(R.drawable.bg_upload_idcard);
				setButtonStatus();
				break;
			case R.id.btn_appeal_confirm:
				toConfirm();
				break;
			// The appeal_back button only gets this listener in finishCommit(true), on the success
			// notice.
			case R.id.appeal_back:
				finish();
				break;
			// tv_good belongs to the failure dialog built in finishCommit(false).
			case R.id.tv_good:
				if (mDialog != null) {
					mDialog.dismiss();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 提交申述
	 */
	private void toConfirm() {

		// Checks run in field order and the first failure shows a toast and returns, so at most
		// one error appears per tap; the presenter is called only when every check passes.
		String name = mAppealName.getText().toString().trim();
		if (name == null || name.equals("")) {
			DZZWTools.showToast(mContext, "用户名不能为空", Toast.LENGTH_SHORT);
			return;
		}
		String card = mAppealCard.getText().toString();
		if (card == null) {
			DZZWTools.showToast(mContext, "证件号码不能为空", Toast.LENGTH_SHORT);
			return;
		} else {

			try {
				// A ParseException from CheckCard is reported with the same toast as a malformed
				// number.
				boolean isCard = CheckCard.IDCardValidate(card);
				if (!isCard) {
					DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
				return;
			}
		}
		String phone = mAppealPhone.getText().toString();
		if (phone == null) {
			DZZWTools.showToast(mContext, "手机号不能为空", Toast.LENGTH_SHORT);
			return;
		} else {
			boolean phoneNumber = PhoneUtils.isPhoneNumber(phone);
			if (!phoneNumber) {
				DZZWTools.showToast(mContext, "手机号码格式错误", Toast.LENGTH_SHORT);
				return;
			}
		}
		String reason = mEt_reason.getText().toString().trim();
		if (reason == null || reason.equals("")) {
			DZZWTools.showToast(mContext, "申诉理由不能为空", Toast.LENGTH_SHORT);
			return;
		}
		// The email reaches EmailUtils and the presenter without trimming.
		String email = mEt_email.getText().toString();
		if (email == null || email.equals("")) {
			DZZWTools.showToast(mContext, "邮箱不能为空", Toast.LENGTH_SHORT);
			return;
		} else {
			boolean emailNumber = EmailUtils.isEmail(email);
			if (!emailNumber) {
				DZZWTools.showToast(mContext, "邮箱格式错误", Toast.LENGTH_SHORT);
				return;
			}
		}
		// byteStr is the Base64 string most recently received by setHeadUri.
		mPresenter.getAccountAppeal(name, card, phone, reason, email, byteStr);
	}

	/**
	 * 按钮是否可用
	 */
	private boolean checkData() {
		// Each value is trimmed before the empty check, so whitespace-only input counts as empty;
		// a name of three spaces makes this return false.
		String appeal_username = mAppealName.getEditText().getText().toString().trim();
		if (TextUtils.isEmpty(appeal_username)) {
			return false;
		}
		String appeal_card = mAppealCard.getText().toString().trim();
		if (TextUtils.isEmpty(appeal_card)) {
			return false;
		}
		String appeal_phone = mAppealPhone.getEditText().getText().toString().trim();
		if (TextUtils.isEmpty(appeal_phone)) {
			return false;
		}
		if (isImg == false) {
			return false;
		}
		String reason = mEt_reason.getText().toString().trim();
		if (TextUtils.isEmpty(reason)) {
			return false;
		}
		String email = mEt_email.getText().toString().trim();
		if (TextUtils.isEmpty(email)) {
			return false;
		}
		return true;
	}


	@Override
	public void setHeadUri(Uri uri, String str) {
		// byteStr is stored even for a null uri; the preview, delete icon, isImg and button state
		// change only for a non-null uri.
		this.byteStr = str;
		if (uri != null) {
			isImg = true;
			// Decodes from the file path, using the ImageView's current width and height as the
			// target size.
			mHeadBitmap = BitmapCaculate.decodeBitmapFromLocalPath(uri.getPath(), mIv_choose_image.getWidth(), mIv_choose_image.getHeight());
			mIv_choose_image.setImageBitmap(mHeadBitmap);
			mIv_del.setVisibility(View.VISIBLE);
			// The photo stops responding to clicks while it holds an image, so the delete icon is
			// the way to choose another.
			mIv_choose_image.setClickable(false);
			setButtonStatus();
		}
	}

	@Override
	public void finishCommit(boolean isFinish) {
		// On success the form panel is swapped for the notice panel, whose back button ends the
		// Activity through onClick.
		if (isFinish) {
			mLl_account_bind.setVisibility(View.GONE);
			mLl_notice.setVisibility(View.VISIBLE);
			Button appeal_back = (Button) mLl_notice.findViewById(R.id.appeal_back);
			appeal_back.setOnClickListener(this);
		} else {
			// The failure dialog is only built while the Activity is not finishing, so no dialog
			// is attached to a closing window; the form panel is made visible again first.
			if (!this.isFinishing()) {
				mLl_account_bind.setVisibility(View.VISIBLE);
				mLl_notice.setVisibility(View.GONE);
				View view = View.inflate(mContext, R.layout.item_submit_failed, null);
				mTv_good = (TextView) view.findViewById(R.id.tv_good);
				mTv_good.setOnClickListener(this);
				mDialog = DialogUtil.getInstance().creatAlertDialog(mContext, view, 270, 133);
				mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Back dismisses the dialog once per press and ignores key repeats;
						// returning false leaves the event to default handling as well.
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
							dialog.dismiss();
						}
						return false;
					}
				});
			}
		}
	}

	/**
	 * 相机权限
	 */
	private void getCameraPermission() {
		// uploadImage runs only after camera permission is granted, even if the user then picks
		// the gallery; a denial does nothing.
		PermissionUtil.getInstance().requestPermission(this, PermissionUtil.Permission.CAMERA, getString(R.string.camera_permission), getString(R.string.camera_permission_hint), new PermissionUtil.PermissionCallBack() {
			@Override
			public void onSuccess() {
				uploadImage();
			}

			@Override
			public void onDenied() {
			}
		});
	}

	/**
	 * 选择拍照或从相册选取证件照片
	 */
	private void uploadImage() {
		// Each item hands this Activity to the presenter, which launches the camera or gallery
		// through startActivityForR; results come back through onActivityResult, and cancel does
		// nothing.
		new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(getString(R.string.takecamera),
				ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						mPresenter.toCamera(AccountAppealActivity.this);
					}
				}).addSheetItem(getString(R.string.picture_options_selceter),
				ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						mPresenter.toGallery(AccountAppealActivity.this);
					}
				}).setCancelColor(ActionSheetDialog.SheetItemColor.Black).setOnCancelListener(new ActionSheetDialog.OncancelListener() {
			@Override
			public void onCancel() {


			}
		}).show();


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded, so the presenter can route camera, gallery and crop results
		// by request code.
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startActivityForR(Intent intent, int i) {
		// Lets the presenter start activities for a result through the View interface.
		startActivityForResult(intent, i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAppealName = null;
		mAppealCard = null;
		mAppealPhone = null;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String card = mAppealCard.getText().toString().trim();
		if(!hasFocus){
			toCheckCard(card);
			mAppealCard.setRightIcVisible(false);
		}else {
			if(!TextUtils.isEmpty(card)){
				mAppealCard.setRightIcVisible(true);
			}
		}
	}

	/**
	 * An empty or malformed number shows a toast and sends no query. A ParseException counts as
	 * malformed.
	 */
	private void toCheckCard(String card) {
		if(TextUtils.isEmpty(card)){
			DZZWTools.showToast(this,"证件号码不能为空",Toast.LENGTH_SHORT);
			return;
		}else {
			try {
				boolean isCard = CheckCard.IDCardValidate(card);
				if (!isCard) {
					DZZWTools.showToast(this, "身份证号格式错误", Toast.LENGTH_SHORT);
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				DZZWTools.showToast(this, "身份证号格式错误", Toast.LENGTH_SHORT);
				return;
			}
		}
		// The card number is sent under the key "username", wrapped in an outer bean under "bean".
		EntityBean bean = new EntityBean();
		bean.set("username", card);
		EntityBean fbean = new EntityBean();
		fbean.set("bean", bean);
		//判断输入的身份证号是否已注册
		LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_sUserInfoByNameOrCardno", fbean,
				new LoadDataManager.OnRequestCallListener() {
					@Override
					public void onSuccess(String key, String service, Object result) {
						try {
							EntityBean bean = (EntityBean) result;
							String s = (String) bean.get("resultdesc");
							int rs = (int) bean.get("resultstate");
							// A resultstate of 2 shows the not-registered toast; other states,
							// request errors and failed casts produce no message.
							if (rs == 2) {
								DZZWTools.showToast(mContext,"该身份证号未注册，请先注册",Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {

						}
					}

					@Override
					public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

					}

					@Override
					public void onFinished(String key, String service) {

					}
				});
	}
}
