package com.quarador.android.byjk.plugins.vip.integralexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;

import org.junit.Test;

import java.util.List;

import testsupport.AppTest;
import testsupport.P6Support;

/** Spending points in the shop (tile 1028): the balance is checked and each spend recorded. */
public class IntegralExchangeTest extends AppTest {

	private String score() {
		return server.store().findOne("users", "userid", "10001").get("score").getAsString();
	}

	private Activity shop() throws Exception {
		login();
		Activity shop = next(P6Support.tile("1028", "积分兑换"));
		assertTrue(String.valueOf(shop), shop instanceof IntegralExchange2Activity);
		settle(() -> text(shop).contains("使用20积分兑换"));
		return shop;
	}

	@Test
	public void aBackgroundBoughtWithPointsIsRecordedAndReadyToUse() throws Exception {
		Activity shop = shop();
		P6Support.click(shop, "使用20积分兑换");
		settle(() -> P6Support.dialogWith("兑换该皮肤需要消耗20积分") != null);
		P6Support.dialogWith("兑换该皮肤需要消耗20积分").findViewById(R.id.dialog_integralexchange_confirm).performClick();
		settle(() -> "兑换成功".equals(toast()));
		assertEquals("80", score());
		List<JsonObject> owned = server.store().find("usergoods", "userid", "10001");
		assertEquals(1, owned.size());
		assertEquals("S001", owned.get(0).get("goodsid").getAsString());
		assertEquals("-20", server.store().find("scorerecords", "taskname", "兑换简约").get(0).get("score").getAsString());
		settle(() -> text(shop).contains("立即使用"));
	}

	@Test
	public void aBackgroundDearerThanTheBalanceIsRefusedAndNothingIsSpent() throws Exception {
		server.store().set("users", "userid", "10001", "score", "30");
		Activity shop = shop();
		P6Support.click(shop, "使用50积分兑换");
		settle(() -> P6Support.dialogWith("您当前积分不足") != null);
		idle();
		assertEquals("30", score());
		assertTrue(server.store().find("usergoods", "userid", "10001").isEmpty());
	}
}
