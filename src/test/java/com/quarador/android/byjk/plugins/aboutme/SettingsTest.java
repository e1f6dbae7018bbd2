/*
 * Exercises the settings and account-security screens against the stub server. Each test logs in,
 * opens a screen, acts through clicks or finger taps, and then checks both the screen and the
 * store. Covered are the shown version and logging out, the password change and phone login with
 * their layout, the update download and its install intent, feedback with its empty-input check,
 * and WeChat unbinding, refused unbinding and binding without the WeChat app. The
 * refused-unbinding test swaps a server service and restores it in finally, so later tests see the
 * normal one.
 */
package com.quarador.android.byjk.plugins.aboutme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.OpenLoginActivity;
import com.quarador.android.byjk.plugins.login.ChangePasswordActivity;
import com.quarador.android.byjk.plugins.login.LoginActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.utils.FolderConstants;

import org.junit.Test;

import java.io.File;
import java.util.zip.ZipFile;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.MineSupport;

/** Settings and security: version, logging out, feedback, WeChat binding. */
public class SettingsTest extends AppTest {

	@Test
	public void settingsShowTheServersVersionAndLoggingOutReturnsToLogin() throws Exception {
		login();
		SettingActivity setting = open(SettingActivity.class, null);
		// The expected version is read from the store rather than fixed, and the screen shows it
		// prefixed with V.
		String version = server.store().findOne("appversion", "appname", "保易健康").get("description").getAsString();
		settle(() -> text(setting).contains("V" + version));
		setting.findViewById(R.id.exitbb_settingact).performClick();
		// Logging out needs the confirm button of its dialog; LoginActivity then starts and
		// settings finish.
		MineSupport.dialog().findViewById(R.id.text_confirm).performClick();
		Activity next = next(setting);
		assertTrue(String.valueOf(next), next instanceof LoginActivity);
		assertTrue(setting.isFinishing());
	}

