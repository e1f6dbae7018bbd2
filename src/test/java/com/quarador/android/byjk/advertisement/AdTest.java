/*
 * Covers three ad paths against the stub server: the interstitial ad that ADManager builds for the
 * logged-in user's zone, the home page's chain of dialogs that ends in the guide mask and then the
 * pop-up ads, and the ad shown by LaunchActivity. The interstitial tests share fetch, which
 * attaches counting callbacks and waits for the first result. They also share main, which logs in,
 * initialises ADManager and waits for the home content. Zone and ad data are changed in the store
 * before main runs, so the app reads the changed data.
 */
package com.quarador.android.byjk.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.advertisement.InterstitialAD.InterstitialAD;
import com.quarador.android.byjk.advertisement.InterstitialAD.InterstitialADListener;
import com.quarador.android.byjk.advertisement.admanager.ADManager;
import com.quarador.android.byjk.advertisement.detail.ADdetailActivity;
import com.quarador.android.byjk.plugins.login.LaunchActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.publicWeb.PublicWebActivity;
import com.quarador.common.utils.FolderConstants;

import org.junit.Test;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.HomeSupport;

/** The interstitial ad of the user's zone, the home pop-up ads with the guide mask before them, and the launch ad. */
public class AdTest extends AppTest {
	/**
	 * This is the page the interstitial ad's detail screen is expected to load.
	 */
	private static final String AD_PAGE = "http://127.0.0.1:18080/h5/ad.html?id=7";

	/** Fetches the ad as ADManager hands it out; returns {success, fail} counts once settled. */
	private int[] fetch(InterstitialAD ad) throws Exception {
		// Index 0 counts onSuccess and index 1 counts onFail; an array lets the anonymous listener
		// change them.
		int[] seen = new int[2];
		ad.setInterstitialADListener(new InterstitialADListener() {
			@Override
			public void onSuccess() {
				seen[0]++;
			}

			@Override
			public void onFail() {
				seen[1]++;
			}
		});
		// Waits up to 4000 ms until either callback has fired.
		Screen.settle(() -> seen[0] + seen[1] > 0, 4000);
		return seen;
	}

	private MainActivity main() throws Exception {
		login();
		// ADManager gets its cache folder before the main screen opens and before any test asks it
		// for an ad.
		ADManager.getInstance().init(FolderConstants.CACHE_DIR);
		MainActivity m = open(MainActivity.class, null);
		// The 热门活动 text marks the home page as loaded.
		settle(() -> text(m).contains("热门活动"));
		return m;
	}

	@Test
	public void theInterstitialAdOfTheUsersZoneShowsAndOpensItsPage() throws Exception {
		MainActivity m = main();
		InterstitialAD ad = ADManager.getInstance().createInterstitialAD(m);
		// Exactly one success must come before the ad can be shown.
		assertEquals(1, fetch(ad)[0]);
		Dialog shown = ad.show();
		assertTrue(shown != null && shown.isShowing());
		shown.findViewById(R.id.ad_interstitial_dialog_iv).performClick();
		// Tapping the picture closes the dialog and opens ADdetailActivity with the ad's page.
		assertTrue(!shown.isShowing());
		Activity detail = next(m);
		assertTrue(detail instanceof ADdetailActivity);
		assertEquals(AD_PAGE, HomeSupport.loadedUrl(detail));
	}

	@Test
	public void anAdOfAnotherZoneIsNotShown() throws Exception {
		// Moving the user to zone MZ02 must produce one failure and leave show() returning
		// nothing.
		server.store().set("users", "userid", "10001", "managerzoneno", "MZ02");
		MainActivity m = main();
		InterstitialAD ad = ADManager.getInstance().createInterstitialAD(m);
		assertEquals(1, fetch(ad)[1]);
		idle();
		assertNull(ad.show());
	}

	@Test
	public void anAdWhosePictureCannotBeFetchedIsReportedAsFailed() throws Exception {
		// The picture address is changed to one the stub server does not serve. The ad data still
		// arrives, but the picture cannot be fetched, giving one failure and no success.
		server.store().set("indexads", "managerzoneno", "MZ01", "adssrc", "http://127.0.0.1:1/images/ad_MZ01.jpg");
		MainActivity m = main();
		InterstitialAD ad = ADManager.getInstance().createInterstitialAD(m);
		int[] seen = fetch(ad);
		assertEquals(0, seen[0]);
		assertEquals(1, seen[1]);
		assertNull(ad.show());
	}

	@Test
	public void aUserWithoutZoneGetsNoAdAndNoRequest() throws Exception {
		server.store().set("users", "userid", "10001", "managerzoneno", "");
		MainActivity m = main();
		int[] seen = new int[2];
		InterstitialAD ad = ADManager.getInstance().createInterstitialAD(m);
		// The listener is attached here rather than through fetch, so the count can be read at
		// once without waiting.
		ad.setInterstitialADListener(new InterstitialADListener() {
			@Override
			public void onSuccess() {
				seen[0]++;
			}

			@Override
			public void onFail() {
				seen[1]++;
			}
		});
		// refused at once, before any request could answer
		assertEquals(1, seen[1]);
		// After idling, no late success may arrive.
		idle();
		assertEquals(0, seen[0]);
		assertNull(ad.show());
	}

