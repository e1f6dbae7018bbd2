package com.quarador.android.byjk.plugins.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.login.verifyphnumber.VerifyPhnumberActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Test;

import stubserver.Store;
import testsupport.AppTest;

/** Real-name verification (RealNameAuthActivity, opened by the confirm-order screens) and phone verification (VerifyPhnumberActivity). */
public class RealNameTest extends AppTest {
	static final String NEW_ID = "110105199207084568";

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
		assertEquals("1", UserInfor.getInstance().getIsRealCardNo());
	}

	@Test
	public void anIdCardOfAnotherAccountIsRefused() throws Exception {
		JsonObject other = new JsonObject();
		other.addProperty("userid", "10002");
		other.addProperty("username", "other");
		other.addProperty("usersfzh", NEW_ID);
		server.store().insert("users", other);
		login();
		RealNameAuthActivity a = fill(NEW_ID, "张晓敏", "13911112222");
		a.findViewById(R.id.bt_sure).performClick();
		settle(() -> "该身份证号已被使用".equals(toast()));
		assertFalse(a.isFinishing());
		assertEquals("110101199001011237", Store.str(me(), "usersfzh"));
	}

	@Test
	public void aVerifiedPhoneLeadsToChangingThePassword() throws Exception {
		login();
		VerifyPhnumberActivity a = open(VerifyPhnumberActivity.class, null);
		assertTrue(text(a).contains("110101199001011237"));
		((InputBoxView) a.findViewById(R.id.verifyphonenumber_phone_num)).setText("139111");
		a.findViewById(R.id.verifyphonenumber_confirm).performClick();
		assertEquals("手机号码格式错误", toast());
		((InputBoxView) a.findViewById(R.id.verifyphonenumber_phone_num)).setText("13911112222");
		a.findViewById(R.id.verifyphonenumber_confirm).performClick();
		Activity change = next(a);
		assertTrue(change instanceof ChangePasswordActivity);
		assertEquals("请输入原密码", String.valueOf(((InputBoxView) change.findViewById(R.id.edit_pass)).getEditText().getHint()));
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
	public void theRealNameCheckMarksTheUserVerified() throws Exception {
		server.store().set("users", "userid", "10001", "isrealcardno", "0");
		login();
		RealNameAuthActivity a = fill("110101199001011237", "张晓明", ACCOUNT);
		a.findViewById(R.id.bt_sure).performClick();
		settle(a::isFinishing);
		assertEquals("1", Store.str(me(), "isrealcardno"));
	}
}
