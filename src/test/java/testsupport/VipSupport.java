package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;

import org.robolectric.Robolectric;

/** Helpers of the VIP tests: tile jumps and finding views by their text. */
public final class VipSupport {
	private VipSupport() {
	}

	/** Taps a module tile with the given code, as a home/mine/VIP-centre tile does, from a plain host screen. */
	public static Activity tile(String uniqueid, String showname) throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CustomerModuleJumpHelper.toJump(host, uniqueid, null, showname, null, null, null);
		return host;
	}

	/** The first visible view under root whose text is exactly the given text (or contains it when part is true). */
	public static TextView byText(View root, String text, boolean part) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView) {
			String t = ((TextView) root).getText().toString().trim();
			if (part ? t.contains(text) : t.equals(text)) return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView v = byText(g.getChildAt(i), text, part);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** A dialog that is showing and shows the text (any of them, not only the latest), or null. */
	public static android.app.Dialog dialogWith(String text) {
		java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			android.app.Dialog d = shown.get(i);
			if (d.isShowing() && byText(d.getWindow().getDecorView(), text, true) != null) return d;
		}
		return null;
	}

	/** A finger tap on the view: down and up, so a view that is not clickable ignores it. */
	public static void tap(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
		android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Clicks the view showing the text, or its nearest clickable parent. */
	public static void click(Activity a, String text) {
		View v = byText(a.getWindow().getDecorView(), text, false);
		if (v == null) throw new AssertionError("no view shows " + text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
	}
}
