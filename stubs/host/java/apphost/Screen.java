// Host stand-in: Robolectric is this app's host. This class plays the device around the running app:
// it runs the main looper, starts the activities the app asks for and plays their lifecycle as a
// phone does (the screen below pauses and stops when another starts, a finished screen is destroyed
// and the one beneath resumes; a screen started for a result hands its request code, result code and
// data to the screen that asked, which gets them when it resumes; a singleTask screen already started
// comes forward with the screens above it destroyed; the intents of startActivities all start, the
// first at the bottom), answers permission requests, and reads or draws what a screen shows.
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class Screen {
	/** The started screens, bottom first; the top one is resumed, the others stopped. */
	private static final List<ActivityController<?>> STACK = new ArrayList<>();
	private static final java.util.Set<Object> ANSWERED = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
	/** The screens started for a result, each with the screen that asked and its request code. */
	private static final java.util.Map<Activity, Result> ASKED = new java.util.IdentityHashMap<>();
	/** Results handed back, waiting for the screen that asked to resume. */
	private static final List<Result> RESULTS = new ArrayList<>();

	/** A result on its way: to whom, the request code, and what the finished screen set. */
	private static final class Result {
		final Activity to;
		final int requestCode;
		int resultCode;
		Intent data;

		Result(Activity to, int requestCode) {
			this.to = to;
			this.requestCode = requestCode;
		}
	}

	private Screen() {
	}

	/** Runs the main looper (and the app's background work) until the condition holds, at most 20 s. */
	public static boolean settle(Callable<Boolean> done) throws Exception {
		return settle(done, 20000);
	}

	/** Runs the main looper until the condition holds, at most the given time. */
	public static boolean settle(Callable<Boolean> done, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			finishScreens();
			if (done.call()) return true;
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		return false;
	}

	/**
	 * Starts and shows an activity the way the system would. A singleTask activity already started
	 * comes forward instead: the screens above it are destroyed, it gets the intent and resumes.
	 */
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<?> below = top();
		if (below != null) below.pause();
		ActivityController<?> task = singleTask(intent, cls);
		if (task != null) {
			List<ActivityController<?>> above = new ArrayList<>(STACK.subList(STACK.indexOf(task) + 1, STACK.size()));
			STACK.removeAll(above);
			for (ActivityController<?> c : above) handBack(c);
			task.newIntent(intent);
			if (task != below) task.restart();
			resume(task);
			for (int i = above.size() - 1; i >= 0; i--) above.get(i).close();
			return task.get();
		}
		ActivityController<?> top = Robolectric.buildActivity(cls, intent).setup();
		STACK.add(top);
		if (below != null && below.get().isFinishing()) {
			STACK.remove(below);
			handBack(below);
			below.close();
		} else if (below != null) {
			below.stop();
		}
		return top.get();
	}

	/** The started screen of the class when the manifest gives it launchMode singleTask, or null. */
	private static ActivityController<?> singleTask(Intent intent, Class<?> cls) {
		ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
		if (info == null || info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) return null;
		for (ActivityController<?> c : STACK) {
			if (c.get().getClass() == cls && !c.get().isFinishing()) return c;
		}
		return null;
	}

	/** The screen on top, the one the user sees, or null. */
	public static Activity shown() {
		ActivityController<?> top = top();
		return top == null ? null : top.get();
	}

	/** The top screen of this run's app, or null. */
	private static ActivityController<?> top() {
		STACK.removeIf(c -> c.get().getApplication() != RuntimeEnvironment.getApplication());
		ASKED.keySet().removeIf(a -> a.getApplication() != RuntimeEnvironment.getApplication());
		RESULTS.removeIf(r -> r.to.getApplication() != RuntimeEnvironment.getApplication());
		return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1);
	}

	/**
	 * Destroys the screens the app has finished; when the top one goes, the one beneath resumes
	 * (a finished top that has started another goes when that one starts) and first gets the results
	 * handed back to it.
	 */
	private static void finishScreens() {
		ActivityController<?> top = top();
		for (ActivityController<?> c : new ArrayList<>(STACK)) {
			if (c.get().isFinishing() && c != top && STACK.remove(c)) {
				handBack(c);
				c.close();
			}
		}
		if (top == null || !top.get().isFinishing() || shadowOf(top.get()).peekNextStartedActivity() != null) return;
		top.pause();
		STACK.remove(top);
		handBack(top);
		ActivityController<?> below = top();
		if (below != null) {
			below.restart();
			resume(below);
		}
		top.close();
	}

	/** Resumes a screen coming back on top, first handing it the results waiting for it. */
	private static void resume(ActivityController<?> c) {
		for (Result r : new ArrayList<>(RESULTS)) {
			if (r.to == c.get() && RESULTS.remove(r)) shadowOf(r.to).internalCallDispatchActivityResult(null, r.requestCode, r.resultCode, r.data);
		}
		c.resume().topActivityResumed(true);
	}

	/** A finished screen that was started for a result hands what it set (else RESULT_CANCELED, no data) to the screen that asked. */
	private static void handBack(ActivityController<?> finished) {
		Result r = ASKED.remove(finished.get());
		if (r == null) return;
		r.resultCode = shadowOf(finished.get()).getResultCode();
		r.data = shadowOf(finished.get()).getResultIntent();
		RESULTS.add(r);
	}

	/** Grants a pending permission request of the activity, as a user who taps "allow". */
	public static boolean grantPending(Activity activity) {
		ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
		if (req == null || !ANSWERED.add(req)) return false;
		// The system's permission screen is answered here: its intent starts nothing.
		ShadowActivity.IntentForResult shown = shadowOf(activity).peekNextStartedActivityForResult();
		if (shown != null && shown.requestCode == req.requestCode && shown.intent == shadowOf(activity).peekNextStartedActivity()) {
			shadowOf(activity).getNextStartedActivity();
			shadowOf(activity).getNextStartedActivityForResult();
		}
		shadowOf(activity.getApplication()).grantPermissions(req.requestedPermissions);
		int[] results = new int[req.requestedPermissions.length];
		java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
		activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
		return true;
	}

	/**
	 * The activity that the given one started last (an implicit intent as the system resolves it), started in turn, or null.
	 * One started for a result hands it back to the given one when it finishes. The intents of one
	 * startActivities call all start, the first at the bottom.
	 */
	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		ShadowActivity.IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
		if (asked != null && asked.intent == intent) shadowOf(from).getNextStartedActivityForResult();
		else asked = null;
		Intent[] together = HostActivity.STARTED_TOGETHER.remove(intent);
		for (int i = 0; together != null && i < together.length - 1; i++) {
			shadowOf(from).getNextStartedActivity();
			shadowOf(from).getNextStartedActivityForResult();
			start(together[i]);
		}
		if (intent != null && intent.getComponent() == null) intent.setComponent(intent.resolveActivity(from.getPackageManager()));
		if (intent == null || intent.getComponent() == null) return null;
		Activity started = start(intent);
		if (asked != null && asked.requestCode >= 0) ASKED.put(started, new Result(from, asked.requestCode));
		return started;
	}

	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The text of every visible TextView under the view, in drawing order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	/** Draws the view into a PNG file. */
	public static File png(View root, File file) throws Exception {
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
