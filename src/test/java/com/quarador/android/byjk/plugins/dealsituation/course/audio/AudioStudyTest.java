/*
 * Robolectric tests of an audio lesson from course CW131. The setup resets study data, logs in and
 * registers a 60-second file at a local server address. listen() goes from the free courses page
 * to the course detail page, starts study and then waits until the PlayService held by AudioHelper
 * reports that it is playing. The tests check the server's study record, the player page's
 * catalogue and draft buttons, the status bar broadcast controls, and whether the two play bar
 * singletons keep a destroyed screen reachable. listen() fills the `detail` and `service` fields
 * that later steps read, so each test except the last calls it first.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.freecourse.FreeCourseActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtil2;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.model.MusicPlayAction;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.receiver.AudioBroadcastReceiver;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.service.PlayService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import testsupport.AppTest;
import testsupport.CourseSupport;
import testsupport.StudySupport;

/** Listening to an audio lesson of a course: the floating play bar, the player page, the notification controls and the progress record. */
public class AudioStudyTest extends AppTest {
	/**
	 * Expected on the detail page while the bar shows the lesson, and expected to be gone once the
	 * notification closes it.
	 */
	private static final String TITLE = "第一节 为什么需要保险";
	/**
	 * Set as a side effect each time playing() is polled, so it holds the service that the last
	 * successful settle saw.
	 */
	private PlayService service;
	private Activity detail;

	@Before
	public void device() throws Exception {
		StudySupport.fresh();
		// Runs after fresh() so the login is made against the reset data.
		login();
		// The 60000 ms length given here is the value the progress test later expects as the
		// farthest point.
		StudySupport.audioFile("http://127.0.0.1:18080/files/cw131.mp3", 60000);
	}

	/** The free audio course from the free courses page: opened for free on the way, then 开始学习 past the learning agreement, as a user taps. */
	private void listen() throws Exception {
		Activity free = open(FreeCourseActivity.class, null);
		CourseSupport.tap(free, "保险理念音频课");
		detail = next(free);
		StudySupport.startStudy(detail);
		// settle polls playing(), and playing() stores the service in `service` along the way.
		settle(this::playing);
	}

	/** Whether the PlayService the floating window bound plays. */
	private boolean playing() {
		service = AudioHelper.get().getPlayService();
		// A null service counts as not playing, so polling can start before the floating window
		// has bound the service.
		return service != null && service.isPlaying();
	}

	private JsonObject record() {
		// Looks up the single study record whose cwid is CW131; it returns null until the first
		// progress report reaches the server.
		return server.store().findOne("studyrecords", "cwid", "CW131");
	}

	@Test
	public void anAudioLessonPlaysInTheBarAndItsProgressPasses() throws Exception {
		listen();
		assertTrue(text(detail), text(detail).contains(TITLE));
		assertTrue(record() != null);
		// Plays 125 seconds, which is well past the 60-second file, so the record is expected to
		// stop at the full 60000 ms.
		StudySupport.play(125);
		// The upload is asynchronous, so the test polls until the server marks the lesson as
		// passed.
		settle(() -> record().get("isvideopass").getAsBoolean());
		assertEquals("60000", record().get("farthest").getAsString());
	}

	@Test
	public void thePlayerPageOpensTheCatalogueAndTheDraft() throws Exception {
		listen();
		// A tap on the floating bar's view opens the player page; the wait ends once `detail`'s
		// hierarchy contains the ll_cata catalogue button.
		WindowUtils.getInstance().mView.performClick();
		settle(() -> detail.findViewById(R.id.ll_cata) != null);
		detail.findViewById(R.id.ll_cata).performClick();
		Activity catalogue = next(detail);
		assertTrue(catalogue instanceof AudioCatalogueActivity);
		assertTrue(text(catalogue), text(catalogue).contains("音频列表") && text(catalogue).contains(TITLE));
		catalogue.findViewById(R.id.ll_single).performClick();
		// Uses the service captured by listen(); a tap on the catalogue row is expected to pause
		// playback.
		assertTrue("the catalogue row pauses", service.isPausing());
		detail.findViewById(R.id.ll_draft).performClick();
		Intent draft = shadowOf(detail).getNextStartedActivity();
		assertEquals(AudioDraftActivity.class.getName(), draft.getComponent().getClassName());
		// The draft page's url is built from the server's address plus the lesson's cwid.
		assertEquals("http://127.0.0.1:18080/h5/draft.html?cwid=CW131", draft.getStringExtra("url"));
	}

