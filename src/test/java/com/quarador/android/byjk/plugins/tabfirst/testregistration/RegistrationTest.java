/*
 * Drives exam registration end to end against a stub server whose store the tests seed and then
 * read back. form reaches the registration form from home tile 1035 by calling the introduction
 * WebView's JavaScript bridge. submit changes the work place and confirms the check dialog.
 * toPayment chains both through the order confirmation to the payment screen. Each test changes
 * the store before the flow or the input during it, then checks both the screens and the stored
 * registration, applicant and payment records.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabthird.MyExamineActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import apphost.Screen;
import stubserver.Store;
import testsupport.AppTest;
import testsupport.HomeSupport;
import testsupport.ExamSupport;

/** Exam registration: introduction page, the form, order confirmation, payment (unpaid) and the result page. */
public class RegistrationTest extends AppTest {

	private List<JsonObject> regs(String sessionid) {
		// Registrations are looked up by exam session. Every test here uses session ES02, so
		// get(0) reads the one registration the flow created or the one the test inserted.
		return server.store().find("examregs", "sessionid", sessionid);
	}

	/** Tile 1035 > the introduction page's "立即报考" > the registration form, filled from the last applicant record. */
	private TestRegistrationActivity form() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		Activity intro = ExamSupport.tile(main, "1035");
		assertTrue(intro instanceof TestIntroductionActivity);
		WebView wv = (WebView) intro.findViewById(R.id.wv_test_intro);
		settle(() -> shadowOf(wv).getLastLoadedUrl() != null);
		// The page must come from the local stub server. The bridge registered as bb is then
		// called directly in place of the page's button, and next(intro) takes the screen it
		// starts.
		assertTrue(shadowOf(wv).getLastLoadedUrl(), shadowOf(wv).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/h5/exam_intro.html"));
		((TestIntroductionBridge) shadowOf(wv).getJavascriptInterface("bb")).jumpActivity("", "", "1");
		TestRegistrationActivity form = (TestRegistrationActivity) next(intro);
		// The region text comes from the last applicant record. Its appearance shows that
		// prefilling has finished before a test changes any field.
		settle(() -> text(form).contains("北京市北京市朝阳区"));
		return form;
	}

	/** Submits the form with a new work place; the check dialog shows it. */
	private void submit(TestRegistrationActivity form) throws Exception {
		((EditText) form.findViewById(R.id.work_et)).setText("上海分公司");
		form.findViewById(R.id.upload_bt).performClick();
		// The check dialog must show the new work place before it is confirmed. That proves the
		// edit reached the dialog, not the prefilled value.
		settle(() -> ExamSupport.dialogText().contains("上海分公司"));
		Screen.dialog().findViewById(R.id.tv_confirm).performClick();
	}

	/** The stored applicant keeps the chosen work place and education. */
	private void assertApplicant() {
		JsonObject a = server.store().findOne("examapplicants", "userid", "10001");
		// Workplace and education are joined with a space so that one assertion checks both, with
		// education as the stored value 3.
		assertEquals("上海分公司 3", Store.str(a, "workplace") + " " + Store.str(a, "edu"));
	}

	/** The form submitted and the order confirmed: the payment page. */
	private TestRegistrationPaymentActivity toPayment() throws Exception {
		TestRegistrationActivity form = form();
		submit(form);
		Activity confirm = next(form);
		assertTrue(confirm instanceof TestRegistrationConfirmActivity);
		// The applicant is checked here, after the form is confirmed, and again once the payment
		// page opens, so neither later step may overwrite it.
		assertApplicant();
		String shown = text(confirm);
		assertTrue(shown, shown.contains("保险代理人资格考试（第二期）"));
		// Worked price: a 150.00 list price less a 30.00 discount gives the 120.00 due, which the
		// payment button repeats below.
		assertTrue(shown, shown.contains("¥150.00") && shown.contains("¥120.00") && shown.contains("-¥30.00"));
		confirm.findViewById(R.id.bt_submit).performClick();
		TestRegistrationPaymentActivity pay = (TestRegistrationPaymentActivity) next(confirm);
		assertTrue(text(pay).contains("支付 ¥120.00"));
		// Reaching the payment page creates the registration but leaves its paystate at 0.
		assertEquals("0", Store.str(regs("ES02").get(0), "paystate"));
		assertApplicant();
		return pay;
	}

	@Test
	public void aRegistrationIsOrderedPaymentStaysUnpaidAndAPaidOrderShowsItsResult() throws Exception {
		TestRegistrationPaymentActivity pay = toPayment();
		// The Alipay row is picked before buying. The WeChat test buys without picking a row and
		// gets a wechat payment record.
		pay.findViewById(R.id.memberpayment_zfb).findViewById(R.id.item_payment_rl).performClick();
		pay.findViewById(R.id.memberpayment_buy_bt).performClick();
		// A failed payment answer must keep the registration at paystate 0, while an alipay
		// payment record in state 0 is still stored for it.
		settle(() -> ExamSupport.dialogText().contains("支付失败"));
		assertTrue(ExamSupport.dialogText().contains("支付宝支付"));
		JsonObject reg = regs("ES02").get(0);
		assertEquals("0", Store.str(reg, "paystate"));
		JsonObject payment = server.store().findOne("exampayments", "examid", Store.str(reg, "id"));
		assertEquals("alipay", Store.str(payment, "channel"));
		assertEquals("0", Store.str(payment, "state"));

		// Only the test may mark the order paid; then the result page the payment page opens on success.
		server.store().set("examregs", "id", Store.str(reg, "id"), "paystate", "1");
		// With paystate set to 1 in the store, the result screen is opened directly with paystate
		// 1 and the registration id passed as examid.
		Intent paid = new Intent();
		paid.putExtra("paystate", "1");
		paid.putExtra("examid", Store.str(reg, "id"));
		Activity result = open(TestRegistrationPayResultActivity.class, paid);
		// The amount shows only once the result's data has loaded, so waiting for it guards the
		// reads below.
		settle(() -> text(result).contains("¥120.00"));
		String shown = text(result);
		assertTrue(shown, shown.contains("张晓明") && shown.contains("110101199001011237") && shown.contains("保险代理人资格考试"));
		assertTrue(shown, shown.contains("本期考试报名截止前可修改报名信息。"));
	}

