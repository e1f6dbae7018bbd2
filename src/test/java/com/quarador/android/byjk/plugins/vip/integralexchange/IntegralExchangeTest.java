/*
 * Drives the points shop opened from tile 1028 against the test server's users, usergoods and
 * scorerecords tables. shop() logs in and waits for the 20-point item. The tests buy a background,
 * buy a medal from the second tab and toggle its use, and try a 50-point background on a 30-point
 * balance. Purchases go through a confirm dialog, and the stored balance, the owned-goods row with
 * its state, and the negative score record are read back afterwards. assertWordsCentred and
 * assertMedalCellsApart check the medal tab's layout using the window rectangles from at.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalExhibitionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;
import testsupport.HomeSupport;
import testsupport.VipSupport;

/** Spending points in the shop (tile 1028): the balance is checked and each spend recorded. */
public class IntegralExchangeTest extends AppTest {

	/**
	 * Returns the stored score as a string, so comparisons are made against text such as 80.
	 */
	private String score() {
		return server.store().findOne("users", "userid", "10001").get("score").getAsString();
	}

	private Activity shop() throws Exception {
		login();
		Activity shop = next(VipSupport.tile("1028", "积分兑换"));
		assertTrue(String.valueOf(shop), shop instanceof IntegralExchange2Activity);
		settle(() -> text(shop).contains("使用20积分兑换"));
		return shop;
	}

	@Test
	public void aBackgroundBoughtWithPointsIsRecordedAndReadyToUse() throws Exception {
		Activity shop = shop();
		VipSupport.click(shop, "使用20积分兑换");
		settle(() -> VipSupport.dialogWith("兑换该皮肤需要消耗20积分") != null);
		// the question stands above its two buttons
		android.app.Dialog ask = VipSupport.dialogWith("兑换该皮肤需要消耗20积分");
		assertAbove(ask.findViewById(R.id.dialog_integralexchange_tips), ask.findViewById(R.id.dialog_integralexchange_cancle));
		assertAbove(ask.findViewById(R.id.dialog_integralexchange_tips), ask.findViewById(R.id.dialog_integralexchange_confirm));
		VipSupport.dialogWith("兑换该皮肤需要消耗20积分").findViewById(R.id.dialog_integralexchange_confirm).performClick();
		settle(() -> "兑换成功".equals(toast()));
		// The user starts with 100 points; one 20-point purchase leaves 80 and adds a scorerecords
		// row of -20.
		assertEquals("80", score());
		List<JsonObject> owned = server.store().find("usergoods", "userid", "10001");
		assertEquals(1, owned.size());
		// Exactly one usergoods row for the user, holding goods S001, shows the purchase was
		// recorded once.
		assertEquals("S001", owned.get(0).get("goodsid").getAsString());
		assertEquals("-20", server.store().find("scorerecords", "taskname", "兑换简约").get(0).get("score").getAsString());
		settle(() -> text(shop).contains("立即使用"));
		// Using it shows my personal page with the background.
		VipSupport.click(shop, "立即使用");
		Activity page = next(shop);
		assertTrue(String.valueOf(page), page instanceof PersonalExhibitionActivity);
		assertTrue(HomeSupport.loadedUrl(page).startsWith("http://127.0.0.1:18080/h5/personalpage.html?cardno=110101199001011237"));
	}

	@Test
	public void aMedalBoughtIsPutOnAndTakenOff() throws Exception {
		Activity shop = shop();
		((TabLayout) shop.findViewById(R.id.integral_exchange2_tb)).getTabAt(1).select();
		settle(() -> text(shop).contains("使用30积分兑换"));
		// The pager slides to the medal page as frames are drawn; the host draws none by itself.
		idle();
		View root = shop.getWindow().getDecorView();
		// The bitmap is thrown away; only the draw pass matters, so the positions read next are
		// those of the medal page.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		assertWordsCentred(VipSupport.byText(root, "使用30积分兑换", false));
		fingerTapWord(shop, "使用30积分兑换");
		settle(() -> VipSupport.dialogWith("兑换该勋章需要消耗30积分") != null);
		VipSupport.dialogWith("兑换该勋章需要消耗30积分").findViewById(R.id.dialog_integralexchange_confirm).performClick();
		settle(() -> text(shop).contains("立即使用"));
		assertTrue(text(shop), text(shop).contains("到期"));
		assertMedalCellsApart(shop.findViewById(R.id.iexchagezyxxz_rcv));
		VipSupport.click(shop, "立即使用");
		settle(() -> text(shop).contains("取消使用"));
		// The stored state is 1 after 立即使用 and 2 after 取消使用.
		assertEquals("1", server.store().findOne("usergoods", "goodsid", "M001").get("state").getAsString());
		VipSupport.click(shop, "取消使用");
		settle(() -> text(shop).contains("立即使用"));
		assertEquals("2", server.store().findOne("usergoods", "goodsid", "M001").get("state").getAsString());
		// A finger on the tip's 关闭 hides it.
		View tip = shop.findViewById(R.id.iexchagezyxxz_rl1);
		assertTrue(tip.isShown());
		// The close control is taken as the second child of the tip picture's parent, so
		// reordering that layout changes which view gets tapped.
		fingerTap(shop, ((ViewGroup) shop.findViewById(R.id.iexchagezyxxz_iv1).getParent()).getChildAt(1));
		assertFalse(tip.isShown());
	}

