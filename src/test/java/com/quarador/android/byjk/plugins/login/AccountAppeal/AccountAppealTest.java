/*
 * Tests filing an account appeal against the stub server and then querying its state by ID number.
 * fill() grants the camera permission, opens the appeal form, types every field and attaches an
 * album picture, so the submit button can be enabled. query() types a card into the query screen
 * and returns whatever screen opens next. Tests either file through fill() or seed an appeal row
 * whose status field sets its state. They then check which section the result screen shows,
 * reading store rows back to see what the server recorded.
 */
package com.quarador.android.byjk.plugins.login.AccountAppeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.widget.view.InputBoxView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import testsupport.AppTest;
import testsupport.HomeSupport;

/** Appealing a locked account and querying the result (AccountAppealActivity, QueryAppealResultActivity, AppealResultActivity). */
public class AccountAppealTest extends AppTest {
	/**
	 * Seeded rows, filed appeals and queries all key on this card number, so they must match.
	 */
	static final String CARD = "110101199001011237";

	private AccountAppealActivity fill() throws Exception {
		// The permission is granted before the form opens, so the image chooser is not held up by
		// a permission prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		AccountAppealActivity a = open(AccountAppealActivity.class, null);
		assertEquals("请输入用户名", String.valueOf(((InputBoxView) a.findViewById(R.id.appeal_username)).getEditText().getHint()));
		((InputBoxView) a.findViewById(R.id.appeal_username)).setText("张晓明");
		((InputBoxView) a.findViewById(R.id.appeal_card)).setText(CARD);
		((InputBoxView) a.findViewById(R.id.appeal_phone)).setText("13911112222");
		((EditText) a.findViewById(R.id.et_reason)).setText("原手机号已停用，无法找回密码");
		((EditText) a.findViewById(R.id.et_email)).setText("zhang@example.com");
		a.findViewById(R.id.iv_choose_image).performClick();
		// The album choice in the chooser dialog, then the pick-and-crop step, attaches the
		// picture the form needs.
		HomeSupport.tap(HomeSupport.dialogView(), "从相册选择");
		HomeSupport.pickPictureAndCrop(a);
		return a;
	}

	private Activity query(String card) throws Exception {
		QueryAppealResultActivity q = open(QueryAppealResultActivity.class, null);
		assertEquals("请输入证件号码", String.valueOf(((EditText) q.findViewById(R.id.appeal_card)).getHint()));
		assertTrue("查询 follows the field", q.findViewById(R.id.btn_query).getTop() >= q.findViewById(R.id.appeal_card).getBottom());
		((EditText) q.findViewById(R.id.appeal_card)).setText(card);
		q.findViewById(R.id.btn_query).performClick();
		// The caller checks the type of the returned screen, because which result activity opens
		// depends on the stored appeal.
		return next(q);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anAppealIsFiledAndShownAsInReview() throws Exception {
		AccountAppealActivity a = fill();
		assertTrue(a.findViewById(R.id.btn_appeal_confirm).isEnabled());
		a.findViewById(R.id.btn_appeal_confirm).performClick();
		// The notice section becoming visible is the sign that the submission was accepted.
		settle(() -> a.findViewById(R.id.ll_notice).getVisibility() == View.VISIBLE);
		JsonObject row = server.store().findOne("appeals", "cardno", CARD);
		assertEquals("13911112222", Store.str(row, "tel"));
		// A positive image size in the stored row proves the picture was uploaded with the appeal.
		assertTrue(Integer.parseInt(Store.str(row, "imgsize")) > 0);
		Activity result = query(CARD);
		assertTrue(String.valueOf(result), result instanceof AppealResultActivity);
		assertEquals(View.VISIBLE, result.findViewById(R.id.ll_audit_process).getVisibility());
	}

	@Test
	public void aSecondAppealWhileOneIsInReviewIsRefused() throws Exception {
		JsonObject pending = new JsonObject();
		pending.addProperty("cardno", CARD);
		// Status 1 seeds an appeal still in review, which is what makes the server refuse another
		// one for the same card.
		pending.addProperty("status", "1");
		pending.addProperty("time", "2024-01-01 00:00:00");
		server.store().insert("appeals", pending);
		AccountAppealActivity a = fill();
		a.findViewById(R.id.btn_appeal_confirm).performClick();
		settle(() -> "您已提交过申诉，请耐心等待审核结果".equals(toast()));
		assertEquals(View.GONE, a.findViewById(R.id.ll_notice).getVisibility());
		// A single row for the card shows the refused appeal added nothing.
		assertEquals(1, server.store().find("appeals", "cardno", CARD).size());
		// The clear icons are checked after the refusal, with the form still open and filled.
		assertClearedByItsIcon(a, R.id.appeal_username, "张晓明");
		assertClearedByItsIcon(a, R.id.appeal_card, CARD);
	}

	@Test
	public void aRejectedAppealShowsTheReason() throws Exception {
		JsonObject rejected = new JsonObject();
		rejected.addProperty("cardno", CARD);
		// Status 3 with a reason seeds a rejected appeal; that reason text must appear on the
		// result screen.
		rejected.addProperty("status", "3");
		rejected.addProperty("nopassreason", "照片不清晰");
		rejected.addProperty("time", "2024-01-01 00:00:00");
		server.store().insert("appeals", rejected);
		Activity result = query(CARD);
		assertEquals(View.VISIBLE, result.findViewById(R.id.ll_audit_fail).getVisibility());
		assertTrue(text(result).contains("照片不清晰"));
	}

	@Test
	public void noAppealAndUnknownCardsAreTold() throws Exception {
		Activity result = query(CARD);
		// With no row for the card, the empty-result section shows and the failure section stays
		// hidden.
		assertEquals(View.VISIBLE, result.findViewById(R.id.ll_audit_null).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.ll_audit_fail).getVisibility());
		QueryAppealResultActivity q = open(QueryAppealResultActivity.class, null);
		((EditText) q.findViewById(R.id.appeal_card)).setText("310101198801017891");
		q.findViewById(R.id.btn_query).performClick();
		// An unregistered card gets only a toast, and no result screen is started.
		settle(() -> "该身份证号未注册，请先注册".equals(toast()));
		assertNull(shadowOf(q).getNextStartedActivity());
	}
}
