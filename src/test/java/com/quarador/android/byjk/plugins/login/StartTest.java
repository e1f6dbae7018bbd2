/*
 * Drives the app from its first launch through the consent dialog, the permission prompt, the
 * guide and login to the main tabs, and checks tapped pushes, repeated token refusals and bad
 * login input against the stub server. The static launched helper is the shared entry path: it
 * clicks through consent and pending permissions until LaunchActivity opens another screen.
 * firstRun builds on it and asserts that the guide and then LoginActivity follow. The push and
 * token tests start from login() instead. Tests that change server.store() do so before the action
 * they check, and they compare request counts taken just before that action.
 */
package com.quarador.android.byjk.plugins.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.SuggestionLFView;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabthird.ExamineDetail.ExamineDetailActivity;
import com.quarador.android.byjk.push.BbJpushHelper;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.ActivityUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.MineSupport;

/** The app's start: consent, login and the main tabs. */
public class StartTest extends AppTest {

	/** LaunchActivity through the consent and the permission prompt to the screen it opens. */
	private static Activity launched(Activity launch) throws Exception {
		// A one-element array, because the lambda can only capture effectively final locals but
		// still has to hand the opened screen back.
		Activity[] next = new Activity[1];
		settle(() -> {
			Dialog d = Screen.dialog();
			// Only the privacy agreement dialog, recognised by its body view, is confirmed; any
			// other dialog is left for the caller to handle.
			if (d != null && d.findViewById(R.id.tv_privacy_agreement_body) != null) {
				d.findViewById(R.id.tv_confirm).performClick();
			}
			// Granting on every pass covers a permission prompt that appears only after consent
			// has been given.
			Screen.grantPending(launch);
			// The assignment inside the return records the screen, and the check becomes true once
			// LaunchActivity has started one.
			return (next[0] = Screen.next(launch)) != null;
		});
		return next[0];
	}

	/** First run: consent, the permission prompt, the guide, then LoginActivity. */
	private LoginActivity firstRun() throws Exception {
		// On a first run the consent path ends at GuideActivity; the assertion message prints
		// whatever screen opened instead.
		Activity guide = launched(open(LaunchActivity.class, null));
		assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
		guide.findViewById(R.id.guide_bt).performClick();
		Activity login = next(guide);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		return (LoginActivity) login;
	}

	/**
	 * Fills both fields, then calls checkLoginParams directly rather than tapping the login
	 * button, so validation and the request start from here.
	 */
	private void type(LoginActivity login, String account, String password) {
		((InputBoxView) login.findViewById(R.id.login_username)).setText(account);
		((InputBoxView) login.findViewById(R.id.login_password)).setText(password);
		login.checkLoginParams();
	}

	@Test
	public void theApplicationStartsWeexWithTheAppsModules() {
		// Every one of these names must be a key in the Weex module map; the assertion message
		// names any missing module.
		for (String m : new String[]{"event", "UtilModule", "SPModule", "DateModule", "ImageModule", "DialogModule",
				"CreditsExchangeModule", "BYUtilModule", "BYUserModule", "BYPayModule", "BYStudyModule", "DownloadModule", "WebViewModule"}) {
			assertTrue(m, com.taobao.weex.WXSDKEngine.getModules().containsKey(m));
		}
	}

