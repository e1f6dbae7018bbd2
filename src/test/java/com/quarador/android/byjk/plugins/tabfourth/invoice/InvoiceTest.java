/*
 * Follows the invoice flow from the mine tab: pick paid charges on the manager screen, fill in
 * title and content, give the recipient, confirm, and read the bill. The helpers build on one
 * another: manager opens the screen, edit picks the 199.00 charge and opens the edit screen, and
 * personal and recipient fill screens through MineSupport dialogs. pick and assertRow act on
 * whichever dialog is showing. Tests then check the stored invoices and charges and where each
 * value sits on screen.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.MineSupport;

/** Invoices (CMJH 1038): pick paid charges, fill the title and recipient, confirm, and see the bill. */
public class InvoiceTest extends AppTest {
	/**
	 * Set by manager so that a test can check that leaving the manager returns to this main
	 * screen.
	 */
	private MainActivity main;

	@Before
	public void noStaleDialog() throws Exception {
		// Runs before each test so that MineSupport's dialog lookups see only dialogs from this
		// test.
		MineSupport.forgetDialogs();
	}

	/** 发票管理 as the user opens it, from 我的. */
	private InvoiceManagerActivity manager() throws Exception {
		login();
		main = open(MainActivity.class, null);
		settle(() -> text(main).contains("医服务"));
		MainActivity.choosePage(1058);
		settle(() -> text(main).contains("发票管理"));
		MineSupport.tap(main, "发票管理");
		InvoiceManagerActivity m = (InvoiceManagerActivity) next(main);
		// 二诊服务 is one of the charges on offer, and its text shows that the list has loaded.
		settle(() -> text(m).contains("二诊服务"));
		return m;
	}

	/** The back key pressed and let go on the screen. */
	private static void back(Activity a) {
		// Activity handles back on key up after a tracked key down, so both events are sent for
		// the press to take effect.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private InvoiceInfoEditActivity edit(InvoiceManagerActivity m) throws Exception {
		// The 199.00 training plan charge is picked before 开票, so the edit screen shows 199.00元.
		MineSupport.tap(m, "健康管理师培训计划");
		m.findViewById(R.id.btn_bill).performClick();
		return (InvoiceInfoEditActivity) next(m);
	}

	/** A finger on the row of the showing dialog: the touch goes to the dialog's window at the row's middle, the topmost view there takes it, and the pick closes the dialog. */
	private static void pick(int rowId) {
		// Pending main looper work runs first, so the dialog opened by the last click is showing
		// before it is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog d = MineSupport.dialog();
		// A touch at the row's position, rather than performClick, lets the views stacked in the
		// dialog decide which one takes it.
		fingerTap(d.getWindow().getDecorView(), d.findViewById(rowId));
		assertTrue("the pick closes the dialog", !d.isShowing());
	}

