/*
 * Drives the certificate screen opened from tile 1033 through three paths against the test
 * server's stored data. A user with a certificate reaches the web page, whose bridge call opens
 * the picture screen, and saving there writes the picture to the media store. With no network the
 * error view shows, and a tap on it loads the page once connectivity is back. With the user's
 * examcertificates rows deleted, the empty view shows and its button opens the guide page. Each
 * test logs in first, then walks from screen to screen with next on the screen that started the
 * next one.
 */
package com.quarador.android.byjk.plugins.tabthird.mycertificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;


import testsupport.AppTest;
import testsupport.ExamSupport;

/** My certificates (tile 1033): the certificate page, its picture page; the page without a certificate. */
public class CertificateTest extends AppTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theCertificatePageOpensItsPicturePageWhichSavesToTheGallery() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		Activity cert = ExamSupport.tile(main, "1033");
		assertTrue(cert instanceof MyCertificateActivity);
		WebView wv = (WebView) cert.findViewById(R.id.wv_my_certificate);
		// The WebView load follows the certificate query, so the URL is compared only once
		// settle's condition sees it set. The expected address carries the logged-in user's card
		// number and a screen width of 360.
		settle(() -> shadowOf(wv).getLastLoadedUrl() != null);
		assertEquals("http://127.0.0.1:18080/h5/my_certificate.html?cardno=110101199001011237&screenwidth=360", shadowOf(wv).getLastLoadedUrl());
		assertEquals(View.GONE, cert.findViewById(R.id.rl_certificate_null).getVisibility());

		((MyCertificateBridge) shadowOf(wv).getJavascriptInterface("bb")).start2Activity();
		// The bridge object the page reaches as bb is called directly, as the page's script would
		// call it. The screen started by that call is then taken with next.
		Activity zs = next(cert);
		assertTrue(zs instanceof DownloadZSActivity);
		assertEquals("http://127.0.0.1:18080/photo/cert_ZS2024000001.jpg", zs.getIntent().getStringExtra(DownloadZSActivity.CERTURL));
		assertEquals("保险代理人", zs.getIntent().getStringExtra(DownloadZSActivity.CERTTITLE));
		assertTrue(text(zs), text(zs).contains("我的证书") && text(zs).contains("保存"));
		ImageView picture = (ImageView) zs.findViewById(R.id.certificate_iv);
		// The picture is fetched and decoded after the screen opens, so the wait is for a bitmap
		// drawable 600 pixels wide. The same width is checked again on the saved file.
		settle(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 600);
		// the sheet: certificate name, holder, exam, score, number, date
		assertEquals(6, writtenLines(((BitmapDrawable) picture.getDrawable()).getBitmap()));
		zs.findViewById(R.id.bb_toolbar_right_rl_tv).performClick();
		assertEquals("图片已保存到本地相册", toast());
		// Only the DATA column is asked for, so column 0 is the saved file's path. moveToFirst
		// returning true proves at least one image row exists.
		Cursor saved = zs.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		assertTrue(saved.moveToFirst());
		assertEquals(600, BitmapFactory.decodeFile(saved.getString(0)).getWidth());
	}

	@Test
	public void offlineTheNoNetworkPageShowsAndItsRetryLoadsTheCertificate() throws Exception {
		login();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// The active network info is kept so it can be put back later; a null active network is
		// what makes the screen open on its error view.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity cert = open(MyCertificateActivity.class, null);
		idle();
		assertEquals(View.VISIBLE, cert.findViewById(R.id.base_net_error).getVisibility());
		// Connectivity is restored before the tap, so the retry finds a network and loads the same
		// address as the online test.
		shadowOf(cm).setActiveNetworkInfo(online);
		cert.findViewById(R.id.byjk_net_error_rl).performClick();
		WebView wv = (WebView) cert.findViewById(R.id.wv_my_certificate);
		settle(() -> shadowOf(wv).getLastLoadedUrl() != null);
		assertEquals("http://127.0.0.1:18080/h5/my_certificate.html?cardno=110101199001011237&screenwidth=360", shadowOf(wv).getLastLoadedUrl());
		assertEquals(View.VISIBLE, wv.getVisibility());
	}

	@Test
	public void withoutACertificateTheEmptyPageLeadsToTheGuide() throws Exception {
		// Deleting every examcertificates row for user 10001 before login drives the screen into
		// its empty state.
		server.store().delete("examcertificates", "userid", "10001");
		login();
		MainActivity main = open(MainActivity.class, null);
		Activity cert = ExamSupport.tile(main, "1033");
		idle();
		assertEquals(View.VISIBLE, cert.findViewById(R.id.rl_certificate_null).getVisibility());
		assertEquals(View.GONE, cert.findViewById(R.id.wv_my_certificate).getVisibility());
		cert.findViewById(R.id.btn_certificate_null).performClick();
		Activity guide = next(cert);
		assertTrue(guide instanceof CertificateNullActivity);
		// The guide's WebView is found by type as the first one under the decor view, and only the
		// address prefix is checked.
		WebView wv = firstOf(guide.getWindow().getDecorView(), WebView.class);
		settle(() -> shadowOf(wv).getLastLoadedUrl() != null);
		assertTrue(shadowOf(wv).getLastLoadedUrl(), shadowOf(wv).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/h5/certificate_guide.html"));
	}
}