	@Test
	public void theToolbarsBackArrowClosesSettings() throws Exception {
		login();
		SettingActivity setting = open(SettingActivity.class, null);
		fingerTap(setting, backArrow(setting));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void thePasswordIsChangedFromSecurityWithTheImageCodeBesideItsField() throws Exception {
		login();
		SettingActivity setting = open(SettingActivity.class, null);
		fingerTap(setting, setting.findViewById(R.id.zhaq_settingact));
		Activity security = next(setting);
		// Before anything is opened, security shows the account beside the phone row and 未开通
		// beside 开通登录.
		assertBeside(security, setting.getString(R.string.xgphone), R.id.tvphone_securact, ACCOUNT);
		assertBeside(security, "开通登录", R.id.tv_run_login, "未开通");
		// 开通登录: 获取验证码 stands beside the phone field before any tap and the account beside 账号; a finger on 获取验证码 sends the code and counts down; the SMS code's clear icon empties it; back to 账号与安全
		fingerTap(security, security.findViewById(R.id.run_login));
		Activity openLogin = next(security);
		assertTrue(String.valueOf(openLogin), openLogin instanceof OpenLoginActivity);
		EditText phone = openLogin.findViewById(R.id.forgetpasword_text);
		TextView getCode = openLogin.findViewById(R.id.forgetpasword_pic2);
		assertEquals("获取验证码", getCode.getText().toString());
		// The button must be visible and laid out with a non-zero size, not merely present.
		assertTrue("获取验证码 shown", getCode.isShown() && getCode.getWidth() > 0 && getCode.getHeight() > 0);
		assertRightOf(phone, getCode);
		assertBeside(openLogin, "账号", R.id.tv_cp_phone, "110101199001011237");
		fingerTap(openLogin, phone);
		phone.setText(ACCOUNT);
		fingerTap(openLogin, getCode);
		// The toast must name the typed number, and the button must turn into the 重新获取( countdown.
		settle(() -> toast() != null && toast().startsWith("验证码已发送至" + ACCOUNT) && getCode.getText().toString().startsWith("重新获取("));
		assertClearedByItsIcon(openLogin, R.id.iv_cp_confrimcode, "123456");
		fingerTap(openLogin, backArrow(openLogin));
		assertTrue(openLogin.isFinishing());
		fingerTap(security, security.findViewById(R.id.changepass_securact));
		Activity change = next(security);
		assertTrue(String.valueOf(change), change instanceof ChangePasswordActivity);
		assertBeside(change, "账号", R.id.changePw_yhzh, ACCOUNT);
		// the image code keeps its proportions beside its field, and 确认修改 follows them
		EditText code = change.findViewById(R.id.vfcode_text);
		ImageView picture = change.findViewById(R.id.vfcode_pic2);
		// Waits for the captcha image to load and lay out, and for the server to have stored its
		// code.
		settle(() -> picture.getDrawable() != null && picture.getWidth() > 0 && server.store().first("captcha") != null);
		int w = picture.getDrawable().getIntrinsicWidth(), h = picture.getDrawable().getIntrinsicHeight();
		// The shown size must keep the image's proportions to within about one pixel of height.
		// For an intrinsic 200x80 shown 150 wide, height 61 gives |150*80 - 61*200| = 200, within
		// the tolerance of 200, while 62 gives 400 and fails.
		assertTrue(picture.getWidth() + "x" + picture.getHeight() + " for " + w + "x" + h, Math.abs(picture.getWidth() * h - picture.getHeight() * w) <= w);
		// The image starts at or right of the field's right edge and its top lies above the
		// field's bottom, so the two share a row.
		assertTrue("the code beside its field", picture.getLeft() >= code.getRight() && picture.getTop() < code.getBottom());
		assertAbove(code, change.findViewById(R.id.button_updatepass));
		assertAbove(picture, change.findViewById(R.id.button_updatepass));
		// each password's icon shows and hides it
		assertPasswordShownAndHiddenByItsIcon(change, R.id.edit_pass, PASSWORD);
		assertPasswordShownAndHiddenByItsIcon(change, R.id.imput_pass_, "new_pass2");
		assertPasswordShownAndHiddenByItsIcon(change, R.id.imput_pass_agin, "new_pass2");
		// The captcha's real code is read from the store, so the change passes the server's check.
		code.setText(server.store().first("captcha").get("code").getAsString());
		((InputBoxView) change.findViewById(R.id.edit_pass)).setText(PASSWORD);
		((InputBoxView) change.findViewById(R.id.imput_pass_)).setText("new_pass2");
		((InputBoxView) change.findViewById(R.id.imput_pass_agin)).setText("new_pass2");
		fingerTap(change, change.findViewById(R.id.button_updatepass));
		settle(() -> "密码修改成功，请重新登录".equals(toast()));
		// The new password must be saved for the user on the server.
		assertEquals("new_pass2", server.store().findOne("users", "userid", "10001").get("password").getAsString());
	}

	@Test
	public void aNewVersionIsDownloadedAndOfferedForInstall() throws Exception {
		// Setting the server's appversion to 2 makes the update check offer a new version.
		server.store().set("appversion", "appname", "保易健康", "appversion", "2");
		login();
		SettingActivity setting = open(SettingActivity.class, null);
		setting.findViewById(R.id.checkupdate_settingact).performClick();
		settle(() -> Screen.dialog() != null && Screen.texts(MineSupport.dialog().getWindow().getDecorView()).contains("发现新版本：1.0.0"));
		MineSupport.dialog().findViewById(R.id.dialog_update_tv_confirm).performClick();
		Intent[] install = new Intent[1];
		// The install intent starts only after the download, so it is polled for.
		settle(() -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(FolderConstants.APK_DIR, "byjk.apk");
		// The intent's data must be the FileProvider URI of byjk.apk under APK_DIR, with the app's
		// provider authority.
		assertEquals(install[0].getData(), FileProvider.getUriForFile(setting, "com.quarador.android.byjk.fileprovider", apk));
		// The downloaded file must be a real package: a zip that holds AndroidManifest.xml.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(zip.getEntry("AndroidManifest.xml") != null);
		}
	}

	@Test
	public void feedbackIsStoredWithTheContactPhone() throws Exception {
		login();
		SuggestionLFView view = open(SuggestionLFView.class, null);
		MineSupport.type(view, R.id.edit_sug, "希望增加夜间模式");
		view.findViewById(R.id.text_com).performClick();
		settle(() -> server.store().count("feedbacks") > 0);
		JsonObject f = server.store().first("feedbacks");
		assertEquals("希望增加夜间模式", f.get("content").getAsString());
		// The feedback carries the logged-in account as its contact phone.
		assertEquals(ACCOUNT, f.get("phone").getAsString());
		settle(() -> view.getString(R.string.comment_commit_success).equals(toast()));
	}

	@Test
	public void emptyFeedbackIsRefusedBeforeAnyRequest() throws Exception {
		login();
		SuggestionLFView view = open(SuggestionLFView.class, null);
		assertEquals(view.getString(R.string.please_input_comment), String.valueOf(((android.widget.EditText) view.findViewById(R.id.edit_sug)).getHint()));
		// The request count before the tap serves as the baseline.
		int before = quietRequests();
		view.findViewById(R.id.text_com).performClick();
		assertEquals(view.getString(R.string.please_input_comment), toast());
		idle();
		// After idling the count is unchanged, so the empty text was refused without a request.
		assertEquals(before, server.requestCount());
	}

	@Test
	public void unbindingWeChatClearsItOnTheServerAndTheScreen() throws Exception {
		// The user is marked as bound in the store before login, so the security screen shows the
		// binding.
		server.store().set("users", "userid", "10001", "wenxinstatus", "1");
		server.store().set("users", "userid", "10001", "weixinnickname", "晓明的微信");
		login();
		SecurityActivity security = open(SecurityActivity.class, null);
		assertBeside(security, "微信绑定", R.id.tv_wechart_securact, "晓明的微信");
		security.findViewById(R.id.wechart_securact).performClick();
		MineSupport.dialog().findViewById(R.id.text_setconfirm).performClick();
		// The server flag must turn to 0, and then the screen must show none_bundle.
		settle(() -> "0".equals(server.store().findOne("users", "userid", "10001").get("wenxinstatus").getAsString()));
		settle(() -> text(security).contains(security.getString(R.string.none_bundle)));
	}

	@Test
	public void aRefusedWeChatUnbindingLeavesItBound() throws Exception {
		server.store().set("users", "userid", "10001", "wenxinstatus", "1");
		server.store().set("users", "userid", "10001", "weixinnickname", "晓明的微信");
		login();
		SecurityActivity security = open(SecurityActivity.class, null);
		// The real unbind service is kept aside and replaced by one that throws, so the app
		// receives an error with that message.
		stubserver.Service unbind = server.service("bbt_user_uWxUnbind");
		server.register("bbt_user_uWxUnbind", r -> {
			throw new stubserver.ServiceException("解绑失败，请稍后再试");
		});
		try {
			security.findViewById(R.id.wechart_securact).performClick();
			MineSupport.dialog().findViewById(R.id.text_setconfirm).performClick();
			settle(() -> "解绑失败，请稍后再试".equals(toast()));
		} finally {
			// Restored in finally, so a failed wait does not leave later tests with the failing
			// service.
			server.register("bbt_user_uWxUnbind", unbind);
		}
		assertBeside(security, "微信绑定", R.id.tv_wechart_securact, "晓明的微信");
		// Both the screen and the local user record still show the binding.
		assertEquals("1", com.quarador.android.byjk.model.UserInfor.getInstance().getWenxinstatus());
	}

	@Test
	public void bindingWeChatWithoutTheWeChatAppSaysItFailed() throws Exception {
		login();
		SecurityActivity security = open(SecurityActivity.class, null);
		security.findViewById(R.id.wechart_securact).performClick();
		// the question stands above 取消 and 确定
		shadowOf(android.os.Looper.getMainLooper()).idle();
		android.view.View question = MineSupport.dialog().findViewById(R.id.textwehint);
		assertEquals("确定要绑定微信吗？", ((android.widget.TextView) question).getText().toString());
		assertTrue(question.isShown() && question.getHeight() > 0);
		assertAbove(question, MineSupport.dialog().findViewById(R.id.text_setcancle));
		assertAbove(question, MineSupport.dialog().findViewById(R.id.text_setconfirm));
		MineSupport.dialog().findViewById(R.id.text_setconfirm).performClick();
		// The failure toast must be there at once, without settling, and the server flag must stay
		// 0.
		assertEquals(security.getString(R.string.wechart_bundle_failed), toast());
		assertEquals("0", server.store().findOne("users", "userid", "10001").get("wenxinstatus").getAsString());
	}
}
