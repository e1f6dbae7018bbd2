package testsupport;

import static org.robolectric.Shadows.shadowOf;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Study-player test helpers: the device's media player. */
public final class StudySupport {
	private StudySupport() {
	}

	/** The device's player: the simulated length of what it plays; on Wi-Fi. */
	public static void fresh() throws Exception {
		tv.danmaku.ijk.media.player.IjkMediaPlayer.setSimulatedDuration(60000);
		wifi();
	}

	/** The device is on Wi-Fi. */
	public static void wifi() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
	}

	/** The device knows the audio file: its length, ready shortly after it is asked to prepare. */
	public static void audioFile(String url, int lengthMs) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(lengthMs, 50));
	}

	/** Lets the device clock run for the given seconds, a second at a time, giving network answers time to arrive. */
	public static void play(int seconds) throws Exception {
		for (int i = 0; i < seconds; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(15);
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** From a course's detail page, 开始学习 and past the learning agreement, as a user taps; the agreement screen, which starts the lesson. */
	public static android.app.Activity startStudy(android.app.Activity detail) throws Exception {
		org.junit.Assert.assertTrue("timed out", apphost.Screen.settle(() -> detail.findViewById(com.quarador.android.byjk.R.id.coursedetail_study).isShown()));
		detail.findViewById(com.quarador.android.byjk.R.id.coursedetail_study).performClick();
		android.app.Activity[] agreement = new android.app.Activity[1];
		org.junit.Assert.assertTrue("timed out", apphost.Screen.settle(() -> (agreement[0] != null || (agreement[0] = apphost.Screen.next(detail)) != null)
				&& agreement[0].findViewById(com.quarador.android.byjk.R.id.learningagreement_confirm_bt).isEnabled()));
		agreement[0].findViewById(com.quarador.android.byjk.R.id.learningagreement_confirm_bt).performClick();
		return agreement[0];
	}
}
