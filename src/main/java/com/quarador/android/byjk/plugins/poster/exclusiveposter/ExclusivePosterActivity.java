/*
 * Gates poster creation on the user's qualification state and hands a cropped photo to the poster
 * editor. initView wires the three clickable views, asks the presenter to load qualification and
 * QR-code data, and registers for EventBus events. The presenter answers through refreshData and
 * refreshQRCodeData, which fill the fields read later. Pressing start either shows the failure
 * dialog or, after camera permission is granted, offers camera or gallery. The presenter launches
 * those through startActivityForR, gets results back via onActivityResult, crops the image and
 * returns it through getImageUri, which opens MakeExclusivePosterActivity.
 */
package com.quarador.android.byjk.plugins.poster.exclusiveposter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabthird.mycertificate.CertificateNullActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.dialog.dialogpermission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExclusivePosterActivity extends BaseActivity2<ExclusivePosterPresenter> implements ExclusivePosterContract.View, View.OnClickListener {

	private Button mBtn_start_exclusive_poster;
	private TextView mTv_health_notice;
	private ImageView mIv_back;
	/**
	 * Stays null until refreshData receives a non-null bean; while it is null, or holds any value
	 * other than "0" or "1", the start button only logs its event.
	 */
	private String mQualificationstate;//判断当前是否及格   1.及格
	private String mOrgname;
	private String qrcodeurl;
	/**
	 * Read from the launching intent; only "1" turns on the page-duration tracking in onResume and
	 * onPause.
	 */
	private String homeType;

	@Override
	public int getContentViewId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_exclusive_poster;
	}

	@Override
	public void initView() {
		homeType = getIntent().getStringExtra("homeType");
		AppUtil.setTransparentStatusBar(ExclusivePosterActivity.this);
		setToolbarVisible(false);
		mIv_back = (ImageView) findViewById(R.id.iv_exclusive_poster_back);
		mBtn_start_exclusive_poster = (Button) findViewById(R.id.btn_start_exclusive_poster);
		mTv_health_notice = (TextView) findViewById(R.id.tv_health_notice);
		mTv_health_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mIv_back.setOnClickListener(this);
		mTv_health_notice.setOnClickListener(this);
		mBtn_start_exclusive_poster.setOnClickListener(this);
		// Starts both network requests. Their callbacks write mQualificationstate, mOrgname and
		// qrcodeurl, so these fields can still be null if the user taps before the replies arrive.
		mPresenter.init();

		// Registered here and unregistered in onDestroy, so closePoster receives events only while
		// this screen exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onToolbarBackClick() {
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if ("1".equals(homeType))
			MobclickAgent.onPageStart("专属海报"); //统计页面
	}

	@Override
	protected void onPause() {
		super.onPause();
		if ("1".equals(homeType))
			MobclickAgent.onPageEnd("专属海报"); //统计页面
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void closePoster(ExclusivePosterEvent event){
		if(event.isClose()){
			finish();
		}
	}
	@Override
	public void getImageUri(Uri imageUri) {
		// orgname and qrcodeurl are passed as they currently stand, which may be null if a request
		// failed or returned no result bean.
		Intent intent = new Intent(mContext, MakeExclusivePosterActivity.class);
		intent.putExtra("imageUri",imageUri.toString());
		intent.putExtra("orgname",mOrgname);
		intent.putExtra("qrcodeurl",qrcodeurl);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_exclusive_poster_back:
				finish();
				break;
			case R.id.tv_health_notice:
				//统计
				UmengStatisticsUtil.onEvent("Poster_exclusive_projecthealth");
				startActivity(new Intent(mContext, CertificateNullActivity.class));
				break;
			case R.id.btn_start_exclusive_poster:
				//统计
				UmengStatisticsUtil.onEvent("Poster_exclusive_start");
				//"0"-未及格；"1"-及格
				if ("0".equals(mQualificationstate)) {
					toShowDialog();
				} else if ("1".equals(mQualificationstate)){
						getCameraPermission();
				}
				break;
		}
	}
	private void getCameraPermission() {
		// On denial nothing happens, so the user has to tap start again to be asked again.
		PermissionUtil.getInstance().requestPermission(ExclusivePosterActivity.this, PermissionUtil.Permission.CAMERA,
				getString(R.string.camera_permission), getString(R.string.camera_permission_hint), new PermissionUtil.PermissionCallBack() {
					@Override
					public void onSuccess() {
						changeHeadIcon();
					}

					@Override
					public void onDenied() {
					}
				});
	}

	//选择图片来源：拍照或相册
	private void changeHeadIcon() {
		// Both choices hand this activity to the presenter, which keeps it as its context and
		// later casts it back when starting the crop. Outside touches and the back key are
		// disabled, so the sheet closes only through an item or the cancel button.
		new ActionSheetDialog(this)
				.builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem(getString(R.string.takecamera), ActionSheetDialog.SheetItemColor.Black,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								mPresenter.toCamera(ExclusivePosterActivity.this);
							}
						})
				.addSheetItem(getString(R.string.picture_options_selceter), ActionSheetDialog.SheetItemColor.Black,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								mPresenter.toGallery(ExclusivePosterActivity.this);
							}
						}).setCancelColor(ActionSheetDialog.SheetItemColor.Black).setOnCancelListener(new ActionSheetDialog.OncancelListener() {
					@Override
					public void onCancel() {
					}
				}).show();

	}
	private void toShowDialog() {
		View view = View.inflate(mContext, R.layout.item_pass_fail_health, null);
		final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, view, 270, 155);
		TextView tv_know = (TextView)dialog.findViewById(R.id.tv_know);
		TextView tv_realize = (TextView)dialog.findViewById(R.id.tv_realize);
		//我知道了
		tv_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//统计
				UmengStatisticsUtil.onEvent("Poster_exclusive_projecthealth_tip_know");
				dialog.dismiss();
			}
		});
		//去查看
		tv_realize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//统计
				UmengStatisticsUtil.onEvent("Poster_exclusive_projecthealth_tip_check");
				dialog.dismiss();
				startActivity(new Intent(mContext, CertificateNullActivity.class));
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding is required because the presenter's camera, gallery and crop launches all
		// return here; without it no image would reach getImageUri.
		mPresenter.onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void refreshQRCodeData(EntityBean resultBean) {
		// A null bean leaves the previous qrcodeurl unchanged.
		if (resultBean != null)
			qrcodeurl = resultBean.getString("qrcodeurl");
	}

	@Override
	public void refreshData(EntityBean resultBean) {
		if (resultBean != null) {
			mQualificationstate = resultBean.getString("qualificationstate");
			mOrgname = resultBean.getString("orgname");
		}
	}

	@Override
	public void startActivityForR(Intent intent,int requestCode) {
		startActivityForResult(intent,requestCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
