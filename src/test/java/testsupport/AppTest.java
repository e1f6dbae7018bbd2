package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.login.UserCallback;
import com.quarador.android.byjk.plugins.login.UserController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import apphost.Device;
import apphost.HostRunner;
import apphost.Screen;
import stubserver.BackendServer;

/** Base of the app's tests: the backend stand-in with fresh seed data, and the app's own login. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
	public static final String ACCOUNT = "13800000000";
	public static final String PASSWORD = "123456";
	protected static BackendServer server;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.start();
	}

	/** Each test is a fresh install: seed data again; the app started in a new process (apphost.HostRunner). */
	@Before
	public void freshStart() throws Exception {
		Device.setUp();
		server.store().reset();
	}

	/** Logs the seeded user in through UserController, as LoginActivity does. */
	protected void login() throws Exception {
		login(ACCOUNT, PASSWORD);
	}

	/** Logs another seeded account in the same way. */
	protected void login(String account, String password) throws Exception {
		EntityBean bean = new EntityBean();
		bean.set("username", account);
		bean.set("password", password);
		bean.set("logintype", "1");
		EntityBean fbean = new EntityBean();
		fbean.set("bean", bean);
		final boolean[] done = new boolean[1];
		final int[] status = new int[1];
		UserController.getInstance().login(2, RuntimeEnvironment.getApplication(), fbean, new UserCallback() {
			@Override
			public void onSuccess(int code, String des) {
				status[0] = code;
			}

			@Override
			public void onFail(String des) {
			}

			@Override
			public void onFinish() {
				done[0] = true;
			}
		});
		settle(() -> done[0]);
		assertTrue("login of the seeded user", status[0] == UserCallback.HOME_PAGE);
	}

	/** Starts an activity as the app would, with the given extras. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Class<T> cls, Intent extras) throws Exception {
		Intent intent = extras == null ? new Intent() : extras;
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		return (T) Screen.start(intent);
	}

	/** Runs the app until the condition holds; fails after 20 s. */
	protected static void settle(Callable<Boolean> done) throws Exception {
		assertTrue("timed out", Screen.settle(done));
	}

	/** Runs the app until the activity starts another one, which is then started. */
	protected static Activity next(Activity from) throws Exception {
		final Activity[] next = new Activity[1];
		settle(() -> (next[0] = Screen.next(from)) != null);
		return next[0];
	}

	/** Runs the app for a moment (network answers, posted work). */
	protected static void idle() throws Exception {
		Screen.settle(() -> false, 1500);
	}

	/** The server's request count once the app has stopped sending (its screens' own loading done). */
	protected static int quietRequests() throws Exception {
		int last = -1;
		for (int i = 0; i < 20 && server.requestCount() != last; i++) {
			last = server.requestCount();
			Screen.settle(() -> false, 700);
		}
		return server.requestCount();
	}

	/** The text of the latest toast, from its custom view where it has one. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) return null;
		View v = t.getView();
		TextView tv = v == null ? null : (TextView) v.findViewById(R.id.toast_tv);
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The lines written dark on a light picture (bands of rows with dark pixels); -1 unless its corner is white. */
	protected static int writtenLines(android.graphics.Bitmap b) {
		if (android.graphics.Color.red(b.getPixel(2, 2)) < 240) return -1;
		int lines = 0;
		boolean in = false;
		for (int y = 0; y < b.getHeight(); y++) {
			boolean dark = false;
			for (int x = 0; x < b.getWidth() && !dark; x++) dark = android.graphics.Color.red(b.getPixel(x, y)) < 96;
			if (dark && !in) lines++;
			in = dark;
		}
		return lines;
	}

	/** The contrast ratio of two colours (1 to 21), from their relative luminance. */
	protected static double contrast(int a, int b) {
		double la = luminance(a), lb = luminance(b);
		return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
	}

	private static double luminance(int c) {
		double[] ch = {android.graphics.Color.red(c) / 255.0, android.graphics.Color.green(c) / 255.0, android.graphics.Color.blue(c) / 255.0};
		for (int i = 0; i < 3; i++) ch[i] = ch[i] <= 0.03928 ? ch[i] / 12.92 : Math.pow((ch[i] + 0.055) / 1.055, 2.4);
		return 0.2126 * ch[0] + 0.7152 * ch[1] + 0.0722 * ch[2];
	}

	/** Every shown word under root reads on its ground: its colour now against the colour of the nearest background (within root) it lies on, a ratio of 3 or more. */
	protected static void assertWordsRead(View root) {
		java.util.List<TextView> words = new java.util.ArrayList<>();
		collectWords(root, words);
		assertTrue(root + " has words", !words.isEmpty());
		for (TextView t : words) {
			Integer ground = null;
			for (View g = t; ground == null; g = (View) g.getParent()) {
				android.graphics.drawable.Drawable d = g.getBackground() == null ? null : g.getBackground().getCurrent();
				if (d instanceof android.graphics.drawable.ColorDrawable) ground = ((android.graphics.drawable.ColorDrawable) d).getColor();
				else if (d instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) d).getColor() != null)
					ground = ((android.graphics.drawable.GradientDrawable) d).getColor().getColorForState(g.getDrawableState(), 0);
				assertTrue(t.getText() + " lies on a ground", ground != null || g != root);
			}
			double ratio = contrast(t.getCurrentTextColor(), ground);
			assertTrue(String.format("%s: #%08X on #%08X, %.1f:1", t.getText(), t.getCurrentTextColor(), ground, ratio), ratio >= 3);
		}
	}

	/** Adds each shown view under v that shows words, v itself first. */
	protected static void collectWords(View v, java.util.List<TextView> words) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) words.add((TextView) v);
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) collectWords(((android.view.ViewGroup) v).getChildAt(i), words);
	}

	/** The title shows in its bar: it has width and no other view of the bar stands over it. */
	protected static void assertTitleShown(Activity a, String title) {
		TextView t = CourseSupport.find(a.getWindow().getDecorView(), title);
		assertTrue(title + " has room", t != null && t.getWidth() > 0);
		android.view.ViewGroup bar = (android.view.ViewGroup) t.getParent();
		for (int i = 0; i < bar.getChildCount(); i++) {
			View v = bar.getChildAt(i);
			assertTrue(title + " under " + v, v == t || v.getVisibility() != View.VISIBLE
					|| v.getRight() <= t.getLeft() || v.getLeft() >= t.getRight() || v.getWidth() == 0);
		}
	}

	/** The label keeps its text in a view of its own, and the value's view stands beside it on its row, both shown. */
	protected static void assertBeside(Activity a, String label, int valueId, String value) {
		assertBeside(a, label, valueId, value, false);
	}

	/** As above; with hint, the value is the hint that the view shows while it holds no text (the code puts it there as a hint). */
	protected static void assertBeside(Activity a, String label, int valueId, String value, boolean hint) {
		TextView v = a.findViewById(valueId), l = CourseSupport.find((View) v.getParent(), label);
		String shown = String.valueOf(hint ? v.getHint() : v.getText());
		assertTrue(label + " has its own view beside " + shown, l != null && l != v && l.isShown() && l.getWidth() > 0);
		assertTrue(label + "'s value shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
		assertTrue(label + ": " + shown, value.equals(shown) && (!hint || v.getText().length() == 0));
		assertRightOf(l, v);
	}

	/** On the screen, right stands on left's row and starts where left ends or further right. */
	protected static void assertRightOf(View left, View right) {
		int[] l = new int[2], r = new int[2];
		left.getLocationInWindow(l);
		right.getLocationInWindow(r);
		assertTrue(right + " on the row of " + left, r[1] < l[1] + left.getHeight() && l[1] < r[1] + right.getHeight());
		assertTrue(right + " right of " + left, r[0] >= l[0] + left.getWidth());
	}

	/** On the screen, lower starts where upper ends or further down. */
	protected static void assertAbove(View upper, View lower) {
		int[] u = new int[2], l = new int[2];
		upper.getLocationInWindow(u);
		lower.getLocationInWindow(l);
		assertTrue(upper + " above " + lower, u[1] + upper.getHeight() <= l[1]);
	}

	/** A finger in the input or search box and words typed (null: the words the screen filled in): its clear icon shows right of the words, and a finger on it empties the box and hides the icon. */
	public static void assertClearedByItsIcon(Activity a, int boxId, String typed) {
		View box = a.findViewById(boxId);
		android.widget.EditText field = firstOf(box, android.widget.EditText.class);
		android.widget.ImageView icon = box.findViewById(R.id.imput_pic2);
		String name = a.getResources().getResourceEntryName(boxId);
		if (typed != null) {
			fingerTap(a, field);
			field.setText(typed);
		}
		assertTrue(name + " shows its clear icon", icon.isShown() && icon.getDrawable() != null);
		assertRightOf(field, icon);
		fingerTap(a, icon);
		assertTrue(name + " emptied by its clear icon", field.getText().length() == 0);
		assertTrue(name + "'s clear icon gone with the words", !icon.isShown());
	}

	/** A finger in the password box and a password typed, hidden: a finger on its icon (a finger's size, 40dp each way) shows the password with another icon, a second finger hides it again. */
	public static void assertPasswordShownAndHiddenByItsIcon(Activity a, int boxId, String typed) {
		android.widget.EditText field = firstOf(a.findViewById(boxId), android.widget.EditText.class);
		android.widget.ImageView icon = a.findViewById(boxId).findViewById(R.id.imput_pic2);
		View area = (View) icon.getParent();
		String name = a.getResources().getResourceEntryName(boxId);
		fingerTap(a, field);
		field.setText(typed);
		assertTrue(name + " hides the typed password", field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
		android.graphics.drawable.Drawable hidden = icon.getDrawable();
		assertTrue(name + " shows its icon", icon.isShown() && hidden != null);
		float dp = a.getResources().getDisplayMetrics().density;
		assertTrue(area.getWidth() + "x" + area.getHeight() + " px around the icon", area.getWidth() >= 40 * dp && area.getHeight() >= 40 * dp);
		fingerTap(a, icon);
		assertTrue(name + " shows the password " + typed, !(field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod) && typed.equals(field.getText().toString()));
		assertTrue(name + "'s icon changes", icon.getDrawable() != null && icon.getDrawable().getConstantState() != hidden.getConstantState());
		fingerTap(a, icon);
		assertTrue(name + " hides the password again", field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
		assertTrue(name + "'s icon back", icon.getDrawable() == hidden);
	}

	/** A finger's tap at the middle of the shown view, given to the window: the topmost shown view under that point takes it. */
	protected static void fingerTap(Activity a, View v) {
		fingerTap(a.getWindow().getDecorView(), v);
	}

	/** The same tap given to the window whose root view is root (a dialog's window, say). */
	protected static void fingerTap(View root, View v) {
		assertTrue(v + " shown with size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
		fingerTapAt(root, v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	/** The same tap at (x, y) of the view (a day of a drawn calendar, say). */
	protected static void fingerTapAt(View root, View v, float x, float y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		x += at[0];
		y += at[1];
		assertTrue(v + " on the screen", x < root.getWidth() && y < root.getHeight());
		long t = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		// a list takes the tap as a click only once the pressed state's time has passed
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration() + 100));
	}

	/** A finger on the shown word (返回, 关闭, …): the topmost view under it takes the tap. */
	protected static void fingerTapWord(Activity a, String word) {
		fingerTap(a, CourseSupport.find(a.getWindow().getDecorView(), word));
	}

	/** The first view of the type under v (v itself included, depth first), or null. */
	public static <T extends View> T firstOf(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			T t = firstOf(((android.view.ViewGroup) v).getChildAt(i), type);
			if (t != null) return t;
		}
		return null;
	}

	/** The back arrow (navigation button) of the screen's toolbar, or null. */
	protected static View backArrow(Activity a) {
		android.view.ViewGroup bar = a.findViewById(R.id.byjk_toolbar);
		for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof android.widget.ImageButton) return bar.getChildAt(i);
		return null;
	}

	/** All visible text of the activity's window, joined by newlines. */
	protected static String text(Activity a) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return String.join("\n", Screen.texts(a.getWindow().getDecorView()));
	}
}
