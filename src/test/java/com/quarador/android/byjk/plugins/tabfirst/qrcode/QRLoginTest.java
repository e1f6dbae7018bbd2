/*
 * Tests the QR login flow: the home bar's scan button, the scanner, the confirm screen and the
 * success screen. The scanner is fed text through QRCodeView.scanned, so no camera is involved.
 * Each code's state in the stub server's qrlogins table is then checked: 1 after a scan and 2
 * after confirmation, with the user id recorded. Tests also cover used codes, a code used between
 * scan and confirmation, and a plain web address, which must open a browser without any server
 * request.
 */
package com.quarador.android.byjk.plugins.tabfirst.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import apphost.Screen;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import stubserver.Store;
import testsupport.AppTest;
import testsupport.CourseSupport;

/** Scanning a QR code to log in on the PC site (QRcodeActivity, QRconfirmActivity, QRloginsuccessActivity). */
public class QRLoginTest extends AppTest {
	/**
	 * A code with the APPQrcode- form that the scanner passes to the confirm flow.
	 */
	static final String CODE = "APPQrcode-7f3a9c";

	/**
	 * Logs in, opens the scanner and hands it the text as if decoded from a QR code; the caller
	 * then reads what the scanner started.
	 */
	private Activity scan(String text) throws Exception {
		login();
		QRcodeActivity a = open(QRcodeActivity.class, null);
		((QRCodeView) a.findViewById(R.id.zbarview)).scanned(text);
		return a;
	}

	@Test
	public void theHomeBarsScanOpensTheScanner() throws Exception {
		MainActivity main = CourseSupport.main(this);
		int[] bar = new int[2], list = new int[2];
		main.findViewById(R.id.home_fragment_title_rl).getLocationInWindow(bar);
		main.findViewById(R.id.home_fragment_irv).getLocationInWindow(list);
		// The title bar's top must line up with the top of the home list, which means the bar is
		// laid over the list.
		assertEquals("the bar over the top of the list", list[1], bar[1]);
		// The bar keeps its touches: a finger on the title opens nothing (not the list header's 客服 under it).
		settle(() -> main.findViewById(R.id.rl_header_home_kefu) != null && main.findViewById(R.id.rl_header_home_kefu).isShown());
		fingerTap(main, main.findViewById(R.id.home_fragment_title));
		idle();
		// The 客服 entry under the bar is visible, so a tap through the bar would have started a
		// screen; none may start.
		assertNull("no screen opens from the title", shadowOf(main).getNextStartedActivity());
		View scan = main.findViewById(R.id.home_fragment_title_scan_rl);
		fingerTap(main, scan);
		// The first tap only raises the camera permission request.
		assertTrue("the camera is asked for", Screen.grantPending(main));
		// The home screen does not act on the grant; the user taps once more.
		fingerTap(main, scan);
		// With the permission already requested, the second tap opens the scanner.
		assertTrue(next(main) instanceof QRcodeActivity);
	}

	@Test
	public void aScannedCodeIsConfirmedForTheWebLogin() throws Exception {
		Activity scanner = scan(CODE);
		assertTitleShown(scanner, "二维码");
		Activity confirm = next(scanner);
		assertTrue(confirm instanceof QRconfirmActivity);
		// Scanning alone moves the stored code to state 1 before anything is confirmed.
		assertEquals("1", Store.str(server.store().findOne("qrlogins", "qrcode", CODE), "state"));
		confirm.findViewById(R.id.qrconfirm_confirm).performClick();
		Activity done = next(confirm);
		assertTrue(done instanceof QRloginsuccessActivity);
		assertTitleShown(done, "扫码登录");
		// Confirming moves it to state 2 and records the logged-in user 10001 against the code.
		assertEquals("2", Store.str(server.store().findOne("qrlogins", "qrcode", CODE), "state"));
		assertEquals("10001", Store.str(server.store().findOne("qrlogins", "qrcode", CODE), "userid"));
	}

	@Test
	public void aUsedCodeIsRefusedAndScanningGoesOn() throws Exception {
		com.google.gson.JsonObject used = new com.google.gson.JsonObject();
		used.addProperty("qrcode", CODE);
		used.addProperty("state", "2");
		// The code is stored as already used, state 2, before it is scanned.
		server.store().insert("qrlogins", used);
		Activity a = scan(CODE);
		settle(() -> "二维码已失效，请刷新后重新扫描".equals(toast()));
		assertNull(shadowOf(a).getNextStartedActivity());
		((QRCodeView) a.findViewById(R.id.zbarview)).scanned("APPQrcode-second");
		assertTrue("scanner spots again", next(a) instanceof QRconfirmActivity);
	}

	@Test
	public void aConfirmationAfterTheCodeWasUsedFails() throws Exception {
		Activity confirm = next(scan(CODE));
		// The code is marked used after the confirm screen has opened, so the refusal must come
		// from the confirm request itself.
		server.store().set("qrlogins", "qrcode", CODE, "state", "2");
		confirm.findViewById(R.id.qrconfirm_confirm).performClick();
		settle(() -> "二维码已失效，请重新扫描".equals(toast()));
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void aWebAddressOpensTheBrowserWithoutAsking() throws Exception {
		int before;
		login();
		QRcodeActivity a = open(QRcodeActivity.class, null);
		// The request count taken before the scan must equal the stub server's count afterwards,
		// so a web address makes no server call.
		before = quietRequests();
		((QRCodeView) a.findViewById(R.id.zbarview)).scanned("http://127.0.0.1:18080/h5/news.html");
		android.content.Intent view = shadowOf(a).getNextStartedActivity();
		// A plain http address is opened as an ACTION_VIEW intent with the scanned URL as its
		// data.
		assertEquals("android.intent.action.VIEW", view.getAction());
		assertEquals("http://127.0.0.1:18080/h5/news.html", view.getDataString());
		assertEquals(before, server.requestCount());
	}
}
