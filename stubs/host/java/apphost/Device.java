// Host stand-in: the device's own parts around the app, set up once at the start of each run
// (AppHost) and each test (testsupport.AppTest), as a phone has them: external storage mounted at
// one place for the whole run, its size and free space (StatFs) those of the disk it lies on, the
// media store (MediaStoreProvider) answering the "media" authority, the system binding the
// services the app's manifest declares when the app binds them, and its Android ID, one for the run.
package apphost;

import android.os.Environment;
import android.provider.Settings;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Path;

public final class Device {
	/** The phone's storage: where the app first found it, kept for the rest of the run. */
	private static Path sdcard, pub;
	/** The phone's Android ID (Settings.Secure.ANDROID_ID): 16 hex digits, the same for the whole run. */
	private static final String ANDROID_ID = Long.toHexString(Long.MIN_VALUE | new java.util.Random().nextLong());

	private Device() {
	}

	public static void setUp() {
		if (sdcard == null) {
			sdcard = Environment.getExternalStorageDirectory().toPath();
			pub = Environment.getExternalStoragePublicDirectory(null).toPath();
		}
		ShadowEnvironment.setExternalStorageDirectory(sdcard);
		ShadowEnvironment.setExternalStoragePublicDirectory(pub);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File card = sdcard.toFile();
		ShadowStatFs.registerStats(card, blocks(card.getTotalSpace()), blocks(card.getFreeSpace()), blocks(card.getUsableSpace()));
		System.setProperty("robolectric.bindRealServices", "true");
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// A phone answers the old Settings.System key "android_id" from Settings.Secure; here both hold it.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
	}

	private static int blocks(long bytes) {
		return (int) Math.min(bytes / ShadowStatFs.BLOCK_SIZE, Integer.MAX_VALUE);
	}
}
