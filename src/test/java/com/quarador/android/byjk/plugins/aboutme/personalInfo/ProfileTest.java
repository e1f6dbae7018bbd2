/*
 * Drives the profile screens against the local test server and reads user 10001's fields back from
 * its store to prove that each change was saved or refused. The small helpers chain into flows:
 * editFromProfile opens a row's ChangeInfoActivity and save types a value and taps the toolbar's
 * right button. listFromProfile logs in and opens an honour or product list. changePhone and
 * confirm walk the SMS-code phone change. Layout tests compare view edges and positions, and
 * picture and permission steps go through Screen and HomeSupport.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.change.BundlePhoneActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.change.ChangeInfoActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.change.ChangePhoneActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.HomeSupport;
import testsupport.MineSupport;

/** Editing my profile: nickname and real name through ChangeInfoActivity, the phone through an SMS code, honours and products. */
public class ProfileTest extends AppTest {

	/**
	 * Reads one field of user 10001 as a string; a missing field makes Gson's get return null, so
	 * the call throws rather than returning empty.
	 */
	private String user(String field) {
		return server.store().findOne("users", "userid", "10001").get(field).getAsString();
	}

	/**
	 * Taps the row, takes the activity it started, and fails with that activity's description if
	 * it is not the edit screen.
	 */
	private ChangeInfoActivity editFromProfile(PersonalInfoActivity info, int row) throws Exception {
		info.findViewById(row).performClick();
		Activity edit = next(info);
		assertTrue(String.valueOf(edit), edit instanceof ChangeInfoActivity);
		return (ChangeInfoActivity) edit;
	}

	/**
	 * The toolbar's right text button is the save action, so the value must be set before it is
	 * tapped.
	 */
	private void save(ChangeInfoActivity edit, String value) {
		((EditText) edit.findViewById(R.id.changeinfo_et)).setText(value);
		edit.findViewById(R.id.bb_toolbar_right_rl_tv).performClick();
	}

	@Test
	public void aNewNicknameIsSavedAndShownOnMyProfile() throws Exception {
		login();
		PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
		ChangeInfoActivity edit = editFromProfile(info, R.id.base_info_nickname_rl);
		save(edit, "小明同学");
		// Closing the edit screen is the sign that the save finished, so the store is read only
		// after it.
		settle(edit::isFinishing);
		assertEquals("小明同学", user("nickname"));
		// The edit screen hands the new name back to the profile when it closes.
		settle(() -> edit.isDestroyed() && text(info).contains("小明同学"));
		// The IM profile takes the new name too.
		settle(() -> server.store().findOne("impersons", "userid", "INSH_10001") != null);
		assertEquals("小明同学", server.store().findOne("impersons", "userid", "INSH_10001").get("nickname").getAsString());
	}

	@Test
	public void myProfileShowsEachValueInItsLabelsRowAndScrollsToTheLast() throws Exception {
		login();
		PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
		// Waits for the nickname to load, so the text and layout checks see filled rows.
		settle(() -> text(info).contains("晓明"));
		assertEquals(0, info.findViewById(R.id.byjk_toolbar).getTop());
		assertTitleShown(info, "个人信息");
		// text joins each label and value with a newline, so "真实姓名\n张晓明" shows that the value
		// directly follows its label.
		assertTrue(text(info), text(info).contains("真实姓名\n张晓明") && text(info).contains("手机号\n" + ACCOUNT));
		// In each row, child 1 (the value) must start at or right of the right edge of child 0
		// (the label) and have a non-zero width, so it is not squeezed out.
		for (int row : new int[] {R.id.relative_username, R.id.base_info_nickname_rl, R.id.base_info_truename_rl, R.id.base_info_IDnumber_rl, R.id.base_info_phomenumber_rl}) {
			android.view.ViewGroup r = info.findViewById(row);
			assertTrue("value beside its label", r.getChildAt(1).getLeft() >= r.getChildAt(0).getRight() && r.getChildAt(1).getWidth() > 0);
		}
		// The avatar label's height is capped at 64dp, converted to pixels for this screen's
		// density.
		assertTrue(info.findViewById(R.id.text_selfimage).getHeight() <= com.quarador.common.utils.AppUtil.dip2px(64));
		android.view.View photo = info.findViewById(R.id.base_info_zjz_rl);
		((android.widget.ScrollView) photo.getParent().getParent()).fullScroll(android.view.View.FOCUS_DOWN);
		fingerTap(info, photo);
		android.app.Activity photoScreen = next(info);
		assertTrue(photoScreen instanceof ElectronicPhotoActivity);
		// Returns from the photo screen first, so the back arrow below is tapped on 个人信息 itself.
		photoScreen.onBackPressed();
		// The toolbar's back arrow closes 个人信息.
		fingerTap(info, backArrow(info));
		assertTrue(info.isFinishing());
	}

