/*
 * Drives tile 1050 from the main screen under Robolectric and checks both ways the app handles
 * live training. Each test gets a fresh, logged-in main screen from home() and fires the tile
 * through tile(). When no live package is installed, the tile opens LiveActivity on PAGE. A
 * message carrying the package URL then leads, in order, to the download hint, the install intent
 * through the file provider, and the back-key exit dialog. When a package is registered with the
 * shadow package manager, the tile launches that package with the user's parameters and starts no
 * in-app screen. A third test drops the network so the fetch is turned down.
 */
package com.quarador.android.byjk.plugins.livetrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.thirdparty.livetrain.params.LiveParams;
import com.quarador.common.utils.FolderConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.zip.ZipFile;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.StudySupport;

/** Live training, tile 1050: the live app is another app, so the page offers to fetch it, or opens it when installed. */
public class LiveTrainTest extends AppTest {
	/**
	 * Both URLs point at the local stub server; PAGE is also what the web view must report as its
	 * last loaded URL.
	 */
	private static final String PAGE = "http://127.0.0.1:18080/h5/live.html";
	private static final String APK = "http://127.0.0.1:18080/files/live-training.apk";
	private Activity main;

	@Before
	public void home() throws Exception {
		// The order is support state first, then login, then MainActivity, so the tile always
		// jumps from a logged-in launcher held in main.
		StudySupport.fresh();
		login();
		main = open(MainActivity.class, null);
		idle();
	}

	private void tile() {
		// Code 1050 with PAGE as its URL is what routes to the live feature; the other arguments
		// are passed empty.
		CustomerModuleJumpHelper.toJump(main, "1050", "", "培训直播", PAGE, "", "");
	}

	@Test
	public void withoutTheLiveAppThePageFetchesItAndOffersToInstall() throws Exception {
		tile();
		Activity live = next(main);
		assertTrue(live instanceof LiveActivity);
		assertEquals(PAGE, shadowOf(((LiveActivity) live).getWebView()).getLastLoadedUrl());
		File apk = new File(FolderConstants.CACHE_DIR, live.getString(com.quarador.android.byjk.R.string.string_train_live_apk));
		// Removing the cached package means no earlier download can be found, so the bridge has to
		// offer a fresh fetch.
		apk.delete();
		// The package URL is handed to the bridge directly, as the page's script message would be.
		new LiveBridge((LiveActivity) live, null).dispatchMessage(APK);
		settle(() -> Screen.dialog() != null);
		Dialog hint = Screen.dialog();
		assertTrue(String.join("|", Screen.texts(hint.getWindow().getDecorView())).contains("为了保证流畅的直播体验，保易健康邀请您先加载安装"));
		hint.findViewById(com.quarador.android.byjk.R.id.tv_modulebase_dialog_right).performClick();
		settle(() -> text(live).contains("下载完成"));
		// Once the download is done, the activity starts an install intent; its package-archive
		// type and file-provider authority show the file is shared through a content URI.
		Intent install = shadowOf(live).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("com.quarador.android.byjk.fileprovider", install.getData().getAuthority());
		// Finding a manifest entry in the cached file as a zip proves a real package was written,
		// not an empty or partial file.
		try (ZipFile zip = new ZipFile(apk)) {
			assertTrue(zip.getEntry("AndroidManifest.xml") != null);
		}
		// The back key asks whether to cancel the download and leave, and 确定 does so.
		live.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The wait excludes the earlier hint, so it resolves only when the exit dialog is on top.
		settle(() -> Screen.dialog() != null && Screen.dialog() != hint);
		View exit = Screen.dialog().getWindow().getDecorView();
		assertTrue(String.join("|", Screen.texts(exit)).contains("是否取消直播插件的下载并退出？"));
		fingerTap(exit, exit.findViewById(com.quarador.android.byjk.R.id.tv_modulebase_dialog_right));
		assertTrue(live.isFinishing());
	}

	@Test
	public void anInstalledLiveAppIsOpenedWithTheUser() throws Exception {
		// Registering the live package makes it count as installed, so the tile skips LiveActivity
		// altogether.
		PackageInfo app = new PackageInfo();
		app.packageName = ExtraConts.LIVE_APP_PACKAGE_NAME;
		app.versionCode = 3;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		tile();
		// The one-element array lets the lambda keep the intent it polled, since a local captured
		// by a lambda must be effectively final.
		Intent[] started = new Intent[1];
		settle(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(ExtraConts.LIVE_APP_PACKAGE_NAME, started[0].getComponent().getPackageName());
		// The parcelable extra carries the logged-in user's id and ID number to the other app.
		LiveParams p = started[0].getParcelableExtra("train_live_extra_params");
		assertEquals("10001", p.mUserId);
		assertEquals("110101199001011237", p.mCardNo);
		// Nothing of the app's own was started from main, so the launch went only to the external
		// package.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withoutANetworkNothingIsFetched() throws Exception {
		tile();
		Activity live = next(main);
		// The network is cleared after the page opens, so only the fetch sees the device offline.
		shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((LiveActivity) live).dispatchMessage(APK);
		assertEquals("无网络连接，请检查您的网络设置", toast());
		Dialog d = Screen.dialog();
		// A dialog may be present, but none may carry the download offer.
		assertTrue("no fetch offer", d == null || !String.join("|", Screen.texts(d.getWindow().getDecorView())).contains("邀请您先加载安装"));
	}
}
