package com.quarador.android.byjk.plugins.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.poster.posterdetail.PosterDetailActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.P6Support;

/** Posters (tile 1029): the list by tab, a poster's detail, its view count and sharing. */
public class PosterTest extends AppTest {

	private String views(String id) {
		return server.store().findOne("posters", "id", id).get("viewnum").getAsString();
	}

	@Test
	public void aViewedPosterIsCountedAndSharingWithoutWeChatSaysSo() throws Exception {
		login();
		Activity list = next(P6Support.tile("1029", "海报"));
		assertTrue(String.valueOf(list), list instanceof PosterListActivity);
		settle(() -> text(list).contains("早安·保障常在"));
		String shown = text(list);
		assertTrue(shown, shown.contains("早安问候") && shown.contains("节日祝福") && shown.contains("12人已分享"));
		P6Support.click(list, "早安·保障常在");
		Activity detail = next(list);
		assertTrue(String.valueOf(detail), detail instanceof PosterDetailActivity);
		idle();
		detail.findViewById(R.id.shareapp_wechat_ll).performClick();
		assertEquals("应用未安装", toast());
		assertEquals("12", server.store().findOne("posters", "id", "302").get("sharenum").getAsString());
		detail.findViewById(R.id.iv_cancle).performClick();
		settle(() -> "81".equals(views("302")));
		assertEquals(1, server.store().find("posterviews", "userid", "10001").size());
	}
}
