package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apphost.Screen;

/** Small UI steps of the mine-tab tests: tap a row by its text, type, and work the latest dialog. */
public final class MineSupport {
	private MineSupport() {
	}

	/**
	 * Forgets the dialog that DialogUtil's process-wide instance still holds from an earlier test
	 * (a fresh process starts without one); dismissing that stale dialog would fail in this test.
	 */
	public static void forgetDialogs() throws Exception {
		java.lang.reflect.Field f = com.quarador.android.byjk.utils.DialogUtil.class.getDeclaredField("mDialog");
		f.setAccessible(true);
		f.set(com.quarador.android.byjk.utils.DialogUtil.getInstance(), null);
	}

	/** The visible TextView under root whose text is exactly the given text, or null. */
	public static TextView find(View root, String text) {
		return root == null ? null : VipSupport.byText(root, text, false);
	}

	/** Taps the nearest clickable view around the text shown in the activity, as a finger on that row. */
	public static void tap(Activity a, String text) {
		tapIn(a.getWindow().getDecorView(), text);
	}

	public static void tapIn(View root, String text) {
		View v = find(root, text);
		if (v == null) throw new AssertionError("no \"" + text + "\" in " + Screen.texts(root));
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
	}

	/** The latest dialog that is showing; fails when there is none. */
	public static Dialog dialog() {
		Dialog d = Screen.dialog();
		if (d == null) throw new AssertionError("no dialog is showing");
		return d;
	}

	/** Types into the EditText with that id in the latest dialog and taps the view with the other id. */
	public static void dialogInput(int editId, String value, int confirmId) {
		Dialog d = dialog();
		((EditText) d.findViewById(editId)).setText(value);
		d.findViewById(confirmId).performClick();
	}

	public static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}
}
