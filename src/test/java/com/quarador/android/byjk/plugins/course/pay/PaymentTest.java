/*
 * Pays a course order for C1003 against the stub server and checks its payments, orders,
 * usercourses and accounts collections. BatchPaymentActivity is opened the way the single-order
 * confirmation opens it. For WeChat Pay the test plays the wallet's part by calling
 * WXPayEntryActivity.onResp itself. When asked, it first marks the payment paid in the store, so
 * the result page follows the server's state. The balance path runs through PaymentActivity and
 * InputPasswordActivity.
 */
package com.quarador.android.byjk.plugins.course.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabsecond.RegisterExamination.examinationpay.ExaminationPayResultActivity;
import com.quarador.android.byjk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.VipSupport;

/** Job 22: paying a course order by WeChat Pay / Alipay or the balance, and the result page. Payments answer unpaid unless a test settles them. */
public class PaymentTest extends AppTest {

	/** BatchPaymentActivity as ConfirmSingleOrderActivity starts it for one course. */
	private Activity payment() throws Exception {
		// Signs in first so the payment screen's requests are made as the test user.
		login();
		// buytype 1 with a one-item couridlist describes a single course; the price string is what
		// the settle below waits to see after 支付.
		Intent i = new Intent().putExtra("buytype", 1).putExtra("courseprice", "¥199.00")
				.putStringArrayListExtra("couridlist", new ArrayList<>(Arrays.asList("C1003")));
		Activity pay = open(BatchPaymentActivity.class, i);
		settle(() -> text(pay).contains("支付 ¥199.00"));
		return pay;
	}

	/** WeChat Pay: the order is prepared; WeChat then reports back to WXPayEntryActivity and the app asks the server. */
	private Activity payByWechatAndReturn(boolean paidByTest) throws Exception {
		Activity pay = payment();
		pay.findViewById(R.id.batchpayment_buy_bt).performClick();
		// Tapping buy must create exactly one payment record; waiting on the count keeps the
		// channel and state checks from racing the request.
		settle(() -> server.store().count("payments") == 1);
		JsonObject p = server.store().first("payments");
		assertEquals("WX", p.get("channel").getAsString());
		assertEquals("0", p.get("state").getAsString());
		// Setting state 1 on the payment with this out_trade_no settles it on the server; left at
		// 0 it stays unpaid, which the next test relies on.
		if (paidByTest) server.store().set("payments", "out_trade_no", p.get("out_trade_no").getAsString(), "state", "1");
		WXPayEntryActivity wx = open(WXPayEntryActivity.class, null);
		PayResp resp = new PayResp();
		resp.errCode = 0;
		// errCode 0 reports a successful return from the wallet, yet the page reached still
		// depends on the server state set above.
		wx.onResp(resp);
		Activity[] result = new Activity[1];
		// The one-element array lets the lambda keep the activity started from pay; the wait ends
		// once there is one.
		settle(() -> (result[0] = apphost.Screen.next(pay)) != null);
		assertTrue(result[0] instanceof ExaminationPayResultActivity);
		idle();
		return result[0];
	}

	@Test
	public void aWechatPaymentSettledByTheTestShowsThePaidCourse() throws Exception {
		Activity result = payByWechatAndReturn(true);
		settle(() -> text(result).contains("重疾险销售实务"));
		assertEquals(View.VISIBLE, result.findViewById(R.id.train_pay_success_layout).getVisibility());
		assertEquals("1", CourseSupport.orders(server, "C1003").get(0).get("state").getAsString());
		assertEquals(1, server.store().find("usercourses", "courseid", "C1003").size());
	}

	@Test
	public void anUnpaidWechatPaymentEndsOnTheExceptionPage() throws Exception {
		Activity result = payByWechatAndReturn(false);
		assertEquals(View.VISIBLE, result.findViewById(R.id.train_pay_exception_layout).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.train_pay_success_layout).getVisibility());
		assertEquals("0", CourseSupport.orders(server, "C1003").get(0).get("state").getAsString());
		assertTrue(server.store().find("usercourses", "courseid", "C1003").isEmpty());
	}

	@Test
	public void alipayAnswersUnpaidAndShowsTheFailureDialog() throws Exception {
		Activity pay = payment();
		CourseSupport.tap(pay, "支付宝支付");
		pay.findViewById(R.id.batchpayment_buy_bt).performClick();
		// Alipay payments are never settled here, so the order stays at state 0 and a dialog
		// containing 支付失败 must appear.
		settle(() -> apphost.Screen.dialog() != null
				&& apphost.Screen.texts(apphost.Screen.dialog().getWindow().getDecorView()).contains("支付失败"));
		assertEquals("ALI", server.store().first("payments").get("channel").getAsString());
		assertEquals("0", CourseSupport.orders(server, "C1003").get(0).get("state").getAsString());
	}

	@Test
	public void aCourseAlreadyBoughtIsNotChargedAgain() throws Exception {
		Activity pay = payment();
		// The order is marked paid after the screen has loaded but before the tap, so the buy
		// request itself must refuse and create no payment.
		server.store().set("orders", "courseid", "C1003", "state", "1");
		pay.findViewById(R.id.batchpayment_buy_bt).performClick();
		settle(() -> "您已购买该培训计划".equals(toast()));
		assertEquals(0, server.store().count("payments"));
	}

	@Test
	public void theBalancePageAsksForTheLoginPasswordAndPaysFromTheBalance() throws Exception {
		payment();
		EntityBean signup = new EntityBean();
		// PaymentActivity takes the signup as a serialized EntityBean; its signupid comes from the
		// order that payment() created.
		signup.set("signupid", CourseSupport.orders(server, "C1003").get(0).get("signupid").getAsString());
		Activity pay = open(PaymentActivity.class, new Intent().putExtra(PaymentActivity.COURSE_ID, "C1003")
				.putExtra(PaymentActivity.SIGNUP_BEAN, JSONSerializer.getInstance().Serialize(signup)));
		settle(() -> text(pay).contains("可用余额500.00元"));
		assertTrue(text(pay), text(pay).startsWith("支付页面"));
		pay.findViewById(R.id.ifview_payment_buy_bt).performClick();
		Activity password = next(pay);
		assertTrue(String.valueOf(password), password instanceof InputPasswordActivity);
		// This screen shows the amount with one decimal place, unlike the 199.00 on the batch
		// screen.
		assertTrue(text(password), text(password).contains("￥199.0"));
		((EditText) password.findViewById(R.id.inputpassword_password)).setText(PASSWORD);
		password.findViewById(R.id.inputpassword_bt).performClick();
		settle(() -> VipSupport.dialogWith("支付成功") != null);
		assertEquals("1", CourseSupport.orders(server, "C1003").get(0).get("state").getAsString());
		// The balance of 500.00 less 199.00 leaves 301.00 for user 10001.
		assertEquals("301.00", server.store().findOne("accounts", "userid", "10001").get("balance").getAsString());
	}
}
