/*
 * initView reads the type, target id and title from the launching Intent's data URI, embeds
 * RongIM's ConversationFragment with the app's message adapter, then asks the presenter for member
 * data. The presenter's answers come back through showChatsize and getGroupMemberSize, and both
 * rewrite the title with a count. mMembers is shared state: getGroupMemberSize fills it and the
 * mention listener hands it to the member picker. The listener goes on the RongMentionManager
 * singleton, and onDestroy removes it only if it is still the one installed.
 */
package com.quarador.android.byjk.plugins.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.im.GroupDetail.GroupDetailActivity;
import com.quarador.android.byjk.plugins.im.GroupMember.GroupMemberActivity;
import com.quarador.common.base.BaseActivity2;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The conversation screen RongIM opens for rong://{package}/conversation/{type}?targetId=…&title=…: the messages and
 * input of one conversation, with the member count of a chat room or group in the title. For a group, the title bar
 * opens the group settings and a typed @ opens the member picker with the group's members.
 */
public class ConversationActivity extends BaseActivity2<ConversationPresenter> implements ConversationContract.View {

    /**
     * Request code that onActivityResult matches to recognise the return from group settings.
     */
    private static final int REQUEST_GROUP_DETAIL = 1;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private String mTitle;
    /**
     * Empty until the presenter answers, so an @ typed before then opens the picker with no
     * members.
     */
    private ArrayList<UserInfo> mMembers = new ArrayList<>();
    /**
     * Kept so onDestroy can tell whether the singleton still holds this activity's listener.
     */
    private RongMentionManager.IMentionedInputListener mMentionListener;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_conversation;
    }

    @Override
    public void initView() {
        Uri uri = getIntent().getData();
        // The last path segment is the type in any case, e.g. ".../conversation/group" becomes
        // GROUP. A segment that names no ConversationType throws IllegalArgumentException, and a
        // missing data URI throws NullPointerException.
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        mTitle = uri.getQueryParameter("title");
        setToolbarTitle(mTitle);

        ConversationFragment fragment = new ConversationFragment();
        // The fragment gets the same URI the type, id and title were read from, so it shows that
        // conversation.
        fragment.setUri(uri);
        fragment.setAdapter(new MessageListAdapterEx(this));
        // commit is asynchronous, so the fragment is attached after initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.conversation, fragment).commit();

        if (mConversationType == Conversation.ConversationType.CHATROOM) {
            // Chat rooms only request data; they get no settings text and no mention listener.
            mPresenter.getChartRoomList(mTargetId);
        } else if (mConversationType == Conversation.ConversationType.GROUP) {
            // Only group conversations set this right-hand text.
            setToolbarRightTextTitle("群组设置");
            mPresenter.getGroupMemberInfo(mTargetId);
            mMentionListener = new RongMentionManager.IMentionedInputListener() {
                @Override
                public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                    Bundle bundle = new Bundle();
                    // Passes the members known at the moment of the @, i.e. whatever
                    // getGroupMemberSize last delivered.
                    bundle.putParcelableArrayList("userInfos", mMembers);
                    bundle.putSerializable("convertiontype", conversationType);
                    bundle.putString("mTargetId", targetId);
                    startActivity(GroupMemberActivity.class, bundle);
                    // Returning true marks the mention input as handled by this listener.
                    return true;
                }
            };
            // Installed on a process-wide singleton, so it outlives this screen unless onDestroy
            // removes it.
            RongMentionManager.getInstance().setMentionedInputListener(mMentionListener);
        }
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onToolbarRightTvClick() {
        Intent intent = new Intent(this, GroupDetailActivity.class);
        intent.putExtra("TargetId", mTargetId);
        intent.putExtra("conversationType", mConversationType);
        // A result of 1102 for this request also closes the conversation, see onActivityResult.
        startActivityForResult(intent, REQUEST_GROUP_DETAIL);
    }

    /**
     * 1102: the user quit the group, so its conversation is gone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GROUP_DETAIL && resultCode == 1102) {
            finish();
        }
    }

    @Override
    public void showChatsize(String size) {
        // size arrives as text, e.g. title "Room" and size "12" give "Room(12)".
        setToolbarTitle(mTitle + "(" + size + ")");
    }

    /**
     * Null (the server refused) keeps the title and the members known so far.
     */
    @Override
    public void getGroupMemberSize(EntityBean[] entityBeans) {
        if (entityBeans == null) {
            return;
        }
        // Each non-null answer replaces the list rather than merging into it, so repeated answers
        // never duplicate members.
        mMembers.clear();
        for (EntityBean bean : entityBeans) {
            String portrait = bean.getString("portraituri");
            // A missing portrait stays null because Uri.parse would throw on null.
            mMembers.add(new UserInfo(bean.getString("userid"), bean.getString("name"), portrait == null ? null : Uri.parse(portrait)));
        }
        // The count is the array length, e.g. three beans turn "Team" into "Team(3)".
        setToolbarTitle(mTitle + "(" + entityBeans.length + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Another conversation screen may have installed its own listener since then; only this
        // activity's listener is cleared, so the newer screen keeps its own.
        if (RongMentionManager.getInstance().getMentionedInputListener() == mMentionListener) {
            RongMentionManager.getInstance().setMentionedInputListener(null);
        }
    }
}
