/*
 * Tests the IM group settings screen for group G1 and the user card, using the RongIM SDK under
 * Robolectric together with the server store. The @Before step removes the G1 conversation so each
 * test starts without messages or pin state. get turns the SDK's callback calls into blocking ones
 * by settling until a callback fires. say sends a text message and waits until it is stored.
 * confirm presses the right-hand button of the dialog on screen. circles opens the 圈子 tab and
 * clears any activities started on its own, so a later next call sees only starts the test causes.
 */
package com.quarador.android.byjk.plugins.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.im.GroupDetail.GroupDetailActivity;
import com.quarador.android.byjk.plugins.im.UserDetail.IMUserInfoActivity;
import com.quarador.android.byjk.plugins.im.listener.MyConversationClickListener;
import com.quarador.android.byjk.plugins.im.utils.RongSpCache;
import com.quarador.android.byjk.plugins.main.MainActivity;

import android.support.design.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import apphost.Screen;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import testsupport.AppTest;
import testsupport.HealthSupport;

/** The group settings screen (pin, do-not-disturb, clear history, quit) and the user card of IM. */
public class GroupDetailTest extends AppTest {
	static final Conversation.ConversationType GROUP = Conversation.ConversationType.GROUP;

	@Before
	public void noConversation() throws Exception {
		// A null callback is passed because the test does not wait for the result; idle then runs
		// the pending work.
		RongIM.getInstance().removeConversation(GROUP, "G1", null);
		idle();
	}

	private GroupDetailActivity settingsOfG1() throws Exception {
		Intent i = new Intent();
		// The screen reads the target and the conversation type from these extras.
		i.putExtra("TargetId", "G1");
		i.putExtra("conversationType", GROUP);
		GroupDetailActivity a = open(GroupDetailActivity.class, i);
		idle();
		return a;
	}

	/**
	 * The list and the one-element array are needed because values captured by the anonymous
	 * callback must be effectively final. settle waits until either callback fires, so a call that
	 * never calls back makes the test wait until settle gives up.
	 */
	private static <T> T get(java.util.function.Consumer<RongIMClient.ResultCallback<T>> call) throws Exception {
		final List<T> out = new ArrayList<>();
		final boolean[] done = new boolean[1];
		call.accept(new RongIMClient.ResultCallback<T>() {
			@Override
			public void onSuccess(T t) {
				out.add(t);
				done[0] = true;
			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {
				done[0] = true;
			}
		});
		settle(() -> done[0]);
		// Returns null both when onError fired and when onSuccess delivered no value, so callers
		// treat null as none.
		return out.isEmpty() ? null : out.get(0);
	}

	private static List<Message> messagesOfG1() throws Exception {
		// Fetches at most the 10 latest messages of G1.
		return get(cb -> RongIM.getInstance().getLatestMessages(GROUP, "G1", 10, cb));
	}

	private static void say(String text) throws Exception {
		Message m = Message.obtain("G1", GROUP, TextMessage.obtain(text));
		RongIM.getInstance().sendMessage(m, null, null, null);
		// sendMessage takes null callbacks, so completion is observed by polling the stored
		// messages until at least one is there.
		settle(() -> messagesOfG1() != null && !messagesOfG1().isEmpty());
	}

	/** Confirms the BbDialog the screen shows. */
	private static void confirm() {
		assertNotNull(Screen.dialog());
		Screen.dialog().findViewById(R.id.tv_modulebase_dialog_right).performClick();
	}

	@Test
	public void pinAndDoNotDisturbAreKeptAndShownAgain() throws Exception {
		login();
		GroupDetailActivity a = settingsOfG1();
		assertTrue(text(a), text(a).contains("群组设置"));
		CompoundButton top = (CompoundButton) a.findViewById(R.id.sw_group_top);
		CompoundButton quiet = (CompoundButton) a.findViewById(R.id.sw_group_notfaction);
		// Both switches start off, because the @Before step removed any conversation state.
		assertFalse(top.isChecked() || quiet.isChecked());
		top.performClick();
		quiet.performClick();
		idle();
		// Checks that the switches were saved in the SDK, not just toggled on screen, and then
		// reopens the screen to check that they load back.
		Conversation c = get(cb -> RongIM.getInstance().getConversation(GROUP, "G1", cb));
		assertTrue(c.isTop());
		assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, c.getNotificationStatus());
		GroupDetailActivity again = settingsOfG1();
		assertTrue(((CompoundButton) again.findViewById(R.id.sw_group_top)).isChecked());
		assertTrue(((CompoundButton) again.findViewById(R.id.sw_group_notfaction)).isChecked());
		((CompoundButton) again.findViewById(R.id.sw_group_notfaction)).performClick();
		idle();
		// The lambda's parameter type is spelled out so that get can infer T as the notification
		// status type.
		assertEquals(Conversation.ConversationNotificationStatus.NOTIFY,
				get((RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> cb) -> RongIM.getInstance().getConversationNotificationStatus(GROUP, "G1", cb)));
	}