	/** The dialog's row holds its word, the hint under it and, beside them on the row, its radio button. */
	private static void assertRow(int rowId, int radioId, String word, String hint) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ViewGroup row = MineSupport.dialog().findViewById(rowId);
		TextView w = MineSupport.find(row, word), h = MineSupport.find(row, hint);
		View rb = row.findViewById(radioId);
		// The hint must sit under the word, its top at or below the word's bottom.
		assertTrue(word + " and " + hint + " shown in the row", w != null && h != null && w.getWidth() > 0 && h.getWidth() > 0 && h.getTop() >= w.getBottom());
		// The radio button must be a direct child of the row, start to the right of both texts and
		// overlap them vertically.
		assertTrue(word + "'s radio button beside its words", rb != null && rb.getParent() == row && rb.getLeft() >= Math.max(w.getRight(), h.getRight())
				&& rb.getTop() < h.getBottom() && w.getTop() < rb.getBottom());
	}

	/** A person's invoice to 张晓明 typed in, with the content of the given dialog item. */
	private static void personal(InvoiceInfoEditActivity edit, int contentItem) {
		edit.findViewById(R.id.rl_header_type).performClick();
		// Item 2 of the header type dialog is 个人, as the company test's assertRow checks.
		pick(R.id.rl_item2);
		edit.findViewById(R.id.rl_invoice_header).performClick();
		// The name is typed into the dialog's field and confirmed with its confirm button.
		MineSupport.dialogInput(R.id.et_dialog_info, "张晓明", R.id.tv_confirm);
		edit.findViewById(R.id.rl_invoice_content).performClick();
		pick(contentItem);
	}

	/** 下一步 on the edit screen, the recipient typed in and confirmed. */
	private RecipientInfoActivity recipient(InvoiceInfoEditActivity edit) throws Exception {
		edit.findViewById(R.id.btn_recipient_edit).performClick();
		RecipientInfoActivity recipient = (RecipientInfoActivity) next(edit);
		recipient.findViewById(R.id.rl_receive_person).performClick();
		MineSupport.dialogInput(R.id.et_dialog_info, "张晓明", R.id.tv_confirm);
		recipient.findViewById(R.id.rl_receive_tel).performClick();
		MineSupport.dialogInput(R.id.et_dialog_info, "13800000000", R.id.tv_confirm);
		recipient.findViewById(R.id.rl_receive_address).performClick();
		MineSupport.dialogInput(R.id.et_dialog_info, "北京市东城区示例路1号", R.id.tv_confirm);
		// Confirming opens the confirmation screen, which the caller takes with next(recipient).
		recipient.findViewById(R.id.btn_confirm).performClick();
		return recipient;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPersonalInvoiceIsRequestedForAPickedChargeAndShownAsABill() throws Exception {
		InvoiceManagerActivity m = manager();
		InvoiceInfoEditActivity edit = edit(m);
		assertTrue(text(edit), text(edit).contains("199.00元"));
		personal(edit, R.id.rl_content_item2);
		// Pending work runs before positions are compared.
		idle();
		// each value in its row beside its label; 下一步 follows the fields
		assertBeside(edit, "开具金额", R.id.tv_invoice_amount, "199.00元");
		assertBeside(edit, "抬头类型", R.id.tv_header_type, "个人");
		assertBeside(edit, "发票抬头", R.id.tv_invoice_header, "张晓明");
		assertBeside(edit, "发票内容", R.id.tv_invoice_content, "课程费");
		assertAbove(edit.findViewById(R.id.rl_invoice_content), edit.findViewById(R.id.btn_recipient_edit));
		RecipientInfoActivity recipient = recipient(edit);
		InvoiceConfirmActivity confirm = (InvoiceConfirmActivity) next(recipient);
		assertTrue(text(confirm), text(confirm).contains("普通发票") && text(confirm).contains("课程费"));
		confirm.findViewById(R.id.btn_confirm_bill).performClick();
		MineSupport.dialog().findViewById(R.id.tv_confirm).performClick();
		Activity bill = next(confirm);
		assertTrue(String.valueOf(bill), bill instanceof BillDetailActivity);
		JsonObject inv = server.store().first("invoices");
		// The stored invoice carries the typed header, the type, the content and the 199.00 of the
		// one picked charge.
		assertEquals("张晓明", inv.get("customername").getAsString());
		assertEquals("个人", inv.get("customertype").getAsString());
		assertEquals("课程费", inv.get("invoiceitem").getAsString());
		assertEquals("199.00", inv.get("amt").getAsString());
		// Only the picked charge 9001 gets the new invoice id, while 9002 keeps an empty one and
		// stays open for invoicing.
		assertEquals(inv.get("id").getAsString(), server.store().findOne("charges", "id", "9001").get("invoiceid").getAsString());
		assertEquals("", server.store().findOne("charges", "id", "9002").get("invoiceid").getAsString());
		settle(() -> text(bill).contains("北京市东城区示例路1号"));
		assertBeside(bill, "纳税人类型", R.id.tv_taxpayer_type, "一般纳税人");
		assertBeside(bill, "收件地址", R.id.tv_receive_address, "北京市东城区示例路1号");
		assertBeside(bill, "开具金额", R.id.tv_invoice_mount, "¥199.00");
		// back brings the 发票管理 below forward, the screens above it closed, and back there leads to 我的
		back(bill);
		// Back on the bill returns to the same manager instance, and every screen opened after it
		// is destroyed.
		assertSame(m, next(bill));
		assertTrue(bill.isDestroyed() && confirm.isDestroyed() && recipient.isDestroyed() && edit.isDestroyed());
		back(m);
		// A second back leaves the manager, and the main screen kept in the field shows again.
		settle(() -> Screen.shown() == main);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCompanysSpecialInvoiceShowsTheBuyerBesideItsLabelsOnTheBill() throws Exception {
		InvoiceInfoEditActivity edit = edit(manager());
		// 公司 and 个人 each in a row with its hint and radio button; a finger on the row picks it
		edit.findViewById(R.id.rl_header_type).performClick();
		assertRow(R.id.rl_item1, R.id.rb_check1, "公司", "可开具普通发票或增值税专用发票");
		assertRow(R.id.rl_item2, R.id.rb_check2, "个人", "只能开具普通发票");
		// Picking 公司 shows the taxpayer number row and changes the header hint to ask for a
		// company name.
		pick(R.id.rl_item1);
		assertBeside(edit, "抬头类型", R.id.tv_header_type, "公司");
		assertTrue("纳税人识别号 shown", edit.findViewById(R.id.rl_taxpay_num).isShown());
		assertEquals("请填写公司名称", String.valueOf(((TextView) edit.findViewById(R.id.tv_invoice_header)).getHint()));
		edit.findViewById(R.id.rl_invoice1).performClick();
		assertRow(R.id.rl_item1, R.id.rb_check1, "普通发票", "适用于个人及一般企业报销");
		assertRow(R.id.rl_item2, R.id.rb_check2, "增值税专用发票", "适用于一般纳税人企业抵扣进项税");
		// Item 2 of the invoice type dialog is the special VAT invoice, which shows the buyer
		// block.
		pick(R.id.rl_item2);
		assertBeside(edit, "发票类型", R.id.tv_invoice_type, "增值税专用发票");
		assertTrue("the buyer block shown", edit.findViewById(R.id.ll_buy_info).isShown());
		String[] values = {"示例科技有限公司", "91110108MA00000001", "中国银行", "6216600000000001", "示例科技有限公司", "北京市海淀区示例路2号", "01062000001"};
		int[] rows = {R.id.rl_invoice_header, R.id.rl_taxpay_num, R.id.rl_open_account_bank, R.id.rl_account_bank, R.id.rl_company_name, R.id.rl_company_address, R.id.rl_company_tel};
		// Each row opens an input dialog, and the values are typed in row order, so both arrays
		// must stay aligned index by index.
		for (int i = 0; i < rows.length; i++) {
			edit.findViewById(rows[i]).performClick();
			MineSupport.dialogInput(R.id.et_dialog_info, values[i], R.id.tv_confirm);
		}
		edit.findViewById(R.id.rl_invoice_content).performClick();
		pick(R.id.rl_content_item2);
		assertBeside(edit, "发票内容", R.id.tv_invoice_content, "课程费");
		idle();
		RecipientInfoActivity recipient = recipient(edit);
		InvoiceConfirmActivity confirm = (InvoiceConfirmActivity) next(recipient);
		confirm.findViewById(R.id.btn_confirm_bill).performClick();
		MineSupport.dialog().findViewById(R.id.tv_confirm).performClick();
		Activity bill = next(confirm);
		settle(() -> text(bill).contains("北京市海淀区示例路2号"));
		// Each buyer value must sit beside its label on the bill, read from values by index: 4
		// name, 2 bank, 3 account, 5 address, 6 phone.
		assertBeside(bill, "企业名称", R.id.tv_company_name_c, values[4]);
		assertBeside(bill, "开户银行", R.id.tv_open_bank_c, values[2]);
		assertBeside(bill, "银行账号", R.id.tv_bank_account_c, values[3]);
		assertBeside(bill, "企业地址", R.id.tv_address_c, values[5]);
		assertBeside(bill, "企业电话", R.id.tv_telphone_c, values[6]);
	}

	@Test
	public void aCompanyTurningToTheSpecialInvoiceMustGiveItsBuyerAndGetsTheSpecialInvoice() throws Exception {
		InvoiceManagerActivity m = manager();
		InvoiceInfoEditActivity edit = edit(m);
		View next = edit.findViewById(R.id.btn_recipient_edit);
		edit.findViewById(R.id.rl_header_type).performClick();
		pick(R.id.rl_item1);
		edit.findViewById(R.id.rl_invoice1).performClick();
		// Item 1 of the invoice type dialog is the normal invoice.
		pick(R.id.rl_item1);
		edit.findViewById(R.id.rl_invoice_header).performClick();
		MineSupport.dialogInput(R.id.et_dialog_info, "示例科技有限公司", R.id.tv_confirm);
		edit.findViewById(R.id.rl_taxpay_num).performClick();
		MineSupport.dialogInput(R.id.et_dialog_info, "91110108MA00000001", R.id.tv_confirm);
		edit.findViewById(R.id.rl_invoice_content).performClick();
		pick(R.id.rl_content_item2);
		// With header, taxpayer number and content filled in, the normal invoice already enables
		// 下一步.
		assertTrue("a normal invoice needs no buyer", next.isEnabled());
		edit.findViewById(R.id.rl_invoice1).performClick();
		pick(R.id.rl_item2);
		// Switching to the special invoice disables 下一步 until all five buyer fields are given.
		assertTrue("the special invoice waits for its buyer", !next.isEnabled());
		// the company name typed last
		String[] values = {"中国银行", "6216600000000001", "北京市海淀区示例路2号", "01062000001", "示例科技有限公司"};
		int[] rows = {R.id.rl_open_account_bank, R.id.rl_account_bank, R.id.rl_company_address, R.id.rl_company_tel, R.id.rl_company_name};
		for (int i = 0; i < rows.length; i++) {
			edit.findViewById(rows[i]).performClick();
			MineSupport.dialogInput(R.id.et_dialog_info, values[i], R.id.tv_confirm);
		}
		assertTrue("all the buyer given", next.isEnabled());
		idle();
		InvoiceConfirmActivity confirm = (InvoiceConfirmActivity) next(recipient(edit));
		confirm.findViewById(R.id.btn_confirm_bill).performClick();
		MineSupport.dialog().findViewById(R.id.tv_confirm).performClick();
		settle(() -> server.store().first("invoices") != null);
		// The stored invoice type follows the last pick, the special invoice.
		assertEquals("增值税专用发票", server.store().first("invoices").get("invtype").getAsString());
	}

	@Test
	public void anInvoicedChargeIsNoLongerOffered() throws Exception {
		// A charge that already has an invoice id must drop out of the manager's list.
		server.store().set("charges", "id", "9001", "invoiceid", "77");
		InvoiceManagerActivity m = manager();
		assertTrue(!text(m).contains("健康管理师培训计划"));
	}

	@Test
	public void theSmallAmountNoticeShowsUntilThePickReaches500() throws Exception {
		InvoiceManagerActivity m = manager();
		View notice = m.findViewById(R.id.tv_invoice_explain);
		MineSupport.tap(m, "健康管理师培训计划");
		assertEquals(View.VISIBLE, notice.getVisibility());
		// 199.00 alone is under 500, so the notice shows. Adding 二诊服务 at 365.00 brings the sum to
		// 564.00, which hides the notice, and the button counts 2 picks.
		MineSupport.tap(m, "二诊服务");
		assertEquals(View.GONE, notice.getVisibility());
		assertTrue(text(m), text(m).contains("¥564.00") && text(m).contains("开票(2)"));
	}

	@Test
	public void aTaxpayerNumberOfAWrongLengthIsRefused() throws Exception {
		InvoiceInfoEditActivity edit = edit(manager());
		edit.findViewById(R.id.rl_header_type).performClick();
		// A plain performClick on 公司 is enough here, since only the taxpayer row is needed.
		MineSupport.dialog().findViewById(R.id.rl_item1).performClick();
		edit.findViewById(R.id.rl_taxpay_num).performClick();
		// The box names what it asks for above its field, which says to type.
		TextView title = MineSupport.dialog().findViewById(R.id.tv_dialog_title), field = MineSupport.dialog().findViewById(R.id.et_dialog_info);
		assertEquals(edit.getString(R.string.tax_num), title.getText().toString());
		assertTrue(title.getBottom() <= field.getTop());
		assertEquals("请输入", String.valueOf(field.getHint()));
		// Twelve characters is refused, against the 18 of the number the other tests use. The hint
		// comes as a toast, and the dialog stays open for another try.
		MineSupport.dialogInput(R.id.et_dialog_info, "91110101MA01", R.id.tv_confirm);
		assertEquals(edit.getString(R.string.taxpay_hint), toast());
		assertTrue(MineSupport.dialog().isShowing());
	}

	@Test
	public void aRecipientPhoneThatIsNoPhoneNumberIsRefused() throws Exception {
		InvoiceInfoEditActivity edit = edit(manager());
		personal(edit, R.id.rl_content_item1);
		edit.findViewById(R.id.btn_recipient_edit).performClick();
		RecipientInfoActivity recipient = (RecipientInfoActivity) next(edit);
		recipient.findViewById(R.id.rl_receive_tel).performClick();
		// A five-digit phone is refused with the phone hint toast, and the recipient screen's
		// confirm button stays disabled.
		MineSupport.dialogInput(R.id.et_dialog_info, "12345", R.id.tv_confirm);
		assertEquals(recipient.getString(R.string.tel_hint), toast());
		assertTrue(!recipient.findViewById(R.id.btn_confirm).isEnabled());
	}
}
