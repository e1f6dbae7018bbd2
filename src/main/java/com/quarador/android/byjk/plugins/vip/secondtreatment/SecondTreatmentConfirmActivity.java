/*
 * Shows an order summary for a second-treatment service built from intent extras and, on submit,
 * sends one of two remote requests, then opens SecondTreatmentPaymentActivity with the serialized
 * result. Which request is sent depends on whether an activeid extra was supplied. Submitting
 * requires isreal to equal "1"; otherwise a dialog offers to open RealNameAuthActivity instead.
 * The activity listens on EventBus from initView until onDestroy: a RealNameEvent can unlock
 * submission by setting isreal, and a SecondTreatmentEvent can close the page. Page start and end
 * are reported to Umeng analytics in onResume and onPause.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Util.StringUtils;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.RealNameEvent;
import com.quarador.android.byjk.event.SecondTreatmentEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.login.RealNameAuthActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondTreatmentConfirmActivity extends BaseActivity2 implements
		View.OnClickListener {

	private Button bt_submit;
	private ImageView iv_img;
	private TextView tv_name;
	private TextView tv_num;
	private TextView tv_total_fee;
	private TextView tv_pay_fee;

	/**
	 * Intent extra key under which the JSON string of the server's "result" bean is handed to the
	 * payment activity.
	 */
	public static final String SERVICEENTITY = "serviceentity";
	/**
	 * Read from the intent in initData; times is also shown on screen, and activeid being null
	 * selects the first-purchase request over the renew request.
	 */
	private String times;
	private String activeid;
	/**
	 * Starts as the "isreal" extra and can later be set to "1" by realName, so it is mutable state
	 * shared between the event handler and onClick.
	 */
	private String isreal;

	@Override
	public int getContentViewId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_second_treatment_confirm;
	}

	@Override
	public void initView() {
		// Needed for the closePage and realName subscribers to receive events; it is matched by
		// the unregister in onDestroy.
		EventBus.getDefault().register(this);
		setToolbarTitle("订单详情");

		bt_submit = (Button) findViewById(R.id.bt_submit);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_total_fee = (TextView) findViewById(R.id.tv_total_fee);
		tv_pay_fee = (TextView) findViewById(R.id.tv_pay_fee);

		// Must run after the findViewById calls, because initData writes into these view fields.
		initData();
	}

	private void initData() {
		bt_submit.setOnClickListener(this);
		Intent intent = new Intent();
		String servicename = getIntent().getStringExtra("servicename");
		String cdnurl = getIntent().getStringExtra("cdnurl");
		times = getIntent().getStringExtra("times");
		String totalfee = getIntent().getStringExtra("totalfee");
		String payfee = getIntent().getStringExtra("payfee");
		isreal = getIntent().getStringExtra("isreal");
		activeid = getIntent().getStringExtra("activeid");
		// When cdnurl is null or empty no image request is made.
		if (!StringUtils.isEmpty(cdnurl)) {
			Glide.with((Context) mContext).load(cdnurl).centerCrop()
					.placeholder(R.drawable.img03).into(iv_img);
		}
		tv_name.setText(servicename);
		tv_num.setText(times);
		tv_total_fee.setText("¥" + totalfee);
		tv_pay_fee.setText("¥" + payfee);
	}

	@Override
	public void onToolbarBackClick() {
		finish();
	}

	// 购买服务单
	void orderConfirm() {
		// First-purchase request body: times plus the value from UserInfor.getUsersfzh() as
		// cardno, nested under the key "bean" of an outer bean.
		EntityBean bean = new EntityBean();
		bean.set("times", times);
		bean.set("cardno", UserInfor.getInstance().getUsersfzh());
		EntityBean fbean = new EntityBean();
		fbean.set("bean", bean);
		// The wait dialog shown here is closed in onFinished of the callback below.
		DZZWTools.showWaitDialog(mContext);
		LoadDataManager
				.getInstance()
				.callService2(
						null,
						UrlConstants.BaseUrl,
						"insh_two_submit",
						fbean,
						new LoadDataManager.OnRequestCallListener2() {

							@Override
							public void onSuccess(String key, String service,
									Object result) {
								try {
									EntityBean bean = (EntityBean) result;
									// A resultstate of 1 is treated as success; any other value
									// shows the server's resultdesc text as a toast and stays on
									// this page.
									if (bean.getInt("resultstate") == 1) {
										EntityBean resultBean = bean
												.getBean("result");
										Intent intent = new Intent();
										intent.setClass(
												SecondTreatmentConfirmActivity.this,
												SecondTreatmentPaymentActivity.class);
										// The result bean is serialized to a JSON string so it can
										// be passed as a plain String extra under SERVICEENTITY.
										String entityBean = JSONSerializer
												.getInstance().Serialize(
														resultBean);
										intent.putExtra(SERVICEENTITY,
												entityBean);
										startActivity(intent);
									} else {
										showToast(bean.getString("resultdesc"));
									}
								} catch (Exception e) {
									e.printStackTrace();
									showToast("提交失败，请稍后重试");
								}
							}

							@Override
							public void onError(String key, String service,
									LoadDataManagerFather.ResultType resultType) {
								showToast("提交失败，请稍后重试");
							}

							@Override
							public void onFinished(String key, String service) {
								DZZWTools.dismissDialog();
							}
						});

	}

	// 复试-提交订单
	private void renewOrderConfirm() {
		// Renew request: same flow as orderConfirm, but it sends activeid and purchasecardno to
		// insh_two_renewSubmit.
		EntityBean bean = new EntityBean();
		bean.set("activeid", activeid);
		bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
		EntityBean fbean = new EntityBean();
		fbean.set("bean", bean);
		DZZWTools.showWaitDialog(mContext);
		LoadDataManager
				.getInstance()
				.callService2(
						null,
						UrlConstants.BaseUrl,
						"insh_two_renewSubmit",
						fbean,
						new LoadDataManager.OnRequestCallListener2() {

							@Override
							public void onSuccess(String key, String service,
									Object result) {
								try {
									EntityBean bean = (EntityBean) result;
									if (bean.getInt("resultstate") == 1) {
										EntityBean resultBean = bean
												.getBean("result");
										Intent intent = new Intent();
										intent.setClass(
												SecondTreatmentConfirmActivity.this,
												SecondTreatmentPaymentActivity.class);
										String entityBean = JSONSerializer
												.getInstance().Serialize(
														resultBean);
										intent.putExtra(SERVICEENTITY,
												entityBean);
										startActivity(intent);
									} else {
										showToast(bean.getString("resultdesc"));
									}
								} catch (Exception e) {
									e.printStackTrace();
									showToast("提交失败，请稍后重试");
								}
							}

							@Override
							public void onError(String key, String service,
									LoadDataManagerFather.ResultType resultType) {
								showToast("提交失败，请稍后重试");
							}

							@Override
							public void onFinished(String key, String service) {
								DZZWTools.dismissDialog();
							}
						});
	}

	// 未实名认证提醒弹窗
	public void showAuthDialog() {
		View dialogview = View.inflate(this, R.layout.dialog_hra_auth, null);
		final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this,
				dialogview, 270, 135);
		// Both buttons are looked up on the dialog, so they come from dialogview only once
		// creatAlertDialog has set it as the dialog's content.
		TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After authentication, a RealNameEvent reaching realName sets isreal, so a later
				// tap on submit proceeds without reopening this page.
				startActivity(new Intent(SecondTreatmentConfirmActivity.this,
						RealNameAuthActivity.class));
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			// Compared as a string, so a null or any value other than "1" leads to the
			// authentication dialog.
			if ("1".equals(isreal)) {
				// Only a null activeid takes the first-purchase path; any non-null value, empty
				// included, takes the renew path.
				if (activeid == null) {
					orderConfirm();
				} else { // 复试
					renewOrderConfirm();
				}
				// 友盟统计
				UmengStatisticsUtil.onEvent("Submit_erzhen");
			} else {
				showAuthDialog();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void closePage(SecondTreatmentEvent event) {
		// SecondTreatmentPayResultActivity.toHome posts a SecondTreatmentEvent; this page finishes
		// only when the event reports isClose() as true.
		if (event.isClose()) {
			finish();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void realName(RealNameEvent event) {
		// Only ever upgrades isreal to "1"; a false event leaves the current value untouched.
		if (event.isReal()) {
			isreal = "1";
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause for Umeng to pair the
		// two calls.
		MobclickAgent.onPageStart("二诊提交订单页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("二诊提交订单页");
	}
}