	@Test
	public void clearingTheHistoryEmptiesTheConversation() throws Exception {
		login();
		say("明天上午九点开会");
		GroupDetailActivity a = settingsOfG1();
		a.findViewById(R.id.group_clean).performClick();
		confirm();
		settle(() -> "清除成功".equals(toast()));
		assertTrue(messagesOfG1() == null || messagesOfG1().isEmpty());
	}

	@Test
	public void quittingLeavesTheGroupOnTheServerAndDropsTheConversation() throws Exception {
		// The group is opened from the 圈子 tab, so the conversation screen is the one that receives
		// the settings screen's result.
		MainActivity main = circles();
		say("大家好");
		settle(() -> text(main).contains("北京分公司展业群"));
		TextView row = HealthSupport.find(main.getWindow().getDecorView(), "北京分公司展业群");
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		Activity group = next(main);
		assertTrue(String.valueOf(group), group instanceof ConversationActivity);
		HealthSupport.click(group, "群组设置");
		Activity a = next(group);
		assertTrue(String.valueOf(a), a instanceof GroupDetailActivity);
		idle();
		a.findViewById(R.id.group_quit).performClick();
		confirm();
		// The settings screen hands its result (1102) back and the conversation closes on it.
		settle(group::isDestroyed);
		assertTrue(a.isDestroyed());
		assertEquals("退出成功", toast());
		// The stored member list afterwards holds only the two other ids, so the logged-in user
		// was removed on the server.
		assertEquals("INSH_18001,INSH_18002", server.store().findOne("imgroups", "groupid", "G1").get("members").getAsString());
		settle(() -> get((RongIMClient.ResultCallback<Conversation> cb) -> RongIM.getInstance().getConversation(GROUP, "G1", cb)) == null);
	}

	@Test
	public void aQuitTheServerRefusesKeepsTheScreenAndTheConversation() throws Exception {
		login();
		say("大家好");
		// Setting the members to the two ids that a quit would leave means the logged-in user is
		// already no member, so the server refuses the quit.
		server.store().set("imgroups", "groupid", "G1", "members", "INSH_18001,INSH_18002");
		GroupDetailActivity a = settingsOfG1();
		a.findViewById(R.id.group_quit).performClick();
		confirm();
		idle();
		assertFalse(a.isFinishing());
		assertFalse("退出成功".equals(toast()));
		// The refused quit leaves the screen open, gives no success toast and keeps the message
		// sent earlier.
		assertFalse(messagesOfG1().isEmpty());
	}

	/** MainActivity on its 圈子 tab, whose IMPresenter asks the server whether the user is a system user. */
	private MainActivity circles() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tablayout);
		// Waits until all six tabs exist, because getTabAt(1) would give null before then.
		settle(() -> tabs.getTabCount() == 6);
		tabs.getTabAt(1).select();
		settle(() -> text(main).contains("健康管理交流室"));
		// Each call pops one queued start, so the loop drains them.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// screens the main screen opened on its own
		}
		return main;
	}

	@Test
	public void aSystemUserTappingAPortraitSeesTheMaskedCard() throws Exception {
		JsonObject sys = new JsonObject();
		// Marks the logged-in user's id as a system user in the store, so the IMPresenter check
		// succeeds.
		sys.addProperty("userid", "INSH_10001");
		server.store().insert("imsysusers", sys);
		MainActivity main = circles();
		// Waits until the cached flag is true, because the portrait click reads it.
		settle(RongSpCache::getIMSysUser);
		UserInfo liu = new UserInfo("INSH_18001", "刘洋", Uri.EMPTY);
		// true means the listener handled the tap and opened the card.
		assertTrue(new MyConversationClickListener(main).onUserPortraitClick(main, GROUP, liu, "G1"));
		Activity card = next(main);
		assertTrue(String.valueOf(card), card instanceof IMUserInfoActivity);
		// The card shows the ID and phone number only in masked form, and the last assertion
		// checks that the full phone number is absent.
		settle(() -> text(card).contains("1101**********2345"));
		String t = text(card);
		for (String s : new String[]{"刘洋", "139****0001", "02000111000080000012", "人身保险"}) assertTrue(t, t.contains(s));
		assertFalse("the phone number is not shown in full", t.contains("13900000001"));
	}

	@Test
	public void anOrdinaryUserTappingAPortraitOpensNothing() throws Exception {
		MainActivity main = circles();
		idle();
		// Without an imsysusers row the cached flag stays false, so the listener declines the tap
		// and starts nothing.
		assertFalse(RongSpCache.getIMSysUser());
		UserInfo liu = new UserInfo("INSH_18001", "刘洋", Uri.EMPTY);
		assertFalse(new MyConversationClickListener(main).onUserPortraitClick(main, GROUP, liu, "G1"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
