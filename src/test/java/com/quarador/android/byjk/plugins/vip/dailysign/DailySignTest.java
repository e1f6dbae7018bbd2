/*
 * Checks the daily sign-in screen opened from tile 1004 against the server's signins table and
 * user 10001's score. Opening the screen is what signs in, so signPage both records the day and
 * raises the 恭喜您获得 dialog. Tests read the points added from today's signins row. From that dialog
 * the share card opens, and its save and back actions are checked. A second open on the same day
 * is refused and adds no row.
 */
package com.quarador.android.byjk.plugins.vip.dailysign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.FolderConstants;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import testsupport.AppTest;
import testsupport.VipSupport;

/** Daily sign-in (tile 1004) and sharing the sign-in card. */
public class DailySignTest extends AppTest {

	/**
	 * Formats the current date as yyyy-MM-dd in the default time zone, the form used as the date
	 * key when signins rows are looked up.
	 */
	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private int score() {
		// Parses the stored score string as an int; a non-numeric value would throw
		// NumberFormatException.
		return Integer.parseInt(server.store().findOne("users", "userid", "10001").get("score").getAsString());
	}

	private Activity signPage() throws Exception {
		login();
		Activity page = next(VipSupport.tile("1004", "每日签到"));
		assertTrue(String.valueOf(page), page instanceof DailySignActivity);
		return page;
	}

	@Test
	public void signingInRecordsTodayAddsPointsAndTheCardCanBeShared() throws Exception {
		// The balance is read before signPage, because opening the screen already signs in and
		// adds points.
		int before = score();
		Activity page = signPage();
		settle(() -> VipSupport.dialogWith("恭喜您获得") != null);
		Dialog d = VipSupport.dialogWith("恭喜您获得");
		String got = VipSupport.byText(d.getWindow().getDecorView(), "恭喜您获得", true).getText().toString();
		assertEquals(1, server.store().find("signins", "date", today()).size());
		// The points are taken from the stored row rather than fixed, so the dialog text and the
		// new balance are checked against whatever the server awarded. For example, 100 before
		// plus 5 added means 105 is shown.
		int added = Integer.parseInt(server.store().find("signins", "date", today()).get(0).get("score").getAsString());
		assertEquals("恭喜您获得 " + added + " 分", got);
		assertEquals(before + added, score());
		settle(() -> text(page).contains("我的积分：" + (before + added)));
		assertTrue(text(page), text(page).contains("已连续签到") && text(page).contains("今日签到排行"));
		// The strip of signed days must take less than half of the window's height.
		assertTrue(page.findViewById(R.id.dailysign_days_ll).getHeight() < page.getWindow().getDecorView().getHeight() / 2);
		d.findViewById(R.id.dialog_sign_succ_wzdl_tv).performClick();
		Activity share = next(page);
		assertTrue(String.valueOf(share), share instanceof DailySignShareActivity);
		settle(() -> text(share).contains("13800000000"));
		assertTrue(text(share), text(share).contains("晓明"));
		share.findViewById(R.id.shareapp_wechat_ll).performClick();
		idle();
		// With no WeChat on the device, the WeChat share must not end in a 分享成功 dialog.
		assertNull("no share success without WeChat", VipSupport.dialogWith("分享成功"));
		fingerTapWord(share, "返回");
		assertTrue("返回 leaves the share card", share.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSavedCardShowsNameAndPhoneOnALightGround() throws Exception {
		Activity page = signPage();
		settle(() -> VipSupport.dialogWith("恭喜您获得") != null);
		VipSupport.dialogWith("恭喜您获得").findViewById(R.id.dialog_sign_succ_wzdl_tv).performClick();
		Activity share = next(page);
		settle(() -> text(share).contains("13800000000"));
		fingerTapWord(share, "保存到本地");
		// The file with the greatest name in the folder is taken as the newest save. listFiles
		// returns null if the folder is missing, and get throws if it is empty.
		File file = Arrays.stream(new File(FolderConstants.READ_REPORT_DIR).listFiles()).max(Comparator.comparing(File::getName)).get();
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		View name = share.findViewById(R.id.tv_name), phone = share.findViewById(R.id.tv_phone);
		// Crops the saved image from the name view's top to the phone view's bottom across its
		// full width. This relies on the saved card sharing the screen's vertical layout.
		Bitmap rows = Bitmap.createBitmap(saved, 0, name.getTop(), saved.getWidth(), phone.getBottom() - name.getTop());
		assertEquals("name and phone written dark on a light ground", 2, writtenLines(rows));
		// Leaving at once takes the 图片已保存到手机相册 notice with the screen.
		assertTrue(VipSupport.dialogWith("图片已保存到手机相册") != null);
		fingerTapWord(share, "返回");
		// The notice dialog is checked gone only once the share screen is destroyed.
		settle(share::isDestroyed);
		assertNull(VipSupport.dialogWith("图片已保存到手机相册"));
	}

	@Test
	public void aSecondSignInTheSameDayIsRefusedWithoutPoints() throws Exception {
		signPage();
		settle(() -> VipSupport.dialogWith("恭喜您获得") != null);
		int after = score();
		Activity again = next(VipSupport.tile("1004", "每日签到"));
		// The second open is told 今天已经签到过了 by a toast, and the balance shown equals the one after
		// the first sign-in.
		settle(() -> "今天已经签到过了".equals(toast()));
		settle(() -> text(again).contains("我的积分：" + after));
		assertEquals(1, server.store().find("signins", "date", today()).size());
		assertEquals(after, score());
	}
}