	@Test
	public void firstRunReachesLogin() throws Exception {
		LoginActivity login = firstRun();
		// What a new user sees: the title beside 手机号登录, each field's hint, and 登录 under the fields.
		android.view.View title = login.findViewById(R.id.bb_toolbar_middle_title), phone = login.findViewById(R.id.bb_toolbar_right_rl_tv);
		// Both toolbar views must be laid out with a width, and the title's right edge may not
		// pass the left edge of the phone-login entry.
		assertTrue(text(login), title.getWidth() > 0 && phone.getWidth() > 0 && title.getRight() <= phone.getLeft());
		InputBoxView password = login.findViewById(R.id.login_password);
		assertEquals("请输入身份证号或用户账号", String.valueOf(((InputBoxView) login.findViewById(R.id.login_username)).getEditText().getHint()));
		assertEquals("请输入密码", String.valueOf(password.getEditText().getHint()));
		assertTrue(login.findViewById(R.id.loginBtn).getTop() >= password.getBottom());
		// the account's clear icon empties it; the password's icon shows and hides it
		assertClearedByItsIcon(login, R.id.login_username, ACCOUNT);
		assertPasswordShownAndHiddenByItsIcon(login, R.id.login_password, PASSWORD);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void loginWithTheSeededUserShowsTheServersTabs() throws Exception {
		LoginActivity login = firstRun();
		type(login, ACCOUNT, PASSWORD);
		Activity main = next(login);
		assertTrue(main instanceof MainActivity);
		// the thumbnail every share hands on when it has no picture of its own is copied from the assets
		assertTrue(android.graphics.BitmapFactory.decodeFile(com.quarador.android.bbt.modulebase.common.FolderConstants.ICON_DIR + "/logoshare.jpg") != null);
		settle(() -> text(main).contains("医服务"));
		List<String> tabs = new ArrayList<>();
		// The expected labels come from the store's tabs rows rather than literals, so they follow
		// whatever the server serves.
		for (com.google.gson.JsonObject t : server.store().list("tabs")) tabs.add(t.get("displayname").getAsString());
		String shown = text(main);
		for (String tab : tabs) assertTrue(tab + " in " + shown, shown.contains(tab));
		// each tab shows its icon above its one-line label, on the screen; the selected tab's icon is another
		TabLayout bar = main.findViewById(R.id.main_tablayout);
		settle(() -> {
			// The check is false until every tab's icon view has a background set, so the drawing
			// below never samples an empty icon.
			for (int i = 0; i < bar.getTabCount(); i++) if (bar.getTabAt(i).getCustomView().findViewById(R.id.img_tab).getBackground() == null) return false;
			return true;
		});
		int[] colour = new int[bar.getTabCount()];
		for (int i = 0; i < colour.length; i++) {
			View tab = bar.getTabAt(i).getCustomView(), icon = tab.findViewById(R.id.img_tab);
			TextView label = tab.findViewById(R.id.tv_tab);
			int[] at = new int[2], labelAt = new int[2];
			icon.getLocationInWindow(at);
			label.getLocationInWindow(labelAt);
			// Each label must fit on one line with no ellipsis, start at or below its icon's
			// bottom, and end within the window's height.
			assertTrue(label.getText() + " under its icon, one line, on the screen", label.getLineCount() == 1 && label.getLayout().getEllipsisCount(0) == 0
					&& at[1] + icon.getHeight() <= labelAt[1] && labelAt[1] + label.getHeight() <= main.getWindow().getDecorView().getHeight());
			Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
			icon.draw(new Canvas(drawn));
			colour[i] = drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
			// The centre pixel must be fully opaque and not white, which shows that an icon was
			// actually drawn.
			assertTrue(label.getText() + " has its icon", Color.alpha(colour[i]) == 255 && colour[i] != Color.WHITE);
		}
		// Only the selected tab is compared against the others: with four tabs and tab 0 selected,
		// colours 1 to 3 must each differ from colour 0 but may match each other.
		for (int i = 0; i < colour.length; i++) assertTrue(i == bar.getSelectedTabPosition() || colour[i] != colour[bar.getSelectedTabPosition()]);
	}

	/** Logged in, the app closed: the push with these extras tapped starts it, through LaunchActivity to MainActivity. */
	private Activity startedByPush(String extra) throws Exception {
		login();
		// no guide picture, so the stored login goes straight on; no screen open: the app is not running
		server.store().delete("advertisements", "bannerposition", "5");
		// Closing every screen leaves the notification's intent as the only thing that starts the
		// app.
		ActivityUtil.finishAllAcivity();
		Bundle push = new Bundle();
		push.putString("cn.jpush.android.EXTRA", extra);
		new BbJpushHelper().openNotification(RuntimeEnvironment.getApplication(), push);
		// The intent the push handler started is launched itself and then taken through consent
		// and permissions like a normal start.
		Activity main = launched(Screen.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		return main;
	}

	@Test
	public void aPushTappedWhileTheAppIsClosedOpensItsPageOnceTheAppHasStarted() throws Exception {
		Activity main = startedByPush("{\"type\":\"7\",\"userid\":\"10001\",\"examid\":\"EX1\"}");
		Activity exam = next(main);
		assertTrue(String.valueOf(exam), exam instanceof ExamineDetailActivity);
		// The push's examid is handed to the detail screen as the examdetailid extra.
		assertEquals("EX1", exam.getIntent().getStringExtra("examdetailid"));
	}

	@Test
	public void aMembershipPushTappedAsksWhatUpgradingGivesAndItsConfirmOpensTheUpgrade() throws Exception {
		Activity main = startedByPush("{\"type\":\"4\",\"userid\":\"10001\",\"linkedurl\":\"http://127.0.0.1:18080/h5/vip.html\"}");
		// a user who is no senior member is asked: the line says what 确定 leads to, above 取消 and 确定
		Dialog[] prompt = new Dialog[1];
		settle(() -> {
			// All shown dialogs are scanned and the last one still showing with the VIP confirm
			// view is kept.
			for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.textconfirm_vip) != null) prompt[0] = d;
			return prompt[0] != null;
		});
		Dialog ask = prompt[0];
		TextView line = MineSupport.find(ask.getWindow().getDecorView(), main.getString(R.string.before_update_msg));
		assertTrue("the prompt shows " + main.getString(R.string.before_update_msg), line != null && line.getHeight() > 0);
		assertAbove(line, ask.findViewById(R.id.textcancle_vip));
		assertAbove(line, ask.findViewById(R.id.textconfirm_vip));
		fingerTap(ask.getWindow().getDecorView(), ask.findViewById(R.id.textconfirm_vip));
		Activity upgrade = next(main);
		assertTrue(String.valueOf(upgrade), upgrade instanceof com.quarador.android.byjk.plugins.vip.VipDescriptionActivity);
		// The default of 0 makes the assertion fail if the mode extra is missing.
		assertEquals(3, upgrade.getIntent().getIntExtra("mode", 0));
	}

