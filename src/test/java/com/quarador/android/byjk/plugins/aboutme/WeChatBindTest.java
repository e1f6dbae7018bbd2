/*
 * Checks that the WeChat login screen binds the openid and name it is given to the logged-in user
 * 10001, and refuses an openid another user already holds. Each test calls the screen's private
 * hand-off method directly, then reads the server store and the cached user to see whether the
 * bind took place.
 */
package com.quarador.android.byjk.plugins.aboutme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarador.android.byjk.wxapi.WXEntryActivity;

import org.junit.Test;

import java.lang.reflect.Method;

import testsupport.AppTest;

/** WeChat binding: once WeChat has named the user (its own servers, not reachable here), the app binds it. */
public class WeChatBindTest extends AppTest {

	/**
	 * Hands the openid and display name to WXEntryActivity through its private weChardBundle
	 * method by reflection, so the binding code runs as it would after WeChat replies.
	 */
	private void weChatAnswers(WXEntryActivity wx, String openid, String name) throws Exception {
		Method m = WXEntryActivity.class.getDeclaredMethod("weChardBundle", String.class, String.class);
		m.setAccessible(true);
		m.invoke(wx, openid, name);
	}

	@Test
	public void theWeChatAccountIsBoundAndTheSecurityScreenShowsIt() throws Exception {
		login();
		SecurityActivity security = open(SecurityActivity.class, null);
		WXEntryActivity wx = open(WXEntryActivity.class, null);
		// The security screen is already open, so the settle below on its text shows that it
		// refreshes after the bind.
		weChatAnswers(wx, "wx_open_me", "晓明的微信");
		// The bind is asynchronous, so the test waits for wenxinstatus to become "1" in the store
		// before it checks the openid.
		settle(() -> "1".equals(server.store().findOne("users", "userid", "10001").get("wenxinstatus").getAsString()));
		assertEquals("wx_open_me", server.store().findOne("users", "userid", "10001").get("wxopenid").getAsString());
		settle(() -> text(security).contains("晓明的微信"));
	}

	@Test
	public void aWeChatAccountOfAnotherUserIsNotBound() throws Exception {
		// Another user, 18001, holds this openid before login, so binding the same id to 10001
		// must be refused.
		server.store().set("users", "userid", "18001", "wxopenid", "wx_open_other");
		login();
		WXEntryActivity wx = open(WXEntryActivity.class, null);
		weChatAnswers(wx, "wx_open_other", "别人的微信");
		// Lets pending work finish, so a bind that went through would already show in the store
		// and the singleton.
		idle();
		assertEquals("0", server.store().findOne("users", "userid", "10001").get("wenxinstatus").getAsString());
		// The cached user must not report a binding either, not only the server.
		assertTrue(!"1".equals(com.quarador.android.byjk.model.UserInfor.getInstance().getWenxinstatus()));
	}
}
