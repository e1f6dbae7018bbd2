/*
 * Drives the health-check booking screens end to end under Robolectric, against the server store
 * the tests read and write. Each test seeds bookings with paidBooking, logs in and opens the
 * booking screen through home tile 1031 (hraTab), taps through lists, change screens and search
 * screens, and then checks both the visible text and the stored record via booking. day produces
 * every date string that paidBooking writes and that assertions compare. paidBooking, day and
 * booking are static, so HraEndorseRulesTest reuses them. changeFirst and openSearch wrap the
 * tap-and-wait steps the tests share, and shown finds the toolbar view that is actually visible.
 */
package com.quarador.android.byjk.plugins.hra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraOrderCheckActivity;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraServiceDetailActivity;
import com.quarador.android.byjk.plugins.hra.hratabsecond.MineAppointDetailActivity;
import com.quarador.android.byjk.plugins.hra.hratabsecond.OrderSearchActivity;
import com.quarador.android.byjk.plugins.hra.hratabthird.ChangeHraPointActivity;
import com.quarador.android.byjk.plugins.hra.hratabthird.EndorseSearchActivity;
import com.quarador.android.byjk.plugins.hra.hratabthird.HraOrderEndorseActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.HealthSupport;

/** Managing health-check bookings: my bookings and their detail, changing a booking, and the search screens. */
public class HraManageTest extends AppTest {
	/**
	 * These are the defaults the tests book under. CARD is also asserted on the detail and check
	 * screens, so a new value must still be found there.
	 */
	static final String NAME = "王小红", CARD = "11010119900307002X";

	/** "yyyy-MM-dd" of the day the given number of days from today. */
	static String day(int inDays) {
		// Adds a whole number of 24-hour days to now and formats the result in the default time
		// zone. The L suffix keeps inDays * 86400000 in long arithmetic; in int it would overflow
		// past about 24 days. For example, inDays 3 adds 259200000 ms, and a negative inDays gives
		// a past day.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + inDays * 86400000L));
	}

	/** Puts a paid, not yet checked booking of the seeded user at 09:00 in store S101 into the stand-in; returns its id. */
	static String paidBooking(String name, int inDays, int changes) {
		// d is used as examinedate as it stands, and with its dashes removed (yyyyMMdd) inside
		// orderid and timeid. So orderid is HRAT, then eight digits, then the change count. Two
		// bookings on the same day with the same count share an orderid, which is why tests
		// identify a booking by the store id returned below.
		String d = day(inDays);
		JsonObject o = new JsonObject();
		// Each inner array is one key-value pair. trade_state 1 with checkstate 0 is the paid, not
		// yet checked state the lists filter on, and endorse carries the number of changes already
		// made.
		String[][] f = {{"orderid", "HRAT" + d.replace("-", "") + changes}, {"userid", "10001"}, {"storeid", "S101"},
				{"storename", "海淀中关村健康检测点"}, {"address", "北京市海淀区中关村大街1号"}, {"storephone", "010-62000001"},
				{"areaid", "110108"}, {"machineid", "M1"}, {"machinemodel", "HRA-1"}, {"machinemodelname", "标准版"},
				{"timeid", "1-" + d.replace("-", "")}, {"timeslot", "09:00-10:00"}, {"examinedate", d}, {"username", name},
				{"cardno", CARD}, {"usermobile", "13912345678"}, {"sex", "1"}, {"total_fee", "199.00"}, {"trade_state", "1"},
				{"paytype", "DC"}, {"checkstate", "0"}, {"endorse", String.valueOf(changes)}};
		// Every value is added as a string property, so numeric fields such as endorse and
		// total_fee are stored as strings and are read back with getAsString.
		for (String[] kv : f) o.addProperty(kv[0], kv[1]);
		// Returns the id the store assigns on insert, not the orderid.
		return server.store().insert("hraorders", o).get("id").getAsString();
	}

	/**
	 * Re-reads the stored record by store id. Tests call this after a UI action to check what the
	 * server actually saved, rather than what a screen shows.
	 */
	static JsonObject booking(String id) {
		return server.store().findOne("hraorders", "id", id);
	}