	@Test
	public void aTokenRefusedAfterThePasswordChangedElsewhereEndsTheSessionAtTheFourthRefusal() throws Exception {
		login();
		SuggestionLFView feedback = open(SuggestionLFView.class, null);
		MineSupport.type(feedback, R.id.edit_sug, "希望增加夜间模式");
		server.store().set("users", "userid", "10001", "password", "changed_1");
		// With its tokens deleted and its password changed, the user's token is refused and the
		// stored password no longer logs in.
		server.store().delete("tokens", "userid", "10001");
		for (int refusal = 1; refusal <= 4; refusal++) {
			int before = quietRequests();
			feedback.findViewById(R.id.text_com).performClick();
			// refused, the app logs in again with the stored password, which the server no longer takes
			settle(() -> feedback.findViewById(R.id.text_com).isEnabled());
			// Reading the next started activity also consumes it, so each round only sees what
			// that refusal started.
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (refusal < 4) {
				assertEquals("refusal " + refusal, null, started);
				// Each of the first three refusals adds two to quietRequests and starts no screen.
				assertEquals(before + 2, quietRequests());
				assertFalse(feedback.isFinishing());
			} else {
				assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
				// On the fourth refusal LoginActivity is started after exactly one more server
				// request.
				assertEquals(before + 1, server.requestCount());
			}
		}
		assertTrue(feedback.isFinishing());
		assertEquals(null, LoadDataManager.getInstance().getReloginBean());
		// The feedback text was never accepted by the server.
		assertEquals(0, server.store().count("feedbacks"));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = firstRun();
		type(login, ACCOUNT, "wrong-password");
		// The check waits for a toast that mentions the password, then the exact server message is
		// compared.
		settle(() -> toast() != null && toast().contains("密码"));
		assertEquals("用户名或密码错误", toast());
		assertFalse(login.isFinishing());
		// A refused login keeps LoginActivity open and starts no other screen.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void anEmptyAccountIsRefusedBeforeAnyRequest() throws Exception {
		LoginActivity login = firstRun();
		int before = quietRequests();
		type(login, "", PASSWORD);
		// The toast is checked right after type, with no waiting, because the empty field is
		// caught before any request is made.
		assertEquals("身份证号或用户账号不能为空", toast());
		idle();
		// After the main looper has gone idle, the request count is still the one taken before
		// typing.
		assertEquals(before, server.requestCount());
	}
}
