/*
 * Drives study-platform lessons end to end. Each test prepares the stub server's store, calls
 * BYStudyModule.toStudy with a lesson node, takes the activity it starts with next(main), and
 * waits with settle for the player, the pages or the server record. Setup resets the study
 * fixtures, logs in and opens MainActivity in that order, because toStudy reads the logged-in
 * user's card number and its launches are observed from the main activity. The cwtype string picks
 * the screen: 0 for VideoActivity, 7 for PDFViewActivity, 15 for AudioActivity and 16 for
 * VideoWebActivity.
 */
package com.quarador.android.bbt.modulemedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quarador.android.bbt.modulemedia.audio.AudioActivity;
import com.quarador.android.bbt.modulemedia.pdf.PDFViewActivity;
import com.quarador.android.bbt.modulemedia.video.VideoActivity;
import com.quarador.android.bbt.modulemedia.video.VideoWebActivity;
import com.quarador.android.bbt.modulemedia.video.ijk.IjkVideoView;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.splatweex.module.BYStudyModule;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.StudySupport;

/** Study-platform lessons opened by the Weex page through BYStudyModule.toStudy: the players, the progress record and the ad plugin. */
public class PlatformStudyTest extends AppTest {
	/**
	 * Every lesson is launched from this activity, and next(main) and shadowOf(main) read the
	 * screens it starts.
	 */
	private Activity main;

	@Before
	public void platform() throws Exception {
		StudySupport.fresh();
		login();
		main = open(MainActivity.class, null);
		idle();
	}

	/** What the platform page passes to toStudy: the lesson node of the student's course tree. */
	private void toStudy(String cwid, String name, String style) {
		JsonObject p = new JsonObject();
		p.addProperty("courseid", "S2001");
		p.addProperty("studentno", "ST10001-S2001");
		p.addProperty("cardno", UserInfor.getInstance().getUsersfzh());
		p.addProperty("cwid", cwid);
		p.addProperty("pathno", "1-1");
		p.addProperty("label", name);
		p.addProperty("cwtype", style);
		// The module is created directly and handed the JSON text, in the form the page would pass
		// it.
		new BYStudyModule().toStudy(p.toString());
	}

	private JsonObject record(String cwid) {
		// Looks up the stored progress record by lesson id; it can be null before the lesson has
		// been studied, which the PDF test checks first.
		return server.store().findOne("splatrecords", "cwid", cwid);
	}

	private static IjkVideoView player(Activity a) {
		return (IjkVideoView) a.findViewById(R.id.video_insuranceact);
	}

	@Test
	public void aPlatformVideoLessonIsStudiedAndPasses() throws Exception {
		toStudy("CW201", "1.1 认识客户", "0");
		Activity video = next(main);
		assertTrue(video instanceof VideoActivity);
		// The enrolment record is checked only after playback has started.
		settle(() -> player(video).isPlaying());
		assertEquals("ST10001-S2001", record("CW201").get("studentno").getAsString());
		// After play(61) the upload dialog is expected. Committing it stores a farthest point of
		// 60000, not the full played time.
		StudySupport.play(61);
		Dialog upload = Screen.dialog();
		assertTrue(upload != null);
		upload.findViewById(R.id.tv_commit_upload).performClick();
		settle(() -> record("CW201").get("isvideopass").getAsBoolean());
		assertEquals("60000", record("CW201").get("farthest").getAsString());
	}

