/*
 * Drives the forgotten-password flow against the stub server. Typing an ID number and moving the
 * focus looks up the masked phone and fetches a captcha. The captcha gates the SMS code, and the
 * code plus two matching new passwords reset the stored password. screen() and typeTheAccount()
 * build that starting state, and password() reads the seeded card's stored password back. Further
 * tests cover a wrong captcha, mismatched passwords, and an unknown account. They also cover
 * ResetPasswordActivity, which gets its account from the UserInfor singleton, including a reply
 * held back until the screen is gone.
 */
package com.quarador.android.byjk.plugins.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Test;

import stubserver.Store;
import testsupport.AppTest;
import testsupport.HomeSupport;

/** Recovering a forgotten password (ForgetPasswordActivity, ResetPasswordActivity). */
public class PasswordRecoveryTest extends AppTest {
	static final String CARD = "110101199001011237";

	/** A fresh install: the account typed, the phone looked up for it, and the captcha shown. */
	private ForgetPasswordActivity screen() throws Exception {
		ForgetPasswordActivity a = typeTheAccount(CARD);
		EditText phone = a.findViewById(R.id.forgetpasword_text);
		// Both the masked phone and a captcha row arrive after the focus change, so the wait
		// covers both.
		settle(() -> "138****0000".equals(phone.getText().toString()) && server.store().first("captcha") != null);
		return a;
	}

	/** The screen opens with no remembered account; the phone is looked up when the typed account's field loses the focus. */
	private ForgetPasswordActivity typeTheAccount(String account) throws Exception {
		ForgetPasswordActivity a = open(ForgetPasswordActivity.class, null);
		((InputBoxView) a.findViewById(R.id.forgetpasword_username)).getEditText().requestFocus();
		((InputBoxView) a.findViewById(R.id.forgetpasword_username)).setText(account);
		// Focusing the username field first and then the captcha field makes the username lose
		// focus, which triggers the lookup.
		a.findViewById(R.id.vfcode_text).requestFocus();
		return a;
	}

	private String password() {
		// Reads the password that the server holds for CARD, so tests see what a reset really
		// stored.
		return Store.str(server.store().findOne("users", "usersfzh", CARD), "password");
	}

	@Test
	public void theSmsCodeSetsANewPassword() throws Exception {
		ForgetPasswordActivity a = screen();
		// The title shows; the captcha picture keeps its proportions beside its field, which carries its hint.
		assertTrue(testsupport.CourseSupport.find(a.getWindow().getDecorView(), "忘记密码").getWidth() > 0);
		EditText captcha = a.findViewById(R.id.vfcode_text);
		android.widget.ImageView picture = a.findViewById(R.id.vfcode_pic2);
		settle(() -> picture.getDrawable() != null && picture.getWidth() > 0);
		int w = picture.getDrawable().getIntrinsicWidth(), h = picture.getDrawable().getIntrinsicHeight();
		// Cross-multiplying avoids division: for a 100x40 drawable shown 200 wide, heights of 80
		// and 81 give differences of 0 and 100, both within the tolerance w of 100, while 82 gives
		// 200 and fails.
		assertTrue(picture.getWidth() + "x" + picture.getHeight(), Math.abs(picture.getWidth() * h - picture.getHeight() * w) <= w);
		assertTrue(picture.getLeft() >= captcha.getRight() && picture.getTop() < captcha.getBottom());
		assertEquals("请输入图片验证码", String.valueOf(captcha.getHint()));
		// 获取验证码 stands beside the phone number it sends the code to.
		android.view.View phone = a.findViewById(R.id.forgetpasword_text), getCode = a.findViewById(R.id.forgetpasword_pic2);
		assertTrue(getCode.getLeft() >= phone.getRight() && getCode.getTop() < phone.getBottom());
		// The right captcha is read from the server's store rather than from the picture.
		captcha.setText(Store.str(server.store().first("captcha"), "code"));
		a.findViewById(R.id.forgetpasword_pic2).performClick();
		// The code is fetched for ACCOUNT because the masked phone looked up for CARD belongs to
		// that account.
		String code = HomeSupport.smsCode(server.store(), ACCOUNT);
		((InputBoxView) a.findViewById(R.id.forgetpasword_vfcode)).setText(code);
		((InputBoxView) a.findViewById(R.id.forgetpassword_newpw)).setText("new_pass1");
		((InputBoxView) a.findViewById(R.id.forgetpassword_cfpw)).setText("new_pass1");
		assertTrue(a.findViewById(R.id.forgetpassword_confirm).isEnabled());
		assertTrue("确定 follows the fields", a.findViewById(R.id.forgetpassword_confirm).getTop() >= a.findViewById(R.id.forgetpassword_cfpw).getBottom());
		a.findViewById(R.id.forgetpassword_confirm).performClick();
		// The screen finishing is the sign the reset went through; the toast and stored password
		// confirm it.
		settle(a::isFinishing);
		assertEquals("密码重置成功，请重新登录", toast());
		assertEquals("new_pass1", password());
	}

	@Test
	public void aWrongCaptchaSendsNoSmsCode() throws Exception {
		ForgetPasswordActivity a = screen();
		String right = Store.str(server.store().first("captcha"), "code");
		((EditText) a.findViewById(R.id.vfcode_text)).setText(right.equals("0000") ? "1111" : "0000");
		a.findViewById(R.id.forgetpasword_pic2).performClick();
		settle(() -> toast() != null && toast().contains("验证码"));
		idle();
		// No SMS code row exists for the phone, so the server sent no code after the wrong
		// captcha.
		assertEquals(null, server.store().findOne("smscodes", "mobile", ACCOUNT));
		assertTrue("code button usable again", a.findViewById(R.id.forgetpasword_pic2).isClickable());
	}

