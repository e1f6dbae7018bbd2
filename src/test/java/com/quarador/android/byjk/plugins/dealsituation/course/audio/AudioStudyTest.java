package com.quarador.android.byjk.plugins.dealsituation.course.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.model.MusicPlayAction;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.receiver.AudioBroadcastReceiver;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.service.PlayService;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTest;
import testsupport.P4Support;

/** Listening to an audio lesson of a course: the floating play bar, the player page, the notification controls and the progress record. */
public class AudioStudyTest extends AppTest {
	private static final String TITLE = "第三节 音频：风险与保障";
	private PlayService service;
	private Activity detail;

	@Before
	public void device() throws Exception {
		P4Support.fresh();
		login();
		P4Support.audioFile("http://127.0.0.1:18080/files/cw103.mp3", 60000);
		Intent intent = new Intent();
		intent.putExtra(CourseDetailActivity2.INTENT_EXTRA_PARAMS, "C1001");
		detail = open(CourseDetailActivity2.class, intent);
		idle();
	}

	/** The params CourseDetailActivity2 builds for the audio lesson. */
	private static VideoParams lesson() {
		VideoParams p = new VideoParams();
		p.mCourseId = "C1001";
		p.mStudentNo = "";
		p.mCwid = "CW103";
		p.mPathNo = "2-1";
		p.mCwidName = TITLE;
		p.cwtype = "-1";
		return p;
	}

	/** As CourseDetailActivity2.toCheckAndShowNew does for an audio lesson (cwtype -1). */
	private void listen() throws Exception {
		WindowUtils.getInstance().setCourseSingle(detail, null);
		WindowUtils.getInstance().toRequest(lesson(), "0");
		settle(this::playing);
	}

	/** Whether the PlayService the floating window bound plays. */
	private boolean playing() {
		service = AudioHelper.get().getPlayService();
		return service != null && service.isPlaying();
	}

	private JsonObject record() {
		return server.store().findOne("studyrecords", "cwid", "CW103");
	}

	@Test
	public void anAudioLessonPlaysInTheBarAndItsProgressPasses() throws Exception {
		listen();
		assertTrue(text(detail), text(detail).contains(TITLE));
		assertTrue(record() != null);
		P4Support.play(125);
		settle(() -> record().get("isvideopass").getAsBoolean());
		assertEquals("60000", record().get("farthest").getAsString());
	}

	@Test
	public void thePlayerPageOpensTheCatalogueAndTheDraft() throws Exception {
		listen();
		WindowUtils.getInstance().mView.performClick();
		settle(() -> detail.findViewById(R.id.ll_cata) != null);
		detail.findViewById(R.id.ll_cata).performClick();
		Activity catalogue = next(detail);
		assertTrue(catalogue instanceof AudioCatalogueActivity);
		assertTrue(text(catalogue), text(catalogue).contains("音频列表") && text(catalogue).contains(TITLE));
		catalogue.findViewById(R.id.ll_single).performClick();
		assertTrue("the catalogue row pauses", service.isPausing());
		detail.findViewById(R.id.ll_draft).performClick();
		Intent draft = shadowOf(detail).getNextStartedActivity();
		assertEquals(AudioDraftActivity.class.getName(), draft.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/h5/draft.html?cwid=CW103", draft.getStringExtra("url"));
	}

	@Test
	public void theNotificationControlsPauseResumeAndClose() throws Exception {
		listen();
		Intent button = new Intent(PlayService.ACTION_STATUS_BAR).putExtra("extra", MusicPlayAction.TYPE_START_PAUSE);
		RuntimeEnvironment.getApplication().sendBroadcast(button);
		idle();
		assertTrue(service.isPausing());
		RuntimeEnvironment.getApplication().sendBroadcast(button);
		idle();
		assertTrue(service.isPlaying());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PlayService.ACTION_STATUS_BAR).putExtra("extra", MusicPlayAction.TYPE_CLOSE));
		idle();
		assertTrue(service.isDefault());
		assertEquals(null, AudioHelper.get().getPlayService());
		assertTrue(text(detail), !text(detail).contains(TITLE));

		new AudioBroadcastReceiver().onReceive(detail, new Intent(Intent.ACTION_SCREEN_OFF));
		Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (command != null && command.getAction() == null) command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Intent.ACTION_SCREEN_OFF, command.getAction());
	}

	@Test
	public void freeListeningPlaysWithoutARecord() throws Exception {
		WindowUtils.getInstance().setTwoCourse(detail, null, true);
		WindowUtils.getInstance().toFreeRequestData(lesson());
		settle(this::playing);
		P4Support.play(65);
		assertEquals(0, server.store().count("studyrecords"));
	}
}
