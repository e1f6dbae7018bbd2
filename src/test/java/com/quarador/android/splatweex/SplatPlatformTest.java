/*
 * Follows the study platform from the 认证考试课程 card into QuaradorWeexActivity and drives the page's
 * native modules as its script would. call() appends a JSCallback built by into() to the
 * arguments, invokes the module method on the page's WXSDKInstance and returns the answer. A
 * successful sign-in leaves a splatsessions record for the user. Other tests cover a refused
 * sign-in, a platform request made without sign-in, one page finishing another by instance id, and
 * a file chooser answered after the camera is refused. platformPage() opens a page through
 * SplatLauncher directly, skipping the card.
 */
package com.quarador.android.splatweex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.mycourse.MyCourseSelectActivity;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.splatweex.web.WebExamActivity;
import com.solmera.app.QuaradorWeexActivity;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.ExamSupport;
import testsupport.VipSupport;

/** Job: the Weex study platform ("认证考试课程" card -> studyLogin -> the platform's Weex page and its native modules). */
public class SplatPlatformTest extends AppTest {
	private static final String PLATFORM = "http://127.0.0.1:18080";

	/**
	 * invoke and invokeAndKeepAlive both write to answer[0], so a module answering either way is
	 * seen; a later answer overwrites an earlier one.
	 */
	static JSCallback into(final Object[] answer) {
		return new JSCallback() {
			@Override
			public void invoke(Object data) {
				answer[0] = data;
			}

			@Override
			public void invokeAndKeepAlive(Object data) {
				answer[0] = data;
			}
		};
	}

	/** Tile 1001 (my courses) with its course groups shown. */
	private Activity myCourses() throws Exception {
		login();
		Activity home = open(Activity.class, null);
		// The tile jump is made from a plain Activity, and the next started activity must be the
		// course select screen.
		CustomerModuleJumpHelper.toJump(home, "1001", "1", "我的课程", "", "", "");
		Activity select = next(home);
		assertTrue(select instanceof MyCourseSelectActivity);
		// Waits for the course groups to load so that the card can be tapped.
		settle(() -> text(select).contains("认证考试课程"));
		return select;
	}

