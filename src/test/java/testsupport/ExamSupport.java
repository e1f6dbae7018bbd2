package testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;

import apphost.Screen;

/** Helpers of the study-tab and exam tests: tiles, taps on shown text, the shown dialog's text. */
public final class ExamSupport {
	private ExamSupport() {
	}

	/** Taps a CustomerModuleJumpHelper tile code from an activity and starts the screen it opens. */
	public static Activity tile(Activity from, String uniqueid) throws Exception {
		CustomerModuleJumpHelper.toJump(from, uniqueid, null, null, null, null, null);
		Activity[] next = new Activity[1];
		Screen.settle(() -> (next[0] = Screen.next(from)) != null);
		return next[0];
	}

	/** Taps the first visible view showing the text (or the nearest clickable parent of it). */
	public static void click(View root, String text) {
		TextView tv = find(root, text);
		if (tv == null) throw new AssertionError("no view shows " + text);
		View v = tv;
		while (!v.hasOnClickListeners()) {
			ViewParent p = v.getParent();
			if (!(p instanceof View)) throw new AssertionError("nothing to tap at " + text);
			v = (View) p;
		}
		v.performClick();
	}

	public static void click(Activity a, String text) {
		click(a.getWindow().getDecorView(), text);
	}

	static TextView find(View v, String text) {
		return VipSupport.byText(v, text, false);
	}

	/** The visible text of the shown dialog, or "" when none is shown. */
	public static String dialogText() {
		android.app.Dialog d = Screen.dialog();
		return d == null ? "" : String.join("\n", Screen.texts(d.getWindow().getDecorView()));
	}
}
