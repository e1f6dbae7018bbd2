/*
 * Checks that each screen reached after login loads the H5 page the server configured for it, all
 * served under H5 by the local server. Pages are reached through home tiles, through buttons on
 * later screens or by opening an activity directly, and next() yields the page's activity. The
 * expected URLs also carry the query values each screen adds, such as the user's card number and
 * user id.
 */
package com.quarador.android.byjk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.learningagreement.LearningAgreementActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.plugins.tabfirst.tiku.Tiku2Activity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.HomeSupport;
import testsupport.VipSupport;
import testsupport.MineSupport;
import testsupport.HealthSupport;

/** Pages whose address the server gives by key (GetWebUrlHelper, bbt_getAppEntryPath): each screen loads its own. */
public class EntryPathTest extends AppTest {
	private static final String H5 = "http://127.0.0.1:18080/h5/";

	@Test
	public void eachScreenLoadsThePageConfiguredForIt() throws Exception {
		login();
		// Each tile key is passed to HealthSupport.tile, and the loaded URL is read from the
		// screen that tile opens.
		assertEquals(H5 + "zsk.html", HomeSupport.loadedUrl(HealthSupport.tile("1030")));
		assertEquals(H5 + "zxdk.html?cardno=110101199001011237", HomeSupport.loadedUrl(HealthSupport.tile("1051")));
		Activity centre = next(VipSupport.tile("1003", "点我成为VIP"));
		settle(() -> text(centre).contains("理赔指导"));
		VipSupport.click(centre, "理赔指导");
		assertEquals(H5 + "lpzd.html", HomeSupport.loadedUrl(next(centre)));
		Activity tiku = open(Tiku2Activity.class, null);
		tiku.findViewById(R.id.tiku2_mryl).performClick();
		assertEquals(H5 + "mryl.html?cardno=110101199001011237&userid=10001", HomeSupport.loadedUrl(next(tiku)));
		Activity invoices = HealthSupport.tile("1038");
		settle(() -> text(invoices).contains("健康管理师培训计划"));
		MineSupport.tap(invoices, "健康管理师培训计划");
		invoices.findViewById(R.id.btn_bill).performClick();
		Activity edit = next(invoices);
		// The edit screen's right toolbar text opens the invoice notes page, whose URL carries
		// screenwidth=360 in this setup.
		edit.findViewById(R.id.bb_toolbar_right_rl_tv).performClick();
		assertEquals(H5 + "fpzysx.html?screenwidth=360", HomeSupport.loadedUrl(next(edit)));
		// An empty VideoParams is passed under video_params_parcelable; the expected page carries
		// no query values.
		Intent lesson = new Intent().putExtra("video_params_parcelable", new VideoParams());
		assertEquals(H5 + "xxxy.html", HomeSupport.loadedUrl(open(LearningAgreementActivity.class, lesson)));
	}
}
