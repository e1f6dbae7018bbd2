/*
 * Opens the Weex mini-app behind tile 1066 and plays its page's script by calling native modules
 * on the page's WXSDKInstance. The page the tile opens is the one the server's entry path for
 * urltype jfdk answers. Deleting that record leaves the tile opening nothing. UtilModule.okhttp
 * passes script requests to the server and answers through a JSCallback made by into(). An empty
 * service name sends nothing, and a user service is answered for the logged-in user. The last test
 * walks through the photo request's permission prompt with storage refused.
 */
package com.solmera.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import apphost.Screen;
import testsupport.AppTest;

/** Job: run a Weex mini-app (tile 1066 -> FirstQuaradorWeexActivity; its page's script calls the native modules). */
public class WeexMiniAppTest extends AppTest {
	private static final String PAGE = "http://127.0.0.1:18080/weex/jfdk/index.js";

	/**
	 * Either kind of callback answer is written into answer[0], and callers wait for it to become
	 * non-null.
	 */
	private static JSCallback into(final Object[] answer) {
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

	/**
	 * Each test logs in first and starts from a plain Activity.
	 */
	private Activity home() throws Exception {
		login();
		return open(Activity.class, null);
	}

	@Test
	public void theCreditsTileOpensTheMiniAppWhoseScriptCallsServicesAndOpensACourse() throws Exception {
		Activity home = home();
		CustomerModuleJumpHelper.toJump(home, "1066", "", "积分兑课", "", "", "");
		FirstQuaradorWeexActivity page = (FirstQuaradorWeexActivity) next(home);
		// Waits until the Weex page has rendered into its container.
		settle(() -> page.mContainer.getChildCount() > 0);
		assertEquals(PAGE, page.mWXSDKInstance.getBundleUrl());

		// The page's script asks the server through UtilModule.okhttp and gets its answer back.
		Object[] answer = new Object[1];
		// The arguments are the base URL, the service name and a JSON body, with the callback
		// last.
		page.mWXSDKInstance.callModuleMethod("UtilModule", "okhttp", server.baseUrl() + "/restservices/inshapp",
				"bbt_getAppEntryPath", "{\"bean\":{\"urltype\":\"jfdk\",\"devicetype\":\"android\"}}", into(answer));
		settle(() -> answer[0] != null);
		// The entry path answered for jfdk is the same page the tile opened.
		assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).contains(PAGE));
		// A user service answers the logged-in user (the login headers go along), not a session timeout.
		Object[] mine = new Object[1];
		page.mWXSDKInstance.callModuleMethod("UtilModule", "okhttp", server.baseUrl() + "/restservices/inshapp",
				"bbt_vip_sTotalScores", "{\"bean\":{}}", into(mine));
		settle(() -> mine[0] != null);
		// resultstate 1 shows the call was served for the logged-in user rather than turned away
		// with a session timeout.
		assertTrue(String.valueOf(mine[0]), String.valueOf(mine[0]).contains("\"resultstate\":1"));

		// Then it opens a course for the credits.
		page.mWXSDKInstance.callModuleMethod("CreditsExchangeModule", "goCourseDetailWithCourseId", "C1001", 0, "99.00", "0.00");
		Activity course = next(page);
		assertTrue(course instanceof CourseDetailActivity2);
		assertEquals("C1001", course.getIntent().getStringExtra("courseid"));
	}

	@Test
	public void withoutAnEntryPathTheTileOpensNothing() throws Exception {
		// Removing the jfdk entry path leaves the tile with no page to open.
		server.store().delete("entrypaths", "urltype", "jfdk");
		Activity home = home();
		int before = quietRequests();
		CustomerModuleJumpHelper.toJump(home, "1066", "", "积分兑课", "", "", "");
		idle();
		// Waits until the tile's lookup has reached the server before checking that no activity
		// started, so the check is not made too early.
		settle(() -> server.requestCount() > before);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aScriptCallWithoutServiceNameSendsNothingAndAFailureAnswerReachesTheScript() throws Exception {
		Activity home = home();
		CustomerModuleJumpHelper.toJump(home, "1066", "", "积分兑课", "", "", "");
		FirstQuaradorWeexActivity page = (FirstQuaradorWeexActivity) next(home);
		String base = server.baseUrl() + "/restservices/inshapp";
		int before = quietRequests();
		Object[] answer = new Object[1];
		// With an empty service name, the request count stays at before and no answer comes back
		// after idling.
		page.mWXSDKInstance.callModuleMethod("UtilModule", "okhttp", base, "", "{}", into(answer));
		idle();
		assertEquals(before, server.requestCount());
		assertNull(answer[0]);
		// answer is reused; since it is still null, the wait below is met only by this second
		// call's answer.
		page.mWXSDKInstance.callModuleMethod("UtilModule", "okhttp", base, "bbt_course_sVideoPlayBeanByAndroid", "{\"bean\":{\"cardno\":\"\"}}", into(answer));
		settle(() -> answer[0] != null);
		// The server's failure text for the empty cardno reaches the script through the callback.
		assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).contains("证件号不能为空"));
	}

	@Test
	public void aPhotoAskedWithTheCameraAllowedButStorageRefusedOpensNoPickerButShowsTheNotice() throws Exception {
		// Both permissions start denied, so the module must ask for both.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity home = home();
		CustomerModuleJumpHelper.toJump(home, "1066", "", "积分兑课", "", "", "");
		FirstQuaradorWeexActivity page = (FirstQuaradorWeexActivity) next(home);
		settle(() -> page.mContainer.getChildCount() > 0);

		// The page's script asks for a photo; the user allows the camera and refuses the storage.
		page.mWXSDKInstance.callModuleMethod("UtilModule", "photo", into(new Object[1]));
		settle(() -> shadowOf(page).getLastRequestedPermission() != null);
		ShadowActivity.PermissionsRequest req = shadowOf(page).getLastRequestedPermission();
		assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, req.requestedPermissions);
		// The shadow state is set to match the results below: camera granted, storage still
		// denied.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Results line up with requestedPermissions by index: CAMERA is granted and
		// WRITE_EXTERNAL_STORAGE denied.
		page.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
				new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		idle();

		// Drains every started intent, so a gallery picker started after some other activity is
		// still caught.
		for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
			assertNotEquals("no gallery picker", Intent.ACTION_PICK, started.getAction());
		}
		assertTrue("the notice shows", Screen.dialog() != null
				&& Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("请打开相应权限，保证功能正常使用。"));
	}
}