	@Test
	public void theAdPageLoadsOnlyWebAddresses() throws Exception {
		// A file: address handed to the ad page must never reach the WebView, which therefore has
		// no last loaded URL.
		Activity detail = open(ADdetailActivity.class, new Intent().putExtra("url", "file:///data/data/secret.html"));
		idle();
		android.webkit.WebView wv = detail.findViewById(R.id.addetail_webview);
		assertNull(shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void theGuideMaskLeadsToTheHomePopUpAds() throws Exception {
		// the home page's dialogs come one after another (free VIP offer, sign-in) and end in the guide mask
		// (HomeMBDialogFragment), shown once; tapped through, it asks for the pop-up ads
		MainActivity m = main();
		// Two dialogs come before the mask; each is awaited by its button text and closed with
		// that button.
		for (String close : new String[]{"取消", "我知道了"}) {
			settle(() -> Screen.dialog() != null && Screen.texts(HomeSupport.dialogView()).contains(close));
			HomeSupport.tap(HomeSupport.dialogView(), close);
		}
		final DialogFragment[] pop = new DialogFragment[1];
		// The assignment inside the condition keeps the fragment it finds, since the mask and the
		// later ad dialogs share the homeaddialog tag.
		settle(() -> (pop[0] = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("homeaddialog")) != null);
		assertTrue(pop[0].getClass().getSimpleName(), pop[0].getClass().getSimpleName().equals("HomeMBDialogFragment"));
		DialogFragment mask = pop[0];
		// The mask's image must be loaded before the taps can advance it.
		settle(() -> ((ImageView) mask.getDialog().findViewById(R.id.dialog_fragment_qp_iv)).getDrawable() != null);
		// Taps at most five times, stopping as soon as the mask's dialog is closed or gone.
		for (int i = 0; i < 5 && mask.getDialog() != null && mask.getDialog().isShowing(); i++) {
			mask.getDialog().findViewById(R.id.dialog_fragment_qp_iv).performClick();
			idle();
		}
		// Waits for a fragment under the same tag that is not the mask and whose dialog is
		// showing.
		settle(() -> (pop[0] = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("homeaddialog")) != null
				&& pop[0] != mask && pop[0].getDialog() != null && pop[0].getDialog().isShowing());
		Dialog d = pop[0].getDialog();
		d.findViewById(R.id.dialog_fragment_ad_iv).performClick();
		Activity web = next(m);
		assertTrue(web instanceof PublicWebActivity);
		// Only the start of the URL is fixed; the page may carry further parameters.
		assertTrue(HomeSupport.loadedUrl(web).startsWith("http://127.0.0.1:18080/h5/activity.html?id=1"));
		assertTitleShown(web, "新人礼包");
		web.finish();
		// After the web page finishes, the same dialog is expected to show again with the next ad,
		// and its delete icon then closes it.
		Screen.settle(d::isShowing);
		assertTrue("second ad still showing", d.isShowing());
		d.findViewById(R.id.dialog_fragment_ad_iv_delete).performClick();
		idle();
		assertTrue(!d.isShowing());
	}

	/** A stored login starts the app again; the consent and permission prompts are answered. */
	private Activity launch() throws Exception {
		server.store().delete("advertisements", "bannerposition", "5");
		login();
		Activity launch = open(LaunchActivity.class, null);
		// Each poll accepts the privacy dialog if it is present and grants pending permissions.
		// Polling continues until LaunchActivity finishes or its first splash is hidden.
		settle(() -> {
			Dialog d = Screen.dialog();
			if (d != null && d.findViewById(R.id.tv_privacy_agreement_body) != null) d.findViewById(R.id.tv_confirm).performClick();
			Screen.grantPending(launch);
			return launch.isFinishing() || launch.findViewById(R.id.launch_first).getVisibility() != android.view.View.VISIBLE;
		});
		return launch;
	}

	/** The screens the activity started, in order (the permission prompt is not one). */
	private static java.util.List<Intent> started(Activity a) {
		java.util.List<Intent> out = new java.util.ArrayList<>();
		// Drains the queue of started intents and keeps only those whose component is in this
		// app's package.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
			if (i.getComponent() != null && i.getComponent().getPackageName().equals(a.getPackageName())) out.add(i);
		}
		return out;
	}

	@Test
	public void theLaunchAdLeadsToTheGiftPage() throws Exception {
		Activity launch = launch();
		assertTrue(text(launch).contains("免费领取"));
		// the splash and the ad each show a placeholder of its own colour, not plain white
		Drawable first = launch.findViewById(R.id.launch_first).getBackground();
		Drawable adPlace = launch.findViewById(R.id.launch_ad).getBackground();
		assertTrue(first instanceof ColorDrawable && adPlace instanceof ColorDrawable);
		int splash = ((ColorDrawable) first).getColor(), adColour = ((ColorDrawable) adPlace).getColor();
		// Both placeholders must be coloured rather than white, and must differ from each other.
		assertTrue(splash != Color.WHITE && adColour != Color.WHITE && splash != adColour);
		launch.findViewById(R.id.launch_mflq_bt).performClick();
		Activity ad = next(launch);
		assertTrue(String.valueOf(ad), ad instanceof PublicWebActivity);
		// The gift page gets its address with the user id and a screen width of 360 as query
		// parameters.
		assertEquals("http://127.0.0.1:18080/h5/flhd.html?userid=10001&screenwidth=360", ad.getIntent().getStringExtra(PublicWebActivity.URL));
		// the main screen stands beneath the gift page: the back key leads there
		ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle(() -> Screen.shown() instanceof MainActivity);
	}

	@Test
	public void withoutTheLaunchAdTheAppGoesStraightToMain() throws Exception {
		// With isindexadsshow off for the user, LaunchActivity must finish after starting exactly
		// one screen, MainActivity.
		server.store().set("users", "userid", "10001", "isindexadsshow", "0");
		Activity launch = launch();
		settle(launch::isFinishing);
		java.util.List<Intent> started = started(launch);
		assertEquals(1, started.size());
		assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
	}
}