	@Test
	public void theNotificationControlsPauseResumeAndClose() throws Exception {
		listen();
		// The same start/pause intent is sent twice: the first send pauses and the second resumes.
		Intent button = new Intent(PlayService.ACTION_STATUS_BAR).putExtra("extra", MusicPlayAction.TYPE_START_PAUSE);
		RuntimeEnvironment.getApplication().sendBroadcast(button);
		// idle() lets the main looper deliver the broadcast before the state is checked.
		idle();
		assertTrue(service.isPausing());
		RuntimeEnvironment.getApplication().sendBroadcast(button);
		idle();
		assertTrue(service.isPlaying());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PlayService.ACTION_STATUS_BAR).putExtra("extra", MusicPlayAction.TYPE_CLOSE));
		idle();
		// After close the captured service is back in its default state, AudioHelper no longer
		// holds it and the title has left the detail page.
		assertTrue(service.isDefault());
		assertEquals(null, AudioHelper.get().getPlayService());
		assertTrue(text(detail), !text(detail).contains(TITLE));

		// The receiver is called directly with a screen-off intent, and it is expected to start a
		// service carrying that action.
		new AudioBroadcastReceiver().onReceive(detail, new Intent(Intent.ACTION_SCREEN_OFF));
		// Playback may have started services with intents that have no action, so those are
		// skipped until one with an action comes up.
		Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (command != null && command.getAction() == null) command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(Intent.ACTION_SCREEN_OFF, command.getAction());
	}

	/** A screen shows the shared play bar of WindowUtil2, takes it off and is closed. */
	private static WeakReference<Activity> barShownAndTakenOff() {
		// setup() takes the activity through create, start and resume.
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		// Loads the controller view before the resume call, and the assertion checks that the bar
		// really got attached to a parent.
		WindowUtil2.getInstance().loadControllerView();
		WindowUtil2.getInstance().updateResumeWindow(screen.get());
		assertTrue(WindowUtil2.getInstance().loadControllerView().getParent() != null);
		WindowUtil2.getInstance().hide();
		// The screen is destroyed before it is wrapped; once this helper returns, its local
		// controller is gone, so only the singleton could still reach the activity.
		screen.pause().stop().destroy();
		return new WeakReference<>(screen.get());
	}

	/** A screen resumes while WindowUtils' play bar is up; the bar is closed, then the screen. */
	private static WeakReference<Activity> barClosedThenScreen() {
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		// The screen is resumed while the WindowUtils bar is up, and the bar is closed before the
		// screen.
		WindowUtils.getInstance().updateResumeWindow(screen.get());
		WindowUtils.getInstance().close();
		screen.pause().stop().destroy();
		return new WeakReference<>(screen.get());
	}

	@Test
	public void theSharedPlayBarLetsGoOfAScreenThatIsClosed() throws Exception {
		WeakReference<Activity> closed = barShownAndTakenOff();
		WeakReference<Activity> closedAfterBar = barClosedThenScreen();
		// Up to 20 rounds of GC with a 50 ms pause each (about one second in all); the loop stops
		// early once both references are cleared.
		for (int i = 0; i < 20 && (closed.get() != null || closedAfterBar.get() != null); i++) {
			System.gc();
			Thread.sleep(50);
		}
		assertEquals(null, closed.get());
		assertEquals(null, closedAfterBar.get());
	}
}
