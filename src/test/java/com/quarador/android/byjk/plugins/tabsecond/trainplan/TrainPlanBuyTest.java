/*
 * Walks a training plan from its detail page to payment. The detail page is opened directly with
 * the plan id and its two prices, then confirmed and ordered. Along the way it checks the bottom
 * bar's layout, the rule that the training terms must be agreed to before ordering, and the order
 * stored on the stub server. The plan helper logs in and waits for the plan's lesson list before
 * handing the page to each test. Another test inserts a paid order into the store while the
 * confirm page is open, to show that a repeat purchase is refused.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarador.android.byjk.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTest;
import testsupport.CourseSupport;

/** Job 21: a training plan's detail, its confirmation (with the training rules) and the order to pay. */
public class TrainPlanBuyTest extends AppTest {

	private Activity plan() throws Exception {
		login();
		// The intent carries the sale price 399.00 and the original 599.00. The confirm and
		// payment pages later show their 200.00 difference as the reduction.
		Activity a = open(TrainPlanDetailActivity.class, new Intent().putExtra("courseid", "P2001")
				.putExtra("courseprice", "399.00").putExtra("courseoriginprice", "599.00"));
		settle(() -> text(a).contains("客户拜访实战（音频）"));
		return a;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPlanIsConfirmedAndOrdered() throws Exception {
		Activity plan = plan();
		assertTrue(text(plan).contains("折后价: ¥399.00"));
		// the price and the total stand left of the buttons, not under them
		View buy = plan.findViewById(R.id.train_detail_btn), first = buy;
		// first ends as the last shown of the two optional buttons, or stays the buy button when
		// neither is shown. The price and the total are both checked against that view.
		for (int id : new int[]{R.id.coursedetail_kt, R.id.train_free_btn}) if (plan.findViewById(id).isShown()) first = plan.findViewById(id);
		assertRightOf(plan.findViewById(R.id.train_detail_tv), first);
		assertRightOf(plan.findViewById(R.id.tv_train_detail_total), first);
		View bar = plan.findViewById(R.id.rl_train_buy);
		int[] b = new int[2], at = new int[2];
		bar.getLocationInWindow(b);
		// Each price text must sit vertically inside the buy bar, and its laid-out text must fit
		// its padded height, so no line is cut off.
		for (int id : new int[]{R.id.train_detail_tv, R.id.tv_train_detail_total}) {
			android.widget.TextView v = plan.findViewById(id);
			v.getLocationInWindow(at);
			assertTrue(v.getText() + " whole within the bar", v.isShown() && at[1] >= b[1] && at[1] + v.getHeight() <= b[1] + bar.getHeight()
					&& v.getLayout().getHeight() <= v.getHeight() - v.getTotalPaddingTop() - v.getTotalPaddingBottom());
		}
		fingerTap(plan, buy);
		Activity confirm = next(plan);
		assertTrue(confirm instanceof TrainPlanConfirmActivity);
		settle(() -> text(confirm).contains("新人培训计划"));
		String shown = text(confirm);
		// The confirm page shows the 599.00 original price and the 200.00 reduction but no name
		// line, unlike the payment page.
		assertTrue(shown, shown.contains("课程原价\n¥599.00\n优惠金额\n-¥200.00\n折后价") && !shown.contains("姓名"));
		confirm.findViewById(R.id.train_confirm_rl2).performClick();
		assertTrue(next(confirm) instanceof TrainIntroduceActivity);
		confirm.findViewById(R.id.train_confirm_btn).performClick();
		// The rules row has not been tapped yet, so submitting must start nothing. Tapping rl1
		// next is what lets the same button order.
		assertEquals("before the rules are agreed to, submit orders nothing", null, org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity());
		confirm.findViewById(R.id.train_confirm_rl1).performClick();
		confirm.findViewById(R.id.train_confirm_btn).performClick();
		Activity pay = next(confirm);
		assertTrue(pay instanceof TrainPlanPaymentActivity);
		assertBeside(pay, "姓名:", R.id.trainpayment_username_tv, "张晓明");
		assertBeside(pay, "培训计划:", R.id.trainpayment_kcsl_tv, "1");
		assertBeside(pay, "总价:", R.id.trainpayment_kczj_tv, "¥599.00");
		assertBeside(pay, "折扣立减:", R.id.trainpayment_zklj_tv, "¥200.00");
		// The plan's new order is stored with state 0 until it is paid.
		assertEquals("0", CourseSupport.orders(server, "P2001").get(0).get("state").getAsString());
	}

	@Test
	public void theArrowClosesThePlanWhenItOpens() throws Exception {
		Activity plan = plan();
		android.view.ViewGroup bar = plan.findViewById(R.id.traindetail_byjk_toolbar);
		android.view.View arrow = firstOf(bar, android.widget.ImageButton.class);
		assertTrue("the bar has its arrow on opening", arrow != null);
		fingerTap(plan, arrow);
		// Finishing is checked straight after the tap on the toolbar's first image button.
		assertTrue("the arrow closes the plan", plan.isFinishing());
	}

	@Test
	public void aPlanAlreadyBoughtIsRefusedAtConfirmation() throws Exception {
		Activity plan = plan();
		plan.findViewById(R.id.train_detail_btn).performClick();
		Activity confirm = next(plan);
		settle(() -> text(confirm).contains("新人培训计划"));
		com.google.gson.JsonObject o = new com.google.gson.JsonObject();
		o.addProperty("userid", "10001");
		o.addProperty("courseid", "P2001");
		o.addProperty("signupid", "SU900");
		o.addProperty("state", "1");
		// The inserted order for the same user and plan has state 1. It is added after the confirm
		// page has loaded, so only the submit request can find it.
		server.store().insert("orders", o);
		confirm.findViewById(R.id.train_confirm_rl1).performClick();
		confirm.findViewById(R.id.train_confirm_btn).performClick();
		settle(() -> toast() != null && toast().startsWith("您已购买该课程"));
		// After the refusal toast, no payment page is started.
		assertEquals(null, org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity());
	}
}
