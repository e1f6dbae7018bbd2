/*
 * Robolectric tests of video lesson study in InsuranceActivity. study() builds the VideoParams
 * extra and opens the player directly for a course and lesson. Playback is advanced in seconds
 * through StudySupport.play, and the state is read back from the test server's studyrecords
 * collection. dialogText() returns the current dialog's text, or an empty string when no dialog is
 * open. The tests cover the upload when a lesson ends, the offer of exercises, the catalogue
 * loaded by the course detail page, a picture lesson opened from it, a course that was not bought,
 * the limit on seeking ahead, and an upload the server keeps refusing.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.course.freecourse.FreeCourseActivity;
import com.quarador.android.byjk.plugins.course.coursedetail.videoexercises.VideoExercisesActvity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu.PictureActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.media.IjkVideoView;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;

import org.junit.Before;
import org.junit.Test;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.StudySupport;
import testsupport.VipSupport;

/** Studying a video lesson in InsuranceActivity, as the course detail page starts it: playback, progress records, the anti-cheat checks and the catalogue's picture lessons. */
public class StudyVideoTest extends AppTest {

	@Before
	public void player() throws Exception {
		StudySupport.fresh();
		login();
	}

	/** The extras CourseDetailActivity2.toCheckAndShowNew puts in for a lesson of the course. */
	private InsuranceActivity study(String courseid, String cwid, String name) throws Exception {
		VideoParams p = new VideoParams();
		p.mCourseId = courseid;
		// The student number is left empty, as in the detail page's extras.
		p.mStudentNo = "";
		p.mCwid = cwid;
		p.mPathNo = "1-1";
		p.mCwidName = name;
		p.cwtype = "1";
		Intent intent = new Intent();
		intent.putExtra("video_params_parcelable", p);
		return open(InsuranceActivity.class, intent);
	}

	private JsonObject record(String cwid) {
		// A linear scan that returns the first record with a matching cwid, or null if none has
		// one yet; each stored record is expected to have a cwid.
		for (JsonObject r : server.store().list("studyrecords")) if (cwid.equals(r.get("cwid").getAsString())) return r;
		return null;
	}

	private static String dialogText() {
		Dialog d = Screen.dialog();
		// Returns an empty string when no dialog is open, so callers can use contains or compare
		// with "" without a null check.
		return d == null ? "" : String.join("\n", Screen.texts(d.getWindow().getDecorView()));
	}

	private static IjkVideoView player(Activity a) {
		return (IjkVideoView) a.findViewById(R.id.video_insuranceact);
	}

	@Test
	public void aLessonWatchedToTheEndIsUploadedAndPasses() throws Exception {
		InsuranceActivity a = study("C1001", "CW101", "第一节 保险的基本概念");
		settle(() -> player(a).isPlaying());
		assertTrue(record("CW101") != null);
		// 61 seconds runs past the lesson, whose record is then expected to stop at 60000 ms.
		StudySupport.play(61);
		assertTrue(dialogText(), dialogText().contains("本节已学完，请上传学习记录"));
		Screen.dialog().findViewById(R.id.tv_commit_upload).performClick();
		settle(() -> text(a).contains("本节视频已播放完毕"));
		JsonObject rec = record("CW101");
		assertEquals("60000", rec.get("farthest").getAsString());
		// Unlike CW102 below, CW101 ends both passed and finished, so it has no exercises left
		// open.
		assertTrue(rec.get("isvideopass").getAsBoolean() && rec.get("isfinish").getAsBoolean());
		assertEquals(null, Screen.dialog());
	}

