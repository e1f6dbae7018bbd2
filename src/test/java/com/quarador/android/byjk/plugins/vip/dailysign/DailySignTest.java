package com.quarador.android.byjk.plugins.vip.dailysign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.quarador.android.byjk.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import testsupport.AppTest;
import testsupport.P6Support;

/** Daily sign-in (tile 1004) and sharing the sign-in card. */
public class DailySignTest extends AppTest {

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private int score() {
		return Integer.parseInt(server.store().findOne("users", "userid", "10001").get("score").getAsString());
	}

	private Activity signPage() throws Exception {
		login();
		Activity page = next(P6Support.tile("1004", "每日签到"));
		assertTrue(String.valueOf(page), page instanceof DailySignActivity);
		return page;
	}

	@Test
	public void signingInRecordsTodayAddsPointsAndTheCardCanBeShared() throws Exception {
		int before = score();
		Activity page = signPage();
		settle(() -> P6Support.dialogWith("恭喜您获得") != null);
		Dialog d = P6Support.dialogWith("恭喜您获得");
		String got = P6Support.byText(d.getWindow().getDecorView(), "恭喜您获得", true).getText().toString();
		assertEquals(1, server.store().find("signins", "date", today()).size());
		int added = Integer.parseInt(server.store().find("signins", "date", today()).get(0).get("score").getAsString());
		assertEquals("恭喜您获得 " + added + " 分", got);
		assertEquals(before + added, score());
		settle(() -> text(page).contains("我的积分：" + (before + added)));
		assertTrue(text(page), text(page).contains("已连续签到") && text(page).contains("今日签到排行"));
		assertTrue(page.findViewById(R.id.dailysign_days_ll).getHeight() < page.getWindow().getDecorView().getHeight() / 2);
		d.findViewById(R.id.dialog_sign_succ_wzdl_tv).performClick();
		Activity share = next(page);
		assertTrue(String.valueOf(share), share instanceof DailySignShareActivity);
		settle(() -> text(share).contains("13800000000"));
		assertTrue(text(share), text(share).contains("晓明"));
		share.findViewById(R.id.shareapp_wechat_ll).performClick();
		idle();
		assertNull("no share success without WeChat", P6Support.dialogWith("分享成功"));
		fingerTapWord(share, "返回");
		assertTrue("返回 leaves the share card", share.isFinishing());
	}

	@Test
	public void aSecondSignInTheSameDayIsRefusedWithoutPoints() throws Exception {
		signPage();
		settle(() -> P6Support.dialogWith("恭喜您获得") != null);
		int after = score();
		Activity again = next(P6Support.tile("1004", "每日签到"));
		settle(() -> "今天已经签到过了".equals(toast()));
		settle(() -> text(again).contains("我的积分：" + after));
		assertEquals(1, server.store().find("signins", "date", today()).size());
		assertEquals(after, score());
	}
}