	/** Logs in, taps home tile 1031 and selects the given tab of HraMainActivity (1 my bookings, 2 my changes). */
	HraMainActivity hraTab(int tab) throws Exception {
		// Login comes first because the tile and the lists behind it are reached only as a
		// logged-in user. getTabAt gives null for an index beyond the tabs, so only 1 and 2 are
		// meaningful here.
		login();
		HraMainActivity main = (HraMainActivity) HealthSupport.tile("1031");
		((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(tab).select();
		return main;
	}

	/** Taps 改签 on the first row of my changes; returns the screen it opens. */
	static Activity changeFirst(Activity main, int listId) throws Exception {
		RecyclerView rv = (RecyclerView) main.findViewById(listId);
		// The RecyclerView binds rows only after the list loads, so the test waits until row 0
		// exists and holds the change sign; tapping earlier would fail with a null pointer.
		settle(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tv_mine_endorse_sign) != null);
		rv.getChildAt(0).findViewById(R.id.tv_mine_endorse_sign).performClick();
		// next returns the activity the tap started, which callers cast or check themselves.
		return next(main);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myBookingsListAPaidBookingAndItsDetail() throws Exception {
		// Three days ahead keeps the booking outside the day-before cut-off, so it lands on the
		// to-check page.
		paidBooking(NAME, 3, 0);
		HraMainActivity main = hraTab(1);
		// The pager holds two pages: the first lists bookings still to check, and the second lists
		// checked ones. The second page's date comes from seeded data, not from this test.
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.mine_appoint_viewpager);
		settle(() -> pages.getChildCount() == 2 && String.join(" ", Screen.texts(pages.getChildAt(0))).contains(NAME)
				&& String.join(" ", Screen.texts(pages.getChildAt(1))).contains("2024-05-10"));
		String toCheck = String.join(" ", Screen.texts(pages.getChildAt(0))), checked = String.join(" ", Screen.texts(pages.getChildAt(1)));
		// The paid booking must appear only on the first page, and the seeded checked booking only
		// on the second; the assertions check both directions.
		assertTrue(toCheck, toCheck.contains(day(3)) && !toCheck.contains("2024-05-10"));
		assertTrue(checked, checked.contains("2024-05-10") && !checked.contains(NAME));
		HealthSupport.click(main, NAME);
		Activity detail = next(main);
		assertTrue(String.valueOf(detail), detail instanceof MineAppointDetailActivity);
		settle(() -> text(detail).contains("¥199.00"));
		String t = text(detail);
		// HRAT confirms that the orderid written by paidBooking reaches the detail, alongside
		// address, slot, card and the sex label.
		for (String s : new String[]{"HRAT", "北京市海淀区中关村大街1号", "09:00-10:00", CARD, "女"}) assertTrue(t, t.contains(s));
		assertBeside(detail, "检测时间", R.id.tv_order_appoint_time, "09:00-10:00");
		assertBeside(detail, "姓名", R.id.tv_order_appoint_name, NAME);
		assertBeside(detail, "身份证号", R.id.tv_order_appoint_card, CARD);
	}

	@Test
	public void changingThePersonOfABookingCountsOneChange() throws Exception {
		String id = paidBooking(NAME, 3, 0);
		HraMainActivity main = hraTab(2);
		Activity endorse = changeFirst(main, R.id.mine_endorse_rv);
		assertTrue(String.valueOf(endorse), endorse instanceof HraOrderEndorseActivity);
		// Confirm stays disabled until a change has been entered, and entering a new name is
		// enough to enable it.
		assertFalse(endorse.findViewById(R.id.btn_endorse_confirm).isEnabled());
		HraBookingTest.enter(endorse, R.id.rl_hra_endorse_name, "李小红");
		assertTrue(endorse.findViewById(R.id.btn_endorse_confirm).isEnabled());
		endorse.findViewById(R.id.btn_endorse_confirm).performClick();
		Activity detail = next(endorse);
		assertEquals("改签成功", toast());
		// After confirming, the stored name changes, endorse goes from 0 to 1, and the slot is
		// unchanged. A change of person alone therefore counts as one change.
		assertEquals("李小红", booking(id).get("username").getAsString());
		assertEquals("1", booking(id).get("endorse").getAsString());
		assertEquals("09:00-10:00", booking(id).get("timeslot").getAsString());
		settle(() -> text(detail).contains("李小红"));
	}

	/** 改签 shows the store's address, phone and model beside their labels; a new date offers its slots in a dialog not titled 选择性别. */
	@Test
	public void changingTheDateOffersTheStoresSlots() throws Exception {
		paidBooking(NAME, 3, 0);
		login();
		HraMainActivity main = (HraMainActivity) HealthSupport.tile("1031");
		fingerTapWord(main, "我的改签");
		// This test uses finger taps, which go through touch dispatch rather than performClick, so
		// the sign must be shown, not just present.
		RecyclerView rv = (RecyclerView) main.findViewById(R.id.mine_endorse_rv);
		settle(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.tv_mine_endorse_sign).isShown());
		fingerTap(main, rv.getChildAt(0).findViewById(R.id.tv_mine_endorse_sign));
		Activity endorse = next(main);
		assertTrue(String.valueOf(endorse), endorse instanceof HraOrderEndorseActivity);
		idle();
		assertBeside(endorse, "地址", R.id.tv_mine_endorse_area, "北京市海淀区中关村大街1号", true);
		assertBeside(endorse, "电话", R.id.hra_endorse_tel, "010-62000001", true);
		assertBeside(endorse, "检测项目", R.id.tv_hra_endorse_type, "HRA 标准版", true);
		// a day of next month in the calendar
		fingerTap(endorse, endorse.findViewById(R.id.rl_hra_endorse_date));
		settle(() -> Screen.dialog() != null);
		android.app.Dialog cal = Screen.dialog();
		View calRoot = cal.getWindow().getDecorView();
		// Runs the main looper for 400 ms so the calendar dialog finishes settling before its
		// views are measured and tapped.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
		android.view.ViewGroup calendar = cal.findViewById(R.id.dialogfragment_hra_calendar_calendarView);
		// The > button moves the calendar to next month; child 2 of the calendar is then taken as
		// that month's grid.
		fingerTap(calRoot, testsupport.CourseSupport.find(calendar, ">"));
		View month = calendar.getChildAt(2);
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.add(java.util.Calendar.MONTH, 1);
		c.set(java.util.Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus 1 gives the column of the 1st in a grid
		// starting on Sunday, and +14 moves two rows down in the same column, to the 15th. For
		// example, if the 1st is a Wednesday (4), then cell = 3 + 14 = 17, which is column 3, row
		// 2.
		int cell = c.get(java.util.Calendar.DAY_OF_WEEK) - 1 + 14;
		// Taps the centre of that cell in a 7-column by 6-row grid. For cell 17 that is x = 3.5/7
		// and y = 2.5/6 of the grid size. The 15th exists in every month, so the tap always hits a
		// real day.
		fingerTapAt(calRoot, month, (cell % 7 + 0.5f) * month.getWidth() / 7f, (cell / 7 + 0.5f) * month.getHeight() / 6f);
		// The time row becomes clickable only once a date has been chosen, so the test waits for
		// that before opening the slots.
		settle(() -> endorse.findViewById(R.id.rl_hra_endorse_time).isClickable());
		fingerTap(endorse, endorse.findViewById(R.id.rl_hra_endorse_time));
		android.app.Dialog slots = Screen.dialog();
		String words = String.join("\n", Screen.texts(slots.getWindow().getDecorView()));
		assertTrue(words, words.contains("09:00-10:00") && words.contains("10:00-11:00") && !words.contains("选择性别"));
		// The slot dialog's rows carry the ids of the sex picker, so rl_sex_item2 is its second
		// row, the 10:00-11:00 slot that the next line checks.
		fingerTap(slots.getWindow().getDecorView(), slots.findViewById(R.id.rl_sex_item2));
		assertEquals("10:00-11:00", ((TextView) endorse.findViewById(R.id.tv_hra_endorse_time)).getText().toString());
	}

	@Test
	public void movingABookingToAnotherStoreOfTheSamePriceAndSlot() throws Exception {
		String id = paidBooking(NAME, 3, 0);
		// a dearer store in the same district is not offered for the change
		JsonObject st = new JsonObject();
		st.addProperty("storeid", "S103");
		st.addProperty("storename", "海淀西二旗健康检测点");
		st.addProperty("areaid", "110108");
		st.addProperty("state", "1");
		server.store().insert("hrastores", st);
		JsonObject m = new JsonObject();
		m.addProperty("machineid", "M4");
		m.addProperty("storeid", "S103");
		m.addProperty("machinetype", "2");
		m.addProperty("price", "299");
		server.store().insert("hramachines", m);
		HraMainActivity main = hraTab(2);
		Activity endorse = changeFirst(main, R.id.mine_endorse_rv);
		endorse.findViewById(R.id.rl_har_endorse_area).performClick();
		Activity points = next(endorse);
		assertTrue(String.valueOf(points), points instanceof ChangeHraPointActivity);
		// The five-kilometre-style store name here is the seeded alternative store, saved below as
		// S102.
		settle(() -> text(points).contains("海淀五道口健康检测点"));
		assertTrue(text(points), text(points).contains("您的订单¥199.00"));
		assertFalse(text(points), text(points).contains("海淀西二旗"));
		HealthSupport.click(points, "海淀五道口健康检测点");
		HraServiceDetailActivity detail = (HraServiceDetailActivity) next(points);
		TabLayout days = (TabLayout) detail.findViewById(R.id.hra_point_tablayout);
		// The store detail offers five day tabs. Tab 1 is tomorrow, which is why examinedate is
		// later expected to equal day(1).
		settle(() -> days.getTabCount() == 5);
		days.getTabAt(1).select();
		settle(() -> text(detail).contains("09:30-10:30"));
		HealthSupport.click(detail, "09:30-10:30");
		idle();
		detail.findViewById(R.id.btn_hra_order).performClick();
		HraOrderCheckActivity check = (HraOrderCheckActivity) next(detail);
		assertTrue(text(check), text(check).contains(CARD));
		settle(() -> check.findViewById(R.id.btn_endorse_confirm).isEnabled());
		check.findViewById(R.id.btn_endorse_confirm).performClick();
		Activity done = next(check);
		assertTrue(String.valueOf(done), done instanceof MineAppointDetailActivity);
		// the change's screens close behind the detail
		assertTrue(check.isFinishing() && detail.isFinishing() && points.isFinishing() && endorse.isFinishing());
		JsonObject o = booking(id);
		assertEquals("S102", o.get("storeid").getAsString());
		assertEquals("09:30-10:30", o.get("timeslot").getAsString());
		assertEquals(day(1), o.get("examinedate").getAsString());
		assertEquals(NAME, o.get("username").getAsString());
		// Moving store, day and slot in one confirm still counts as a single change, and the
		// booker's name is kept.
		assertEquals("1", o.get("endorse").getAsString());
		settle(() -> text(done).contains("海淀五道口健康检测点"));
	}

	@Test
	public void searchingMyBookingsByNameShowsOnlyMatches() throws Exception {
		paidBooking(NAME, 3, 0);
		// Two bookings with different names make it possible to check that the search filters
		// rather than lists everything.
		paidBooking("赵大山", 4, 0);
		HraMainActivity main = hraTab(1);
		settle(() -> text(main).contains("赵大山"));
		Activity search = openSearch(main);
		EditText box = ((SearchBoxView) search.findViewById(R.id.search_toolbar)).getEditText();
		assertEquals("请输入姓名", String.valueOf(box.getHint()));
		assertClearedByItsIcon(search, R.id.search_toolbar, "小红");
		box.setText("abc");
		// Latin letters leave the search button disabled, and Chinese characters enable it.
		assertFalse("only Chinese names are searched", search.findViewById(R.id.tv_hra_search).isEnabled());
		box.setText("小红");
		assertTrue(search.findViewById(R.id.tv_hra_search).isEnabled());
		search.findViewById(R.id.tv_hra_search).performClick();
		Activity result = next(search);
		assertTrue(String.valueOf(result), result instanceof OrderSearchActivity);
		assertEquals("请输入姓名", String.valueOf(((SearchBoxView) result.findViewById(R.id.search_toolbar)).getEditText().getHint()));
		assertClearedByItsIcon(result, R.id.search_toolbar, "小红");
		((SearchBoxView) result.findViewById(R.id.search_toolbar)).getEditText().setText("小红");
		// The result screen searches again by its own button; the test waits for the match and
		// then checks that the other booking is absent.
		fingerTap(result, result.findViewById(R.id.tv_hra_search));
		settle(() -> text(result).contains(NAME));
		assertFalse(text(result), text(result).contains("赵大山"));
		HealthSupport.click(result, NAME);
		Activity detail = next(result);
		settle(() -> text(detail).contains("¥199.00"));
	}

	@Test
	public void searchingMyChangesOpensTheChangeOfTheMatch() throws Exception {
		paidBooking(NAME, 3, 0);
		paidBooking("赵大山", 4, 0);
		HraMainActivity main = hraTab(2);
		settle(() -> text(main).contains("赵大山"));
		Activity search = openSearch(main);
		((SearchBoxView) search.findViewById(R.id.search_toolbar)).getEditText().setText("大山");
		// On this tab the search is started from ll_search rather than tv_hra_search.
		search.findViewById(R.id.ll_search).performClick();
		Activity result = next(search);
		assertTrue(String.valueOf(result), result instanceof EndorseSearchActivity);
		assertEquals("请输入姓名", String.valueOf(((SearchBoxView) result.findViewById(R.id.search_toolbar)).getEditText().getHint()));
		assertClearedByItsIcon(result, R.id.search_toolbar, "大山");
		((SearchBoxView) result.findViewById(R.id.search_toolbar)).getEditText().setText("大山");
		fingerTap(result, result.findViewById(R.id.tv_hra_search));
		settle(() -> text(result).contains("赵大山"));
		assertFalse(text(result), text(result).contains(NAME));
		// The result screen also shows the change cut-off rule text.
		assertTrue(text(result), text(result).contains("改签须在检测日前一天0点前完成"));
		Activity endorse = changeFirst(result, R.id.endorse_search_rv);
		assertTrue(String.valueOf(endorse), endorse instanceof HraOrderEndorseActivity);
		assertTrue(text(endorse), text(endorse).contains("海淀中关村健康检测点"));
		// The name field's hint holds the current booker's name, showing that the matched
		// booking's change screen is the one that opened.
		assertEquals("赵大山", String.valueOf(((TextView) endorse.findViewById(R.id.tv_hra_endorse_name)).getHint()));
	}

	/** Taps the search icon in the toolbar of the shown tab; returns the search screen. */
	static Activity openSearch(HraMainActivity main) throws Exception {
		// findViewById would return the first view with the id even if it is hidden, whereas shown
		// returns only a visible one. If none is visible it returns null and the click throws.
		shown(main.getWindow().getDecorView(), R.id.bb_toolbar_right_rl).performClick();
		Activity search = next(main);
		assertTrue(String.valueOf(search), search instanceof HraSearchActivity);
		return search;
	}

	static View shown(View v, int id) {
		// A view that is INVISIBLE or GONE is skipped together with its whole subtree, so matches
		// inside hidden containers are never returned.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v.getId() == id) return v;
		if (v instanceof ViewGroup) {
			// Depth-first search in child order; the first visible match wins.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = shown(((ViewGroup) v).getChildAt(i), id);
				if (f != null) return f;
			}
		}
		return null;
	}
}
