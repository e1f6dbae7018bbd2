/*
 * Covers a course's detail page, buying a paid course through the confirm and payment screens,
 * opening a free course, and rating courses. detail opens CourseDetailActivity2 with a course id
 * and price and waits until the rating line is drawn. touch sends a real down and up on a rating
 * bar, so the bar's own touch handling sets the stars. Results are read from the server store's
 * orders, usercourses and coursescores tables.
 */
package com.quarador.android.byjk.plugins.course.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.courseevaluate.ScoreActivity;
import com.quarador.android.byjk.plugins.course.pay.BatchPaymentActivity;

import org.junit.Test;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.CourseSupport;

/** Job 20: a course's detail, buying it (confirm, order) and rating it. */
public class CourseDetailBuyScoreTest extends AppTest {

	/**
	 * The course price travels as an intent extra; "评分  " (with two spaces) appears once the
	 * detail has loaded.
	 */
	private Activity detail(String courseid, String price) throws Exception {
		Activity a = open(CourseDetailActivity2.class, new Intent().putExtra("courseid", courseid).putExtra("course_price", price));
		settle(() -> text(a).contains("评分  "));
		return a;
	}

	@Test
	public void aPaidCourseIsConfirmedAndOrdered() throws Exception {
		login();
		Activity detail = detail("C1003", "199.00");
		String shown = text(detail);
		// The price shown comes from the extra, with the currency sign before it.
		assertTrue(shown, shown.contains("陈志远") && shown.contains("评分  4.0分") && shown.contains("¥199.00"));
		detail.findViewById(R.id.course_buy_bt).performClick();
		Activity confirm = next(detail);
		assertTrue(confirm instanceof ConfirmSingleOrderActivity);
		settle(() -> text(confirm).contains("重疾险销售实务"));
		confirm.findViewById(R.id.confirmorder_buy_bt).performClick();
		Activity pay = next(confirm);
		assertTrue(pay instanceof BatchPaymentActivity);
		settle(() -> text(pay).contains("支付 ¥199.00"));
		// Opening payment creates one order for C1003, whose state is "0".
		assertEquals("0", CourseSupport.orders(server, "C1003").get(0).get("state").getAsString());
	}

	@Test
	public void aDetailRestoredFromSavedStateKeepsItsPrice() throws Exception {
		login();
		Activity detail = detail("C1003", "199.00");
		android.os.Bundle saved = new android.os.Bundle();
		((CourseDetailActivity2) detail).onSaveInstanceState(saved);
		// Rebuilds the screen through Robolectric with the same intent and the saved bundle; the
		// price must still show after the rebuild.
		Activity restored = org.robolectric.Robolectric.buildActivity(CourseDetailActivity2.class, detail.getIntent()).setup(saved).get();
		settle(() -> text(restored).contains("评分  "));
		assertTrue(text(restored), text(restored).contains("¥199.00"));
	}

	@Test
	public void withoutRealNameAuthenticationNoOrderIsOpened() throws Exception {
		// This account has no real-name authentication, so buying stops at a dialog with a
		// tv_confirm button and creates no order.
		login("13700000000", PASSWORD);
		Activity detail = detail("C1003", "199.00");
		detail.findViewById(R.id.course_buy_bt).performClick();
		Activity confirm = next(detail);
		settle(() -> text(confirm).contains("重疾险销售实务"));
		confirm.findViewById(R.id.confirmorder_buy_bt).performClick();
		settle(() -> Screen.dialog() != null && Screen.dialog().findViewById(R.id.tv_confirm) != null);
		assertEquals(0, CourseSupport.orders(server, "C1003").size());
	}

	@Test
	public void aFreeCourseIsOpenedAtOnce() throws Exception {
		login();
		Activity detail = detail("C1002", "0");
		detail.findViewById(R.id.coursedetail_kt).performClick();
		settle(() -> !server.store().find("usercourses", "courseid", "C1002").isEmpty());
		// A free course is opened straight away: a usercourses row appears and no further screen
		// is started.
		assertEquals(null, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
	}

	/** A finger's touch (down, up) on the bar at the given fraction of its width, dispatched through the screen's window. */
	private static void touch(Activity a, int barId, float fraction) {
		// Places the touch inside the bar's padding at the given fraction of its content width;
		// with window x 100, no padding and width 400, a fraction of 0.75 gives x = 400, at half
		// the bar's height.
		android.view.View bar = a.findViewById(barId);
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		float x = at[0] + bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		float y = at[1] + bar.getHeight() / 2f;
		// Both events share the same down time; the up comes 50 ms later, as one finger's tap.
		long t = android.os.SystemClock.uptimeMillis();
		a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void anOpenedCourseShowsItsTestRowAndStoresARating() throws Exception {
		login();
		CourseSupport.enrol(server, "C1002");
		Activity detail = detail("C1002", "0");
		settle(() -> detail.findViewById(R.id.coursedetail_khcs_tv).isShown());
		// The test row for an opened course shows its name beside the 未通过 result.
		assertBeside(detail, "健康管理入门测试题", R.id.coursedetail_khcs_tv, "未通过");
		fingerTap(detail, detail.findViewById(R.id.viewcoment));
		Activity score = next(detail);
		assertTrue(String.valueOf(score), score instanceof ScoreActivity);
		settle(() -> text(score).contains("健康管理入门"));
		assertNotNull("labels as the toasts ask", CourseSupport.find(score.getWindow().getDecorView(), "实用性"));
		assertNotNull(CourseSupport.find(score.getWindow().getDecorView(), "美观度"));
		score.findViewById(R.id.courses_evaluate_bt).performClick();
		// Submitting with no ratings is refused by a toast that names the 实用性 rating.
		assertEquals("请对课程实用性进行评价", toast());
		touch(score, R.id.rating1, 0.75f);
		touch(score, R.id.rating2, 0.95f);
		// The touch at 0.75 of the first bar's width must land on exactly 4 stars.
		assertEquals(4f, ((RatingBar) score.findViewById(R.id.rating1)).getRating(), 0f);
		score.findViewById(R.id.courses_evaluate_bt).performClick();
		settle(() -> !server.store().find("coursescores", "courseid", "C1002").isEmpty());
		// The first rating is stored as score0 "4".
		assertEquals("4", server.store().find("coursescores", "courseid", "C1002").get(0).get("score0").getAsString());
		settle(() -> Screen.dialog() != null && Screen.texts(Screen.dialog().getWindow().getDecorView()).contains("评价成功"));
	}

	@Test
	public void ratingACourseNotOpenedShowsTheServersRefusal() throws Exception {
		login();
		// ScoreActivity is opened directly for C1002 without enrolment, so the server refuses the
		// rating.
		Activity score = open(ScoreActivity.class, new Intent().putExtra(ScoreActivity.INTENT_EXTRA_PARAMS, "C1002"));
		settle(() -> text(score).contains("健康管理入门"));
		((RatingBar) score.findViewById(R.id.rating1)).setRating(3);
		((RatingBar) score.findViewById(R.id.rating2)).setRating(3);
		score.findViewById(R.id.courses_evaluate_bt).performClick();
		settle(() -> "开通课程后才能评价".equals(toast()));
		assertTrue(server.store().find("coursescores", "courseid", "C1002").isEmpty());
	}
}