	@Test
	public void aLessonWithExercisesOffersThemOncePassed() throws Exception {
		InsuranceActivity a = study("C1001", "CW102", "第二节 保险合同");
		settle(() -> player(a).isPlaying());
		StudySupport.play(61);
		Screen.dialog().findViewById(R.id.tv_commit_upload).performClick();
		settle(() -> dialogText().contains("本节课程已学完，课后有习题，是否现在去做题？"));
		JsonObject rec = record("CW102");
		assertTrue(rec.get("isvideopass").getAsBoolean());
		// CW102 is passed but not finished because its exercises are still to do.
		assertTrue("exercises still to do", !rec.get("isfinish").getAsBoolean());
		// Accepting the offer starts the exercises screen with the lesson's params under
		// CourseBean and finishes the player.
		Screen.dialog().findViewById(R.id.text_confirm).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoExercisesActvity.class.getName(), started.getComponent().getClassName());
		assertEquals("CW102", ((VideoParams) started.getParcelableExtra("CourseBean")).mCwid);
		assertTrue(a.isFinishing());
	}

	@Test
	public void theCatalogueListsTheLessonsTheCourseDetailLoaded() throws Exception {
		// The course detail page is opened and loaded first; the player's catalogue is then
		// expected to list its lessons, such as CW102's title.
		Activity detail = open(CourseDetailActivity2.class, new Intent().putExtra(CourseDetailActivity2.INTENT_EXTRA_PARAMS, "C1001"));
		settle(() -> text(detail).contains("保险基础知识测试题"));
		InsuranceActivity a = study("C1001", "CW101", "第一节 保险的基本概念");
		settle(() -> player(a).isPlaying());
		a.findViewById(R.id.courselist).performClick();
		settle(() -> dialogText().contains("第二节 保险合同"));
	}

	@Test
	public void aPictureLessonOpensFromTheCatalogueOfTheCourseStudied() throws Exception {
		Activity free = open(FreeCourseActivity.class, null);
		CourseSupport.tap(free, "健康管理入门");
		// The player is reached the way a user gets there: free list, detail page, then start
		// study.
		Activity a = next(StudySupport.startStudy(next(free)));
		assertTrue(String.valueOf(a), a instanceof InsuranceActivity);
		settle(() -> player(a).isPlaying());
		a.findViewById(R.id.courselist).performClick();
		settle(() -> dialogText().contains("健康管理概述（图文）"));
		android.view.View row = VipSupport.byText(Screen.dialog().getWindow().getDecorView(), "健康管理概述（图文）", false);
		while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
		row.performClick();
		Activity pictures = next(a);
		assertTrue(String.valueOf(pictures), pictures instanceof PictureActivity);
		settle(() -> text(pictures).contains("1/2"));
		// Opening the picture lesson creates a study record for CW111.
		assertTrue(record("CW111") != null);
	}

	@Test
	public void aCourseNotBoughtIsRefused() throws Exception {
		InsuranceActivity a = study("C1003", "CW121", "重疾险产品解析");
		// For C1003, which was not bought, the player shows an error, the toast gives the reason,
		// no record is made and nothing plays.
		settle(() -> text(a).contains("请求出错了，请稍后再试..."));
		assertEquals("您尚未购买该课程", toast());
		assertEquals(0, server.store().count("studyrecords"));
		assertTrue(!player(a).isPlaying());
	}

	@Test
	public void draggingPastTheFarthestPointIsHeldBackUntilPassed() throws Exception {
		InsuranceActivity a = study("C1001", "CW101", "第一节 保险的基本概念");
		settle(() -> player(a).isPlaying());
		StudySupport.play(10);
		// 10 seconds of play plus the two one-second steps inside dragTo90 put the allowed point
		// near 12000 ms, so the drag to 90 % is held back to between 10000 and 14000.
		int pos = dragTo90(a);
		assertTrue("position " + pos, pos > 10000 && pos < 14000);
		StudySupport.play(5);
		// Even after 5 more seconds, the stored farthest point stays below 20000, so it never runs
		// ahead of real playback.
		assertTrue("the record never gets ahead of the playback", Long.parseLong(record("CW101").get("farthest").getAsString()) < 20000);

		a.finish();
		// Marking the record passed on the server lets a reopened lesson seek to 90 % of 60000,
		// which is at least 54000.
		server.store().set("studyrecords", "cwid", "CW101", "isvideopass", "true");
		InsuranceActivity again = study("C1001", "CW101", "第一节 保险的基本概念");
		settle(() -> player(again).isPlaying());
		pos = dragTo90(again);
		assertTrue("a passed lesson seeks freely: " + pos, pos >= 54000);
	}

	/** A tap shows the controls, then the thumb is dragged to 90 %; the position after a second. */
	private static int dragTo90(InsuranceActivity a) throws Exception {
		long t = android.os.SystemClock.uptimeMillis();
		// A down and up at the same point make a tap, which shows the controller; play(1) gives
		// the controls a moment to appear.
		player(a).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
		player(a).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
		StudySupport.play(1);
		SeekBar bar = (SeekBar) a.findViewById(R.id.video_controller);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		// The drag is replayed through the bar's own listener in order: start, change to 900 as a
		// user change (the 90 % mark), then stop.
		drag.onProgressChanged(bar, 900, true);
		drag.onStopTrackingTouch(bar);
		StudySupport.play(1);
		return player(a).getCurrentPosition();
	}

	@Test
	public void progressTheServerKeepsRefusingPausesTheLessonForAManualUpload() throws Exception {
		// A 10-minute length keeps playback far from the end, so any upload dialog here comes from
		// refused progress reports and not from finishing the lesson.
		tv.danmaku.ijk.media.player.IjkMediaPlayer.setSimulatedDuration(10 * 60000);
		InsuranceActivity a = study("C1001", "CW101", "第一节 保险的基本概念");
		settle(() -> player(a).isPlaying());
		// Waits until the first record write has reached the server, so the deletion below is not
		// overwritten by it.
		settle(() -> "0".equals(record("CW101").get("position").getAsString()) || record("CW101").has("updatetime"));
		// Without the record, the server refuses the later progress reports.
		server.store().delete("studyrecords", "cwid", "CW101");
		StudySupport.play(60);
		// After 60 seconds the refusals have not yet led to a dialog; after 61 more, the lesson
		// pauses and asks for an upload.
		assertEquals("", dialogText());
		StudySupport.play(61);
		settle(() -> dialogText().contains("请上传学习记录"));
		assertTrue("playback paused", !player(a).isPlaying());
		Screen.dialog().findViewById(R.id.tv_commit_upload).performClick();
		// The first manual upload fails and asks whether to retry; the second failure leaves only
		// the back button, which finishes the player.
		settle(() -> dialogText().contains("学习记录上传失败，是否重新上传？"));
		Screen.dialog().findViewById(R.id.tv_commit_upload).performClick();
		settle(() -> dialogText().contains("学习记录上传失败，请稍后再试"));
		Screen.dialog().findViewById(R.id.tv_back_upload).performClick();
		assertTrue(a.isFinishing());
	}
}
