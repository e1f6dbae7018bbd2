package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;

import org.robolectric.Robolectric;

import apphost.Screen;

/** Helpers of the health-check, medical guide and IM tests: a home tile, and finding views by their text. */
public final class HealthSupport {
	private HealthSupport() {
	}

	/** Taps the home tile with the given module code (CustomerModuleJumpHelper) and starts the screen it opens. */
	public static Activity tile(String code) throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		CustomerModuleJumpHelper.toJump(home, code, "", "", "", "", "");
		return Screen.next(home);
	}

	/** The first visible TextView under the view whose text contains the given text, or null. */
	public static TextView find(View v, String text) {
		if (v == null || v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = find(g.getChildAt(i), text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Clicks the view showing the text, or the nearest clickable parent of it. */
	public static void click(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no view shows " + text);
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
	}
}
