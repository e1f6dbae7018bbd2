/*
 * Lets the user pick one group member to mention in a chat, or mention everyone at once. Member
 * list, conversation type and target id come from intent extras. The list goes through the
 * presenter, which hands it back to showData, which builds the adapter. Typing in the search bar
 * filters the full kept list by name and replaces the adapter data. Picking a member mentions that
 * user and closes; the right toolbar text sends an "@全体成员" message that mentions everyone, sets
 * result 1103, and closes.
 */
package com.quarador.android.byjk.plugins.im.GroupMember;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity2;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.tools.CharacterParser;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;

public class GroupMemberActivity extends BaseActivity2<GroupMemberPresenter> implements GroupMemberContract.View, View.OnClickListener {


    private RecyclerView mRcv;
    private Toolbar mToolbar;
    private TextView mToolbarMiddleTitle;
    private TextView mTvToolbarRighttv;
    private EditText mEtSearchBar;
    private GroupMemberAdapter mGroupMemberAdapter;
    /**
     * Full member list from the intent. Filtering never modifies it: each search filters from it,
     * and an empty query shows it again.
     */
    private ArrayList<UserInfo> mUserInfos;
    /**
     * Conversation type and target id (next field) address the mention-all message sent in
     * onClick.
     */
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_member;
    }

    @Override
    public void initView() {
        setToolbarTitle("选择群成员");
        setToolbarRightTextTitle("全体成员");
        mTvToolbarRighttv = (TextView) findViewById(R.id.iv_toolbar_right_tv);
        mEtSearchBar = (EditText) findViewById(R.id.rc_edit_text);
        mRcv = (RecyclerView) findViewById(R.id.rcv_group_member);
        // Must run after mRcv is found, because getData calls back into showData and initAdapter
        // synchronously. initListerner runs after it, so the search watcher only fires once the
        // adapter exists.
        initIntent();
        initListerner();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Extra keys must match those the starting code uses; "convertiontype" is spelled as
            // it stands.
            mUserInfos = intent.getExtras().getParcelableArrayList("userInfos");
            mConversationType = (Conversation.ConversationType) intent.getExtras().getSerializable("convertiontype");
            mTargetId = intent.getExtras().getString("mTargetId");
        }
        // Called even when the intent is null, in which case the list passed on is null.
        mPresenter.getData(mUserInfos);
    }

    private void initListerner() {
        findViewById(R.id.iv_toolbar_right_tv).setOnClickListener(this);
        mEtSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<UserInfo> filterDataList = new ArrayList<>();
                // An empty query shows the whole member list again, using the same list object
                // rather than a copy.
                if (TextUtils.isEmpty(s.toString()))
                    filterDataList = mUserInfos;
                else {
                    filterDataList.clear();
                    for (UserInfo userInfo : mUserInfos) {
                        String name = userInfo.getName();
                        // Members without a name can never match, so they disappear whenever the
                        // query is non-empty.
                        if (name == null) {
                            continue;
                        }


                        // A member matches if the typed text appears anywhere in the name, or if
                        // getSelling(name) begins with it. For example, "王" matches "小王" through
                        // the substring test.
                        if (name.contains(s) || CharacterParser.getInstance().getSelling(name).startsWith(s.toString())) {
                            filterDataList.add(userInfo);
                        }
                    }
                }

                // Replaces the whole adapter list on every keystroke and redraws it.
                mGroupMemberAdapter.setDatas(filterDataList);
                mGroupMemberAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds a vertical list with a drawable divider. A tap on a row mentions that member.
     */
    private void initAdapter(ArrayList<UserInfo> userInfos) {
        mGroupMemberAdapter = new GroupMemberAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcv.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration divider = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.sp_group_member_list));
        mRcv.addItemDecoration(divider);
        mRcv.setAdapter(mGroupMemberAdapter);
        mGroupMemberAdapter.setDatas(userInfos);
        mGroupMemberAdapter.setOnGroupMemberItemClickListener(new GroupMemberAdapter.OnGroupMemberItemClickListener() {
            @Override
            public void onClick(UserInfo userInfo) {
                RongMentionManager.getInstance().mentionMember(userInfo);
                // Closing right after the mention returns the user to the chat screen.
                finish();
            }
        });
    }

    @Override
    public void showData(ArrayList<UserInfo> userInfos) {
        initAdapter(userInfos);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_toolbar_right_tv) {
            TextMessage textMessage = TextMessage.obtain("@全体成员");
            // Type ALL with no user id list and no mention content marks the message as mentioning
            // every member.
            MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
            textMessage.setMentionedInfo(mentionedInfo);
            // All send callbacks are empty, so success or failure is ignored. The activity closes
            // without waiting for the send to finish.
            RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, textMessage), null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
            // Result code 1103 tells the caller that the mention-all message was sent; picking a
            // single member sets no result.
            setResult(1103);
            finish();
        }
    }
}
