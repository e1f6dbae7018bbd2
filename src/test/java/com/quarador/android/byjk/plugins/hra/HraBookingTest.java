/*
 * Robolectric tests of booking a health check. toOrderCheck logs in, opens home tile 1031, picks
 * the first store, the second date tab and the 09:00-10:00 slot, and returns the order check
 * screen. enter and fillPerson fill that screen's rows through their edit dialogs. The tests then
 * look at the test server's hraorders, users and hratimeslots collections and at the screens that
 * follow: payment, the order detail countdown, real-name verification, and the refusals for a bad
 * ID card and a slot that filled up.
 */
package com.quarador.android.byjk.plugins.hra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraOrderCheckActivity;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraServiceDetailActivity;
import com.quarador.android.byjk.plugins.hra.pay.HraPaymentActivity;
import com.quarador.android.byjk.plugins.tabfourth.MineOrderDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.HealthSupport;

/** Booking a health check: home tile 1031 > store > day and slot > the person checked > payment. */
public class HraBookingTest extends AppTest {
	/**
	 * The person checked at the appointment; orders are looked up by CARD.
	 */
	static final String NAME = "王小红", CARD = "11010119900307002X", PHONE = "13912345678";

	/** From the home tile to the order check screen of tomorrow's 09:00 slot at the first store. */
	private HraOrderCheckActivity toOrderCheck() throws Exception {
		// ACCOUNT is the default test account from AppTest.
		return toOrderCheck(ACCOUNT);
	}

	private HraOrderCheckActivity toOrderCheck(String account) throws Exception {
		login(account, PASSWORD);
		Activity main = HealthSupport.tile("1031");
		assertTrue(String.valueOf(main), main instanceof HraMainActivity);
		settle(() -> text(main).contains("海淀中关村健康检测点"));
		// The store list shows the seats left before any booking is made.
		assertTrue(text(main), text(main).contains("仅剩13席"));
		HealthSupport.click(main, "海淀中关村健康检测点");
		HraServiceDetailActivity detail = (HraServiceDetailActivity) next(main);
		// Waits for the five date tabs to load, then selects the second one (index 1).
		settle(() -> ((TabLayout) detail.findViewById(R.id.hra_point_tablayout)).getTabCount() == 5);
		((TabLayout) detail.findViewById(R.id.hra_point_tablayout)).getTabAt(1).select();
		settle(() -> text(detail).contains("09:00-10:00"));
		assertTrue(text(detail), text(detail).contains("可预约名额: 5人"));
		// The order button stays disabled until a slot is chosen.
		assertTrue(!detail.findViewById(R.id.btn_hra_order).isEnabled());
		HealthSupport.click(detail, "09:00-10:00");
		// idle() lets the slot choice update the button before it is checked.
		idle();
		assertTrue(detail.findViewById(R.id.btn_hra_order).isEnabled());
		detail.findViewById(R.id.btn_hra_order).performClick();
		return (HraOrderCheckActivity) next(detail);
	}

	/** Types into the edit dialog that a row of the order check screen opens, then confirms it. */
	static void enter(Activity a, int row, String value) throws Exception {
		a.findViewById(row).performClick();
		Dialog d = Screen.dialog();
		// Each row opens an edit dialog, and the helper fails at once if none appeared.
		assertNotNull(d);
		((EditText) d.findViewById(R.id.et_dialog_info)).setText(value);
		d.findViewById(R.id.tv_confirm).performClick();
		// Drains the confirm's work so the row shows the value before the next step.
		idle();
	}

