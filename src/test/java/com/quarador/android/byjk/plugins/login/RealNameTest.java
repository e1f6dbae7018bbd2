/*
 * Tests real-name verification and phone verification against the stub server. fill() opens
 * RealNameAuthActivity and types ID number, name and phone, and me() reads the users row for user
 * 10001. Tests either submit right after logging in, or reach the screen as a user would, from the
 * VIP centre tile. They then check both the server row and the UserInfor singleton. The phone test
 * follows VerifyPhnumberActivity into ChangePasswordActivity and uses the captcha the server
 * recorded to change the password.
 */
package com.quarador.android.byjk.plugins.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.login.verifyphnumber.VerifyPhnumberActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Test;

import apphost.Screen;
import stubserver.Store;
import testsupport.AppTest;
import testsupport.VipSupport;

/** Real-name verification (RealNameAuthActivity, opened by the confirm-order screens and the VIP centre) and phone verification (VerifyPhnumberActivity). */
public class RealNameTest extends AppTest {
	static final String NEW_ID = "110105199207084568";
	/** The seeded account whose ID number is not yet verified (README). */
	static final String UNVERIFIED = "13700000000";

	private RealNameAuthActivity fill(String card, String name, String phone) throws Exception {
		RealNameAuthActivity a = open(RealNameAuthActivity.class, null);
		((InputBoxView) a.findViewById(R.id.ib_username)).setText(card);
		((InputBoxView) a.findViewById(R.id.ib_name)).setText(name);
		((InputBoxView) a.findViewById(R.id.ib_phone)).setText(phone);
		return a;
	}

	private JsonObject me() {
		return server.store().findOne("users", "userid", "10001");
	}

	@Test
	public void theRealNameIsSaved() throws Exception {
		login();
		RealNameAuthActivity a = fill(NEW_ID, "张晓敏", "13911112222");
		assertTrue(a.findViewById(R.id.bt_sure).isEnabled());
		a.findViewById(R.id.bt_sure).performClick();
		settle(a::isFinishing);
		assertEquals("修改成功", toast());
		assertEquals(NEW_ID, Store.str(me(), "usersfzh"));
		assertEquals("张晓敏", Store.str(me(), "personname"));
		assertEquals("13911112222", UserInfor.getInstance().getUserphone());
		// After success the local user model carries the new phone and the verified flag as 1.
		assertEquals("1", UserInfor.getInstance().getIsRealCardNo());
	}

	@Test
	public void anIdCardOfAnotherAccountIsRefused() throws Exception {
		login(UNVERIFIED, PASSWORD);
		// This card already belongs to the default account, so the unverified account may not take
		// it.
		RealNameAuthActivity a = fill("110101199001011237", "王丽", UNVERIFIED);
		a.findViewById(R.id.bt_sure).performClick();
		settle(() -> "该身份证号已被使用".equals(toast()));
		assertFalse(a.isFinishing());
		// The verified flag of the unverified account stays 0 after the refusal.
		assertEquals("0", Store.str(server.store().findOne("users", "username", UNVERIFIED), "isrealcardno"));
	}

	@Test
	public void aVerifiedPhoneLeadsToChangingThePassword() throws Exception {
		login();
		VerifyPhnumberActivity a = open(VerifyPhnumberActivity.class, null);
		assertTrue(text(a).contains("110101199001011237"));
		assertEquals("请输入手机号码", String.valueOf(((InputBoxView) a.findViewById(R.id.verifyphonenumber_phone_num)).getEditText().getHint()));
		((InputBoxView) a.findViewById(R.id.verifyphonenumber_phone_num)).setText("139111");
		a.findViewById(R.id.verifyphonenumber_confirm).performClick();
		// A short number is refused on the screen, with no next screen, before the valid number is
		// tried.
		assertEquals("手机号码格式错误", toast());
		((InputBoxView) a.findViewById(R.id.verifyphonenumber_phone_num)).setText("13911112222");
		a.findViewById(R.id.verifyphonenumber_confirm).performClick();
		Activity change = next(a);
		assertTrue(change instanceof ChangePasswordActivity);
		assertEquals("请输入原密码", String.valueOf(((InputBoxView) change.findViewById(R.id.edit_pass)).getEditText().getHint()));
		assertTrue("the title has room", testsupport.CourseSupport.find(change.getWindow().getDecorView(), "修改密码").getWidth() > 0);
		// The phone is stored when verification passes, before any password is changed.
		assertEquals("13911112222", Store.str(me(), "userphone"));

		// The captcha shown (through Glide, with the session cookie the app got) is the one checked.
		settle(() -> server.store().first("captcha") != null);
		((EditText) change.findViewById(R.id.vfcode_text)).setText(Store.str(server.store().first("captcha"), "code"));
		((InputBoxView) change.findViewById(R.id.edit_pass)).setText(PASSWORD);
		((InputBoxView) change.findViewById(R.id.imput_pass_)).setText("new_pass1");
		((InputBoxView) change.findViewById(R.id.imput_pass_agin)).setText("new_pass1");
		change.findViewById(R.id.button_updatepass).performClick();
		settle(() -> "密码修改成功，请重新登录".equals(toast()));
		assertEquals("new_pass1", Store.str(me(), "password"));
	}

	@Test
	public void theSeededUnverifiedUserIsSentToTheRealNameCheckAndVerified() throws Exception {
		login(UNVERIFIED, PASSWORD);
		// Tile 1003 opens the VIP centre for the unverified account.
		Activity centre = next(VipSupport.tile("1003", "点我成为VIP"));
		settle(() -> text(centre).contains("立即开通会员"));
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(true);
		// Opening membership needs the agreement checked; confirming its dialog leads the
		// unverified user to the real-name screen.
		centre.findViewById(R.id.btn_vip).performClick();
		settle(() -> Screen.dialog() != null && Screen.dialog().findViewById(R.id.tv_confirm) != null);
		Screen.dialog().findViewById(R.id.tv_confirm).performClick();
		Activity a = next(centre);
		assertTrue(String.valueOf(a), a instanceof RealNameAuthActivity);
		// The clear icons are checked first; they empty the fields, so the values are typed again
		// before submitting.
		assertClearedByItsIcon(a, R.id.ib_username, "110105199505051246");
		assertClearedByItsIcon(a, R.id.ib_name, "王丽");
		assertClearedByItsIcon(a, R.id.ib_phone, UNVERIFIED);
		((InputBoxView) a.findViewById(R.id.ib_username)).setText("110105199505051246");
		((InputBoxView) a.findViewById(R.id.ib_name)).setText("王丽");
		((InputBoxView) a.findViewById(R.id.ib_phone)).setText(UNVERIFIED);
		a.findViewById(R.id.bt_sure).performClick();
		settle(a::isFinishing);
		// The account is now marked verified on the server.
		assertEquals("1", Store.str(server.store().findOne("users", "username", UNVERIFIED), "isrealcardno"));
	}
}