	@Test
	public void aPlatformAudioLessonPlaysInTheAudioService() throws Exception {
		// The audio file is registered with a length of 60000 ms, which the screen shows as
		// /01:00.
		StudySupport.audioFile("http://127.0.0.1:18080/files/cw203.mp3", 60000);
		toStudy("CW203", "课程音频", "15");
		Activity audio = next(main);
		assertTrue(audio instanceof AudioActivity);
		settle(() -> text(audio).contains("/01:00"));
		// The white title and time stand on the header's dark ground.
		int ground = ((android.graphics.drawable.ColorDrawable) audio.findViewById(R.id.iv_audio_bg).getBackground()).getColor();
		// Dark here means the three channels sum below 384, an average under 128; for example
		// 0x333333 sums to 153.
		assertTrue(Integer.toHexString(ground), android.graphics.Color.red(ground) + android.graphics.Color.green(ground) + android.graphics.Color.blue(ground) < 3 * 128);
		StudySupport.play(5);
		// After play(5) the elapsed time may read anywhere from 00:05 to 00:09; (?s) lets .* cross
		// the line breaks in the gathered text.
		assertTrue(text(audio), text(audio).matches("(?s).*00:0[5-9]/01:00.*"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPdfLessonShowsItsPagesAndTheLastPageRecordsTheStudy() throws Exception {
		toStudy("CW202", "1.2 需求分析", "7");
		Activity pdf = next(main);
		assertTrue(pdf instanceof PDFViewActivity);
		settle(() -> text(pdf).contains("1/3"));
		// Two taps on next move from page 1 of 3 to page 3, and reaching the last page is what
		// writes the passing record.
		pdf.findViewById(R.id.modulestudy_ll_next_pdf).performClick();
		pdf.findViewById(R.id.modulestudy_ll_next_pdf).performClick();
		assertTrue(text(pdf), text(pdf).contains("3/3"));
		// The record may still be missing right after the last page, so the null check comes
		// before reading it.
		settle(() -> record("CW202") != null && record("CW202").get("isvideopass").getAsBoolean());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theCatalogButtonOfAPdfLessonOpensTheCatalog() throws Exception {
		toStudy("CW202", "1.2 需求分析", "7");
		Activity pdf = next(main);
		settle(() -> text(pdf).contains("1/3"));
		fingerTap(pdf, pdf.findViewById(R.id.modulestudy_ll_catalog_pdf_view));
		assertTrue(Screen.dialog() instanceof com.quarador.android.bbt.modulemedia.video.catalog.CataLogDialog2);
	}

	@Test
	public void eachLessonTypeOpensItsPlayer() throws Exception {
		// Each row holds a lesson id, a cwtype and the expected activity. cwtype 16 opens
		// VideoWebActivity, unlike type 0 in the first test.
		String[][] types = {{"CW202", "7", PDFViewActivity.class.getName()}, {"CW203", "15", AudioActivity.class.getName()},
				{"CW201", "16", VideoWebActivity.class.getName()}};
		for (String[] t : types) {
			toStudy(t[0], "课件", t[1]);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// launch that toStudy just made.
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(t[2], started.getComponent().getClassName());
			// The lesson id must also arrive in the VideoParams parcelable under
			// video_extra_params.
			assertEquals(t[0], ((com.quarador.android.bbt.modulemedia.params.VideoParams) started.getParcelableExtra("video_extra_params")).mCwid);
		}
		// An unknown cwtype only shows a toast and starts nothing.
		toStudy("CW201", "课件", "99");
		assertEquals("未找到cwtype对应学习类型", toast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aStudentNotEnrolledIsRefused() throws Exception {
		// Without the enrolment the lesson screen still opens, but it must refuse with a toast,
		// write no record and not play.
		server.store().delete("splatstudents", "studentno", "ST10001-S2001");
		toStudy("CW201", "1.1 认识客户", "0");
		Activity video = next(main);
		settle(() -> "未报名该课程".equals(toast()));
		assertEquals(0, server.store().count("splatrecords"));
		assertTrue(!player(video).isPlaying());
	}

	@Test
	public void anAdPlaysBeforeTheLessonAndCanBeSkipped() throws Exception {
		JsonObject course = server.store().findOne("splatcourses", "groupid", "S2001");
		// The ad is attached to the first child of the first node in the course's strucureinfo
		// tree, and is saved back before toStudy so the lesson screen reads it.
		JsonObject lesson = course.getAsJsonArray("strucureinfo").get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject();
		JsonObject ad = new JsonObject();
		ad.addProperty("adid", "AD1");
		ad.addProperty("adname", "新品上线");
		ad.addProperty("prevideo", "http://127.0.0.1:18080/files/ad1.mp4");
		ad.addProperty("isallowskip", true);
		lesson.add("ads", ad);
		server.store().update("splatcourses", "groupid", "S2001", course);
		toStudy("CW201", "1.1 认识客户", "0");
		Activity video = next(main);
		settle(() -> video.findViewById(R.id.adplugin_tv_video_ad_skip) != null && video.findViewById(R.id.adplugin_tv_video_ad_skip).isShown());
		// While the skip button shows, the lesson itself must not play.
		assertTrue("the lesson waits for the ad", !player(video).isPlaying());
		video.findViewById(R.id.adplugin_tv_video_ad_skip).performClick();
		settle(() -> player(video).isPlaying());
	}

	@Test
	public void anAdOfMoreThanAMinuteCountsDownItsWholeSeconds() throws Exception {
		// The ad gets a simulated length of 75 seconds, so a countdown in whole seconds must read
		// above 60 rather than a value wrapped at the minute.
		tv.danmaku.ijk.media.player.IjkMediaPlayer.setSimulatedDuration(75000);
		JsonObject course = server.store().findOne("splatcourses", "groupid", "S2001");
		JsonObject ad = new JsonObject();
		ad.addProperty("adid", "AD1");
		ad.addProperty("prevideo", "http://127.0.0.1:18080/files/ad1.mp4");
		ad.addProperty("isallowskip", true);
		course.getAsJsonArray("strucureinfo").get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().add("ads", ad);
		server.store().update("splatcourses", "groupid", "S2001", course);
		toStudy("CW201", "1.1 认识客户", "0");
		Activity video = next(main);
		settle(() -> video.findViewById(R.id.adplugin_tv_video_ad_count_down) != null && video.findViewById(R.id.adplugin_tv_video_ad_count_down).isShown());
		String left = ((android.widget.TextView) video.findViewById(R.id.adplugin_tv_video_ad_count_down)).getText().toString();
		assertTrue("seconds left: " + left, Integer.parseInt(left) > 60);
	}
}
