package com.quarador.android.byjk.plugins.hra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.hratabthird.HraOrderEndorseActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.HealthSupport;

/** The rules of changing a booking: at most 3 changes, and none from midnight at the start of the day before its day; the app's list and the stand-in both hold them. */
public class HraEndorseRulesTest extends AppTest {

	private HraMainActivity myChanges() throws Exception {
		login();
		HraMainActivity main = (HraMainActivity) HealthSupport.tile("1031");
		((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(2).select();
		return main;
	}

	private static View sign(Activity main, int row) throws Exception {
		RecyclerView rv = (RecyclerView) main.findViewById(R.id.mine_endorse_rv);
		settle(() -> rv.getChildCount() > row);
		return rv.getChildAt(row).findViewById(R.id.tv_mine_endorse_sign);
	}

	@Test
	public void theThirdChangeIsTheLastAndAfterItTheSignIsGone() throws Exception {
		HraManageTest.paidBooking("王小红", 4, 2);
		HraManageTest.paidBooking("赵大山", 3, 3);
		HraMainActivity main = myChanges();
		// newest day first: 王小红 (2 changes made), then 赵大山 (3 changes made)
		assertEquals(View.GONE, sign(main, 1).getVisibility());
		sign(main, 0).performClick();
		assertEquals("你的可改签次数仅剩1次", toast());
		assertTrue(next(main) instanceof HraOrderEndorseActivity);
	}

	@Test
	public void aBookingOfTodayCannotBeChanged() throws Exception {
		HraManageTest.paidBooking("王小红", 0, 0);
		HraMainActivity main = myChanges();
		sign(main, 0).performClick();
		assertEquals("请合理安排改签时间", toast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** A change screen left open while the booking ran out of changes elsewhere: the stand-in refuses and the app shows why. */
	@Test
	public void theStandInRefusesAFourthChangeAndAChangeOnTheDayBefore() throws Exception {
		String id = HraManageTest.paidBooking("王小红", 3, 0);
		HraMainActivity main = myChanges();
		sign(main, 0).performClick();
		Activity endorse = next(main);
		HraBookingTest.enter(endorse, R.id.rl_hra_endorse_name, "李小红");
		server.store().set("hraorders", "id", id, "endorse", "3");
		endorse.findViewById(R.id.btn_endorse_confirm).performClick();
		settle(() -> "改签次数已用完".equals(toast()));
		server.store().set("hraorders", "id", id, "endorse", "0");
		server.store().set("hraorders", "id", id, "examinedate", HraManageTest.day(1));
		endorse.findViewById(R.id.btn_endorse_confirm).performClick();
		settle(() -> "请合理安排改签时间".equals(toast()));
		assertEquals("王小红", HraManageTest.booking(id).get("username").getAsString());
		assertNull(shadowOf(endorse).getNextStartedActivity());
	}
}
