/*
 * Tests the 圈子 tab of MainActivity together with the RongIM SDK: its chat room and group lists,
 * sending messages, the @-member picker, and reopening a group quickly. circles logs in the
 * default user before circleTab. Tests that need another user log in with that user's phone and
 * password and then call circleTab directly. Messages are read back through the SDK, so each check
 * can compare both what the screen shows and what was stored.
 */
package com.quarador.android.byjk.plugins.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.im.GroupDetail.GroupDetailActivity;
import com.quarador.android.byjk.plugins.im.UserDetail.IMUserInfoActivity;
import com.quarador.android.byjk.plugins.im.utils.RongSpCache;
import com.quarador.android.byjk.plugins.im.GroupMember.GroupMemberActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import testsupport.AppTest;
import testsupport.HealthSupport;

/** Chat in circles: the 圈子 tab (IMFragment), its chat rooms and conversations, and group members. */
public class ImCircleTest extends AppTest {

	/** MainActivity after login, on its 圈子 tab. */
	private MainActivity circles() throws Exception {
		login();
		return circleTab();
	}

	private MainActivity circleTab() throws Exception {
		MainActivity main = open(MainActivity.class, null);
		TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tablayout);
		// Waits for all six tabs before selecting index 1, since getTabAt returns null for a tab
		// that does not exist yet.
		settle(() -> tabs.getTabCount() == 6);
		tabs.getTabAt(1).select();
		return main;
	}

	@Test
	public void anAtAllMessageSentToAGroupShowsInItsConversation() throws Exception {
		MainActivity main = circles();
		settle(() -> text(main).contains("健康管理交流室"));
		assertTrue(text(main), text(main).contains("保险知识问答"));
		// the @-member picker, as the group chat opens it with the group's members
		ArrayList<UserInfo> members = new ArrayList<>();
		// Builds the member list the group chat would pass to the picker, with two members.
		for (String id : new String[]{"INSH_18001", "INSH_18002"}) members.add(new UserInfo(id, id.equals("INSH_18001") ? "刘洋" : "陈静", Uri.EMPTY));
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("userInfos", members);
		// The picker reads these extra keys, spelled exactly as here, so they must not be
		// corrected.
		intent.putExtra("convertiontype", Conversation.ConversationType.GROUP);
		intent.putExtra("mTargetId", "G1");
		Activity picker = open(GroupMemberActivity.class, intent);
		assertTrue(text(picker), text(picker).contains("陈静"));
		// The toolbar's right button sends @全体成员 to the group and finishes the picker.
		picker.findViewById(R.id.iv_toolbar_right_tv).performClick();
		assertTrue(picker.isFinishing());
		// The group's row on the tab shows the group name with the new message on the next line.
		settle(() -> text(main).contains("北京分公司展业群\n@全体成员"));
		final List<Message> sent = new ArrayList<>();
		// onError is ignored, so on failure the list stays empty and the settle below keeps
		// waiting.
		RongIM.getInstance().getLatestMessages(Conversation.ConversationType.GROUP, "G1", 10, new RongIMClient.ResultCallback<List<Message>>() {
			@Override
			public void onSuccess(List<Message> messages) {
				sent.addAll(messages);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
		settle(() -> !sent.isEmpty());
		assertEquals("@全体成员", ((TextMessage) sent.get(0).getContent()).getContent());
		// The message is stored as sent by INSH_10001, the default user that circles logs in.
		assertEquals("INSH_10001", sent.get(0).getSenderUserId());
	}

	@Test
	public void aChatRoomAndAGroupAreChattedInFromTheCircleTab() throws Exception {
		login("13900000001", "123456"); // 刘洋, a system user of IM in the seed
		MainActivity main = circleTab();
		settle(() -> text(main).contains("健康管理交流室") && text(main).contains("北京分公司展业群"));
		((View) HealthSupport.find(main.getWindow().getDecorView(), "健康管理交流室").getParent()).findViewById(R.id.def_chatroom1).performClick();
		Activity room = next(main);
		assertTrue(String.valueOf(room), room instanceof ConversationActivity);
		settle(() -> text(room).contains("健康管理交流室(36)"));
		EditText input = firstOf(room.getWindow().getDecorView(), EditText.class);
		for (String said : new String[]{"大家好", "请问重疾险怎么选"}) {
			// Text is inserted at the cursor rather than set all at once, so it reaches the input
			// the way typing does before 发送 is tapped.
			input.getText().insert(input.getSelectionEnd(), said);
			HealthSupport.click(room, "发送");
		}
		settle(() -> text(room).contains("请问重疾险怎么选"));
		assertTrue(text(room), text(room).contains("刘\n大家好\n刘\n请问重疾险怎么选"));
		// Sending clears the input box.
		assertEquals("", input.getText().toString());
		room.finish();

		TextView row = HealthSupport.find(main.getWindow().getDecorView(), "北京分公司展业群");
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		Activity group = next(main);
		settle(() -> text(group).contains("北京分公司展业群(3)"));
		HealthSupport.click(group, "群组设置");
		Activity detail = next(group);
		assertTrue(String.valueOf(detail), detail instanceof GroupDetailActivity);
		settle(() -> text(detail).contains("群组设置"));
		EditText say = firstOf(group.getWindow().getDecorView(), EditText.class);
		// Typing @ into the group's input opens the member picker as a new activity.
		say.getText().insert(say.getSelectionEnd(), "@");
		Activity picker = next(group);
		assertTrue(text(picker), text(picker).contains("刘洋") && text(picker).contains("张晓明"));
		HealthSupport.click(picker, "陈静");
		assertTrue(picker.isFinishing());
		// Picking a member replaces the @ with @, the member name and a trailing space.
		assertEquals("@陈静 ", say.getText().toString());
		HealthSupport.click(group, "发送");
		settle(() -> text(group).contains("@陈静"));
		// Waits for the system-user flag, without which tapping a portrait opens no card.
		settle(RongSpCache::getIMSysUser);
		HealthSupport.click(group, "刘");
		// The card is started from the main screen, so it is taken from main's queue.
		Activity card = next(main);
		assertTrue(String.valueOf(card), card instanceof IMUserInfoActivity);
		settle(() -> text(card).contains("1101**********2345"));
	}

	@Test
	public void aGroupLeftAndOpenedAgainAtOnceStillPicksAMember() throws Exception {
		login("13900000001", "123456");
		MainActivity main = circleTab();
		settle(() -> text(main).contains("北京分公司展业群"));
		Activity left = openGroup(main);
		// finish only schedules destruction, so the first screen is still alive when the group is
		// opened again.
		left.finish();
		// tapped again before the left screen is destroyed, as a quick finger does on a phone
		Activity group = openGroup(main);
		settle(() -> text(group).contains("北京分公司展业群(3)"));
		EditText say = firstOf(group.getWindow().getDecorView(), EditText.class);
		say.getText().insert(say.getSelectionEnd(), "@");
		Activity picker = next(group);
		assertTrue(String.valueOf(picker), picker instanceof GroupMemberActivity);
	}

	/** Taps the group's row on the 圈子 tab and starts the conversation it opens. */
	private static Activity openGroup(MainActivity main) throws Exception {
		TextView row = HealthSupport.find(main.getWindow().getDecorView(), "北京分公司展业群");
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		// Uses Screen.next directly, which a static method can call.
		return apphost.Screen.next(main);
	}
}
