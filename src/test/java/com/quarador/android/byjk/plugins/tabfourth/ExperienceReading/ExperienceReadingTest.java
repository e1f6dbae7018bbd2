package com.quarador.android.byjk.plugins.tabfourth.ExperienceReading;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarador.android.byjk.R;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.P7Support;

/** Reading a health-check report (CMJH 1053): project, index, and what a high or low value means. */
public class ExperienceReadingTest extends AppTest {

	@Test
	public void aProjectsIndexExplainsHighAndLowValues() throws Exception {
		login();
		ExperienceReadingActivity a = open(ExperienceReadingActivity.class, null);
		settle(() -> text(a).contains("肝功能"));
		assertBarAboveList(a);
		P7Support.tap(a, "血常规");
		Activity second = next(a);
		settle(() -> text(second).contains("血红蛋白"));
		assertTrue(text(second), !text(second).contains("谷丙转氨酶"));
		assertBarAboveList(second);
		P7Support.tap(second, "血红蛋白");
		Activity detail = next(second);
		settle(() -> text(detail).contains("130-175 g/L"));
		assertTrue(text(detail), text(detail).contains("提示贫血。") && text(detail).contains("注意饮食营养，必要时补铁。"));
		for (int id : new int[]{R.id.tv_name, R.id.tv_referencerange, R.id.dv_upmeaning, R.id.dv_downmeaing, R.id.dv_advice}) {
			assertTrue("drawn with a height", detail.findViewById(id).getHeight() > 0);
		}
		// Its share link is the configured report page: sharing offers the share targets.
		detail.findViewById(R.id.bb_toolbar_right_rl).performClick();
		settle(() -> apphost.Screen.dialog() != null);
		// Each list screen is left by a finger on its bar's 返回.
		for (Activity list : new Activity[]{second, a}) {
			fingerTapWord(list, "返回");
			assertTrue(list.isFinishing());
		}
	}

	/** The back bar stands above the list. */
	private static void assertBarAboveList(Activity a) {
		assertAbove(a.findViewById(R.id.title_back_iv), a.findViewById(R.id.experience_irv));
	}
}
