/*
 * Checks the mine tab of the main screen against the stub server: the header with nickname and
 * avatar, the module grid, and where a tile and the settings button lead. mineTab logs in and
 * waits for the home page. It then switches with MainActivity.choosePage(1058) and waits for text
 * that belongs to the mine tab.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.SettingActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import testsupport.AppTest;
import testsupport.MineSupport;

/** The mine tab: the user's name, the server's module groups, and where its tiles and buttons lead. */
public class MineTabTest extends AppTest {

	private MainActivity mineTab() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		settle(() -> text(main).contains("医服务"));
		// The switch is made only after the home text shows, so that the wait on 展业工具 below reads
		// the mine tab.
		MainActivity.choosePage(1058);
		settle(() -> text(main).contains("展业工具"));
		return main;
	}

	@Test
	public void theMineTabShowsTheNicknameAndTheServersModulesAndATileOpensItsScreen() throws Exception {
		server.store().set("users", "userid", "10001", "nickname", "小明同学");
		// The avatar URL points at the stub server so the image can load, and its drawable is
		// awaited before any sizes are read.
		server.store().set("users", "userid", "10001", "userheadurl", "http://127.0.0.1:18080/photo/10001_1.jpg");
		MainActivity main = mineTab();
		ImageView avatar = main.findViewById(R.id.mine_header_icon);
		settle(() -> avatar.getDrawable() != null);
		String shown = text(main);
		assertTrue(shown, shown.contains("小明同学"));
		for (String m : new String[]{"我的服务", "我的订单", "发票管理", "消费记录", "获客宝", "体检报告解读"}) {
			assertTrue(m + " in " + shown, shown.contains(m));
		}
		// the avatar keeps its size, so the modules below it stay on the screen
		View services = MineSupport.find(main.getWindow().getDecorView(), "我的服务");
		int[] at = new int[2];
		services.getLocationInWindow(at);
		// Worked bound: in a 1920 px tall window the avatar must stay under 480 px, and the bottom
		// of 我的服务 must still lie inside the window.
		assertTrue(avatar.getHeight() + " px avatar, 我的服务 at " + at[1],
				avatar.getHeight() < main.getWindow().getDecorView().getHeight() / 4 && at[1] + services.getHeight() <= main.getWindow().getDecorView().getHeight());
		// The tile's icon is the mine_module_rcv_iv found in the parent of its label, and it must
		// load before the tile is tapped.
		ImageView icon = ((View) MineSupport.find(main.getWindow().getDecorView(), "我的订单").getParent()).findViewById(R.id.mine_module_rcv_iv);
		settle(() -> icon.getDrawable() != null);
		MineSupport.tap(main, "我的订单");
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