	private void fillPerson(HraOrderCheckActivity check, String card) throws Exception {
		enter(check, R.id.rl_order_check_name, NAME);
		check.findViewById(R.id.rl_order_check_sex).performClick();
		// The order later stores sex as "1" for this female choice.
		Screen.dialog().findViewById(R.id.rb_sex_female).performClick();
		enter(check, R.id.rl_order_check_cardnum, card);
		enter(check, R.id.rl_order_check_phonenum, PHONE);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bookingASlotMakesAnUnpaidOrderAndOpensPayment() throws Exception {
		HraOrderCheckActivity check = toOrderCheck();
		assertTrue(text(check), text(check).contains("09:00-10:00"));
		// Submit stays disabled until the name, sex, card number and phone are all filled.
		assertTrue(!check.findViewById(R.id.btn_hra_order_commit).isEnabled());
		fillPerson(check, CARD);
		assertTrue(check.findViewById(R.id.btn_hra_order_commit).isEnabled());
		check.findViewById(R.id.btn_hra_order_commit).performClick();
		Activity pay = next(check);
		assertTrue(String.valueOf(pay), pay instanceof HraPaymentActivity);
		List<JsonObject> orders = server.store().find("hraorders", "cardno", CARD);
		// Exactly one order for the card, and its trade_state of "0" marks it unpaid.
		assertEquals(1, orders.size());
		JsonObject o = orders.get(0);
		assertEquals(NAME, o.get("username").getAsString());
		assertEquals("1", o.get("sex").getAsString());
		assertEquals("S101", o.get("storeid").getAsString());
		assertEquals("09:00-10:00", o.get("timeslot").getAsString());
		assertEquals("0", o.get("trade_state").getAsString());
		// Waits for the price to load on the payment screen.
		settle(() -> text(pay).contains("199.00"));
		assertTrue(text(pay), text(pay).contains(PHONE));
		assertBeside(pay, "证件号码：", R.id.hrapayment_zjhm_tv, CARD);
		// its detail counts down the half hour left to pay
		Activity detail = open(MineOrderDetailActivity.class, new Intent().putExtra(MineOrderDetailActivity.ORDERDETAILID, o.get("orderid").getAsString()));
		// A countdown starting with 00:29: shows that less than the half hour to pay is left.
		settle(() -> ((TextView) detail.findViewById(R.id.tv_time_left)).getText().toString().startsWith("00:29:"));
	}

	@Test
	public void theFirstDaysSlotsShowWithoutChoosingADay() throws Exception {
		login();
		Activity main = HealthSupport.tile("1031");
		settle(() -> text(main).contains("海淀中关村健康检测点"));
		HealthSupport.click(main, "海淀中关村健康检测点");
		HraServiceDetailActivity detail = (HraServiceDetailActivity) next(main);
		settle(() -> text(detail).contains("09:00-10:00"));
	}

	@Test
	public void aBadIdCardIsRefusedBeforeAnyRequest() throws Exception {
		HraOrderCheckActivity check = toOrderCheck();
		enter(check, R.id.rl_order_check_name, NAME);
		// This number is rejected by the app's card check: a toast appears, the field stays empty
		// and submit stays disabled.
		enter(check, R.id.rl_order_check_cardnum, "110101199003070021");
		assertEquals(check.getString(R.string.cardno_type_error), toast());
		assertEquals("", ((android.widget.TextView) check.findViewById(R.id.tv_order_cardNum)).getText().toString());
		assertTrue(!check.findViewById(R.id.btn_hra_order_commit).isEnabled());
	}

	@Test
	public void anUnverifiedUserIsSentToRealNameVerification() throws Exception {
		// Logs in as an account that the test expects to be unverified.
		HraOrderCheckActivity check = toOrderCheck("13700000000");
		fillPerson(check, CARD);
		check.findViewById(R.id.btn_hra_order_commit).performClick();
		// Submitting brings up a prompt dialog; its confirm leads to the verification screen.
		settle(() -> Screen.dialog() != null && Screen.dialog().findViewById(R.id.tv_confirm) != null);
		Screen.dialog().findViewById(R.id.tv_confirm).performClick();
		Activity auth = next(check);
		assertEquals("RealNameAuthActivity", auth.getClass().getSimpleName());
		// No order is created for the unverified account.
		assertTrue(server.store().find("hraorders", "cardno", CARD).isEmpty());
	}

	@Test
	public void aSlotFilledMeanwhileIsRefusedWithTheServersMessage() throws Exception {
		HraOrderCheckActivity check = toOrderCheck();
		// The slot's capacity drops to 0 after the order check screen has opened, so the slot
		// fills up in the meantime.
		server.store().set("hratimeslots", "id", "1", "capacity", "0");
		fillPerson(check, CARD);
		check.findViewById(R.id.btn_hra_order_commit).performClick();
		settle(() -> "该时段已约满，请选择其他时间".equals(toast()));
		assertTrue(server.store().find("hraorders", "cardno", CARD).isEmpty());
		// The server's message is shown as a toast, no order is stored and no payment screen
		// starts.
		assertEquals(null, org.robolectric.Shadows.shadowOf(check).getNextStartedActivity());
	}

	@Test
	public void weChatPayLeavesTheOrderUnpaidAndAFreeVoucherPaysIt() throws Exception {
		HraOrderCheckActivity check = toOrderCheck();
		fillPerson(check, CARD);
		check.findViewById(R.id.btn_hra_order_commit).performClick();
		Activity pay = next(check);
		String orderid = server.store().find("hraorders", "cardno", CARD).get(0).get("orderid").getAsString();
		// Waits until the free voucher row is visible.
		settle(() -> pay.findViewById(R.id.hrapayment_hra_free_ll).getVisibility() == android.view.View.VISIBLE);
		// The WeChat option is chosen inside its payment row, and buying with it leaves the order
		// unpaid.
		pay.findViewById(R.id.hrapayment_wx).findViewById(R.id.item_payment_rl).performClick();
		pay.findViewById(R.id.hrapayment_buy_bt).performClick();
		idle();
		assertEquals("0", server.store().findOne("hraorders", "orderid", orderid).get("trade_state").getAsString());
		((android.widget.CheckBox) pay.findViewById(R.id.hrapayment_hra_free_checkbox)).setChecked(true);
		// With the voucher checked, buying marks the order paid ("1") and sets user 10001's
		// hrafree to "0".
		pay.findViewById(R.id.hrapayment_buy_bt).performClick();
		settle(() -> "1".equals(server.store().findOne("hraorders", "orderid", orderid).get("trade_state").getAsString()));
		assertEquals("0", server.store().findOne("users", "userid", "10001").get("hrafree").getAsString());
	}
}