	@Test
	public void mismatchedNewPasswordsAreRefused() throws Exception {
		ForgetPasswordActivity a = screen();
		((EditText) a.findViewById(R.id.vfcode_text)).setText(Store.str(server.store().first("captcha"), "code"));
		a.findViewById(R.id.forgetpasword_pic2).performClick();
		((InputBoxView) a.findViewById(R.id.forgetpasword_vfcode)).setText(HomeSupport.smsCode(server.store(), ACCOUNT));
		((InputBoxView) a.findViewById(R.id.forgetpassword_newpw)).setText("new_pass1");
		((InputBoxView) a.findViewById(R.id.forgetpassword_cfpw)).setText("new_pass2");
		a.findViewById(R.id.forgetpassword_confirm).performClick();
		settle(() -> "两次输入的密码不一致".equals(toast()));
		assertFalse(a.isFinishing());
		// The refused attempt left the stored password untouched.
		assertEquals(PASSWORD, password());
		((InputBoxView) a.findViewById(R.id.forgetpassword_cfpw)).setText("new_pass1");
		a.findViewById(R.id.forgetpassword_confirm).performClick();
		// The second confirm reuses the same SMS code, so it can only succeed if the earlier
		// refusal left that code valid.
		settle(a::isFinishing);
		assertEquals("the code is not spent by the refusal", "new_pass1", password());
	}

	@Test
	public void anUnknownAccountShowsNoPhone() throws Exception {
		ForgetPasswordActivity a = typeTheAccount("310101198801017891");
		settle(() -> "该身份证号未注册，请先注册".equals(toast()));
		// No phone is filled for an unregistered ID number.
		assertEquals("", ((EditText) a.findViewById(R.id.forgetpasword_text)).getText().toString());
		// the code's clear icon and the new passwords' show/hide icons; the account's clear icon last, as leaving it looks the phone up
		assertClearedByItsIcon(a, R.id.forgetpasword_vfcode, "123456");
		assertPasswordShownAndHiddenByItsIcon(a, R.id.forgetpassword_newpw, "new_pass1");
		assertPasswordShownAndHiddenByItsIcon(a, R.id.forgetpassword_cfpw, "new_pass1");
		assertClearedByItsIcon(a, R.id.forgetpasword_username, CARD);
	}

	@Test
	public void leavingTheResetScreenWhileItsRequestRunsDoesNotCrash() throws Exception {
		// The reset screen gets its account from the UserInfor singleton, which is set before the
		// screen opens.
		UserInfor.getInstance().setWjmmzh(CARD);
		ResetPasswordActivity a = open(ResetPasswordActivity.class, null);
		((InputBoxView) a.findViewById(R.id.resetpassword_newpw)).setText("abc_456");
		((InputBoxView) a.findViewById(R.id.resetpassword_cfpw)).setText("abc_456");
		// a slow network: the answer comes once the user has left the screen
		stubserver.Service reset = server.service("bbt_login_uChangePWD");
		// The held reply stays blocked until the test completes this future.
		java.util.concurrent.CompletableFuture<Void> left = new java.util.concurrent.CompletableFuture<>();
		// The original handler is captured first and called after the wait, so the delayed request
		// still updates the store.
		server.register("bbt_login_uChangePWD", r -> {
			left.join();
			return reset.handle(r);
		});
		try {
			a.findViewById(R.id.resetpassword_bt).performClick();
			// The screen is finished and confirmed destroyed before the reply is released.
			a.finish();
			settle(a::isDestroyed);
			left.complete(null);
			// The stored password changing shows the request reached the server; idle() then runs
			// any callback on the destroyed screen, where a crash would fail the test.
			settle(() -> "abc_456".equals(password()));
			idle();
		} finally {
			// Restoring the original handler in finally keeps later tests from blocking, even if
			// an assertion above fails.
			server.register("bbt_login_uChangePWD", reset);
		}
	}

	@Test
	public void resetScreenRefusesTheOldPasswordThenTakesANewOne() throws Exception {
		UserInfor.getInstance().setWjmmzh(CARD);
		ResetPasswordActivity a = open(ResetPasswordActivity.class, null);
		assertTrue(text(a).contains(CARD));
		assertEquals("请输入新密码", String.valueOf(((InputBoxView) a.findViewById(R.id.resetpassword_newpw)).getEditText().getHint()));
		assertPasswordShownAndHiddenByItsIcon(a, R.id.resetpassword_newpw, PASSWORD);
		assertPasswordShownAndHiddenByItsIcon(a, R.id.resetpassword_cfpw, PASSWORD);
		((InputBoxView) a.findViewById(R.id.resetpassword_newpw)).setText(PASSWORD);
		((InputBoxView) a.findViewById(R.id.resetpassword_cfpw)).setText(PASSWORD);
		assertTrue("确定 follows the fields", a.findViewById(R.id.resetpassword_bt).getTop() >= a.findViewById(R.id.resetpassword_cfpw).getBottom());
		a.findViewById(R.id.resetpassword_bt).performClick();
		// A new password equal to the current one is refused, and the screen stays open for
		// another try.
		settle(() -> "新密码与原密码相同".equals(toast()));
		assertFalse(a.isFinishing());
		((InputBoxView) a.findViewById(R.id.resetpassword_newpw)).setText("abc_456");
		((InputBoxView) a.findViewById(R.id.resetpassword_cfpw)).setText("abc_456");
		a.findViewById(R.id.resetpassword_bt).performClick();
		settle(a::isFinishing);
		assertEquals("重置密码成功,请重新登录", toast());
		assertEquals("abc_456", password());
	}
}
