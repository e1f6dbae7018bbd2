package com.quarador.android.byjk.plugins.tabfourth;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.SettingActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.P7Support;

/** The mine tab: the user's name, the server's module groups, and where its tiles and buttons lead. */
public class MineTabTest extends AppTest {

	private MainActivity mineTab() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		settle(() -> text(main).contains("医服务"));
		MainActivity.choosePage(1058);
		settle(() -> text(main).contains("展业工具"));
		return main;
	}

	@Test
	public void theMineTabShowsTheNicknameAndTheServersModulesAndATileOpensItsScreen() throws Exception {
		server.store().set("users", "userid", "10001", "nickname", "小明同学");
		MainActivity main = mineTab();
		String shown = text(main);
		assertTrue(shown, shown.contains("小明同学"));
		for (String m : new String[]{"我的服务", "我的订单", "发票管理", "消费记录", "获客宝", "体检报告解读"}) {
			assertTrue(m + " in " + shown, shown.contains(m));
		}
		P7Support.tap(main, "我的订单");
		Activity orders = next(main);
		assertTrue(String.valueOf(orders), orders instanceof MineOrderManagerActivity);
	}

	@Test
	public void theSettingButtonOpensTheSettings() throws Exception {
		MainActivity main = mineTab();
		main.findViewById(R.id.mine_fragment_title_setting_rl).performClick();
		assertTrue(next(main) instanceof SettingActivity);
	}
}
