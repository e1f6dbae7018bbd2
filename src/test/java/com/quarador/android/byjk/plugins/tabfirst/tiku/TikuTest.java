/*
 * Covers the question bank's mock exams through the UI, against stub-server records in examrecords
 * and paperquestions. startExam walks from home tile 1010 to the first question of paper P001 and
 * keeps the mock exam list in a field so that a test can return to it. Tests answer by clicking
 * option text. They then read the stored record's answers map through record and answer to see
 * what the server accepted, and check the scores shown in the hand-in dialog and the report.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabfirst.tiku.examine.ExamineActivity;
import com.quarador.android.byjk.plugins.tabfirst.tiku.examinereport.ExamineReportActivity;
import com.quarador.android.byjk.plugins.tabfirst.tiku.mistakesanalyze.MistakesAnalyzeActivity;
import com.quarador.android.byjk.plugins.tabfirst.tiku.practicetest.PracticetestActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import apphost.Screen;
import stubserver.Store;
import testsupport.AppTest;
import testsupport.ExamSupport;

/** The question bank's mock exams: list, instructions, answering, handing in, report and analysis. */
public class TikuTest extends AppTest {

	private JsonObject record(String paperid) {
		// A paper can have several records, and the last one found is taken; the result is null
		// when the paper has none.
		List<JsonObject> recs = server.store().find("examrecords", "paperid", paperid);
		return recs.isEmpty() ? null : recs.get(recs.size() - 1);
	}

	private String answer(String paperid, String qid) {
		JsonObject rec = record(paperid);
		// Returns null both when no record exists and when the question has no stored answer, so a
		// refused answer and a never-started paper read the same.
		return rec == null || !rec.getAsJsonObject("answers").has(qid) ? null : rec.getAsJsonObject("answers").get(qid).getAsString();
	}

	/** The mock exam list that startExam went through. */
	private Activity list;

