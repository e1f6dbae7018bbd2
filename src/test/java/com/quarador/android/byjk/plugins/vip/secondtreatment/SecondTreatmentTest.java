package com.quarador.android.byjk.plugins.vip.secondtreatment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.vip.TreatmentWebActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter.ExchangeCenterActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.myuserecord.MyUseRecordsActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.P6Support;

/** The second-opinion service (tile 1041): my activations and my redeem codes. */
public class SecondTreatmentTest extends AppTest {

	@Test
	public void myTabListsTheActivationsAndTheRedeemCodes() throws Exception {
		login();
		Activity web = next(P6Support.tile("1041", "二次诊疗"));
		assertTrue(String.valueOf(web), web instanceof TreatmentWebActivity);
		web.findViewById(R.id.ll_tap1).performClick();
		web.findViewById(R.id.rl_using_record).performClick();
		Activity records = next(web);
		assertTrue(String.valueOf(records), records instanceof MyUseRecordsActivity);
		settle(() -> text(records).contains("张秀兰"));
		web.findViewById(R.id.rl_exchange_record).performClick();
		Activity codes = next(web);
		assertTrue(String.valueOf(codes), codes instanceof ExchangeCenterActivity);
		settle(() -> text(codes).contains("EZ2024A002"));
		String shown = text(codes);
		assertTrue(shown, shown.contains("EZ2024A001") && shown.contains("EZ2023B001"));
	}
}
