package com.solmera.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;

import testsupport.AppTest;

/** Job: run a Weex mini-app (tile 1066 -> FirstQuaradorWeexActivity; its page's script calls the native modules). */
public class WeexMiniAppTest extends AppTest {
	private static final String PAGE = "http://127.0.0.1:18080/weex/jfdk/index.js";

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

	private Activity home() throws Exception {
		login();
		return open(Activity.class, null);
	}

	@Test
	public void theCreditsTileOpensTheMiniAppWhoseScriptCallsServicesAndOpensACourse() throws Exception {
		Activity home = home();
		CustomerModuleJumpHelper.toJump(home, "1066", "", "积分兑课", "", "", "");
		FirstQuaradorWeexActivity page = (FirstQuaradorWeexActivity) next(home);
		settle(() -> page.mContainer.getChildCount() > 0);
		assertEquals(PAGE, page.mWXSDKInstance.getBundleUrl());

		// The page's script asks the server through UtilModule.okhttp and gets its answer back.
		Object[] answer = new Object[1];
		page.mWXSDKInstance.callModuleMethod("UtilModule", "okhttp", server.baseUrl() + "/restservices/inshapp",
				"bbt_getAppEntryPath", "{\"bean\":{\"urltype\":\"jfdk\",\"devicetype\":\"android\"}}", into(answer));
		settle(() -> answer[0] != null);
		assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).contains(PAGE));
		// A user service answers the logged-in user (the login headers go along), not a session timeout.
		Object[] mine = new Object[1];
		page.mWXSDKInstance.callModuleMethod("UtilModule", "okhttp", server.baseUrl() + "/restservices/inshapp",
				"bbt_vip_sTotalScores", "{\"bean\":{}}", into(mine));
		settle(() -> mine[0] != null);
		assertTrue(String.valueOf(mine[0]), String.valueOf(mine[0]).contains("\"resultstate\":1"));

		// Then it opens a course for the credits.
		page.mWXSDKInstance.callModuleMethod("CreditsExchangeModule", "goCourseDetailWithCourseId", "C1001", 0, "99.00", "0.00");
		Activity course = next(page);
		assertTrue(course instanceof CourseDetailActivity2);
		assertEquals("C1001", course.getIntent().getStringExtra("courseid"));
	}

	@Test
	public void withoutAnEntryPathTheTileOpensNothing() throws Exception {
		server.store().delete("entrypaths", "urltype", "jfdk");
		Activity home = home();
		int before = quietRequests();
		CustomerModuleJumpHelper.toJump(home, "1066", "", "积分兑课", "", "", "");
		idle();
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
		page.mWXSDKInstance.callModuleMethod("UtilModule", "okhttp", base, "", "{}", into(answer));
		idle();
		assertEquals(before, server.requestCount());
		assertNull(answer[0]);
		page.mWXSDKInstance.callModuleMethod("UtilModule", "okhttp", base, "bbt_course_sVideoPlayBeanByAndroid", "{\"bean\":{\"cardno\":\"\"}}", into(answer));
		settle(() -> answer[0] != null);
		assertTrue(String.valueOf(answer[0]), String.valueOf(answer[0]).contains("证件号不能为空"));
	}
}
