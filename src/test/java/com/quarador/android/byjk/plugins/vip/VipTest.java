/*
 * Exercises the VIP centre reached from tile 1003 and the screens it leads to, against the test
 * server's user 10001, whose row is read back through user(). centre() logs in, opens the centre
 * and waits for the price, the poster tile and a non-empty points field, so every test that calls
 * it starts from a loaded centre. The tests follow the month card to an unpaid failure, and check
 * the points and a privilege tile, the back arrow and the agreement tick, the buy button gated on
 * the tick, a year card for points refused at a 100-point balance, and an upgrade from the member
 * page. assertPayWaysAgreementAndPayLast is public, and the second-opinion pay test calls it too.
 */
package com.quarador.android.byjk.plugins.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.poster.PosterListActivity;
import com.quarador.android.byjk.plugins.tabfourth.MineViewJumpHelper;
import com.quarador.android.byjk.plugins.tabfourth.MemberPaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.VipSupport;

/** Becoming a VIP: the centre (tile 1003), the pay page and the unpaid answer. */
public class VipTest extends AppTest {

	/**
	 * Waiting for all three conditions before returning means later text reads and clicks act on
	 * the filled-in centre, not on its first empty layout.
	 */
	private VipCenterActivity centre() throws Exception {
		login();
		Activity centre = next(VipSupport.tile("1003", "点我成为VIP"));
		assertTrue(String.valueOf(centre), centre instanceof VipCenterActivity);
		settle(() -> text(centre).contains("立即开通会员") && text(centre).contains("海报") && ((TextView) centre.findViewById(R.id.tv_score)).length() > 0);
		return (VipCenterActivity) centre;
	}

