/*
 * Checks the disease lookup flow: home tile 1040 opens the guide, its tags and tabs list diseases,
 * a name search leads to a result list, and a result opens a disease's detail. Search screens are
 * driven through SearchBoxView's edit text and the search button. Results are checked by the text
 * shown, the visibility of the result and no-result blocks, and the URL the detail page loads. The
 * last test reads the share dialog's private parameters by reflection, to check the shared link
 * carries no card number.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.SearchBoxView;
import com.quarador.umeng.share.ShareDialog;
import com.quarador.umeng.share.bean.ShareParams;

import org.junit.Test;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.HomeSupport;
import testsupport.HealthSupport;

/** Looking up diseases: home tile 1040 > the guide's tags > search by name > a disease's detail. */
public class MedicalGuideTest extends AppTest {

	@Test
	public void searchingADiseaseByNameOpensItsDetail() throws Exception {
		login();
		// HealthSupport.tile opens the home tile 1040 for the logged-in user and returns the
		// screen it started.
		Activity guide = HealthSupport.tile("1040");
		assertTrue(String.valueOf(guide), guide instanceof GuideMedicalActivity);
		settle(() -> text(guide).contains("肺癌"));
		assertTrue(text(guide), text(guide).contains("胃癌"));
		// The toolbar's right button opens the disease search screen.
		guide.findViewById(R.id.bb_toolbar_right_rl).performClick();
		Activity search = next(guide);
		assertEquals("请输入疾病名称", String.valueOf(((SearchBoxView) search.findViewById(R.id.disease_search_toolbar)).getEditText().getHint()));
		// This clears the field through its icon, so the query is typed again below before
		// searching.
		assertClearedByItsIcon(search, R.id.disease_search_toolbar, "慢性");
		((SearchBoxView) search.findViewById(R.id.disease_search_toolbar)).getEditText().setText("慢性");
		search.findViewById(R.id.tv_disease_search).performClick();
		Activity result = next(search);
		assertEquals("请输入疾病名称", String.valueOf(((SearchBoxView) result.findViewById(R.id.disease_search_toolbar)).getEditText().getHint()));
		settle(() -> text(result).contains("慢性胃炎"));
		assertTrue(text(result), text(result).contains("慢性支气管炎"));
		assertFalse(text(result), text(result).contains("高血压"));
		// The result list must hold both diseases containing 慢性 and not 高血压; tapping one opens its
		// detail page.
		HealthSupport.click(result, "慢性胃炎");
		Activity detail = next(result);
		settle(() -> text(detail).contains("消化内科"));
		assertTrue(text(detail), text(detail).contains("消化系统"));
		assertTrue(text(detail), text(detail).contains("根除幽门螺杆菌"));
	}

	@Test
	public void theNonCancerTabListsNoCancersAndADiseaseOffersTheExpertPage() throws Exception {
		login();
		Activity guide = HealthSupport.tile("1040");
		((TabLayout) guide.findViewById(R.id.guide_medical_tablayout)).getTabAt(1).select();
		settle(() -> HealthSupport.find(guide.findViewById(R.id.noncancer_fl), "慢性支气管炎") != null);
		assertNull("呼吸系统 without its cancer", HealthSupport.find(guide.findViewById(R.id.noncancer_fl), "肺癌"));
		HealthSupport.click(guide, "慢性支气管炎");
		Activity detail = next(guide);
		assertTrue(String.valueOf(detail), detail instanceof DiseaseDetailActivity);
		String url = HomeSupport.loadedUrl(detail);
		// The detail URL must carry the fixed card number, a userid, a viptype that may be empty
		// and a numeric screen width, in that order.
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:18080/h5/dydz\\.html\\?cardno=110101199001011237&userid=\\w+&viptype=\\w*&screenwidth=\\d+"));
	}

	@Test
	public void aNameThatMatchesNothingShowsTheEmptyResult() throws Exception {
		login();
		Activity search = open(DiseaseSearchActivity.class, new android.content.Intent());
		((SearchBoxView) search.findViewById(R.id.disease_search_toolbar)).getEditText().setText("骨折");
		// A finger tap rather than performClick, so the search button's touch handling is
		// exercised too.
		fingerTap(search, search.findViewById(R.id.tv_disease_search));
		Activity result = next(search);
		android.view.View none = result.findViewById(R.id.ll_disease_result_null);
		settle(none::isShown);
		// Being shown is not enough: the no-result block and its words must have real size and end
		// within the window's height.
		assertTrue("no-result block has size", none.getWidth() > 0 && none.getHeight() > 0);
		android.widget.TextView words = HealthSupport.find(none, "没有找到相关疾病");
		assertTrue("its words shown", words != null && words.isShown() && words.getWidth() > 0 && words.getHeight() > 0);
		int[] at = new int[2];
		words.getLocationInWindow(at);
		assertTrue("its words on the screen", at[1] + words.getHeight() <= result.getWindow().getDecorView().getHeight());
		assertTrue(text(result), text(result).contains("没有找到相关疾病"));
		// The result scroll view must not be visible while the no-result block shows.
		assertTrue(result.findViewById(R.id.sc_disease_result).getVisibility() != android.view.View.VISIBLE);
		assertClearedByItsIcon(result, R.id.disease_search_toolbar, "骨折");
	}

	@Test
	public void aSharedDiseaseLinkCarriesNoIdNumber() throws Exception {
		login();
		android.content.Intent intent = new android.content.Intent();
		intent.putExtra(DiseaseDetailActivity.DISEASEID, "D11");
		intent.putExtra(DiseaseDetailActivity.DISEASENAME, "慢性支气管炎");
		Activity detail = open(DiseaseDetailActivity.class, intent);
		settle(() -> text(detail).contains("呼吸内科"));
		detail.findViewById(R.id.bb_toolbar_right_rl).performClick();
		settle(() -> Screen.dialog() instanceof ShareDialog);
		// mShareParams is private in ShareDialog, so reflection is the only way to read the URL it
		// would share.
		java.lang.reflect.Field params = ShareDialog.class.getDeclaredField("mShareParams");
		params.setAccessible(true);
		String url = ((ShareParams) params.get(Screen.dialog())).mUrl;
		// The shared link must be the guide page for D11 and must not contain the user's card
		// number.
		assertTrue(url, url.startsWith("http://127.0.0.1/guide/disease.html?id=D11&"));
		assertFalse(url, url.contains("110101199001011237"));
	}
}