	@Test
	public void theWechatAnswerLeavesTheOrderUnpaidAndOpensNoResult() throws Exception {
		TestRegistrationPaymentActivity pay = toPayment();
		pay.findViewById(R.id.memberpayment_buy_bt).performClick();
		// The WeChat path ends in the not-installed toast, yet a payment record with channel
		// wechat is still stored.
		settle(() -> pay.getString(R.string.wx_not_installed).equals(toast()));
		assertTrue(server.store().findOne("exampayments", "channel", "wechat") != null);
		// Pending work is run out before checking, so a late callback could neither mark the order
		// paid nor start a result screen unnoticed.
		idle();
		assertEquals("0", Store.str(regs("ES02").get(0), "paystate"));
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void aBadPhoneNumberIsRefusedBeforeAnyRequest() throws Exception {
		TestRegistrationActivity form = form();
		((EditText) form.findViewById(R.id.phone_et)).setText("1380000");
		// The request count is taken before the click and compared after idle(). A seven-digit
		// number, four short of the eleven a mainland mobile number has, must be refused without a
		// single request.
		int before = quietRequests();
		form.findViewById(R.id.upload_bt).performClick();
		assertEquals("手机号码格式错误", toast());
		idle();
		assertEquals(before, server.requestCount());
	}

	@Test
	public void aFailedExamGivesAFreeRetakeWithoutPayment() throws Exception {
		// A score of 45 on the earlier registration EX1 makes the new one a free retake: feeflag
		// 3, paystate 1 and retakeof EX1. The flow then skips payment and opens the user's exams
		// with a toast.
		server.store().set("examregs", "id", "EX1", "examscore", "45");
		TestRegistrationActivity form = form();
		submit(form);
		Activity mine = next(form);
		assertTrue(mine instanceof MyExamineActivity);
		assertEquals("补考报名成功", toast());
		JsonObject retake = regs("ES02").get(0);
		assertEquals("3", Store.str(retake, "feeflag"));
		assertEquals("1", Store.str(retake, "paystate"));
		assertEquals("EX1", Store.str(retake, "retakeof"));
	}

	@Test
	public void aSecondRegistrationForTheSameExamIsRefused() throws Exception {
		// A paid, active registration for session ES02 already exists. Submitting again must be
		// refused with a toast, and the session must still hold exactly 1 registration.
		JsonObject g = new JsonObject();
		g.addProperty("id", "EX9");
		g.addProperty("userid", "10001");
		g.addProperty("sessionid", "ES02");
		g.addProperty("paystate", "1");
		g.addProperty("state", "1");
		g.addProperty("createtime", "2024-06-01 10:00:00");
		server.store().insert("examregs", g);
		TestRegistrationActivity form = form();
		submit(form);
		settle(() -> toast() != null && toast().contains("请勿重复报名"));
		assertEquals(1, regs("ES02").size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aNewApplicantUploadsACroppedPhoto() throws Exception {
		// With the applicant and registrations deleted the user is new, so the form opens without
		// prefill and without a region, which the final submit rejects.
		server.store().delete("examapplicants", "userid", "10001");
		server.store().delete("examregs", "userid", "10001");
		login();
		TestRegistrationActivity form = open(TestRegistrationActivity.class, null);
		settle(() -> text(form).contains("张晓明"));
		form.findViewById(R.id.photo_rl).performClick();
		UploadPhotoActivity upload = (UploadPhotoActivity) next(form);
		upload.findViewById(R.id.upload_tv).performClick();
		// The condition holds once grantPending reports true or the picture chooser dialog shows,
		// whichever comes first.
		settle(() -> Screen.grantPending(upload) || ExamSupport.dialogText().contains("相册"));
		settle(() -> !ExamSupport.dialogText().isEmpty());
		ExamSupport.click(Screen.dialog().getWindow().getDecorView(), upload.getString(R.string.picture_options_selceter));
		// Choosing the album option must start a GET_CONTENT picker for a result, which the crop
		// helper then answers.
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(upload).peekNextStartedActivityForResult().intent.getAction());
		HomeSupport.pickPictureAndCrop(upload);
		// Until the app has the answer too: its wait dialog closes after the photo reached the form.
		settle(() -> server.store().findOne("examphotos", "userid", "10001") != null && Screen.dialog() == null);
		String url = Store.str(server.store().findOne("examphotos", "userid", "10001"), "photourl");
		// The uploaded photo's URL must also be written to the user's exam picture field.
		settle(() -> text(form) != null && url.equals(Store.str(server.store().findOne("users", "userid", "10001"), "userexampic")));
		settle(() -> HomeSupport.showsPicked(upload.findViewById(R.id.head_iv)));

		form.findViewById(R.id.upload_bt).performClick();
		// A photo alone does not complete the form: the empty region makes the submit fail with
		// this toast.
		assertEquals("报考地区还未填写，请完善信息", toast());
	}
}
