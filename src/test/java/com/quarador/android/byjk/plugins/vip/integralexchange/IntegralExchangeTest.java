package com.quarador.android.byjk.plugins.vip.integralexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalExhibitionActivity;

import org.junit.Test;

import java.util.List;

import testsupport.AppTest;
import testsupport.P2Support;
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
		// Using it shows my personal page with the background.
		P6Support.click(shop, "立即使用");
		Activity page = next(shop);
		assertTrue(String.valueOf(page), page instanceof PersonalExhibitionActivity);
		assertTrue(P2Support.loadedUrl(page).startsWith("http://127.0.0.1:18080/h5/personalpage.html?cardno=110101199001011237"));
	}

	@Test
	public void aMedalBoughtIsPutOnAndTakenOff() throws Exception {
		Activity shop = shop();
		((TabLayout) shop.findViewById(R.id.integral_exchange2_tb)).getTabAt(1).select();
		settle(() -> text(shop).contains("使用30积分兑换"));
		P6Support.click(shop, "使用30积分兑换");
		settle(() -> P6Support.dialogWith("兑换该勋章需要消耗30积分") != null);
		P6Support.dialogWith("兑换该勋章需要消耗30积分").findViewById(R.id.dialog_integralexchange_confirm).performClick();
		settle(() -> text(shop).contains("立即使用"));
		P6Support.click(shop, "立即使用");
		settle(() -> text(shop).contains("取消使用"));
		assertEquals("1", server.store().findOne("usergoods", "goodsid", "M001").get("state").getAsString());
		P6Support.click(shop, "取消使用");
		settle(() -> text(shop).contains("立即使用"));
		assertEquals("2", server.store().findOne("usergoods", "goodsid", "M001").get("state").getAsString());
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
