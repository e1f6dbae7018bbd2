// Host stand-in: the device's own parts around the app, set up once at the start of each run
// (AppHost) and each test (testsupport.AppTest), as a phone has them: external storage mounted at
// one place for the whole run, its size and free space (StatFs) those of the disk it lies on, the
// media store (MediaStoreProvider) answering the "media" authority, and the system binding the
// services the app's manifest declares when the app binds them.
package apphost;

import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Path;

public final class Device {
	/** The phone's storage: where the app first found it, kept for the rest of the run. */
	private static Path sdcard, pub;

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
	}

	private static int blocks(long bytes) {
		return (int) Math.min(bytes / ShadowStatFs.BLOCK_SIZE, Integer.MAX_VALUE);
	}
}
