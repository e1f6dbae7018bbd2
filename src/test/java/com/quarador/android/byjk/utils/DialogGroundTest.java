/*
 * Checks that dialogs and the login box's drop-down paint an opaque background in their own
 * content view, and that dialog buttons sit below the text they answer and inside the dialog.
 * grounded() idles the main looper, takes the dialog MineSupport reports as showing and passes the
 * first child of its content frame to assertGround. assertGround draws that view's background
 * alone into a bitmap and reads the middle pixel's alpha. Each test taps its way through the app
 * to a screen that opens a dialog and calls grounded() right after the tap that opens it.
 */
package com.quarador.android.byjk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.SettingActivity;
import com.quarador.android.byjk.plugins.login.GuideActivity;
import com.quarador.android.byjk.plugins.login.LaunchActivity;
import com.quarador.android.byjk.plugins.login.LoginActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.MineSupport;

/** Dialogs and drop-downs get a transparent window (DialogUtil, InputBoxView): their own view draws the ground under their words. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogGroundTest extends AppTest {

	/**
	 * JUnit runs this before each test in the class, so the reset happens before the test opens
	 * any screen.
	 */
	@Before
	public void noStaleDialog() throws Exception {
		MineSupport.forgetDialogs();
	}

	/** The view's own background, drawn alone, is opaque at its middle. */
	private static void assertGround(View root) {
		// Bitmap.createBitmap throws for a width or height of 0, so a view that was never laid out
		// fails here with its name. A null background would otherwise fail on the next lines with
		// a NullPointerException.
		assertTrue(root + " has a ground", root.getBackground() != null && root.getWidth() > 0 && root.getHeight() > 0);
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// A drawable paints only inside its bounds. Setting them to the view's full size makes the
		// draw cover the bitmap: a 600 by 400 view fills all 600 by 400 pixels.
		root.getBackground().setBounds(0, 0, root.getWidth(), root.getHeight());
		root.getBackground().draw(new Canvas(b));
		// Only the background is drawn, never the children, so text or buttons cannot hide a
		// transparent ground. For that 600 by 400 view the pixel read is (300, 200), and 255 means
		// fully opaque.
		assertEquals(255, Color.alpha(b.getPixel(root.getWidth() / 2, root.getHeight() / 2)));
	}

	/** The showing dialog, its own view checked for a ground. */
	private static Dialog grounded() {
		// Runs pending main-looper work, such as the dialog's show and layout, before the dialog
		// is looked up, so its view can have a size when assertGround checks it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog d = MineSupport.dialog();
		// The content frame's first child is the view the dialog's own layout supplies, so the
		// ground must be on it rather than on the window.
		assertGround(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0));
		return d;
	}

	/** Each button stands on the screen below the text it answers. */
	private static void assertBelow(View text, View... buttons) {
		// One location array is reused for every button; getLocationInWindow overwrites both
		// entries each time.
		int[] b = new int[2];
		for (View button : buttons) {
			assertTrue(text + " and " + button + " have height", text.getHeight() > 0 && button.getHeight() > 0);
			assertAbove(text, button);
			button.getLocationInWindow(b);
			// b[1] is the button's top in window coordinates, and adding its height gives its
			// bottom. That bottom must not pass the root view's height: a top of 500 and a height
			// of 80 need a root at least 580 tall, else the button is cut off below the dialog.
			assertTrue(button + " in the dialog", b[1] + button.getHeight() <= button.getRootView().getHeight());
		}
	}

	@Test
	public void atFirstStartThePrivacyDialogTheLoginCallDialogAndTheLoginDropDownHaveTheirGround() throws Exception {
		Activity launch = open(LaunchActivity.class, null);
		// The privacy dialog opens by itself at first start, so the test waits until the showing
		// dialog holds the agreement body.
		settle(() -> Screen.dialog() != null && Screen.dialog().findViewById(R.id.tv_privacy_agreement_body) != null);
		Dialog privacy = grounded();
		assertBelow(privacy.findViewById(R.id.tv_privacy_agreement_body), privacy.findViewById(R.id.tv_confirm), privacy.findViewById(R.id.tv_cancel));
		fingerTap(privacy.getWindow().getDecorView(), privacy.findViewById(R.id.tv_confirm));
		// A one-element array lets the lambda below hand out the next activity, since a lambda may
		// only capture effectively final locals.
		Activity[] guide = new Activity[1];
		settle(() -> {
			// Pending permission requests are granted on each check of the condition, so a request
			// made after the confirm tap does not keep the next activity from appearing.
			Screen.grantPending(launch);
			return (guide[0] = Screen.next(launch)) != null;
		});
		assertTrue(String.valueOf(guide[0]), guide[0] instanceof GuideActivity);
		fingerTap(guide[0], guide[0].findViewById(R.id.guide_bt));
		Activity login = next(guide[0]);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		// the number on the login screen asks before it dials: the number stands above 呼叫 and 取消
		fingerTap(login, login.findViewById(R.id.tv_phone2));
		Dialog call = grounded();
		// The call dialog must show the number before anything is dialled.
		assertEquals("400-800-0000", ((android.widget.TextView) call.findViewById(R.id.tv_phone)).getText().toString());
		assertBelow(call.findViewById(R.id.tv_phone), call.findViewById(R.id.tv_confirm), call.findViewById(R.id.tv_cancel));
		fingerTap(call.getWindow().getDecorView(), call.findViewById(R.id.tv_cancel));
		// isShowing() is read right after the cancel tap, with no looper idle in between.
		assertFalse(call.isShowing());
		// nothing in the app opens InputBoxView's drop-down by a tap, so the box is asked to show it
		((InputBoxView) login.findViewById(R.id.login_username)).showPopup();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Robolectric's shadow application records the popup windows shown; the latest one here is
		// the box's drop-down.
		PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(dropDown.isShowing());
		// For a popup, the content view itself is checked, since a PopupWindow has no content
		// frame like a dialog's.
		assertGround(dropDown.getContentView());
	}

	@Test
	public void theInvoiceDialogsHaveTheirGround() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		settle(() -> text(main).contains("医服务"));
		// choosePage is static and is called once the activity is open; the wait that follows
		// holds until the invoice entry appears.
		MainActivity.choosePage(1058);
		settle(() -> text(main).contains("发票管理"));
		fingerTapWord(main, "发票管理");
		Activity manager = next(main);
		settle(() -> text(manager).contains("健康管理师培训计划"));
		fingerTapWord(manager, "健康管理师培训计划");
		// After the training plan entry is chosen, btn_bill leads to the invoice edit screen,
		// where three rows each open a dialog that is checked in turn.
		fingerTap(manager, manager.findViewById(R.id.btn_bill));
		Activity edit = next(manager);
		fingerTap(edit, edit.findViewById(R.id.rl_header_type));
		Dialog header = grounded();
		// rl_item1 is tapped to close the header dialog before the next row is tapped, and the
		// rl_taxpay_num dialog is closed with its cancel button.
		fingerTap(header.getWindow().getDecorView(), header.findViewById(R.id.rl_item1));
		fingerTap(edit, edit.findViewById(R.id.rl_taxpay_num));
		Dialog box = grounded();
		fingerTap(box.getWindow().getDecorView(), box.findViewById(R.id.tv_cancel));
		fingerTap(edit, edit.findViewById(R.id.rl_invoice_content));
		grounded();
	}

	@Test
	public void theUpdateDialogHasItsGroundAndItsButtonsFollowTheVersionNotes() throws Exception {
		// Storing appversion "2" for this app name is what brings up the update dialog with the
		// 首个版本 notes; the forced-update test below also sets upgrade to "1".
		server.store().set("appversion", "appname", "保易健康", "appversion", "2");
		login();
		SettingActivity setting = open(SettingActivity.class, null);
		fingerTap(setting, setting.findViewById(R.id.checkupdate_settingact));
		settle(() -> Screen.dialog() != null && Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("首个版本"));
		Dialog update = grounded();
		View notes = MineSupport.find(update.getWindow().getDecorView(), "首个版本");
		// Both buttons of the non-forced dialog must sit below the notes, which are found by their
		// words.
		assertBelow(notes, update.findViewById(R.id.dialog_update_tv_cancel), update.findViewById(R.id.dialog_update_tv_confirm));
	}

	@Test
	public void aForcedUpdateOffersNoLaterButOnlyToUpdate() throws Exception {
		server.store().set("appversion", "appname", "保易健康", "appversion", "2");
		// With upgrade set to "1", the dialog shows dialog_update_tv_confirm_only in place of the
		// confirm and later pair.
		server.store().set("appversion", "appname", "保易健康", "upgrade", "1");
		login();
		SettingActivity setting = open(SettingActivity.class, null);
		fingerTap(setting, setting.findViewById(R.id.checkupdate_settingact));
		settle(() -> Screen.dialog() != null && Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("首个版本"));
		Dialog update = Screen.dialog();
		assertFalse(Screen.texts(update.getWindow().getDecorView()).contains("以后再说"));
		assertTrue(update.findViewById(R.id.dialog_update_tv_confirm_only).isShown());
		assertFalse(update.findViewById(R.id.dialog_update_tv_confirm).isShown());
	}
}
