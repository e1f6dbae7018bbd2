/*
 * Tests registering with an ID number and password. fill() opens a fresh RegisterActivity and
 * types all five fields, so each call starts from an empty form. A valid registration must open
 * MainActivity and leave a users row whose id matches UserInfor. Invalid input must be refused by
 * toast before any request. A card already in the users table must be refused by the server
 * without adding a row.
 */
package com.quarador.android.byjk.plugins.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Test;

import stubserver.Store;
import testsupport.AppTest;

/** Registration with ID card number and password (RegisterActivity, UserController.regist). */
public class RegisterTest extends AppTest {
	/**
	 * This number passes the app's format check, while the same number ending in 4 is refused, so
	 * the last character is checked.
	 */
	static final String NEW_ID = "110101198503151235";

	private RegisterActivity fill(String id, String pwd, String confirm, String name, String phone) throws Exception {
		RegisterActivity a = open(RegisterActivity.class, null);
		((InputBoxView) a.findViewById(R.id.register_zjhm)).setText(id);
		((InputBoxView) a.findViewById(R.id.register_dlmm)).setText(pwd);
		((InputBoxView) a.findViewById(R.id.register_qrmm)).setText(confirm);
		((InputBoxView) a.findViewById(R.id.register_name)).setText(name);
		((InputBoxView) a.findViewById(R.id.register_phoneNumber)).setText(phone);
		return a;
	}

	@Test
	public void aNewUserIsRegisteredAndLoggedIn() throws Exception {
		RegisterActivity a = fill(NEW_ID, "abc_123", "abc_123", "李新", "13911112222");
		// The title shows, the fields carry their hints, and 注册 follows them.
		assertTrue(testsupport.CourseSupport.find(a.getWindow().getDecorView(), "用户注册").getWidth() > 0);
		assertEquals("请输入证件号码", String.valueOf(((InputBoxView) a.findViewById(R.id.register_zjhm)).getEditText().getHint()));
		assertTrue(a.findViewById(R.id.register_bt).getTop() >= a.findViewById(R.id.register_phoneNumber).getBottom());
		assertTrue(a.findViewById(R.id.register_bt).isEnabled());
		a.findViewById(R.id.register_bt).performClick();
		Activity main = next(a);
		assertTrue(main instanceof MainActivity);
		JsonObject u = server.store().findOne("users", "usersfzh", NEW_ID);
		assertNotNull(u);
		assertEquals("李新", Store.str(u, "personname"));
		assertEquals("abc_123", Store.str(u, "password"));
		// The logged-in id is the one the server gave the new row, so registration also logs the
		// user in.
		assertEquals(Store.str(u, "userid"), UserInfor.getInstance().getUserid());
		// Account relating shows the new user's ID.
		Activity relating = open(AccountRelatingActivity.class, new Intent().putExtra("logintype", "1"));
		// The relating screen, opened with login type 1, shows the new user's ID number, not the
		// seeded one.
		assertTrue(text(relating), text(relating).contains(NEW_ID));
	}

	@Test
	public void theAppRefusesBadInputBeforeAnyRequest() throws Exception {
		// The request count is taken first; it must be unchanged at the end, so every refusal
		// below happens on the device.
		int before = quietRequests();
		RegisterActivity a = fill("110101198503151234", "abc_123", "abc_123", "李新", "13911112222");
		a.findViewById(R.id.register_bt).performClick();
		assertEquals("证件号码格式错误", toast());
		// Each fill() opens a new screen, so every refusal is tested on its own fresh form.
		a = fill(NEW_ID, "abc_123", "abc_124", "李新", "13911112222");
		a.findViewById(R.id.register_bt).performClick();
		assertEquals("两次输入密码不一致", toast());
		// a birth date that cannot be (1990-02-30) is a format error too
		a = fill("110101199002301234", "abc_123", "abc_123", "李新", "13911112222");
		a.findViewById(R.id.register_bt).performClick();
		assertEquals("证件号码格式错误", toast());
		a = fill(NEW_ID, "abc", "abc", "李新", "13911112222");
		a.findViewById(R.id.register_bt).performClick();
		assertEquals("密码只能包含字母、数字和下划线，6-18位", toast());
		a = fill(NEW_ID, "abc_123", "abc_123", "Li", "13911112222");
		// The name box drops non-Chinese input, so a Latin name leaves it empty.
		assertEquals("only Chinese names are taken", "", ((InputBoxView) a.findViewById(R.id.register_name)).getText());
		idle();
		assertEquals(before, server.requestCount());
		// Neither the valid number nor the impossible birth-date number reached the users table.
		assertNull(server.store().findOne("users", "usersfzh", NEW_ID));
		assertNull(server.store().findOne("users", "usersfzh", "110101199002301234"));
		// the passwords' icons show and hide them; the other boxes' clear icons empty them
		assertPasswordShownAndHiddenByItsIcon(a, R.id.register_dlmm, "abc_123");
		assertPasswordShownAndHiddenByItsIcon(a, R.id.register_qrmm, "abc_123");
		assertClearedByItsIcon(a, R.id.register_name, "李新");
		assertClearedByItsIcon(a, R.id.register_phoneNumber, "13911112222");
		assertClearedByItsIcon(a, R.id.register_zjhm, NEW_ID);
	}

	@Test
	public void aRegisteredIdCardIsRefusedByTheServer() throws Exception {
		// The user count is taken before the attempt so the refusal can be shown to add no row.
		int users = server.store().count("users");
		RegisterActivity a = fill("110101199001011237", "abc_123", "abc_123", "张三", "13911112222");
		a.findViewById(R.id.register_bt).performClick();
		settle(() -> "该身份证号已注册".equals(toast()));
		assertNull(shadowOf(a).getNextStartedActivity());
		// The count is unchanged and no screen opened, so the server refused the duplicate card
		// outright.
		assertEquals(users, server.store().count("users"));
	}
}