	/**
	 * Reads the stored user row again on each call, so assertions see whatever the server wrote
	 * after the screen's requests.
	 */
	private JsonObject user() {
		return server.store().findOne("users", "userid", "10001");
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theMonthCardGoesToThePayPageAndTheUnpaidOrderLeavesTheUserWithoutVip() throws Exception {
		VipCenterActivity centre = centre();
		String shown = text(centre);
		assertTrue(shown, shown.contains("￥30.00元") && shown.contains("3000积分") && shown.contains("海报"));
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(true);
		// The agreement is ticked just before this click; a later test shows btn_vip is not
		// clickable without the tick.
		centre.findViewById(R.id.btn_vip).performClick();
		Activity pay = next(centre);
		assertTrue(String.valueOf(pay), pay instanceof MemberPaymentActivity);
		assertEquals("支付 ¥30.00", ((TextView) pay.findViewById(R.id.memberpayment_buy_bt)).getText().toString());
		assertEquals("110101199001011237", ((TextView) pay.findViewById(R.id.memberpayment_zjhm_tv)).getText().toString());
		// the pay page reads label by value, then the ways to pay and the agreement, 支付 last
		assertBeside(pay, "姓名:", R.id.memberpayment_username_tv, "张晓明");
		assertBeside(pay, "证件号码:", R.id.memberpayment_zjhm_tv, "110101199001011237");
		assertBeside(pay, "开通会员:", R.id.tv_vip_type, "月度会员");
		assertBeside(pay, "购买数量:", R.id.memberpayment_kcsl_tv, "1");
		assertBeside(pay, "总价:", R.id.memberpayment_kczj_tv, "¥30.00");
		// isShown is false if the discount row or any of its ancestors is not visible, so this
		// check fails only when the row is actually shown.
		assertFalse("no discount on the month card", pay.findViewById(R.id.memberpayment_zklj_tv).isShown());
		assertAbove(pay.findViewById(R.id.memberpayment_kczj_tv), pay.findViewById(R.id.memberpayment_wx));
		assertPayWaysAgreementAndPayLast(pay);
		pay.findViewById(R.id.memberpayment_buy_bt).performClick();
		// The payment attempt ends in a dialog containing 支付失败. The stored vipdeadline and viptype
		// are still empty strings afterwards, so no VIP was granted.
		settle(() -> VipSupport.dialogWith("支付失败") != null);
		assertEquals("", user().get("vipdeadline").getAsString());
		assertEquals("", user().get("viptype").getAsString());
	}

	/**
	 * A pay page with the memberpayment_ ids (VIP and second opinion): 支付方式 above its two rows, the tick
	 * and the agreement words on one row inside memberpayment_protocol_ll, 支付 below all of them. With the tick
	 * cleared by a finger the words still stand out from what is drawn behind them; a finger ticks it again.
	 */
	public static void assertPayWaysAgreementAndPayLast(Activity pay) throws Exception {
		// The heading is found by its text and the pay rows by id. The assertAbove chain then
		// fixes the order top to bottom: heading, memberpayment_wx, memberpayment_zfb, the
		// agreement row, the pay button.
		View ways = CourseSupport.find(pay.getWindow().getDecorView(), "支付方式"), wx = pay.findViewById(R.id.memberpayment_wx), ali = pay.findViewById(R.id.memberpayment_zfb);
		assertTrue("支付方式 shown", ways != null && ways.isShown());
		assertAbove(ways, wx);
		assertAbove(wx, ali);
		View row = pay.findViewById(R.id.memberpayment_protocol_ll), pay1 = pay.findViewById(R.id.memberpayment_buy_bt);
		CheckBox tick = pay.findViewById(R.id.memberpayment_checkbox);
		TextView words = pay.findViewById(R.id.memberpayment_protocol_tv);
		// Parent identity is checked, not only position, so wrapping the tick or the words in
		// another container fails here.
		assertTrue("tick and words inside memberpayment_protocol_ll", tick.getParent() == row && words.getParent() == row);
		assertRightOf(tick, words);
		assertAbove(ali, row);
		assertAbove(row, pay1);
		// The tick starts checked. It is cleared and set again by finger taps rather than
		// setChecked, which exercises the touch path and leaves the page as it was found.
		assertTrue(tick.isChecked());
		fingerTap(pay, tick);
		assertFalse(tick.isChecked());
		// More than 50 contrasting pixels over the words' box means the text is still visibly
		// drawn while the tick is cleared.
		assertTrue("the words stand out with the tick cleared", strokes(pay, words) > 50);
		fingerTap(pay, tick);
		assertTrue(tick.isChecked());
	}

	/** Pixels drawn over the words' box whose contrast ratio to the ground at the box's corner is 2 or more. */
	private static int strokes(Activity a, TextView words) {
		View root = a.getWindow().getDecorView();
		// Draws the whole window into an ARGB_8888 bitmap the size of the decor view. Both tests
		// that reach this method run under native graphics mode.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		int[] at = new int[2];
		words.getLocationInWindow(at);
		// The ground colour is sampled one pixel in from the box's top-left corner. A pixel equal
		// to the ground has ratio 1 and is not counted, while dark strokes on a light ground pass
		// the 2 threshold.
		int ground = b.getPixel(at[0] + 1, at[1] + 1);
		int n = 0;
		// The bitmap is drawn from the decor view at its origin, so window coordinates from
		// getLocationInWindow index it directly. Every pixel of the words' box is scanned.
		for (int y = at[1]; y < at[1] + words.getHeight(); y++)
			for (int x = at[0]; x < at[0] + words.getWidth(); x++)
				if (contrast(b.getPixel(x, y), ground) >= 2) n++;
		return n;
	}

	@Test
	public void theCentreShowsTheUsersPointsAndAPrivilegeTileOpensItsScreen() throws Exception {
		VipCenterActivity centre = centre();
		// The stored user starts at 100 points, shown as 100积分; the year-card test relies on the
		// same balance.
		assertEquals("100积分", ((TextView) centre.findViewById(R.id.tv_score)).getText().toString());
		assertTrue(text(centre), text(centre).contains("点我成为VIP"));
		assertNull(toast());
		// The tap goes to the parent of the 海报 label, so it is the tile's container that must open
		// the poster list.
		VipSupport.tap((android.view.View) VipSupport.byText(centre.getWindow().getDecorView(), "海报", false).getParent());
		assertTrue(next(centre) instanceof PosterListActivity);
	}

	@Test
	public void theBackArrowIsOnTopAndTheTickStandsBesideItsWords() throws Exception {
		VipCenterActivity centre = centre();
		View tick = centre.findViewById(R.id.cb_agreement), words = centre.findViewById(R.id.tv_agreement);
		assertRightOf(tick, words);
		int[] t = new int[2], w = new int[2];
		tick.getLocationInWindow(t);
		words.getLocationInWindow(w);
		// The gap from the tick's right edge to the words' left edge must be under one tick width.
		// For example, a 40-pixel tick at x=20 requires the words to start before x=100.
		assertTrue("the words just right of the tick", w[0] - t[0] - tick.getWidth() < tick.getWidth());
		fingerTap(centre, tick);
		assertTrue(((CheckBox) tick).isChecked() && centre.findViewById(R.id.btn_vip).isClickable());
		// the toolbar's arrow stands at the top, above the centre's content, and takes the finger
		View arrow = firstOf(centre.findViewById(R.id.tb_vip_center), android.widget.ImageButton.class);
		int[] a = new int[2];
		arrow.getLocationInWindow(a);
		// The arrow's top must lie in the top eighth of the window; on an 800-pixel-high window
		// that means above y=100.
		assertTrue("arrow at the top: " + a[1], a[1] < centre.getWindow().getDecorView().getHeight() / 8);
		assertAbove(arrow, centre.findViewById(R.id.mine_header_icon));
		fingerTap(centre, arrow);
		// isFinishing after the tap shows that the arrow really finishes the centre.
		assertTrue(centre.isFinishing());
	}

	@Test
	public void theBuyButtonStaysOffUntilTheAgreementIsTicked() throws Exception {
		VipCenterActivity centre = centre();
		// The button starts unclickable. Ticking and then clearing the tick must leave it
		// unclickable again, so the current tick state gates it, not a tick made once.
		assertFalse(centre.findViewById(R.id.btn_vip).isClickable());
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(true);
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(false);
		VipSupport.tap(centre.findViewById(R.id.btn_vip));
		idle();
		// No recorded started activity means the tap on the unticked button opened nothing.
		assertNull(org.robolectric.Shadows.shadowOf(centre).getNextStartedActivity());
	}

	@Test
	public void theYearCardForPointsIsNotGivenToAUserShortOfPoints() throws Exception {
		VipCenterActivity centre = centre();
		((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(true);
		// Choosing the points-priced card relabels btn_vip to 立即兑换.
		VipSupport.click(centre, "3000积分");
		assertEquals("立即兑换", ((TextView) centre.findViewById(R.id.btn_vip)).getText().toString());
		centre.findViewById(R.id.btn_vip).performClick();
		settle(() -> VipSupport.dialogWith("您当前积分不足") != null);
		assertEquals("去赚积分", ((TextView) Screen.dialog().findViewById(R.id.tv_confirm)).getText().toString());
		// A 3000-point card against a 100-point balance is refused: the score stays 100 and
		// vipdeadline stays empty.
		assertEquals("100", user().get("score").getAsString());
		assertEquals("", user().get("vipdeadline").getAsString());
	}

	@Test
	public void upgradingOnTheMemberPageSaysSoAndMakesTheUserASeniorMember() throws Exception {
		login();
		// A plain Activity, built and set up by Robolectric, serves as the caller for
		// MineViewJumpHelper.onItemClick with code 1004.
		Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
		MineViewJumpHelper.onItemClick(mine, "1004", null, null, null, null, null);
		Activity page = next(mine);
		assertTrue(String.valueOf(page), page instanceof VipDescriptionActivity);
		VipSupport.click(page, "立即升级");
		settle(() -> VipSupport.dialogWith("升级为高级会员") != null);
		Dialog d = VipSupport.dialogWith("升级为高级会员");
		assertTrue(VipSupport.byText(d.getWindow().getDecorView(), "我知道了", false) != null);
		d.findViewById(R.id.dialog_vip_bottom_bt).performClick();
		// After the dialog's bottom button is pressed, the stored viptype is 3.
		assertEquals("3", user().get("viptype").getAsString());
	}
}
