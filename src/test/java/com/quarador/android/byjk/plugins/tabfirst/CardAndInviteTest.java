/*
 * Opens the home tiles 1005, 1068, 1062 and 1063 through CustomerModuleJumpHelper.toJump and
 * checks four things: which screen each tile starts, which H5 page that screen loads from the
 * local stub server, what the page's JavaScript bridge does when called, and what ends up in the
 * stub server's store. Every test logs in first, either directly or through main(). main() waits
 * for the home tab's 热门活动 text so the home data has arrived before a tile is opened. Bridge
 * methods are called directly on the object the WebView registered as bb, in place of the page's
 * script calling them.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabfirst.webedu.WebEduActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import apphost.Screen;
import stubserver.Store;
import testsupport.AppTest;
import testsupport.HomeSupport;

/** My card, inviting to learn, and the web pages of degree education, the promoter plan and health management. */
public class CardAndInviteTest extends AppTest {

	/**
	 * Logs in as the default user, opens MainActivity and waits until its text shows 热门活动, so
	 * tests start from a loaded home tab.
	 */
	private MainActivity main() throws Exception {
		login();
		MainActivity m = open(MainActivity.class, null);
		settle(() -> text(m).contains("热门活动"));
		return m;
	}

	/**
	 * Passes the tile code with "1", empty strings and null, the form every test in this class
	 * uses, then returns the activity the jump started.
	 */
	private Activity tile(Activity from, String code) throws Exception {
		CustomerModuleJumpHelper.toJump(from, code, "1", "", "", "", null);
		return next(from);
	}

	/** The JS bridge the page calls as window.bb. */
	private static Object bridge(Activity a, int webView) {
		return shadowOf((WebView) a.findViewById(webView)).getJavascriptInterface("bb");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myCardShowsAndANewAvatarIsUploaded() throws Exception {
		Activity card = tile(main(), "1005");
		assertTrue(card instanceof PersonalShowActivity2);
		assertTrue(HomeSupport.loadedUrl(card).contains("/h5/grzy.html"));
		((PersonShowBridge2) bridge(card, R.id.wv_person_show)).uploadUserImg();
		// The upload may first raise a permission request or go straight to the picture dialog, so
		// this wait ends on whichever comes first.
		settle(() -> Screen.grantPending(card) || Screen.dialog() != null);
		// If the first wait ended on the permission request, this one keeps waiting until the
		// picture options dialog is up before it is tapped.
		settle(() -> Screen.dialog() != null);
		HomeSupport.tap(HomeSupport.dialogView(), card.getString(R.string.picture_options_selceter));
		HomeSupport.pickPictureAndCrop(card);
		// The upload counts as done only when the user 10001 record on the stub server has a
		// userheadurl under /photo/10001_.
		settle(() -> Store.str(server.store().findOne("users", "userid", "10001"), "userheadurl").contains("/photo/10001_"));
		assertTrue("the card's avatar is the cropped picture", HomeSupport.servesPicked(Store.str(server.store().findOne("users", "userid", "10001"), "userheadurl")));
	}

	@Test
	public void inviteLearnOpensWhatItsPageAsksFor() throws Exception {
		Activity invite = tile(main(), "1068");
		assertTrue(invite instanceof InviteLearnActivity);
		assertTrue(HomeSupport.loadedUrl(invite).contains("/h5/yqxx.html"));
		InviteLearnBridge bb = (InviteLearnBridge) bridge(invite, R.id.wv_test_intro);
		// The two-argument jumpActivity opens the plan detail screen, passing its first argument
		// on as the courseid extra.
		bb.jumpActivity("PLAN7", "2");
		Activity plan = next(invite);
		assertEquals("TrainPlanDetailActivity", plan.getClass().getSimpleName());
		assertEquals("PLAN7", plan.getIntent().getStringExtra("courseid"));
		// The three-argument overload opens the registration screen and shows a toast instead of
		// giving a course detail.
		bb.jumpActivity("1", "补考成功", "1");
		// peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
		// can still read it.
		settle(() -> shadowOf(invite).peekNextStartedActivity() != null);
		// The regex strips everything up to the last dot, so only the simple class name is
		// compared.
		assertEquals("TestRegistrationActivity", shadowOf(invite).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
		assertEquals("补考报名成功", toast());
	}

	@Test
	public void degreeEducationShowsTheUsersPage() throws Exception {
		Activity edu = tile(main(), "1062");
		assertTrue(edu instanceof WebEduActivity);
		// The exact URL carries userid=10001, the user that login() signs in.
		assertEquals("http://127.0.0.1:18080/h5/xljy.html?userid=10001", HomeSupport.loadedUrl(edu));
		assertEquals(View.VISIBLE, edu.findViewById(R.id.wv_my_certificate).getVisibility());
		assertEquals(View.GONE, edu.findViewById(R.id.rl_certificate_null).getVisibility());
	}

	@Test
	public void offlineDegreeEducationShowsTheNoNetworkPageAndItsRetryLoadsThePage() throws Exception {
		login();
		// Keeps the current network info so it can be restored before the retry tap.
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the screen see no connection as it opens, so it shows
		// base_net_error instead of loading.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity edu = open(WebEduActivity.class, null);
		idle();
		assertEquals(View.VISIBLE, edu.findViewById(R.id.base_net_error).getVisibility());
		// The network is restored before the tap; otherwise the retry would find the device still
		// offline.
		shadowOf(cm).setActiveNetworkInfo(online);
		edu.findViewById(R.id.byjk_net_error_rl).performClick();
		assertEquals("http://127.0.0.1:18080/h5/xljy.html?userid=10001", HomeSupport.loadedUrl(edu));
		assertEquals(View.VISIBLE, edu.findViewById(R.id.wv_my_certificate).getVisibility());
	}

	@Test
	public void theDegreeEducationPageAskingForTheCertificateDoesNotCrash() throws Exception {
		Activity edu = tile(main(), "1062");
		((WebEduActivity.MyEduBridge) bridge(edu, R.id.wv_my_certificate)).downloadCertificate();
		idle();
		assertFalse(edu.isFinishing());
	}

	@Test
	public void withoutDegreeEducationTheEmptyPageStays() throws Exception {
		// A second account whose store data gives no degree education, so the WebView stays hidden
		// and the empty block shows.
		login("13700000000", PASSWORD);
		Activity edu = tile(open(MainActivity.class, null), "1062");
		idle();
		assertEquals(View.GONE, edu.findViewById(R.id.wv_my_certificate).getVisibility());
		assertEquals(View.VISIBLE, edu.findViewById(R.id.rl_certificate_null).getVisibility());
		assertTrue(text(edu), text(edu).contains("暂无学历教育信息"));
	}

	@Test
	public void thePromoterPlanOpensItsPage() throws Exception {
		Activity p = tile(main(), "1063");
		assertTrue(p instanceof PromoterActivity);
		assertTrue(HomeSupport.loadedUrl(p).contains("/h5/tgr.html"));
		assertTrue(text(p).contains("推广人计划"));
	}

	@Test
	public void aPromoterPageThatIsNotConfiguredIsReported() throws Exception {
		// With the tgr entry path removed, the screen has no URL to load, so it must toast 未找到入口地址
		// and leave the WebView with no loaded URL.
		server.store().delete("entrypaths", "urltype", "tgr");
		Activity p = tile(main(), "1063");
		settle(() -> toast() != null);
		assertEquals("未找到入口地址", toast());
		assertEquals(null, shadowOf((WebView) p.findViewById(R.id.wv_promoter)).getLastLoadedUrl());
	}
}
