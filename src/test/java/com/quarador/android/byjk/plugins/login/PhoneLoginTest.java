/*
 * Tests logging in with a phone number and an SMS code. screen() opens the phone login screen and
 * types a phone. Pressing the get-code button asks the stub server for a code, and
 * HomeSupport.smsCode reads it back from the store for the test to type. Success shows as
 * MainActivity opening and UserInfor holding the user id. Refusals show as a toast and no next
 * activity, and for a malformed phone also as an unchanged server request count.
 */
package com.quarador.android.byjk.plugins.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.HomeSupport;

/** Login with phone number and SMS code (LoginByPhnumActivity, GetMobileVfhelper). */
public class PhoneLoginTest extends AppTest {

	private LoginByPhnumActivity screen(String phone) throws Exception {
		LoginByPhnumActivity a = open(LoginByPhnumActivity.class, null);
		((EditText) a.findViewById(R.id.forgetpasword_text)).setText(phone);
		return a;
	}

	@Test
	public void theSmsCodeLogsTheUserIn() throws Exception {
		LoginByPhnumActivity a = screen(ACCOUNT);
		assertTrue("the title has room", a.findViewById(R.id.bb_toolbar_middle_title).getWidth() > 0);
		assertEquals("请输入短信验证码", String.valueOf(((InputBoxView) a.findViewById(R.id.loginbyph_vfcode)).getEditText().getHint()));
		android.view.View phone = a.findViewById(R.id.forgetpasword_text), getCode = a.findViewById(R.id.forgetpasword_pic2);
		assertTrue("获取验证码 beside the phone", getCode.getLeft() >= phone.getRight() && getCode.getTop() < phone.getBottom());
		a.findViewById(R.id.forgetpasword_pic2).performClick();
		String code = HomeSupport.smsCode(server.store(), ACCOUNT);
		// After a code is sent, the button stays unclickable while its countdown runs.
		assertFalse("code button waits out the countdown", a.findViewById(R.id.forgetpasword_pic2).isClickable());
		// The clear icon is checked on the code field before the real code is typed in for login.
		assertClearedByItsIcon(a, R.id.loginbyph_vfcode, code);
		((InputBoxView) a.findViewById(R.id.loginbyph_vfcode)).setText(code);
		assertTrue(a.findViewById(R.id.loginbyph_login).isEnabled());
		a.findViewById(R.id.loginbyph_login).performClick();
		Activity main = next(a);
		assertTrue(main instanceof MainActivity);
		// User 10001 is the account the seeded ACCOUNT phone belongs to.
		assertEquals("10001", UserInfor.getInstance().getUserid());
		assertEquals("登录成功", toast());
	}

	@Test
	public void aWrongCodeIsRefusedAndTheScreenStays() throws Exception {
		LoginByPhnumActivity a = screen(ACCOUNT);
		a.findViewById(R.id.forgetpasword_pic2).performClick();
		// The typed code is chosen to differ from the real one, so the login is always refused.
		String code = HomeSupport.smsCode(server.store(), ACCOUNT);
		((InputBoxView) a.findViewById(R.id.loginbyph_vfcode)).setText(code.equals("000000") ? "111111" : "000000");
		a.findViewById(R.id.loginbyph_login).performClick();
		settle(() -> "短信验证码错误".equals(toast()));
		assertNull(shadowOf(a).getNextStartedActivity());
		// The user id stays empty, so no session was set up by the refused login.
		assertTrue(android.text.TextUtils.isEmpty(UserInfor.getInstance().getUserid()));
	}

	@Test
	public void anUnregisteredPhoneGetsTheServersAnswer() throws Exception {
		// An unregistered phone still gets a code, and the refusal comes only at login from the
		// server.
		LoginByPhnumActivity a = screen("13911112222");
		a.findViewById(R.id.forgetpasword_pic2).performClick();
		String code = HomeSupport.smsCode(server.store(), "13911112222");
		((InputBoxView) a.findViewById(R.id.loginbyph_vfcode)).setText(code);
		a.findViewById(R.id.loginbyph_login).performClick();
		settle(() -> "该手机号未注册".equals(toast()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aMalformedPhoneGetsNoCode() throws Exception {
		LoginByPhnumActivity a = screen("1380000");
		// The request count is taken before the tap; equality after idle() shows no code request
		// left the device.
		int before = quietRequests();
		a.findViewById(R.id.forgetpasword_pic2).performClick();
		assertEquals("请输入正确的手机号", toast());
		idle();
		assertEquals(before, server.requestCount());
		// The code button stays usable after the refusal, and login stays disabled without a code.
		assertTrue(a.findViewById(R.id.forgetpasword_pic2).isClickable());
		assertFalse("login needs a code", a.findViewById(R.id.loginbyph_login).isEnabled());
	}
}
