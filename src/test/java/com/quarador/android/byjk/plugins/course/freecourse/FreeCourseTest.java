/*
 * Checks that the free course list leaves out paid courses, and that a plan's free listening shows
 * only its free lessons. A free lesson opens in the insurance video player with its video URL as
 * an intent extra, plays, and creates no study record on the server.
 */
package com.quarador.android.byjk.plugins.course.freecourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.freecourselisten.CourseFreeListenActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.media.IjkVideoView;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.CourseSupport;

/** Job 23: the free courses page and a plan's free listening. */
public class FreeCourseTest extends AppTest {

	@Test
	public void theFreeCoursesPageListsOnlyFreeCourses() throws Exception {
		login();
		// The free course page needs no extras; its list comes from the server.
		Activity free = open(FreeCourseActivity.class, new Intent());
		settle(() -> text(free).contains("健康管理入门"));
		String shown = text(free);
		assertTrue(shown, shown.contains("保险基础知识"));
		// 重疾险销售实务 is a paid course, so it must not be listed.
		assertFalse(shown, shown.contains("重疾险销售实务"));
	}

	@Test
	public void aPlansFreeListeningShowsOnlyItsFreeLessonsAndPlaysThem() throws Exception {
		login();
		// The plan's id, price and original price are passed as intent extras.
		Activity plan = open(TrainPlanDetailActivity.class, new Intent().putExtra("courseid", "P2001")
				.putExtra("courseprice", "399.00").putExtra("courseoriginprice", "599.00"));
		settle(() -> text(plan).contains("免费试听"));
		plan.findViewById(R.id.train_free_btn).performClick();
		Activity listen = next(plan);
		assertTrue(listen instanceof CourseFreeListenActivity);
		settle(() -> text(listen).contains("公司与行业介绍"));
		// Lessons that are not free, such as 保险代理人职业规范, are left out of the listening list.
		assertFalse(text(listen).contains("保险代理人职业规范"));
		CourseSupport.tap(listen, "公司与行业介绍");
		Activity player = next(listen);
		assertTrue(String.valueOf(player), player instanceof InsuranceActivity);
		// The player receives the lesson's video URL through the freeVideourl extra.
		assertEquals("http://127.0.0.1:18080/files/cw401.mp4", player.getIntent().getStringExtra("freeVideourl"));
		settle(() -> ((IjkVideoView) player.findViewById(R.id.video_insuranceact)).isPlaying());
		// The study record table stays empty while the free lesson plays.
		assertEquals("a free lesson keeps no record", 0, server.store().count("studyrecords"));
	}
}