	private Object call(QuaradorWeexActivity page, String module, String method, Object... args) throws Exception {
		Object[] answer = new Object[1];
		// The callback goes last, as one extra argument: three args give an array of four with the
		// callback at index 3, and with no args it sits alone at index 0.
		Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
		all[args.length] = into(answer);
		page.mWXSDKInstance.callModuleMethod(module, method, all);
		// Returns only once answer[0] is non-null, so a method that never answers, or answers
		// null, leaves this waiting.
		settle(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void theCertificationCardSignsInAndOpensThePlatformWhoseScriptUsesTheNativeModules() throws Exception {
		Activity select = myCourses();
		CourseSupport.tap(select, "认证考试课程");
		Activity next = next(select);
		assertTrue(next instanceof QuaradorWeexActivity);
		QuaradorWeexActivity page = (QuaradorWeexActivity) next;
		settle(() -> page.mWXSDKInstance.getContainerView() != null);
		assertEquals(PLATFORM + "/LEAP/STUDYWeb/WEEX/dist/views/MyLesson.js", page.mWXSDKInstance.getBundleUrl());
		// The sign-in done by the card tap is checked in the server's store rather than on the
		// device.
		JsonObject session = server.store().findOne("splatsessions", "userid", "10001");
		assertTrue("studyLogin bound the device to the user", session != null);

		// The page's script: who is signed in, on which platform, then its own request through the device session.
		assertEquals(true, call(page, "SPlatModule", "alreadyUserSign"));
		assertEquals("BB", call(page, "SPlatModule", "returnPlaform"));
		assertTrue(String.valueOf(call(page, "BYUserModule", "useCallBack")).contains("110101199001011237"));
		// okchttp sends the platform request with the device session, and its answer lists the
		// course for S2001.
		String courses = String.valueOf(call(page, "BYUtilModule", "okchttp", PLATFORM + "/restservices/api/",
				"studyGetTrainDownloadInfo", "{\"courseids\":\"S2001\"}"));
		assertTrue(courses, courses.contains("保险销售实务") && courses.contains("ST10001-S2001"));

		// Signing out of the platform from the page clears the sign.
		assertEquals(1, call(page, "SPlatModule", "quitLogin"));
		assertEquals(false, call(page, "SPlatModule", "alreadyUserSign"));

		// The page's script pays by WeChat: the pay page opens, and back asks 请在微信内完成支付 on a ground of its own, its words read on it.
		page.mWXSDKInstance.callModuleMethod("BYPayModule", "toPayFromUrl", new Object[]{"{\"payurl\":\"" + PLATFORM + "/h5/pay.html\",\"paytype\":\"wxh5\"}", into(new Object[1])});
		Activity pay = next(page);
		assertTrue(String.valueOf(pay), pay instanceof com.quarador.android.splatweex.module.pay.WebPayActivity);
		// A back key on the pay page is what brings up the dialog.
		pay.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		settle(() -> VipSupport.dialogWith("请在微信内完成支付") != null);
		android.view.View ground = ((android.view.ViewGroup) VipSupport.dialogWith("请在微信内完成支付").findViewById(android.R.id.content)).getChildAt(0);
		assertTrue("the dialog has a ground", ground.getBackground() != null && ground.getWidth() > 0 && ground.getHeight() > 0);
		// Here the background is read as a GradientDrawable and its default colour's alpha is
		// checked without drawing; any other drawable type would fail the cast.
		assertEquals(255, android.graphics.Color.alpha(((android.graphics.drawable.GradientDrawable) ground.getBackground()).getColor().getDefaultColor()));
		assertWordsRead(ground);
	}

	@Test
	public void aRefusedSignInOpensNoPageAndBindsNoDevice() throws Exception {
		Activity select = myCourses();
		JsonObject change = new JsonObject();
		// Sets the stored user's usersfzh to a value other than 110101199001011237, the card
		// number the other tests see, and the test relies on this change for the refusal.
		change.addProperty("usersfzh", "110101198001010011");
		server.store().update("users", "userid", "10001", change);
		// before counts the requests so far. Waiting for exactly one more means the tap's request
		// has reached the server before the test asserts that no page started.
		int before = quietRequests();
		CourseSupport.tap(select, "认证考试课程");
		idle();
		settle(() -> server.requestCount() == before + 1);
		assertNull(shadowOf(select).getNextStartedActivity());
		assertNull(server.store().findOne("splatsessions", "userid", "10001"));
	}

	/** The platform page as SplatLauncher opens it (online, the given page). */
	private QuaradorWeexActivity platformPage(Activity from, String page) throws Exception {
		// Opens the page online, with the local service URL, the given page and logout(false); the
		// page opens as the next activity of from.
		SplatLauncher.prepare().serviceUrl(PLATFORM).logout(false).themeColor("#1BA6FF").online().page(page).launcher(from);
		QuaradorWeexActivity p = (QuaradorWeexActivity) next(from);
		settle(() -> p.mWXSDKInstance.getContainerView() != null);
		return p;
	}

	@Test
	public void aPlatformRequestWithoutSignInIsAnsweredWithSessionTimeout() throws Exception {
		login();
		QuaradorWeexActivity page = platformPage(open(Activity.class, null), "views/index.js");
		// No card was tapped, so nothing is signed in, and the platform request answers 会话超时
		// without the course data.
		assertEquals(false, call(page, "SPlatModule", "alreadyUserSign"));
		String answer = String.valueOf(call(page, "BYUtilModule", "okchttp", PLATFORM + "/restservices/api/",
				"studyGetTrainDownloadInfo", "{\"courseids\":\"S2001\"}"));
		assertTrue(answer, answer.contains("会话超时"));
		assertTrue(answer, !answer.contains("ST10001-S2001"));
	}

	@Test
	public void aPageScriptFinishesAnotherPlatformPageByItsInstanceId() throws Exception {
		login();
		Activity home = open(Activity.class, null);
		QuaradorWeexActivity first = platformPage(home, "views/index.js");
		QuaradorWeexActivity second = platformPage(first, "views/MyLesson.js");
		// The first page's instance id is sent through the second page's module, so one page
		// finishes the other.
		second.mWXSDKInstance.callModuleMethod("StackModule", "finishTargetControllerByInstanceId", first.mWXSDKInstance.getInstanceId());
		assertTrue(first.isFinishing());
		assertTrue(!second.isFinishing());
		// The finished page must be gone from WeexStack.STACK as well.
		assertTrue(!com.solmera.app.initweexdelegate.WeexStack.STACK.contains(first));
	}

	@Test
	public void aCameraRefusedForTheExamPagesPhotoFieldAnswersTheField() throws Exception {
		login();
		QuaradorWeexActivity page = platformPage(open(Activity.class, null), "views/MyLesson.js");
		// The exam page opens as a web view from the platform page; its chrome client is set after
		// the activity starts, hence the wait below.
		page.mWXSDKInstance.callModuleMethod("BYWebModule", "toWebViewWithUrl", new Object[]{PLATFORM + "/h5/exam.html", into(new Object[1])});
		Activity exam = next(page);
		assertTrue(String.valueOf(exam), exam instanceof WebExamActivity);
		WebView wv = exam.findViewById(R.id.wv_bb_web_activity);
		settle(() -> shadowOf(wv).getWebChromeClient() != null);
		// The page's photo field: the user picks 拍照 and refuses the camera; the field is answered (nothing chosen).
		Object[] chosen = new Object[1];
		// Calls the file chooser as the page's photo field would, with no chooser params; the
		// callback records that it ran, whatever the URIs.
		shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, uris -> chosen[0] = "answered", null);
		settle(() -> ExamSupport.dialogText().contains("拍照"));
		ExamSupport.click(Screen.dialog().getWindow().getDecorView(), "拍照");
		settle(() -> shadowOf(exam).getLastRequestedPermission() != null);
		ShadowActivity.PermissionsRequest req = shadowOf(exam).getLastRequestedPermission();
		// Even with the camera denied, the field's callback must be called; otherwise chosen[0]
		// stays null.
		exam.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals("answered", chosen[0]);
	}
}
