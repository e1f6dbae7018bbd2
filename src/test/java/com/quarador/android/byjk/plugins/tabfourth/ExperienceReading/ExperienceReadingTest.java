package com.quarador.android.byjk.plugins.tabfourth.ExperienceReading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.byjk.R;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.MineSupport;

/** Reading a health-check report (CMJH 1053): project, index, and what a high or low value means. */
public class ExperienceReadingTest extends AppTest {

	@Test
	public void aProjectsIndexExplainsHighAndLowValues() throws Exception {
		login();
		ExperienceReadingActivity a = open(ExperienceReadingActivity.class, null);
		settle(() -> text(a).contains("肝功能"));
		assertBarAboveList(a);
		MineSupport.tap(a, "血常规");
		Activity second = next(a);
		settle(() -> text(second).contains("血红蛋白"));
		assertTrue(text(second), !text(second).contains("谷丙转氨酶"));
		assertBarAboveList(second);
		MineSupport.tap(second, "血红蛋白");
		Activity detail = next(second);
		settle(() -> text(detail).contains("130-175 g/L"));
		assertTrue(text(detail), text(detail).contains("提示贫血。") && text(detail).contains("注意饮食营养，必要时补铁。"));
		for (int id : new int[]{R.id.tv_name, R.id.tv_referencerange, R.id.dv_upmeaning, R.id.dv_downmeaing, R.id.dv_advice}) {
			assertTrue("drawn with a height", detail.findViewById(id).getHeight() > 0);
		}
		// Its share link is the configured report page: sharing offers the share targets.
		fingerTap(detail, detail.findViewById(R.id.bb_toolbar_right_rl));
		settle(() -> apphost.Screen.dialog() != null);
		assertShareSheetShown(apphost.Screen.dialog(), detail.getResources().getDisplayMetrics().widthPixels);
		// Each list screen is left by a finger on its bar's 返回.
		for (Activity list : new Activity[]{second, a}) {
			fingerTapWord(list, "返回");
			assertTrue(list.isFinishing());
		}
	}

	/** The share sheet spans the screen, its words read on its white, and 微信, 朋友圈, QQ and QQ空间 each show their icon and their whole word. */
	private static void assertShareSheetShown(Dialog sheet, int screenWidth) {
		assertEquals("sheet width", screenWidth, sheet.getWindow().getDecorView().getWidth());
		assertWordsRead(((android.view.ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0));
		String[] words = {"微信", "朋友圈", "QQ", "QQ空间"};
		int[] ids = {R.id.shareapp_wechat_ll, R.id.shareapp_pengyouquan_ll, R.id.shareapp_qq_ll, R.id.shareapp_qzone_ll};
		for (int i = 0; i < ids.length; i++) {
			View option = sheet.findViewById(ids[i]);
			ImageView icon = firstOf(option, ImageView.class);
			TextView word = firstOf(option, TextView.class);
			assertEquals(words[i], String.valueOf(word.getText()));
			for (View v : new View[]{option, icon, word}) assertTrue(words[i] + ": " + v + " shown with size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
			assertTrue(words[i] + " icon inside its option", icon.getLeft() >= 0 && icon.getRight() <= option.getWidth());
			assertTrue(words[i] + " whole", word.getLeft() >= 0 && word.getRight() <= option.getWidth() && word.getLayout().getLineWidth(0) <= word.getWidth() && word.getLayout().getLineCount() == 1);
		}
	}

	/** The back bar stands above the list. */
	private static void assertBarAboveList(Activity a) {
		assertAbove(a.findViewById(R.id.title_back_iv), a.findViewById(R.id.experience_irv));
	}
}
