package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import apphost.Screen;
import stubserver.Store;

/** Helpers of the login and home-tab tests: SMS codes from the stand-in, tapping by text, and the gallery and crop screens. */
public final class HomeSupport {
	/** The colour of the picture the user picks in the gallery (pickPictureAndCrop). */
	public static final int PICKED = Color.rgb(200, 120, 40);

	private HomeSupport() {
	}

	/** Whether the view, as drawn, shows the picked picture's colour at its middle (within 12 a channel: JPEG rounds it). */
	public static boolean showsPicked(View v) {
		if (v.getWidth() == 0 || v.getHeight() == 0) return false;
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return picked(b);
	}

	/** Whether the picture served at the address, as an image loader fetches it, is the picked one. */
	public static boolean servesPicked(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return picked(BitmapFactory.decodeStream(in));
		}
	}

	private static boolean picked(Bitmap b) {
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((c >> shift & 255) - (PICKED >> shift & 255)) > 12) return false;
		}
		return true;
	}

	/** The SMS code the stand-in last sent to the phone. */
	public static String smsCode(Store store, String mobile) throws Exception {
		assertTrue("SMS code for " + mobile, Screen.settle(() -> store.findOne("smscodes", "mobile", mobile) != null));
		return Store.str(store.findOne("smscodes", "mobile", mobile), "code");
	}

	/** Taps the visible view under root whose text is the given one. */
	public static void tap(View root, String text) {
		View v = find(root, text);
		assertNotNull("no view showing " + text, v);
		v.performClick();
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** The page the first WebView of the activity loaded last, once it has loaded one. */
	public static String loadedUrl(Activity a) throws Exception {
		final String[] url = new String[1];
		assertTrue("no page loaded", Screen.settle(() -> {
			android.webkit.WebView wv = AppTest.firstOf(a.getWindow().getDecorView(), android.webkit.WebView.class);
			return wv != null && (url[0] = shadowOf(wv).getLastLoadedUrl()) != null;
		}));
		return url[0];
	}

	/** The window of the showing dialog. */
	public static View dialogView() {
		Dialog d = Screen.dialog();
		assertNotNull("no dialog", d);
		return d.getWindow().getDecorView();
	}

	/**
	 * The user picks a picture in the gallery the activity opened (the host has no gallery app, so
	 * the pick is answered here) and confirms the crop screen that follows, whose result the host
	 * hands back to the activity.
	 */
	public static void pickPictureAndCrop(Activity a) throws Exception {
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult gallery = sa.getNextStartedActivityForResult();
		assertNotNull("no gallery request", gallery);
		sa.getNextStartedActivity();
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id_photo.png");
		Bitmap b = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
		b.eraseColor(PICKED);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		sa.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		final Activity[] cropper = new Activity[1];
		assertTrue("no crop screen", Screen.settle(() -> (cropper[0] = Screen.next(a)) != null));
		tap(cropper[0].getWindow().getDecorView(), "完成");
		assertTrue("the crop screen closes", Screen.settle(cropper[0]::isDestroyed));
	}
}
