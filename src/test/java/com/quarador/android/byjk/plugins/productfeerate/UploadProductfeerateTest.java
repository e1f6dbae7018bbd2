/*
 * Opens the product fee-rate upload screen through the H5 bridge key "scfl" and checks which
 * picked files it accepts, what the upload stores on the server, how a refused upload is shown,
 * and that a user without a phone is sent to bind one first. fromBridge logs in and jumps from
 * SettingActivity; pick writes a real file and returns it through the screen's chooser result.
 * Both must run in that order before a test can upload.
 */
package com.quarador.android.byjk.plugins.productfeerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.SettingActivity;
import com.quarador.android.byjk.plugins.publicWeb.PublicWebJumpUtil;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import apphost.Screen;
import testsupport.AppTest;
import testsupport.MineSupport;

/** Uploading a product fee-rate document, opened from the H5 bridge ("scfl"). */
public class UploadProductfeerateTest extends AppTest {

	/**
	 * Runs before each test so that the dialog lookups here do not pick up dialogs a previous test
	 * left behind.
	 */
	@Before
	public void noStaleDialog() throws Exception {
		MineSupport.forgetDialogs();
	}

	private UploadProductfeerateActivity fromBridge() throws Exception {
		login();
		Activity web = open(SettingActivity.class, null);
		PublicWebJumpUtil.jumpToActivity(web, "scfl", null);
		// The cast fails at once if the bridge opened any other screen.
		return (UploadProductfeerateActivity) next(web);
	}

	private void pick(UploadProductfeerateActivity a, String name) throws Exception {
		File f = new File(a.getCacheDir(), name);
		Files.write(f.toPath(), "费率表 2024".getBytes("UTF-8"));
		a.findViewById(R.id.uploadproductfee_file_ll).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
		// The file's Uri comes back as a successful chooser result; the name's extension decides
		// whether the screen accepts it.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	@Test
	public void aPickedDocumentIsUploadedUnderTheProductName() throws Exception {
		UploadProductfeerateActivity a = fromBridge();
		pick(a, "rates.pdf");
		assertTrue(text(a), text(a).contains("rates.pdf") && text(a).contains("已添加（1）"));
		assertEquals("请输入产品名称", String.valueOf(((android.widget.EditText) a.findViewById(R.id.uploadproductfee_et)).getHint()));
		MineSupport.type(a, R.id.uploadproductfee_et, "安心重疾险");
		a.findViewById(R.id.uploadproductfee_upload_tv).performClick();
		Dialog wifi = Screen.dialog();
		// A confirmation dialog may appear before the upload starts; it is confirmed when shown,
		// and otherwise the upload goes ahead.
		if (wifi != null && wifi.findViewById(R.id.text_confirm) != null) wifi.findViewById(R.id.text_confirm).performClick();
		settle(() -> server.store().count("rateuploads") > 0);
		JsonObject row = server.store().first("rateuploads");
		assertEquals("安心重疾险", row.get("productname").getAsString());
		assertEquals("10001", row.get("userid").getAsString());
		// The stored size is the content's UTF-8 byte count: three Chinese characters at 3 bytes
		// each, one space and four digits make 14.
		assertEquals("费率表 2024".getBytes("UTF-8").length, row.get("size").getAsInt());
	}

	/** The words of the upload's closing dialogs shown so far. */
	private static String endDialogs() {
		StringBuilder words = new StringBuilder();
		// Every dialog shown so far is included, even ones already dismissed, so a success message
		// that flashed briefly would still be caught.
		for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			android.widget.TextView tips = d.findViewById(R.id.dialog_productfee_tips);
			if (tips != null) words.append(tips.getText()).append('\n');
		}
		return words.toString();
	}

	@Test
	public void anUploadTheServerRefusesIsShownAsFailedAndKeptOnThePage() throws Exception {
		UploadProductfeerateActivity a = fromBridge();
		pick(a, "rates.pdf");
		MineSupport.type(a, R.id.uploadproductfee_et, "安心重疾险");
		stubserver.Service upload = server.service("bbt_rate_fileUpload");
		// The upload service is swapped for one that always throws, and the finally block restores
		// the original even if an assertion fails.
		server.register("bbt_rate_fileUpload", r -> {
			throw new stubserver.ServiceException("上传失败");
		});
		try {
			a.findViewById(R.id.uploadproductfee_upload_tv).performClick();
			Dialog wifi = Screen.dialog();
			if (wifi != null && wifi.findViewById(R.id.text_confirm) != null) wifi.findViewById(R.id.text_confirm).performClick();
			settle(() -> endDialogs().contains("文件上传失败，请重试。"));
			idle();
		} finally {
			server.register("bbt_rate_fileUpload", upload);
		}
		assertTrue(endDialogs(), !endDialogs().contains("文件上传成功"));
		// After the failure the file, its count and the typed product name all stay on the page.
		assertTrue(text(a), text(a).contains("rates.pdf") && text(a).contains("已添加（1）"));
		assertEquals("安心重疾险", ((android.widget.EditText) a.findViewById(R.id.uploadproductfee_et)).getText().toString());
	}

	@Test
	public void aDocumentWithAnUpperCaseExtensionIsTaken() throws Exception {
		UploadProductfeerateActivity a = fromBridge();
		pick(a, "RATES.PDF");
		assertTrue(text(a), text(a).contains("RATES.PDF") && text(a).contains("已添加（1）"));
	}

	@Test
	public void aFileThatIsNoDocumentIsRefused() throws Exception {
		UploadProductfeerateActivity a = fromBridge();
		pick(a, "photo.jpg");
		assertEquals("请选择pdf或者office文档", toast());
		assertTrue(!text(a).contains("photo.jpg"));
	}

	@Test
	public void withoutABoundPhoneTheBridgeLeadsToBindingOneFirst() throws Exception {
		server.store().set("users", "userid", "10001", "userphone", "");
		login();
		Activity web = open(SettingActivity.class, null);
		PublicWebJumpUtil.jumpToActivity(web, "scfl", null);
		idle();
		// With an empty phone the bridge starts no screen and shows a prompt instead.
		assertEquals(null, shadowOf(web).getNextStartedActivity());
		Dialog tips = null;
		// The last showing dialog with a confirm button is the prompt; if none is found, the click
		// below fails.
		for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.text_confirm) != null) tips = d;
		tips.findViewById(R.id.text_confirm).performClick();
		assertTrue(next(web) instanceof com.quarador.android.byjk.plugins.aboutme.personalInfo.change.BundlePhoneActivity);
	}
}