	/** Tile 1010 > mock exam > "开始考试" on the new paper > instructions > start: the exam's first question. */
	private ExamineActivity startExam() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		Activity tiku = ExamSupport.tile(main, "1010");
		assertTrue(tiku instanceof Tiku2Activity);
		tiku.findViewById(R.id.tiku2_mnks).performClick();
		// Kept in the field as well, so that a test can come back to the list after the report.
		Activity list = this.list = next(tiku);
		assertTrue(list instanceof PracticetestActivity);
		settle(() -> text(list).contains("保险基础知识模拟考试（一）"));
		// The list must also offer 重新考试 on a paper, which the first test later uses to open P002.
		assertTrue(text(list).contains("重新考试"));
		ExamSupport.click(list, "开始考试");
		Activity kqsm = next(list);
		settle(() -> text(kqsm).contains("30分钟"));
		String shown = text(kqsm);
		// Nine questions: 4 single-choice, 2 multiple-choice and 3 true/false, 4 + 2 + 3 = 9,
		// matching the 9 answer sheet cells checked later.
		assertTrue(shown, shown.contains("共9题，单选题4道，多选题2道，判断题3道"));
		assertTrue(shown, shown.contains("(满分100分)"));
		kqsm.findViewById(R.id.kqsm_ksks).performClick();
		ExamineActivity exam = (ExamineActivity) next(kqsm);
		settle(() -> text(exam).contains("1.保险的基本职能是"));
		return exam;
	}

	@Test
	public void anExamIsAnsweredHandedInGradedAndAnalysed() throws Exception {
		ExamineActivity exam = startExam();
		ExamSupport.click(exam, "A.分散风险和补偿损失");
		// The click is stored at once: the record's answers map holds A for the first question
		// before anything is handed in.
		settle(() -> "A".equals(answer("P001", "P001Q01")));

		exam.findViewById(R.id.examine_ckdtk_tv).performClick();
		settle(() -> ((android.support.v7.widget.RecyclerView) exam.findViewById(R.id.examine_btm_rcv)).getChildCount() == 9);
		TextView first = (TextView) ((android.support.v7.widget.RecyclerView) exam.findViewById(R.id.examine_btm_rcv))
				.getChildAt(0).findViewById(R.id.rcv_answersheet_tv);
		// An answered cell is drawn in this green, and the first cell has turned it after question
		// 1 was answered.
		assertEquals(Color.parseColor("#00C356"), first.getCurrentTextColor());

		exam.findViewById(R.id.examine_jj_tv).performClick();
		settle(() -> ExamSupport.dialogText().contains("您还剩"));
		// One of nine answered leaves 8, and the one correct answer is worth 10 points.
		assertTrue(ExamSupport.dialogText(), ExamSupport.dialogText().contains("您还剩8道题未做，目前考试得分10分"));
		Screen.dialog().findViewById(R.id.dialog_examine_submit).performClick();
		Activity report = next(exam);
		assertTrue(report instanceof ExamineReportActivity);
		settle(() -> text(report).contains("很遗憾，本次考试不合格!"));
		String shown = text(report);
		assertTrue(shown, shown.contains("共4道题， 其中1道题正确，0道题错误，3道题未答"));
		// The handed-in record ends in state 2 with gotscore 10, the same score the dialog showed
		// before hand-in.
		assertEquals("2", Store.str(record("P001"), "state"));
		assertEquals("10", Store.str(record("P001"), "gotscore"));

		report.findViewById(R.id.examine_report_btm_ctjx_tv).performClick();
		Activity wrong = next(report);
		assertTrue(wrong instanceof MistakesAnalyzeActivity);
		settle(() -> text(wrong).contains("投保人对保险标的应当具有"));
		assertTrue(text(wrong).contains("错题解析"));

		// Back to the list and the other paper: the second exam hands in its own record.
		wrong.onBackPressed();
		// After leaving the analysis and the report, the kept list is searched row by row for the
		// second paper, and its 重新考试 is clicked.
		report.findViewById(R.id.examine_report_title_back_iv).performClick();
		android.view.ViewGroup rows = list.findViewById(R.id.practicetest_rcv);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Screen.texts(rows.getChildAt(i)).contains("保险法律法规模拟考试（二）")) ExamSupport.click(rows.getChildAt(i), "重新考试");
		}
		Activity kqsm = next(list);
		settle(() -> text(kqsm).contains("15分钟"));
		kqsm.findViewById(R.id.kqsm_ksks).performClick();
		ExamineActivity second = (ExamineActivity) next(kqsm);
		settle(() -> text(second).contains("1.《保险法》规定，人身保险的投保人在合同订立时对被保险人应当具有"));
		ExamSupport.click(second, "A.保险利益");
		settle(() -> "A".equals(answer("P002", "P002Q01")));
		second.findViewById(R.id.examine_jj_tv).performClick();
		// On P002 one right answer already scores 20 with 4 of 5 questions left, so each question
		// there is worth 20.
		settle(() -> ExamSupport.dialogText().contains("您还剩4道题未做，目前考试得分20分"));
	}

	@Test
	public void aSwipedPageShowsItsOwnQuestion() throws Exception {
		login();
		Intent intent = new Intent();
		// The first question shown is P002's first, so record 1 is a record of that paper, and
		// SUBJECTCOUNT 5 matches its five questions.
		intent.putExtra(MistakesAnalyzeActivity.RECORDID, "1");
		intent.putExtra(MistakesAnalyzeActivity.SUBJECTCOUNT, 5);
		Activity all = open(MistakesAnalyzeActivity.class, intent);
		settle(() -> text(all).contains("1.《保险法》规定，人身保险的投保人在合同订立时对被保险人应当具有"));
		((android.support.v4.view.ViewPager) all.findViewById(R.id.mistakes_analyze_vp)).setCurrentItem(1);
		// Moving the pager to page 1 must render the second question rather than repeat the first.
		settle(() -> text(all).contains("2.保险代理人从事保险代理业务，应当取得"));

		// The same in the exam itself.
		ExamineActivity exam = startExam();
		((android.support.v4.view.ViewPager) exam.findViewById(R.id.examine_vp)).setCurrentItem(1);
		settle(() -> text(exam).contains("2.投保人对保险标的应当具有"));
	}

	@Test
	public void aQuestionWithoutOptionsStillShows() throws Exception {
		JsonObject none = new JsonObject();
		none.add("lstsubinfo", new JsonArray());
		// An empty lstsubinfo array leaves the first question of each paper without options, and
		// both the exam and the analysis must still show the question text.
		server.store().update("paperquestions", "id", "P002Q01", none);
		server.store().update("paperquestions", "id", "P001Q01", none);
		startExam();
		Intent intent = new Intent();
		intent.putExtra(MistakesAnalyzeActivity.RECORDID, "1");
		intent.putExtra(MistakesAnalyzeActivity.SUBJECTCOUNT, 5);
		Activity all = open(MistakesAnalyzeActivity.class, intent);
		settle(() -> text(all).contains("1.《保险法》规定，人身保险的投保人在合同订立时对被保险人应当具有"));
	}

	@Test
	public void withoutTheMockExamTheSignUpDialogShowsAndNothingOpens() throws Exception {
		// Without an examowners entry the mock exam button shows the sign-up dialog. idle() lets
		// any late start happen before the check that nothing was opened.
		server.store().delete("examowners", "userid", "10001");
		login();
		Tiku2Activity tiku = open(Tiku2Activity.class, null);
		tiku.findViewById(R.id.tiku2_mnks).performClick();
		settle(() -> ExamSupport.dialogText().contains("保险从业人员资格模拟考试"));
		idle();
		assertNull(shadowOf(tiku).getNextStartedActivity());
	}

	@Test
	public void aMultipleChoiceAnswerIsGradedAsASetOfLetters() throws Exception {
		ExamineActivity exam = startExam();
		exam.findViewById(R.id.examine_ckdtk_tv).performClick();
		settle(() -> ((android.support.v7.widget.RecyclerView) exam.findViewById(R.id.examine_btm_rcv)).getChildCount() == 9);
		// The answer sheet cell labelled 5 jumps to question 5, a multiple-choice one.
		ExamSupport.click(exam.findViewById(R.id.examine_btm_rcv), "5");
		settle(() -> text(exam).contains("5.下列属于保险合同当事人的有"));
		ExamSupport.click(exam, "B.保险人");
		ExamSupport.click(exam, "A.投保人");
		// Pages kept by the pager have views too, so only the fragment showing question 5 gets its
		// confirm button clicked.
		for (android.support.v4.app.Fragment f : exam.getSupportFragmentManager().getFragments()) {
			if (f.getView() != null && Screen.texts(f.getView()).contains("5.下列属于保险合同当事人的有")) {
				f.getView().findViewById(R.id.examine_foot_bt).performClick();
			}
		}
		// Chosen B then A, the answer is stored as AB in letter order, and the hand-in dialog then
		// shows 15 points.
		settle(() -> "AB".equals(answer("P001", "P001Q05")));
		exam.findViewById(R.id.examine_jj_tv).performClick();
		settle(() -> ExamSupport.dialogText().contains("目前考试得分15分"));
	}

	@Test
	public void anAnswerAfterTheTimeHasRunOutIsRefused() throws Exception {
		ExamineActivity exam = startExam();
		JsonObject late = new JsonObject();
		// A start 31 minutes ago puts the record one minute past the 30-minute limit shown on the
		// instructions. The next answer therefore gets the time-up toast, and nothing is stored.
		late.addProperty("starttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
				.format(new Date(System.currentTimeMillis() - 31 * 60_000L)));
		server.store().update("examrecords", "id", Store.str(record("P001"), "id"), late);
		ExamSupport.click(exam, "A.分散风险和补偿损失");
		settle(() -> "考试时间已到，请交卷".equals(toast()));
		assertNull(answer("P001", "P001Q01"));
	}

	@Test
	public void aPaperWithNoWrongAnswerHasNoMistakesToAnalyse() throws Exception {
		JsonObject rec = new JsonObject();
		rec.addProperty("userid", "10001");
		rec.addProperty("paperid", "P002");
		rec.addProperty("state", "2");
		// Start and end are 12 minutes 5 seconds apart, which the report shows as the time used.
		rec.addProperty("starttime", "2024-05-11 19:00:00");
		rec.addProperty("endtime", "2024-05-11 19:12:05");
		rec.addProperty("gotscore", "100");
		rec.addProperty("ispass", "1");
		JsonObject answers = new JsonObject();
		// Each answer is set to the question's standardresult, so the record holds no wrong
		// answer.
		for (JsonObject q : server.store().find("paperquestions", "paperid", "P002")) {
			answers.addProperty(Store.str(q, "id"), Store.str(q, "standardresult"));
		}
		rec.add("answers", answers);
		String id = Store.str(server.store().insert("examrecords", rec), "id");
		login();
		Intent intent = new Intent();
		intent.putExtra("recordid", id);
		Activity report = open(ExamineReportActivity.class, intent);
		settle(() -> text(report).contains("恭喜你，考试合格!"));
		assertTrue(text(report).contains("用时 12分05秒"));
		// With no wrong answers, the analysis button starts no screen and shows a dialog instead.
		report.findViewById(R.id.examine_report_btm_ctjx_tv).performClick();
		idle();
		assertNull(shadowOf(report).getNextStartedActivity());
		assertTrue(Screen.dialog() != null);
	}
}
