/*
 * Opens the order list and spending screens against stub-server orders and follows each kind of
 * order to its own detail screen. orders() logs in and waits until the second-treatment order has
 * loaded, which the tests that use it need before they tap rows.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.ConsumListActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.VipSupport;
import testsupport.MineSupport;

/** My orders (CMJH 1037) and spending (CMJH 1013): the list, and each kind of order opens its own detail. */
public class OrdersTest extends AppTest {

	private MineOrderManagerActivity orders() throws Exception {
		login();
		MineOrderManagerActivity a = open(MineOrderManagerActivity.class, null);
		settle(() -> text(a).contains("二诊服务"));
		return a;
	}

	@Test
	public void myOrdersAreListedAndAnExamOrderOpensItsRegistrationDetail() throws Exception {
		MineOrderManagerActivity a = orders();
		String shown = text(a);
		// An unpaid exam registration and a paid 199.00 training plan must both be listed, with
		// their states.
		for (String s : new String[]{"保险代理人资格考试报名", "待付款", "考试", "健康管理师培训计划", "已付款", "¥199.00"}) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		MineSupport.tap(a, "保险代理人资格考试报名");
		Activity detail = next(a);
		assertTrue(String.valueOf(detail), detail instanceof MineOrderTestDetailActivity);
		settle(() -> text(detail).contains("保险代理人资格考试") && text(detail).contains("张晓明"));
	}

	@Test
	public void aSecondTreatmentOrderOpensTheServiceBought() throws Exception {
		MineOrderManagerActivity a = orders();
		MineSupport.tap(a, "二诊服务");
		Activity detail = next(a);
		assertTrue(String.valueOf(detail), detail instanceof SecondTreatmentOrderDetActivity);
		settle(() -> text(detail).contains("重疾二次诊疗意见"));
	}

	@Test
	public void aVipCardTakenAndAHealthCheckBookingAreListedAndTheBookingOpensItsDetail() throws Exception {
		login();
		MainActivity home = open(MainActivity.class, null);
		// The trial VIP dialog on the home page is confirmed first. The test waits until exactly
		// one vip receipt is stored, so that the order list opened next includes the trial card.
		settle(() -> VipSupport.dialogWith("VIP会员试用期7天") != null);
		VipSupport.dialogWith("VIP会员试用期7天").findViewById(R.id.tv_confirm).performClick();
		settle(() -> server.store().count("vipreceipts") == 1);
		MineOrderManagerActivity a = open(MineOrderManagerActivity.class, null);
		settle(() -> text(a).contains("7天体验会员"));
		String shown = text(a);
		assertTrue(shown, shown.contains("VIP会员年卡") && shown.contains("HRA预约"));
		// The booking row is found by its place and package text, and its detail must show the HRA
		// order number.
		MineSupport.tap(a, "海淀中关村健康检测点 标准版");
		Activity detail = next(a);
		assertTrue(String.valueOf(detail), detail instanceof MineOrderDetailActivity);
		settle(() -> text(detail).contains("HRA2024050809300001"));
	}

	@Test
	public void aUserWithoutOrdersSeesTheEmptyView() throws Exception {
		// With both the fee and the HRA orders deleted, the empty view must show and the swipe
		// list must be gone.
		server.store().delete("feeorders", "userid", "10001");
		server.store().delete("hraorders", "userid", "10001");
		login();
		MineOrderManagerActivity a = open(MineOrderManagerActivity.class, null);
		settle(() -> a.findViewById(R.id.ll_order_null).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.mine_order_swipelayout).getVisibility());
	}

	@Test
	public void spendingListsThePaidAmountsAndOrderNumbers() throws Exception {
		login();
		ConsumListActivity a = open(ConsumListActivity.class, null);
		settle(() -> text(a).contains("订单号：BY202401050001"));
		// Each spending entry shows its order number and the paid amount in yuan.
		assertTrue(text(a), text(a).contains("金　额：299.00元"));
	}
}
