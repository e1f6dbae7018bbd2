/*
 * Walks the second-opinion service opened from tile 1041, whose first screen is a web activity
 * with a bottom tab bar. From the ll_tap1 tab, tests reach the activations, the redeem codes and
 * the apply list. Other tests buy the service through its agreement pages, a quantity dialog, an
 * info confirm and the shared pay page; apply for an activation with a gallery picture; and
 * activate the service with an insurer and a policy number. The default login's user has
 * activations and codes. A second account, logged in with its own phone number, has none and
 * serves the empty-state tests. Results are read back from the server's store and from each
 * screen's text and geometry.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.vip.TreatmentWebActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply.ServiceApplyActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter.ExchangeCenterActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.infoconfirm.InfoConfirmActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.myuserecord.MyUseRecordsActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.HomeSupport;
import testsupport.VipSupport;

/** The second-opinion service (tile 1041): buying, activating, applying, my activations and my redeem codes. */
public class SecondTreatmentTest extends AppTest {

	@Test
	public void myTabListsTheActivationsAndTheRedeemCodes() throws Exception {
		login();
		Activity web = next(VipSupport.tile("1041", "二次诊疗"));
		assertTrue(String.valueOf(web), web instanceof TreatmentWebActivity);
		// HomeSupport.loadedUrl is compared by prefix only.
		assertTrue(testsupport.HomeSupport.loadedUrl(web).startsWith("http://127.0.0.1:18080/h5/ecktfw.html"));
		web.findViewById(R.id.ll_tap1).performClick();
		View tabs = (View) web.findViewById(R.id.ll_tap1).getParent();
		// Waits until the record row is shown and the tab bar has no pending layout, so the
		// getBottom read below comes from a finished layout pass.
		settle(() -> web.findViewById(R.id.rl_using_record).isShown() && !tabs.isLayoutRequested());
		// The bar's bottom must equal its parent's height; for example, 640 in a 640-pixel
		// container puts it on the bottom edge.
		assertEquals("the tab bar stands at the bottom", ((View) tabs.getParent()).getHeight(), tabs.getBottom());
		web.findViewById(R.id.rl_using_record).performClick();
		Activity records = next(web);
		assertTrue(String.valueOf(records), records instanceof MyUseRecordsActivity);
		// The records list and the codes list are each opened from the web screen, not from each
		// other.
		settle(() -> text(records).contains("张秀兰"));
		web.findViewById(R.id.rl_exchange_record).performClick();
		Activity codes = next(web);
		assertTrue(String.valueOf(codes), codes instanceof ExchangeCenterActivity);
		settle(() -> text(codes).contains("EZ2024A002"));
		String shown = text(codes);
		// All three codes are listed, including EZ2023B001, which is refused as 该兑换码已失效 below.
		assertTrue(shown, shown.contains("EZ2024A001") && shown.contains("EZ2023B001"));
		codes.findViewById(R.id.btn_active_redeem_code).performClick();
		Activity write = next(codes);
		assertEquals("请输入兑换码", String.valueOf(((EditText) write.findViewById(R.id.et_code)).getHint()));
		assertBackAbove(write, write.findViewById(R.id.et_code));
		((EditText) write.findViewById(R.id.et_code)).setText("EZ2023B001");
		// A code that the list already shows is entered, and it is refused by a dialog whose
		// tv_sure button must be shown.
		write.findViewById(R.id.btn_next_step).performClick();
		settle(() -> VipSupport.dialogWith("该兑换码已失效") != null);
		assertTrue(VipSupport.dialogWith("该兑换码已失效").findViewById(R.id.tv_sure).isShown());
		VipSupport.dialogWith("该兑换码已失效").findViewById(R.id.tv_sure).performClick();
		// A finger on 返回 closes each screen.
		for (Activity screen : new Activity[]{write, codes}) {
			fingerTapWord(screen, "返回");
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anActivationPastItsObservationPeriodIsAppliedFor() throws Exception {
		login();
		Activity web = next(VipSupport.tile("1041", "二次诊疗"));
		web.findViewById(R.id.ll_tap1).performClick();
		settle(() -> web.findViewById(R.id.tv_service_apply).isShown());
		web.findViewById(R.id.tv_service_apply).performClick();
		Activity list = next(web);
		settle(() -> text(list).contains("张建国"));
		// Activations already applied for are left out of the list, so only the one open for
		// applying appears.
		assertTrue("an applied activation is not listed", !text(list).contains("张秀兰"));
		VipSupport.click(list, "张建国");
		Activity apply = next(list);
		assertTrue(String.valueOf(apply), apply instanceof ServiceApplyActivity);
		assertTrue(text(apply), text(apply).contains("张建国") && text(apply).contains("提交申请"));
		assertBeside(apply, "姓名", R.id.tv_name, "张建国");
		// the add-picture tile draws its picture and is square
		GridView pictures = apply.findViewById(R.id.uploadproductfee_gv);
		// The add tile is the last child of the picture grid. Before any pick it is the only
		// child, so two children later means one picture was added.
		ImageView add = pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.img);
		settle(() -> add.getDrawable() != null);
		assertEquals(add.getHeight(), add.getWidth());
		Bitmap drawn = Bitmap.createBitmap(add.getWidth(), add.getHeight(), Bitmap.Config.ARGB_8888);
		add.draw(new Canvas(drawn));
		// The drawn tile's centre pixel must be exactly 0xFF44F5BF, so a missing or differently
		// drawn picture fails.
		assertEquals(0xFF44F5BF, drawn.getPixel(add.getWidth() / 2, add.getHeight() / 2));
		// Each field says what to fill in, and 提交申请 follows the fields.
		EditText disease = apply.findViewById(R.id.et_disease_name), detail = apply.findViewById(R.id.et_disease_detail);
		assertEquals("请填写您所患重疾名称", String.valueOf(disease.getHint()));
		assertEquals("请填写您的症状、疾病、和身体状况", String.valueOf(detail.getHint()));
		assertTrue(apply.findViewById(R.id.btn_service_apply).getTop() >= detail.getBottom());
		// A picture of the phone's gallery goes with the application, and its address serves that picture.
		Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		// The photo is filled with HomeSupport.PICKED so that servesPicked can later match the
		// server's file to it.
		photo.eraseColor(HomeSupport.PICKED);
		MediaStore.Images.Media.insertImage(apply.getContentResolver(), photo, "report", "");
		add.performClick();
		// The wait ends either when a permission request is pending for the screen or when the
		// options dialog is already up.
		settle(() -> Screen.grantPending(apply) || Screen.dialog() != null);
		// The screen does not act on the camera permission's grant; the user taps once more.
		if (Screen.dialog() == null) add.performClick();
		settle(() -> Screen.dialog() != null);
		// The gallery option is chosen by the screen's own string resource, so the test follows
		// the screen's wording.
		HomeSupport.tap(HomeSupport.dialogView(), apply.getString(R.string.picture_options_selceter));
		Activity gallery = next(apply);
		GridView photos = firstOf(gallery.getWindow().getDecorView(), GridView.class);
		settle(() -> photos.getChildCount() > 0);
		fingerTap(gallery, photos.getChildAt(0));
		// Picking the first photo makes the done button read 完成(1/8), which counts one photo
		// picked.
		settle(() -> testsupport.CourseSupport.find(gallery.getWindow().getDecorView(), "完成(1/8)") != null);
		HomeSupport.tap(gallery.getWindow().getDecorView(), "完成(1/8)");
		settle(() -> pictures.getChildCount() == 2);
		disease.setText("胃部肿瘤");
		detail.setText("胃镜检查发现胃部肿物，需要专家确认诊断。");
		apply.findViewById(R.id.btn_service_apply).performClick();
		// The application row is found by its disease name, and the first entry of its files array
		// is the address that must serve the picked picture.
		settle(() -> server.store().findOne("twoapplies", "diseasename", "胃部肿瘤") != null);
		assertTrue(HomeSupport.servesPicked(server.store().findOne("twoapplies", "diseasename", "胃部肿瘤").getAsJsonArray("files").get(0).getAsString()));
	}

	/** The pages whose address the stand-in gives by key (服务范围 zj, 健康须知 jkxz, the service agreement yxxy, 购买协议 gmxy) open by a finger; the quantity starts at one and the add button counts up; the pay page reads label by value with 支付 last. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theAgreementPagesOpenAndTheQuantityStartsAtOneAndCountsUp() throws Exception {
		login();
		Activity web = next(VipSupport.tile("1041", "二次诊疗"));
		web.findViewById(R.id.tv_buy_service).performClick();
		Activity service = next(web);
		// Each pair holds the shown link text and the key of the page it must open; for example,
		// 服务范围 must load zj.html under the h5 path.
		String[][] pages = {{"服务范围", "zj"}, {"《健康须知》", "jkxz"}, {"《第二医学意见服务协议》", "yxxy"}};
		for (String[] page : pages) {
			fingerTapWord(service, page[0]);
			assertEquals(page[0], "http://127.0.0.1:18080/h5/" + page[1] + ".html", HomeSupport.loadedUrl(next(service)));
			// 未找到入口地址 is the toast for a page without an address, and it must not appear after any
			// of these taps.
			assertNotEquals(page[0], "未找到入口地址", toast());
		}
		((CheckBox) service.findViewById(R.id.cb_agreement)).setChecked(true);
		service.findViewById(R.id.tv_buy).performClick();
		settle(() -> VipSupport.dialogWith("请选择购买数量") != null);
		Dialog d = VipSupport.dialogWith("请选择购买数量");
		// The quantity starts at 1. One tap on iv_add makes it 2, which the pay page shows as 购买数量
		// 2 and a total of 730.00.
		assertEquals("1", ((TextView) d.findViewById(R.id.tv_num)).getText().toString());
		d.findViewById(R.id.iv_add).performClick();
		d.findViewById(R.id.tv_confirm).performClick();
		Activity confirm = next(service);
		settle(() -> text(confirm).contains("¥730.00"));
		fingerTapWord(confirm, "确认提交");
		Activity pay = next(confirm);
		settle(() -> text(pay).contains("我已阅读并同意《购买协议》"));
		// the pay page reads label by value, then the ways to pay and the agreement, 支付 last
		assertBeside(pay, "姓名:", R.id.memberpayment_username_tv, "张晓明");
		assertBeside(pay, "证件号码:", R.id.memberpayment_zjhm_tv, "110101199001011237");
		assertBeside(pay, "购买数量:", R.id.payment_times_tv, "2");
		assertBeside(pay, "总价:", R.id.payment_total_fee_tv, "730.00");
		// Any label ending in a colon that has no sibling words fails here.
		assertNoLabelWithoutValue(pay.getWindow().getDecorView());
		assertAbove(pay.findViewById(R.id.memberpayment_zklj_tv), pay.findViewById(R.id.memberpayment_wx));
		assertEquals("支付 ¥730.00", ((TextView) pay.findViewById(R.id.memberpayment_buy_bt)).getText().toString());
		// The VIP test's pay-page check is reused because this pay page has the same
		// memberpayment_ ids.
		com.quarador.android.byjk.plugins.vip.VipTest.assertPayWaysAgreementAndPayLast(pay);
		fingerTapWord(pay, "我已阅读并同意《购买协议》");
		assertEquals("http://127.0.0.1:18080/h5/gmxy.html", HomeSupport.loadedUrl(next(pay)));
		assertNotEquals("未找到入口地址", toast());
	}

	/** Every shown label (words ending in a colon) has a shown value with words on its row. */
	private static void assertNoLabelWithoutValue(View root) {
		java.util.List<TextView> words = new java.util.ArrayList<>();
		collectWords(root, words);
		// A label is text ending in an ASCII or full-width colon. Its value counts if any other
		// collected TextView shares its direct parent, so a label alone in its container fails.
		for (TextView label : words)
			if (label.getText().toString().matches(".*[:：]"))
				assertTrue(label.getText() + " has a value", words.stream().anyMatch(w -> w != label && w.getParent() == label.getParent()));
	}

	@Test
	public void theServiceDetailShowsEachValueBesideItsLabelAndBuyingAfterTheAgreement() throws Exception {
		// This account's data gives one person at 365.00 for one year.
		login("13700000000", PASSWORD);
		Activity web = next(VipSupport.tile("1041", "二次诊疗"));
		fingerTap(web, web.findViewById(R.id.ll_tap1));
		settle(() -> web.findViewById(R.id.tv_buy_service).isShown());
		fingerTap(web, web.findViewById(R.id.tv_buy_service));
		Activity service = next(web);
		settle(() -> "¥365.00".equals(((TextView) service.findViewById(R.id.tv_price)).getText().toString()));
		assertBeside(service, "总人数", R.id.tv_people_num, "1");
		assertBeside(service, "价格", R.id.tv_price, "¥365.00");
		assertBeside(service, "服务范围", R.id.tv_scope, "恶性肿瘤、急性心肌梗塞、脑中风后遗症等重大疾病");
		assertBeside(service, "有效期", R.id.tv_time, "1年");
		// the tick stands before its words on their row, and 立即购买 follows them
		View tick = service.findViewById(R.id.cb_agreement), guide = service.findViewById(R.id.tv_jkxz), deal = service.findViewById(R.id.tv_service_deal);
		// Left to right the order is the tick, tv_jkxz, then tv_service_deal, and both ends of
		// that row stand above tv_buy.
		assertRightOf(tick, guide);
		assertRightOf(guide, deal);
		assertAbove(tick, service.findViewById(R.id.tv_buy));
		assertAbove(deal, service.findViewById(R.id.tv_buy));
	}

	@Test
	public void withNoActivationOpenForApplyingTheApplyListSaysSo() throws Exception {
		login("13700000000", PASSWORD);
		Activity web = next(VipSupport.tile("1041", "二次诊疗"));
		web.findViewById(R.id.ll_tap1).performClick();
		web.findViewById(R.id.tv_service_apply).performClick();
		Activity list = next(web);
		// With no activation open for applying, the list shows 暂无可申请的服务 instead of rows.
		settle(() -> text(list).contains("暂无可申请的服务"));
	}

	@Test
	public void withNoRedeemCodeTheExchangeCenterShowsBackAboveItsEmptyState() throws Exception {
		login("13700000000", PASSWORD);
		Activity web = next(VipSupport.tile("1041", "二次诊疗"));
		web.findViewById(R.id.ll_tap1).performClick();
		settle(() -> web.findViewById(R.id.rl_exchange_record).isShown());
		fingerTap(web, web.findViewById(R.id.rl_exchange_record));
		Activity codes = next(web);
		settle(() -> codes.findViewById(R.id.ll_exchange_record_null).isShown());
		// The empty-state view must be shown and lie below 返回.
		assertBackAbove(codes, codes.findViewById(R.id.ll_exchange_record_null));
	}

	/** The screen's 返回 ends above the content's top. */
	private static void assertBackAbove(Activity a, View content) throws Exception {
		// Idles first so layout is done before positions are compared; 返回 is then found by its
		// text.
		idle();
		assertTrue(content + " shown", content.isShown());
		assertAbove(testsupport.CourseSupport.find(a.getWindow().getDecorView(), "返回"), content);
	}

	@Test
	public void activatingTheServiceConfirmsItAndShowsItsDetail() throws Exception {
		login();
		Activity web = next(VipSupport.tile("1041", "二次诊疗"));
		web.findViewById(R.id.tv_service_act).performClick();
		Activity info = next(web);
		assertTrue(String.valueOf(info), info instanceof InfoConfirmActivity);
		assertTrue(text(info), text(info).contains("保险公司") && text(info).contains("确认激活"));
		// An area is picked by pressing 完成 in the picker dialog without changing anything in it.
		info.findViewById(R.id.rl_area).performClick();
		settle(() -> VipSupport.dialogWith("完成") != null);
		VipSupport.byText(VipSupport.dialogWith("完成").getWindow().getDecorView(), "完成", false).performClick();
		((EditText) info.findViewById(R.id.et_insurance_company)).setText("保易示例保险公司");
		((EditText) info.findViewById(R.id.et_policy_number)).setText("P2025000001");
		((CheckBox) info.findViewById(R.id.cb_info_confirm)).setChecked(true);
		// The area, insurer, policy number and tick are all set before confirming.
		info.findViewById(R.id.btn_confirm_active).performClick();
		settle(() -> VipSupport.dialogWith("服务激活成功") != null);
		VipSupport.dialogWith("服务激活成功").findViewById(R.id.tv_know).performClick();
		// tv_know in the success dialog starts the detail screen from the info screen, and that
		// screen must show the holder's name under 姓名.
		Activity detail = next(info);
		settle(() -> text(detail).contains("张晓明"));
		assertTrue(text(detail), text(detail).contains("姓名") && text(detail).contains("张晓明"));
		assertTrue(detail.findViewById(R.id.tv_name).isShown());
	}
}