	/** The button's words stand whole and centred in it, across and down. */
	private static void assertWordsCentred(TextView b) {
		android.text.Layout l = b.getLayout();
		// room is the width left for text inside the total padding. For example, a 200-pixel
		// button with 10 on each side gives 180, so the line's midpoint must lie within 1 of 90.
		int room = b.getWidth() - b.getTotalPaddingLeft() - b.getTotalPaddingRight();
		assertTrue(b.getText() + " whole", l.getLineCount() == 1 && l.getLineLeft(0) >= 0 && l.getLineRight(0) <= room);
		assertEquals(b.getText() + " centred across", room / 2f, (l.getLineLeft(0) + l.getLineRight(0)) / 2, 1);
		// Equal total top and bottom padding, within 1 pixel, places the single line in the
		// vertical middle.
		assertEquals(b.getText() + " centred down", b.getTotalPaddingTop(), b.getTotalPaddingBottom(), 1);
	}

	/**
	 * Gives a view's rectangle in window coordinates, so views under different parents can be
	 * compared. Left and top come from getLocationInWindow; right and bottom add the width and
	 * height.
	 */
	private static Rect at(View v) {
		int[] p = new int[2];
		v.getLocationInWindow(p);
		return new Rect(p[0], p[1], p[0] + v.getWidth(), p[1] + v.getHeight());
	}

	/** Each medal cell shows its picture, name, date and button apart, inside the cell, and cells do not overlap. */
	private static void assertMedalCellsApart(RecyclerView list) {
		List<Rect> cells = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View cell = list.getChildAt(i);
			// Children without the name view are skipped, so only medal cells are counted.
			if (cell.findViewById(R.id.item_rcv_integralexchangexz_tv1) == null) continue;
			Rect c = at(cell);
			for (Rect other : cells) assertFalse("cells overlap", Rect.intersects(c, other));
			cells.add(c);
			List<Rect> parts = new ArrayList<>();
			for (int id : new int[]{R.id.item_rcv_integralexchangexz_iv, R.id.item_rcv_integralexchangexz_tv1, R.id.item_rcv_integralexchangexz_tv3, R.id.item_rcv_integralexchangexz_tv2}) {
				View v = cell.findViewById(id);
				// Hidden parts are skipped. Each shown part must be non-empty, lie inside its cell
				// and not meet another part of that cell.
				if (!v.isShown()) continue;
				Rect r = at(v);
				assertTrue(v + " inside its cell", c.contains(r) && !r.isEmpty());
				for (Rect other : parts) assertFalse(v + " overlaps", Rect.intersects(r, other));
				parts.add(r);
			}
		}
		// Exactly two medal cells must be laid out.
		assertEquals(2, cells.size());
	}

	@Test
	public void aBackgroundDearerThanTheBalanceIsRefusedAndNothingIsSpent() throws Exception {
		// The balance is set to 30 before the shop loads, which is below the 50-point price.
		server.store().set("users", "userid", "10001", "score", "30");
		Activity shop = shop();
		VipSupport.click(shop, "使用50积分兑换");
		settle(() -> VipSupport.dialogWith("您当前积分不足") != null);
		idle();
		assertEquals("30", score());
		// An unchanged 30 and no usergoods row show that the refusal spent nothing.
		assertTrue(server.store().find("usergoods", "userid", "10001").isEmpty());
	}
}
