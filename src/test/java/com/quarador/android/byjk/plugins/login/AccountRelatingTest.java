/*
 * Tests linking a phone to a logged-in account through AccountRelatingActivity. screen() logs in
 * and opens the screen the way the login flow does. Tests then type a phone and password, press
 * the link button, and read the users row for user 10001 to see whether its phone changed.
 * Refusals are covered both when the server answers, for a wrong password, and when the screen
 * rejects input before any request. The agreement link's web page is checked too.
 */
package com.quarador.android.byjk.plugins.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Test;

import stubserver.Store;
import testsupport.AppTest;

/** Linking a partner account (AccountRelatingActivity, its agreement and success screens). */
public class AccountRelatingTest extends AppTest {

	/** As LoginActivity opens it after a login that needs relating. */
	private AccountRelatingActivity screen() throws Exception {
		login();
		// Login type 1 is the extra the screen is opened with after such a login.
		return open(AccountRelatingActivity.class, new Intent().putExtra("logintype", "1"));
	}

	@Test
	public void thePasswordLinksTheNewPhone() throws Exception {
		AccountRelatingActivity a = screen();
		String shown = text(a);
		// The screen shows the logged-in user's ID number.
		assertTrue(shown, shown.contains("110101199001011237"));
		assertEquals("请输入手机号", String.valueOf(((EditText) a.findViewById(R.id.et_phone)).getHint()));
		((EditText) a.findViewById(R.id.et_phone)).setText("13911112222");
		((InputBoxView) a.findViewById(R.id.relating_password)).setText(PASSWORD);
		a.findViewById(R.id.bt_relating).performClick();
		Activity done = next(a);
		assertTrue(done instanceof AccountRelatingSuccActivity);
		// Success replaces the stored phone of the logged-in user with the one typed.
		assertEquals("13911112222", Store.str(server.store().findOne("users", "userid", "10001"), "userphone"));
	}

	@Test
	public void aWrongPasswordLinksNothing() throws Exception {
		AccountRelatingActivity a = screen();
		((EditText) a.findViewById(R.id.et_phone)).setText("13911112222");
		((InputBoxView) a.findViewById(R.id.relating_password)).setText("wrong1");
		a.findViewById(R.id.bt_relating).performClick();
		settle(() -> "密码错误".equals(toast()));
		assertNull(shadowOf(a).getNextStartedActivity());
		// The stored phone stays the login account's own, so the refused attempt changed nothing.
		assertEquals(ACCOUNT, Store.str(server.store().findOne("users", "userid", "10001"), "userphone"));
		// the password's icon shows and hides it; the filled ID number's clear icon empties it
		assertPasswordShownAndHiddenByItsIcon(a, R.id.relating_password, "wrong1");
		assertClearedByItsIcon(a, R.id.relating_username, null);
	}

	@Test
	public void aMalformedPhoneIsRefusedByTheScreen() throws Exception {
		AccountRelatingActivity a = screen();
		// The request count is taken before the tap; after idle() it must be unchanged, which
		// shows the screen sent nothing.
		int before = quietRequests();
		((EditText) a.findViewById(R.id.et_phone)).setText("1391111");
		((InputBoxView) a.findViewById(R.id.relating_password)).setText(PASSWORD);
		a.findViewById(R.id.bt_relating).performClick();
		// The toast is read right after the click, without waiting, so this check runs on the
		// device.
		assertEquals("请填写正确的手机号", toast());
		idle();
		assertEquals(before, server.requestCount());
	}

	@Test
	public void theAgreementOpensItsConfiguredPage() throws Exception {
		AccountRelatingActivity a = screen();
		a.findViewById(R.id.ll_agreement).performClick();
		Activity agreement = next(a);
		assertTrue(agreement instanceof AccountRelatingAgreementActivity);
		android.webkit.WebView wv = agreement.findViewById(R.id.comment_wv);
		// The page URL is only loaded after the screen sets up, so the test waits for one before
		// checking its path.
		settle(() -> shadowOf(wv).getLastLoadedUrl() != null);
		assertTrue(shadowOf(wv).getLastLoadedUrl(), shadowOf(wv).getLastLoadedUrl().contains("/h5/glxy.html"));
	}
}