	@Test
	public void anUploadedExamPhotoShowsOnMyProfile() throws Exception {
		// The exam photo URL is seeded before login, so the profile loaded at login already
		// carries it.
		server.store().set("users", "userid", "10001", "userexampic", "http://127.0.0.1:18080/photo/exam_10001.jpg");
		login();
		PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
		settle(() -> text(info).contains("已上传"));
		// The same URL reaches the UserInfor singleton under the name uploadphotourl.
		assertEquals("http://127.0.0.1:18080/photo/exam_10001.jpg", UserInfor.getInstance().getUploadphotourl());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aNewAvatarIsPickedCroppedAndShowsOnTheMineTab() throws Exception {
		login();
		PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
		info.findViewById(R.id.about_me_top).performClick();
		// Either a permission request is pending, which Screen.grantPending grants, or the picture
		// dialog is already open; the next settle then waits for the dialog.
		settle(() -> Screen.grantPending(info) || Screen.dialog() != null);
		settle(() -> Screen.dialog() != null);
		HomeSupport.tap(HomeSupport.dialogView(), info.getString(R.string.picture_options_selceter));
		HomeSupport.pickPictureAndCrop(info);
		// The server stores the new head picture under /images/head_, which shows the upload
		// completed.
		settle(() -> user("userheadurl").contains("/images/head_"));
		// 我的 shows the picture the user cropped.
		MainActivity main = open(MainActivity.class, null);
		settle(() -> text(main).contains("医服务"));
		MainActivity.choosePage(1058);
		// The 我的 tab's header icon must show the very picture that was picked and cropped, as
		// checked by HomeSupport.showsPicked.
		settle(() -> HomeSupport.showsPicked(main.findViewById(R.id.mine_header_icon)));
	}

	@Test
	public void aNicknameOfAnotherUserIsRefusedWithTheServersMessage() throws Exception {
		login();
		ChangeInfoActivity edit = editFromProfile(open(PersonalInfoActivity.class, null), R.id.base_info_nickname_rl);
		save(edit, "丽丽");
		// "丽丽" is a nickname the server refuses as taken; its message is shown unchanged as the
		// toast, and the edit screen stays open.
		settle(() -> "该昵称已被使用".equals(toast()));
		assertFalse(edit.isFinishing());
		assertEquals("晓明", user("nickname"));
	}

	@Test
	public void aRealNameOtherThanChineseIsRefusedBeforeAnyRequest() throws Exception {
		login();
		ChangeInfoActivity edit = editFromProfile(open(PersonalInfoActivity.class, null), R.id.base_info_truename_rl);
		// Keeps the request count as a baseline, so the equality after idle shows that the refusal
		// sent nothing.
		int before = quietRequests();
		save(edit, "Zhang Xiaoming");
		// The toast is checked at once with no settle, so the refusal happens synchronously in the
		// click.
		assertEquals(edit.getString(R.string.inputtype_zw), toast());
		idle();
		assertEquals(before, server.requestCount());
	}

	/** From my profile's row to its list. */
	private Activity listFromProfile(int row, String shown) throws Exception {
		// Logs in itself, so callers must not log in first; it returns once the list shows the
		// expected entry.
		login();
		PersonalInfoActivity info = open(PersonalInfoActivity.class, null);
		info.findViewById(row).performClick();
		Activity list = next(info);
		settle(() -> text(list).contains(shown));
		return list;
	}

	@Test
	public void aNewHonourIsSaved() throws Exception {
		Activity list = listFromProfile(R.id.base_info_grry_rl, "2023年度优秀保险代理人");
		list.findViewById(R.id.btn_honor_add_again).performClick();
		Activity add = next(list);
		assertEquals("请输入个人荣誉", String.valueOf(((EditText) add.findViewById(R.id.et_add_person_honor)).getHint()));
		((EditText) add.findViewById(R.id.et_add_person_honor)).setText("百万圆桌会员");
		add.findViewById(R.id.bb_toolbar_right_rl_tv).performClick();
		settle(add::isFinishing);
		// The new honour is saved in the honors table with userid 10001.
		assertEquals("10001", server.store().findOne("honors", "personalhonordesc", "百万圆桌会员").get("userid").getAsString());
	}

	@Test
	public void afterDeletingAnHonourDeleteWaitsForANewChoice() throws Exception {
		Activity list = listFromProfile(R.id.base_info_grry_rl, "2023年度优秀保险代理人");
		list.findViewById(R.id.btn_honor_add_again).performClick();
		Activity add = next(list);
		((EditText) add.findViewById(R.id.et_add_person_honor)).setText("百万圆桌会员");
		add.findViewById(R.id.bb_toolbar_right_rl_tv).performClick();
		settle(add::isFinishing);
		// The list's toolbar right button opens the edit screen, where entries are chosen for
		// deletion.
		list.findViewById(R.id.bb_toolbar_right_rl_tv).performClick();
		Activity edit = next(list);
		settle(() -> text(edit).contains("百万圆桌会员"));
		MineSupport.tap(edit, "百万圆桌会员");
		edit.findViewById(R.id.tv_honor_delete).performClick();
		// Deletion waits for the confirmation dialog's 删除 button.
		MineSupport.tapIn(MineSupport.dialog().getWindow().getDecorView(), "删除");
		// Only the new honour disappears; the seeded one stays in the list.
		settle(() -> !text(edit).contains("百万圆桌会员") && text(edit).contains("2023年度优秀保险代理人"));
		// The remaining honour is not chosen, so Delete waits for a new choice.
		assertFalse(edit.findViewById(R.id.tv_honor_delete).isEnabled());
	}

	@Test
	public void aNewProductIsSavedAndItsEditLeavesTheOtherProduct() throws Exception {
		Activity list = listFromProfile(R.id.base_info_cpzs_rl, "安心重疾险");
		list.findViewById(R.id.btn_product_add_again).performClick();
		Activity add = next(list);
		assertEquals("请输入产品名称", String.valueOf(((EditText) add.findViewById(R.id.et_product_add_name)).getHint()));
		assertEquals("请输入产品介绍", String.valueOf(((EditText) add.findViewById(R.id.et_product_add_desc)).getHint()));
		((EditText) add.findViewById(R.id.et_product_add_name)).setText("安康医疗险");
		((EditText) add.findViewById(R.id.et_product_add_desc)).setText("住院医疗费用报销。");
		add.findViewById(R.id.bb_toolbar_right_rl_tv).performClick();
		settle(add::isFinishing);
		assertEquals("住院医疗费用报销。", server.store().findOne("products", "productname", "安康医疗险").get("productdesc").getAsString());
		settle(() -> text(list).contains("安康医疗险"));
		MineSupport.tap(list, "安康医疗险");
		Activity edit = next(list);
		((EditText) edit.findViewById(R.id.et_product_add_desc)).setText("住院、门诊医疗费用报销。");
		edit.findViewById(R.id.bb_toolbar_right_rl_tv).performClick();
		settle(edit::isFinishing);
		assertEquals("住院、门诊医疗费用报销。", server.store().findOne("products", "productname", "安康医疗险").get("productdesc").getAsString());
		// Editing one product changes only that product; the seeded product's description is
		// unchanged.
		assertEquals("覆盖100种重大疾病，确诊即赔付。", server.store().findOne("products", "productname", "安心重疾险").get("productdesc").getAsString());
	}

	private ChangePhoneActivity changePhone() throws Exception {
		login();
		// Opens the bound-phone screen with EXTRA_IS_FROM set to true, then follows its change
		// link to the change screen.
		BundlePhoneActivity bundle = open(BundlePhoneActivity.class, new Intent().putExtra("EXTRA_IS_FROM", true));
		bundle.findViewById(R.id.tv_bp_change).performClick();
		Activity change = next(bundle);
		assertTrue(String.valueOf(change), change instanceof ChangePhoneActivity);
		return (ChangePhoneActivity) change;
	}

	private void confirm(ChangePhoneActivity change, String code) {
		((InputBoxView) change.findViewById(R.id.iv_cp_confrimcode)).getEditText().setText(code);
		// Types the code into the InputBoxView's inner field, then taps 确认提交.
		change.findViewById(R.id.btn_cp_confrim).performClick();
	}

	@Test
	public void aNewPhoneIsBoundWithTheSmsCodeSentToIt() throws Exception {
		ChangePhoneActivity change = changePhone();
		assertEquals("请输入验证码", String.valueOf(((InputBoxView) change.findViewById(R.id.iv_cp_confrimcode)).getEditText().getHint()));
		// The toolbar is on top, 获取验证码 stands beside the new phone's field and 确认提交 follows the fields.
		android.view.View phone = change.findViewById(R.id.forgetpasword_text), getCode = change.findViewById(R.id.forgetpasword_pic2);
		assertEquals(0, change.findViewById(R.id.byjk_toolbar).getTop());
		assertEquals("获取验证码", ((android.widget.TextView) getCode).getText().toString());
		// The code button starts at or right of the phone field's right edge and starts above the
		// field's bottom, so they share a row.
		assertTrue(getCode.getLeft() >= phone.getRight() && getCode.getTop() < phone.getBottom());
		assertTrue(change.findViewById(R.id.btn_cp_confrim).getTop() >= change.findViewById(R.id.iv_cp_confrimcode).getBottom());
		((EditText) change.findViewById(R.id.forgetpasword_text)).setText("13700000007");
		change.findViewById(R.id.forgetpasword_pic2).performClick();
		// Waits for the toast with the sent code; the regex requires exactly six digits after
		// 验证码：.
		settle(() -> toast() != null && toast().matches("验证码已发送至13700000007（测试环境验证码：\\d{6}）"));
		// Takes the six digits from the toast, for example "…验证码：123456）" gives "123456", and
		// submits them.
		confirm(change, toast().replaceAll(".*验证码：(\\d{6}).*", "$1"));
		settle(change::isFinishing);
		assertEquals("13700000007", user("userphone"));
	}

	@Test
	public void aWrongSmsCodeKeepsTheOldPhone() throws Exception {
		ChangePhoneActivity change = changePhone();
		((EditText) change.findViewById(R.id.forgetpasword_text)).setText("13700000007");
		change.findViewById(R.id.forgetpasword_pic2).performClick();
		settle(() -> server.store().findOne("smscodes", "mobile", "13700000007") != null);
		String code = server.store().findOne("smscodes", "mobile", "13700000007").get("code").getAsString();
		// Chooses a code that cannot match: "111111" if the real code is "000000", otherwise
		// "000000".
		confirm(change, code.equals("000000") ? "111111" : "000000");
		settle(() -> "短信验证码错误".equals(toast()));
		assertFalse(change.isFinishing());
		// The phone stays at ACCOUNT, the one used to log in.
		assertEquals(ACCOUNT, user("userphone"));
	}
}
