/*
 * Checks the customer acquisition screen against the stub server's customers: a count of 2, the
 * grouped list of all customers and one customer's actions. Both tests open it with an empty
 * homeType extra.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarador.android.byjk.R;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.MineSupport;

/** Customers from shared content (CMJH 1022): the count, all customers in groups, one customer's actions. */
public class AcquisitionTest extends AppTest {

	@Test
	public void myCustomersAreCountedListedAndOneShowsWhatHeDid() throws Exception {
		login();
		AcquisitionActivity a = open(AcquisitionActivity.class, new Intent().putExtra("homeType", ""));
		settle(() -> text(a).contains("2人") && text(a).contains("李女士") && text(a).contains("邀请学习"));
		assertTrue(text(a), text(a).contains("海报") && text(a).contains("展业秀"));
		// The red dot shows while customers are unseen. Opening the full list marks them seen,
		// which the second test checks by opening the screen again.
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_red_dot).getVisibility());
		MineSupport.tap(a, "海报");
		assertTrue(next(a) instanceof com.quarador.android.byjk.plugins.poster.PosterListActivity);
		a.findViewById(R.id.ll_total_people).performClick();
		Activity all = next(a);
		assertTrue(String.valueOf(all), all instanceof TotalPeopleActivity);
		settle(() -> text(all).contains("王先生") && text(all).contains("名片") && text(all).contains("文章"));
		MineSupport.tap(all, "李女士");
		Activity one = next(all);
		assertTrue(String.valueOf(one), one instanceof CustomerDetailActivity);
		settle(() -> text(one).contains("查看了您分享的海报"));
		// The first screen is still open beneath the others, and a tap on its 返回 must finish it.
		fingerTapWord(a, "返回");
		assertTrue("返回 leaves 获客宝", a.isFinishing());
	}

	@Test
	public void seenCustomersNoLongerRaiseTheDot() throws Exception {
		login();
		AcquisitionActivity a = open(AcquisitionActivity.class, new Intent().putExtra("homeType", ""));
		settle(() -> text(a).contains("2人"));
		// Only opening the full list is done here; the screen opened again afterwards must hide
		// the dot.
		a.findViewById(R.id.ll_total_people).performClick();
		AcquisitionActivity again = open(AcquisitionActivity.class, new Intent().putExtra("homeType", ""));
		settle(() -> text(again).contains("2人"));
		assertEquals(View.GONE, again.findViewById(R.id.iv_red_dot).getVisibility());
	}
}
