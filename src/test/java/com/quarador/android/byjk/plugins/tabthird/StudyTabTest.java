/*
 * Covers the study tab, chosen on the main page as page 1057, and the screens it leads to. The
 * studyTab helper switches to the tab, finds its fragment by class name, and waits for the news
 * heading before returning the fragment's view. Tests then read that view through the screen text
 * helper. Tool tiles are checked against the studytools rows in the stub server's store, and
 * recent learning against the studyrecords a lesson writes. The news list is checked against a
 * failing, then restored, config service.
 */
package com.quarador.android.byjk.plugins.tabthird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabthird.StudyInfor.StudyInforActivity2;
import com.quarador.android.byjk.plugins.tabthird.StudyInfor.StudyInforDetailActivity;

import org.junit.Test;

import stubserver.Store;
import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.StudySupport;
import testsupport.ExamSupport;

/** The study tab (main tab 1057): tools, recent learning and news; the news list and a news page. */
public class StudyTabTest extends AppTest {

	private View studyTab(MainActivity main) throws Exception {
		// Waits until the main page shows 学习 before choosing the page by its id.
		settle(() -> text(main).contains("学习"));
		MainActivity.choosePage(1057);
		// The fragment is looked up with its class name as the tag, so the returned view is the
		// study fragment's own.
		View tab = main.getSupportFragmentManager().findFragmentByTag(StudyFragment.class.getName()).getView();
		settle(() -> String.join("\n", apphost.Screen.texts(tab)).contains("学习资讯"));
		return tab;
	}

	@Test
	public void theStudyTabShowsToolsRecentCoursesAndNewsAndOpensAllNews() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		View tab = studyTab(main);
		String shown = String.join("\n", apphost.Screen.texts(tab));
		// Every tool row in the store must appear as a tile. Its icon must hold a drawable with a
		// positive width before the centring is measured.
		for (JsonObject t : server.store().list("studytools")) {
			assertTrue(shown, shown.contains(Store.str(t, "name")));
			android.widget.TextView label = CourseSupport.find(tab, Store.str(t, "name"));
			View cell = (View) label.getParent();
			ImageView icon = cell.findViewById(R.id.home_fragment_head_rcv_iv);
			settle(() -> icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() > 0);
			// icon and label stand in the middle of their cell, as the home tiles do
			assertTrue(cell.getWidth() > 2 * icon.getWidth());
			assertEquals(label.getText() + "'s icon", cell.getWidth() / 2f, icon.getLeft() + icon.getWidth() / 2f, 1.5f);
			android.text.Layout line = label.getLayout();
			// The label's centre is its left edge plus padding plus the midpoint of its first text
			// line, so it measures the drawn text rather than the view. For a 200 px cell, that
			// centre must be 100 within 1.5 px.
			assertEquals(label.getText() + "'s label", cell.getWidth() / 2f, label.getLeft() + label.getTotalPaddingLeft() + (line.getLineLeft(0) + line.getLineRight(0)) / 2f, 1.5f);
		}
		assertTrue(shown, shown.contains("保险代理人资格考试报名须知"));
		// The tab shows only three news items, so this later item must be missing here and appear
		// only in the full list.
		assertFalse("only three news items on the tab", shown.contains("健康管理师入门指南"));

		tab.findViewById(R.id.homefragment_item2_more_rl).performClick();
		Activity all = next(main);
		assertTrue(all instanceof StudyInforActivity2);
		settle(() -> text(all).contains("健康管理师入门指南"));
		ExamSupport.click(all, "健康管理师入门指南");
		Activity page = next(all);
		assertTrue(page instanceof StudyInforDetailActivity);
		WebView wv = firstOf(page.getWindow().getDecorView(), WebView.class);
		settle(() -> shadowOf(wv).getLastLoadedUrl() != null);
		// The news page must load this exact address, carrying item id N004 and the logged-in
		// user's ids in its query.
		assertEquals("http://127.0.0.1:18080/h5/study_info.html?id=N004&cardno=110101199001011237&userid=10001",
				shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void aFailedNewsRequestShowsTheNoNetworkPageWhoseRetryLoadsTheNews() throws Exception {
		login();
		// The original config service is kept so the finally block restores it and the retry below
		// can succeed.
		stubserver.Service config = server.service("bbt_studyHomePageConfig");
		server.register("bbt_studyHomePageConfig", r -> {
			throw new Error("the server drops the connection");
		});
		Activity all;
		try {
			all = open(StudyInforActivity2.class, null);
			settle(() -> all.findViewById(R.id.base_net_error).isShown());
		} finally {
			server.register("bbt_studyHomePageConfig", config);
		}
		all.findViewById(R.id.byjk_net_error_rl).performClick();
		settle(() -> text(all).contains("健康管理师入门指南"));
	}

	@Test
	public void recentLearningIsHiddenUntilTheUserStudiesACourse() throws Exception {
		StudySupport.fresh();
		login();
		View tab = studyTab(open(MainActivity.class, null));
		// After StudySupport.fresh there are no study records, so the recent block is gone and its
		// title is absent.
		assertEquals(View.GONE, tab.findViewById(R.id.ll_learn_record).getVisibility());
		assertFalse(String.join("\n", apphost.Screen.texts(tab)).contains("最近学习"));

		// A lesson of 保险基础知识 as its course page starts it.
		VideoParams p = new VideoParams();
		// The parcelable carries course C1001, courseware CW101, path 1-1 and type 1. The wait
		// below holds until starting the lesson has written a study record.
		p.mCourseId = "C1001";
		p.mCwid = "CW101";
		p.mPathNo = "1-1";
		p.cwtype = "1";
		Activity lesson = open(InsuranceActivity.class, new Intent().putExtra("video_params_parcelable", p));
		settle(() -> server.store().count("studyrecords") > 0);
		// Back on the tab, it reloads on resuming.
		lesson.finish();
		// Resuming the tab must show the record block with the course at 0 of 45 minutes.
		settle(() -> tab.findViewById(R.id.ll_learn_record).getVisibility() == View.VISIBLE);
		String shown = String.join("\n", apphost.Screen.texts(tab));
		assertTrue(shown, shown.contains("保险基础知识\n学习进度: 0分钟/45分钟"));
	}

	@Test
	public void aToolTileOpensItsScreen() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		View tab = studyTab(main);
		// The 我的考试 tool must start the same my-exams screen as the home tile.
		ExamSupport.click(tab, "我的考试");
		assertTrue(next(main) instanceof MyExamineActivity);
	}
}
