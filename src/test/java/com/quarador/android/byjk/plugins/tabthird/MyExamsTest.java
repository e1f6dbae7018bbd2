/*
 * Exercises the my-exams list reached from tile 1032 and each exam's detail, using the exam
 * registrations in the stub server's store as data. The score decides between passed and failed
 * wording, and which screen the detail's button opens. Most tests change a registration before
 * opening the list. The return test instead changes it while the registration form is open, to
 * show the list refreshes when the user comes back. Failing requests are simulated by swapping in
 * a service that throws and restoring it in a finally block. The last test checks the addresses
 * loaded by the certification-test tile and the score banner.
 */
package com.quarador.android.byjk.plugins.tabthird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabfirst.CertificationTest;
import com.quarador.android.byjk.plugins.tabfirst.HomeViewJumpHelper;
import com.quarador.android.byjk.plugins.tabfirst.MyScore;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.TestRegistrationActivity;
import com.quarador.android.byjk.plugins.tabthird.ExamineDetail.ExamineDetailActivity;
import com.quarador.android.byjk.plugins.tabthird.mycertificate.MyCertificateActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.ExamSupport;

/** My exams (tile 1032) and their details; the score and certification-test pages. */
public class MyExamsTest extends AppTest {

	private Activity myExams() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		// Clicking the tile must start the my-exams screen, and each test below begins from this
		// logged-in main page.
		Activity mine = ExamSupport.tile(main, "1032");
		assertTrue(mine instanceof MyExamineActivity);
		return mine;
	}

	@Test
	public void myExamsListThePassedExamAndItsDetailLeadsToTheCertificate() throws Exception {
		Activity mine = myExams();
		// A score of 86 reads as passed. The list shows the taken status and the exam name on
		// consecutive lines.
		settle(() -> text(mine).contains("考试成绩：86分，已通过"));
		assertTrue(text(mine).contains("已考试\n保险代理人资格考试"));
		ExamSupport.click(mine, "考试成绩：86分，已通过");
		Activity detail = next(mine);
		assertTrue(detail instanceof ExamineDetailActivity);
		settle(() -> text(detail).contains("查看证书"));
		String shown = text(detail);
		assertTrue(shown, shown.contains("86") && shown.contains("线上考场") && shown.contains("张晓明"));
		detail.findViewById(R.id.certstate_bt).performClick();
		assertTrue(next(detail) instanceof MyCertificateActivity);
	}

	@Test
	public void aFailedDetailRequestShowsTheNoNetworkPageWhoseRetryLoadsTheDetail() throws Exception {
		Activity mine = myExams();
		settle(() -> text(mine).contains("考试成绩：86分，已通过"));
		// The original service is kept so the finally block can restore it whether or not the
		// error page appears. Without that, later requests, including the retry below, would keep
		// failing.
		stubserver.Service details = server.service("exam_sExamDetail");
		server.register("exam_sExamDetail", r -> {
			throw new Error("the server drops the connection");
		});
		Activity detail;
		try {
			ExamSupport.click(mine, "考试成绩：86分，已通过");
			detail = next(mine);
			settle(() -> detail.findViewById(R.id.base_net_error).isShown());
		} finally {
			server.register("exam_sExamDetail", details);
		}
		// The retry runs after the real service is back, so it loads the detail and its
		// certificate button.
		detail.findViewById(R.id.byjk_net_error_rl).performClick();
		settle(() -> text(detail).contains("查看证书"));
	}

	@Test
	public void theToolbarsBackArrowClosesMyExams() throws Exception {
		Activity mine = myExams();
		fingerTap(mine, backArrow(mine));
		assertTrue(mine.isFinishing());
	}

	@Test
	public void aFailedExamOffersARetakeThatOpensTheForm() throws Exception {
		// Lowering the score to 45 before the list loads turns the same exam into a failed one.
		// Its detail button then offers the retake instead of the certificate.
		server.store().set("examregs", "id", "EX1", "examscore", "45");
		Activity mine = myExams();
		settle(() -> text(mine).contains("考试成绩：45分，未通过"));
		ExamSupport.click(mine, "考试成绩：45分，未通过");
		Activity detail = next(mine);
		settle(() -> text(detail).contains("补考报名"));
		detail.findViewById(R.id.certstate_bt).performClick();
		assertTrue(next(detail) instanceof TestRegistrationActivity);
		// Opening the retake form also closes the detail page behind it.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void anUpcomingExamIsPreparingWithItsDateAndDaysLeft() throws Exception {
		JsonObject g = new JsonObject();
		g.addProperty("id", "EX5");
		g.addProperty("userid", "10001");
		g.addProperty("sessionid", "ES02");
		g.addProperty("paystate", "1");
		g.addProperty("state", "1");
		g.addProperty("fee", "120.00");
		g.addProperty("createtime", "2030-01-01 10:00:00");
		server.store().insert("examregs", g);
		// The expected day is 30 days after now, formatted in the China locale. Both the list and
		// the detail must show that day, and the detail must also show 30.
		String examDay = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
				.format(new java.util.Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
		Activity mine = myExams();
		settle(() -> text(mine).contains("备考中"));
		assertTrue(text(mine), text(mine).contains(examDay));
		ExamSupport.click(mine, "备考中");
		Activity detail = next(mine);
		settle(() -> text(detail).contains(examDay));
		assertTrue(text(detail), text(detail).contains("30"));
	}

	@Test
	public void withoutExamsTheEmptyPageOffersRegistration() throws Exception {
		// With every registration of user 10001 removed, the list falls back to the empty page,
		// whose button starts registration.
		server.store().delete("examregs", "userid", "10001");
		Activity mine = myExams();
		settle(() -> mine.findViewById(R.id.rl_examine_null).getVisibility() == View.VISIBLE);
		mine.findViewById(R.id.btn_certificate_null).performClick();
		assertTrue(next(mine) instanceof TestRegistrationActivity);
	}

	@Test
	public void anExamPaidAfterTheEmptyPageShowedIsListedOnReturn() throws Exception {
		// With payment state 0 the only exam is left off the list, so the empty page shows first.
		server.store().set("examregs", "id", "EX1", "paystate", "0");
		Activity mine = myExams();
		settle(() -> mine.findViewById(R.id.rl_examine_null).getVisibility() == View.VISIBLE);
		mine.findViewById(R.id.btn_certificate_null).performClick();
		Activity form = next(mine);
		// Only the test may mark the order paid.
		server.store().set("examregs", "id", "EX1", "paystate", "1");
		// Finishing the form returns to the list. The list must then show the now-paid exam and
		// hide the empty page.
		form.finish();
		settle(() -> text(mine).contains("考试成绩：86分，已通过"));
		assertEquals(View.GONE, mine.findViewById(R.id.rl_examine_null).getVisibility());
	}

	@Test
	public void theScoreAndCertificationTestPagesLoadTheirAddresses() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		Activity cert = ExamSupport.tile(main, "1069");
		assertTrue(cert instanceof CertificationTest);
		WebView wv = (WebView) cert.findViewById(R.id.wv_test_intro);
		settle(() -> shadowOf(wv).getLastLoadedUrl() != null);
		// Only the start of each loaded address is compared, so any query the page appends does
		// not affect the check.
		assertTrue(shadowOf(wv).getLastLoadedUrl(), shadowOf(wv).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/h5/certification_test.html"));

		EntityBean banner = new EntityBean();
		banner.set("linkedtype", "2002");
		banner.set("urltype", "myscore");
		// A banner with linked type 2002 and URL type myscore is routed through the home banner
		// jump and must open the score page.
		HomeViewJumpHelper.BannerJump(main, banner, "");
		Activity score = next(main);
		assertTrue(score instanceof MyScore);
		WebView sv = (WebView) score.findViewById(R.id.wv_my);
		settle(() -> shadowOf(sv).getLastLoadedUrl() != null);
		assertTrue(shadowOf(sv).getLastLoadedUrl(), shadowOf(sv).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/h5/my_score.html"));
	}
}
