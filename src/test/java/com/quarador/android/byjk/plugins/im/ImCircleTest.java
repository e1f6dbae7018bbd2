package com.quarador.android.byjk.plugins.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;

import com.quarador.android.byjk.R;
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

/** Chat in circles: the 圈子 tab (IMFragment), its chat rooms and conversations, and group members. */
public class ImCircleTest extends AppTest {

	/** MainActivity after login, on its 圈子 tab. */
	private MainActivity circles() throws Exception {
		login();
		MainActivity main = open(MainActivity.class, null);
		TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tablayout);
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
		for (String id : new String[]{"INSH_18001", "INSH_18002"}) members.add(new UserInfo(id, id.equals("INSH_18001") ? "刘洋" : "陈静", Uri.EMPTY));
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("userInfos", members);
		intent.putExtra("convertiontype", Conversation.ConversationType.GROUP);
		intent.putExtra("mTargetId", "G1");
		Activity picker = open(GroupMemberActivity.class, intent);
		assertTrue(text(picker), text(picker).contains("陈静"));
		picker.findViewById(R.id.iv_toolbar_right_tv).performClick();
		assertTrue(picker.isFinishing());
		settle(() -> text(main).contains("北京分公司展业群\n@全体成员"));
		final List<Message> sent = new ArrayList<>();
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
		assertEquals("INSH_10001", sent.get(0).getSenderUserId());
	}
}
