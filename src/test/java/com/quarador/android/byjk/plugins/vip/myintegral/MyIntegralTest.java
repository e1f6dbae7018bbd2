/*
 * Covers the my-points screen from tile 1060 and the task page it opens. The first test seeds a
 * 15-point record and a 115 balance and checks the balance, the record list and its order. It then
 * drives the task page's bb bridge to add a product and hides the task tip. The second test checks
 * the task WebView's client: a link on the same host loads in place, while a link to another host
 * starts an ACTION_VIEW intent.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralTaskActivity;
import com.quarador.android.byjk.web.BBWebBridge;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.VipSupport;

/** My points (tile 1060): the balance, the records and the point tasks (产品方案 among them). */
public class MyIntegralTest extends AppTest {

	@Test
	public void myPointsShowTheBalanceAndTheRecordsAndOpenTheTasks() throws Exception {
		// The record and the 115 balance are stored before login, so the screen's first load shows
		// them; the list also shows a +100 for 新用户注册.
		JsonObject rec = new JsonObject();
		rec.addProperty("userid", "10001");
		rec.addProperty("taskname", "完成考试");
		rec.addProperty("score", "15");
		rec.addProperty("state", "1");
		rec.addProperty("updatetime", "2024-07-01 10:00:00");
		server.store().insert("scorerecords", rec);
		server.store().set("users", "userid", "10001", "score", "115");
		login();
		Activity page = next(VipSupport.tile("1060", "我的积分"));
		assertTrue(String.valueOf(page), page instanceof MyIntegralActivity);
		settle(() -> text(page).contains("完成考试") && text(page).contains("115"));
		String shown = text(page);
		assertTrue(shown, shown.contains("115") && shown.contains("+15") && shown.contains("新用户注册") && shown.contains("+100"));
		// 完成考试 must come before 新用户注册 in the screen's text.
		assertTrue(shown, shown.indexOf("完成考试") < shown.indexOf("新用户注册"));
		page.findViewById(R.id.myintegral_zqjf_ll).performClick();
		Activity tasks = next(page);
		assertTrue(String.valueOf(tasks), tasks instanceof IntegralTaskActivity);
		assertTrue(tasks.getIntent().getStringExtra(IntegralTaskActivity.DAILY_URL).startsWith("http://127.0.0.1:18080/h5/integraltask.html?cardno=110101199001011237&userid=10001"));
		// The task page's 产品方案: one save stores one product and closes the screen.
		WebView wv = tasks.findViewById(R.id.fragment_integraltask_wv);
		// The bridge is added during page setup, so it is awaited before toCPFA is called on it
		// directly.
		settle(() -> shadowOf(wv).getJavascriptInterface("bb") != null);
		((BBWebBridge) shadowOf(wv).getJavascriptInterface("bb")).toCPFA();
		Activity add = next(tasks);
		((EditText) add.findViewById(R.id.addproductshow_phonenum)).setText("安康医疗险");
		((EditText) add.findViewById(R.id.addproductshow_character)).setText("住院医疗费用报销。");
		// Tapping the toolbar's right text saves, and the screen finishing is the sign that the
		// save completed.
		fingerTap(add, add.findViewById(R.id.bb_toolbar_right_rl_tv));
		settle(add::isFinishing);
		// One save leaves two products for the user, so the seeded data already holds one; the
		// cached count then reads 2个.
		assertEquals(2, server.store().find("products", "userid", "10001").size());
		assertEquals("2个", UserInfor.getInstance().getUserCPZS());
		// A finger on the task tip's 关闭 hides it.
		android.view.View tip = tasks.findViewById(R.id.fragment_integraltask_rl1);
		settle(tip::isShown);
		// The close control is the second child of the tip picture's parent.
		fingerTap(tasks, ((android.view.ViewGroup) tasks.findViewById(R.id.fragment_integraltask_iv1).getParent()).getChildAt(1));
		assertTrue(!tip.isShown());
		// and it stays hidden when the task page finishes loading again
		shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
		assertTrue(!tip.isShown());
	}

	@Test
	public void aLinkToAnOutsideSiteOnTheTaskPageOpensOutsideNotBesideTheBridge() throws Exception {
		login();
		Activity page = next(VipSupport.tile("1060", "我的积分"));
		page.findViewById(R.id.myintegral_zqjf_ll).performClick();
		Activity tasks = next(page);
		WebView wv = tasks.findViewById(R.id.fragment_integraltask_wv);
		settle(() -> shadowOf(wv).getWebViewClient() != null && shadowOf(wv).getLastLoadedUrl() != null);
		// A link to the task page's own site stays in it; one to another site goes to the browser.
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://127.0.0.1:18080/h5/integralrules.html");
		assertEquals("http://127.0.0.1:18080/h5/integralrules.html", shadowOf(wv).getLastLoadedUrl());
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://www.example.org/news.html");
		assertEquals("http://127.0.0.1:18080/h5/integralrules.html", shadowOf(wv).getLastLoadedUrl());
		Intent outside = shadowOf(tasks).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("https://www.example.org/news.html", outside.getDataString());
	}
}
