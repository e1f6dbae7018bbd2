/*
 * Tests the course tab of the main page against the stub server. A module tile opens its course
 * list, and the header image opens batch buying. The batchbuy helper is the shared starting point
 * for the last three tests. Each of those tests picks courses by their shown titles, checks the
 * tier pricing and the row layout, and follows confirmation towards payment. It then reads the
 * server's order store to see what was written. One test changes a course's state in the store
 * between pricing and submitting, to reach the refusal path.
 */
package com.quarador.android.byjk.plugins.tabsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.allcourse.AllCoursebyxtActivity;
import com.quarador.android.byjk.plugins.course.batchbuy.BatchbuyActivity;
import com.quarador.android.byjk.plugins.course.batchbuy.batchbuyconfirm.BatchbuyConfirmActivity;
import com.quarador.android.byjk.plugins.course.pay.BatchPaymentActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTest;
import testsupport.CourseSupport;

/** Job 17: the 保易学堂 tab's course modules and batch buying with the count discount. */
public class SecondTabBatchbuyTest extends AppTest {

	@Test
	public void theTabsModuleOpensItsCourses() throws Exception {
		MainActivity main = CourseSupport.main(this);
		MainActivity.choosePage(1056);
		RecyclerView rcv = main.findViewById(R.id.second_fragment_rcv);
		// Three items are the header plus the two modules. Settle polls until the list has
		// arrived, and child 1 is then the first module after the header.
		settle(() -> rcv.getAdapter().getItemCount() == 3); // header + the two type-0 modules
		rcv.getChildAt(1).findViewById(R.id.rcv_item_second_fragment_iv1).performClick();
		Activity module = next(main);
		assertTrue(module instanceof AllCoursebyxtActivity);
		settle(() -> text(module).contains("健康管理入门"));
		assertTrue(text(module).contains("保险基础知识"));
	}

	/** Selecting courses prices them with the server's tiers; confirming opens one unpaid order per course. */
	/** Batch buying opens from the tab's header image. */
	private Activity batchbuy() throws Exception {
		// Idling after choosing the page lets the header's buy image exist before it is clicked.
		// The activity started from main must be the batch buy screen.
		MainActivity main = CourseSupport.main(this);
		MainActivity.choosePage(1056);
		idle();
		main.findViewById(R.id.header_second_iv_buy).performClick();
		Activity batch = next(main);
		assertTrue(batch instanceof BatchbuyActivity);
		return batch;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void twoCoursesAreBoughtTogetherAtTheDiscount() throws Exception {
		Activity batch = batchbuy();
		CourseSupport.tap(batch, "销售实务");
		CourseSupport.tap(batch, "重疾险销售实务");
		// the course row (68dp) shows its name, time and price within it
		View row = (View) CourseSupport.find(batch.getWindow().getDecorView(), "重疾险销售实务").getParent();
		while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
		// The loop above climbs to the direct child of the RecyclerView, so r holds the whole
		// row's window position. Each text must lie vertically inside the row, and its text layout
		// must fit its padded height, so no text is clipped.
		int[] r = new int[2], at = new int[2];
		row.getLocationInWindow(r);
		for (int id : new int[]{R.id.item_batchbuy_rcv2_tv1, R.id.item_batchbuy_rcv2_time, R.id.item_batchbuy_rcv2_money}) {
			TextView v = row.findViewById(id);
			v.getLocationInWindow(at);
			assertTrue(v.getText() + " within its row", v.isShown() && at[1] >= r[1] && at[1] + v.getHeight() <= r[1] + row.getHeight()
					&& v.getLayout().getHeight() <= v.getHeight() - v.getTotalPaddingTop() - v.getTotalPaddingBottom());
		}
		// After these two taps one course is counted, so the prompt asks for one more to reach the
		// discount tier.
		assertTrue(text(batch).contains("再选1节课程，享受9折优惠"));
		CourseSupport.tap(batch, "新人培训计划");
		String shown = text(batch);
		// With the third course the total is 598.00. At the 0.9 rate that gives 538.20, and the
		// 59.80 difference is what the confirm and payment pages list as the reduction.
		assertTrue(shown, shown.contains("¥538.20") && shown.contains("总价¥598.00，9折优惠"));
		// The count must start at or after the right edge of the confirm label, so it never
		// overlaps it.
		assertTrue("the count beside 确认购买, not over it",
				batch.findViewById(R.id.batchbuy_tv_confirm_num).getLeft() >= batch.findViewById(R.id.batchbuy_tv_confirm).getRight());
		batch.findViewById(R.id.batchbuy_rl_confirm).performClick();
		Activity confirm = next(batch);
		assertTrue(confirm instanceof BatchbuyConfirmActivity);
		settle(() -> text(confirm).contains("¥538.20"));
		String sum = text(confirm);
		// The summary is matched as one newline-joined block, so the order of its labels and
		// values is checked as well as their values.
		assertTrue(sum, sum.contains("课程数量\n2\n课程总价\n¥598.00\n折扣立减\n- ¥59.80\n折扣率\n0.9\n折后价：\n¥538.20"));
		confirm.findViewById(R.id.batchbuyconfirm_buy_bt).performClick();
		Activity pay = next(confirm);
		assertTrue(pay instanceof BatchPaymentActivity);
		assertBeside(pay, "姓名:", R.id.batchpayment_username_tv, "张晓明");
		assertBeside(pay, "课程数量:", R.id.batchpayment_kcsl_tv, "2");
		assertBeside(pay, "课程总价:", R.id.batchpayment_kczj_tv, "¥598.00");
		assertBeside(pay, "折扣立减:", R.id.batchpayment_zklj_tv, "- ¥59.80");
		assertBeside(pay, "折扣率:", R.id.batchpayment_zkl_tv, "0.9");
		// State 0 marks the order as created but unpaid. The plan bought in the same batch must
		// have exactly one order.
		assertEquals("0", CourseSupport.orders(server, "C1003").get(0).get("state").getAsString());
		assertEquals(1, CourseSupport.orders(server, "P2001").size());
	}

	@Test
	public void theBannerOpensTheOrderForAllCourses() throws Exception {
		Activity batch = batchbuy();
		// The banner is tapped by finger only once it is shown.
		settle(() -> batch.findViewById(R.id.batchbuy_iv).isShown());
		fingerTap(batch, batch.findViewById(R.id.batchbuy_iv));
		Activity confirm = next(batch);
		assertTrue(confirm instanceof BatchbuyConfirmActivity);
		assertEquals(BatchbuyConfirmActivity.BUY_ALL, confirm.getIntent().getStringExtra(BatchbuyConfirmActivity.ORDERTYPE));
	}

	@Test
	public void aCourseTakenOffSaleBeforeConfirmingIsRefused() throws Exception {
		Activity batch = batchbuy();
		CourseSupport.tap(batch, "销售实务");
		CourseSupport.tap(batch, "重疾险销售实务");
		batch.findViewById(R.id.batchbuy_rl_confirm).performClick();
		Activity confirm = next(batch);
		settle(() -> text(confirm).contains("¥199.00"));
		// The course is set to state 0 in the store after the confirm page has priced it, so only
		// the submit request can see it off sale.
		server.store().set("courses", "courseid", "C1003", "state", "0");
		confirm.findViewById(R.id.batchbuyconfirm_buy_bt).performClick();
		settle(() -> "课程不存在或已下架".equals(toast()));
		// No order was written and no activity started, so the refusal stops the flow on the
		// confirm page.
		assertEquals(0, CourseSupport.orders(server, "C1003").size());
		assertEquals(null, org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity());
	}
}
