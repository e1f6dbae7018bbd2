/*
 * Checks the three certificate screens against the stub server's data for the logged-in user. It
 * also checks that a missing practice certificate brings up an error dialog whose cancel button
 * finishes the screen.
 */
package com.quarador.android.byjk.plugins.aboutme;

import static org.junit.Assert.assertTrue;

import com.quarador.android.byjk.R;

import org.junit.Before;
import org.junit.Test;

import testsupport.AppTest;
import testsupport.MineSupport;

/** My practice, training and qualification certificates, and the hint when there is none. */
public class CertificatesTest extends AppTest {

	@Before
	public void noStaleDialog() throws Exception {
		// Runs before each test, clearing what MineSupport keeps of dialogs from earlier tests.
		MineSupport.forgetDialogs();
	}

	@Test
	public void myCertificatesShowWhatTheServerHoldsForMe() throws Exception {
		login();
		AccountantFragmentView practice = open(AccountantFragmentView.class, null);
		settle(() -> text(practice).contains("02000111000080002023000001"));
		assertTrue(text(practice), text(practice).contains("保险代理人执业证") && text(practice).contains("2026-02-28"));
		CultivateFragmentView training = open(CultivateFragmentView.class, null);
		settle(() -> text(training).contains("PX2023000123"));
		NaturalCardFragmentView qualification = open(NaturalCardFragmentView.class, null);
		settle(() -> text(qualification).contains("保险代理从业人员资格证") && text(qualification).contains("ZG2022001234"));
	}

	@Test
	public void withoutAPracticeCertificateAHintClosesTheScreen() throws Exception {
		// The practice certificate is removed from the store before login, so the screen finds no
		// data.
		server.store().delete("devcerts", "userid", "10001");
		login();
		AccountantFragmentView practice = open(AccountantFragmentView.class, null);
		settle(() -> apphost.Screen.dialog() != null && apphost.Screen.texts(apphost.Screen.dialog().getWindow().getDecorView()).contains("没有查询到数据"));
		// The error message must stand above its cancel button.
		assertAbove(MineSupport.dialog().findViewById(R.id.text_error), MineSupport.dialog().findViewById(R.id.text_cancle_error));
		MineSupport.dialog().findViewById(R.id.text_cancle_error).performClick();
		assertTrue(practice.isFinishing());
	}
}
