package testsupport;

import static org.robolectric.Shadows.shadowOf;


import com.quarador.android.bbt.modulebase.utils.AppStack;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/** Study-player (P4) test helpers: fresh player singletons per test, the device's media player. */
public final class P4Support {
	private P4Support() {
	}

	/** The player singletons as in a new process; the activity stack registered on this test's application. */
	public static void fresh() throws Exception {
		clear(WindowUtils.getInstance());
		Field service = AudioHelper.class.getDeclaredField("mPlayService");
		service.setAccessible(true);
		service.set(AudioHelper.get(), null);
		clearStatics(AppStack.class);
		Field list = AppStack.class.getDeclaredField("mActivities");
		list.setAccessible(true);
		((java.util.Collection<?>) list.get(AppStack.getInstance())).clear();
		AppStack.registerActivityCallback(RuntimeEnvironment.getApplication());
		tv.danmaku.ijk.media.player.IjkMediaPlayer.setSimulatedDuration(60000);
		wifi();
	}

	private static void clear(Object o) throws Exception {
		for (Field f : o.getClass().getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				f.set(o, f.getType() == boolean.class ? false : f.getType() == Boolean.class ? Boolean.FALSE
						: f.getType().isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(f.getType(), 1), 0) : null);
			}
		}
	}

	private static void clearStatics(Class<?> c) throws Exception {
		for (Field f : c.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == boolean.class) {
				f.setAccessible(true);
				f.set(null, false);
			}
		}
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
