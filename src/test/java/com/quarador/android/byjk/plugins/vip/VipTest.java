package com.quarador.android.byjk.plugins.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.login.RealNameAuthActivity;
import com.quarador.android.byjk.plugins.tabfourth.MemberPaymentActivity;

import org.junit.Test;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.P6Support;

/** Becoming a VIP: the centre (tile 1003), the pay page and the unpaid answer. */
public class VipTest extends AppTest {

	private VipCenterActivity centre() throws Exception {
		login();
		Activity centre = next(P6Support.tile("1003", "点我成为VIP"));
		assertTrue(String.valueOf(centre), centre instanceof VipCenterActivity);
		settle(() -> text(centre).contains("立即开通会员"));
		return (VipCenterActivity) centre;
	}

	private JsonObject user() {
		return server.store().findOne("users", "userid", "10001");
	}

	@Test
	public void theMonthCardGoesToThePayPageAndTheUnpaidOrderLeavesTheUserWithoutVip() throws Exception {
		VipCenterActivity centre = centre();
		String shown = text(centre);
		assertTrue(shown, shown.contains("￥30.00元") && shown.contains("3000积分") && shown.contains("海报"));
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(true);
		centre.findViewById(R.id.btn_vip).performClick();
		Activity pay = next(centre);
		assertTrue(String.valueOf(pay), pay instanceof MemberPaymentActivity);
		assertEquals("支付 ¥30.00", ((TextView) pay.findViewById(R.id.memberpayment_buy_bt)).getText().toString());
		assertEquals("110101199001011237", ((TextView) pay.findViewById(R.id.memberpayment_zjhm_tv)).getText().toString());
		pay.findViewById(R.id.memberpayment_buy_bt).performClick();
		settle(() -> P6Support.dialogWith("支付失败") != null);
		assertEquals("", user().get("vipdeadline").getAsString());
		assertEquals("", user().get("viptype").getAsString());
	}

	@Test
	public void theCentreShowsTheUsersPoints() throws Exception {
		VipCenterActivity centre = centre();
		assertEquals("100积分", ((TextView) centre.findViewById(R.id.tv_score)).getText().toString());
		assertNull(toast());
	}

	@Test
	public void theBuyButtonStaysOffUntilTheAgreementIsTicked() throws Exception {
		VipCenterActivity centre = centre();
		assertFalse(centre.findViewById(R.id.btn_vip).isClickable());
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(true);
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(false);
		P6Support.tap(centre.findViewById(R.id.btn_vip));
		idle();
		assertNull(org.robolectric.Shadows.shadowOf(centre).getNextStartedActivity());
	}

	@Test
	public void theYearCardForPointsIsNotGivenToAUserShortOfPoints() throws Exception {
		VipCenterActivity centre = centre();
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(true);
		P6Support.click(centre, "3000积分");
		assertEquals("立即兑换", ((TextView) centre.findViewById(R.id.btn_vip)).getText().toString());
		centre.findViewById(R.id.btn_vip).performClick();
		settle(() -> Screen.dialog() != null && Screen.dialog().findViewById(R.id.tv_confirm) != null
				|| "积分不足".equals(toast()) || "兑换失败".equals(toast()));
		idle();
		assertEquals("100", user().get("score").getAsString());
		assertEquals("", user().get("vipdeadline").getAsString());
	}

	@Test
	public void aUserWithoutRealNameIsSentToTheRealNameCheckInsteadOfPaying() throws Exception {
		server.store().set("users", "userid", "10001", "isrealcardno", "0");
		VipCenterActivity centre = centre();
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(true);
		centre.findViewById(R.id.btn_vip).performClick();
		settle(() -> Screen.dialog() != null && Screen.dialog().findViewById(R.id.tv_confirm) != null);
		Dialog d = Screen.dialog();
		d.findViewById(R.id.tv_confirm).performClick();
		assertTrue(next(centre) instanceof RealNameAuthActivity);
	}
}
