/*
 * A settings screen for one group conversation, whose id comes from the intent extra "TargetId".
 * initView reads the extras, binds the two switches and the two buttons, then asks RongIM for the
 * conversation's pinned state and notification status so the switches can show them. Toggling a
 * switch sends the new value through the presenter to RongIM. The clear and quit buttons each open
 * a confirm dialog. Clear wipes local and remote history directly, while quit goes through the
 * presenter's server request and comes back to quitGroup, which removes the local conversation and
 * closes the screen.
 */
package com.quarador.android.byjk.plugins.im.GroupDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.dialog.dialogbb.BbBuild;
import com.quarador.common.dialog.dialogbb.BbDialog;
import com.quarador.common.dialog.dialogbb.Callback.BbDialogClickListener;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class GroupDetailActivity extends BaseActivity2<GroupDetailPresenter> implements GroupDetailContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Group id from the intent. It may be null, so every later use below either checks for null
     * first or passes it straight to RongIM.
     */
    private String fromConversationId;
    private Conversation.ConversationType mConversationType;
    private SwitchButton mSWGroupNotifacation;
    private SwitchButton mSWGroupTop;
    private boolean isFromConversation;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_discussion;
    }

    @Override
    public void initView() {
        // Must run before initGroupData, which queries RongIM with fromConversationId.
        initIntent();

        setToolbarTitle("群组设置");
        // The switches are looked up before initListener, which calls methods on them.
        mSWGroupNotifacation = (SwitchButton) findViewById(R.id.sw_group_notfaction);
        mSWGroupTop = (SwitchButton) findViewById(R.id.sw_group_top);
        initListener();

        //获取会话消息提醒状态
        initGroupData();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void initIntent() {
        fromConversationId = getIntent().getStringExtra("TargetId");
        mConversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
        if (!TextUtils.isEmpty(fromConversationId)) {
            isFromConversation = true;
        }
    }

    private void initListener() {
        mSWGroupNotifacation.setOnCheckedChangeListener(this);
        mSWGroupTop.setOnCheckedChangeListener(this);
        findViewById(R.id.group_clean).setOnClickListener(this);

        findViewById(R.id.group_quit).setOnClickListener(this);
    }

    private void initGroupData() {
        if (RongIM.getInstance() != null) {
            // Both queries are asynchronous and finish independently. If either fails, its switch
            // stays in the layout's default state, because the error callbacks do nothing.
            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        // The listener is detached while the stored state is applied, so that
                        // setChecked does not fire onCheckedChanged and send the same pinned value
                        // back to RongIM. It is reattached afterwards.
                        mSWGroupTop.setOnCheckedChangeListener(null);
                        if (conversation.isTop()) {
                            mSWGroupTop.setChecked(true);
                        } else {
                            mSWGroupTop.setChecked(false);
                        }
                        mSWGroupTop.setOnCheckedChangeListener(GroupDetailActivity.this);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    mSWGroupNotifacation.setOnCheckedChangeListener(null);
                    // Checked means do-not-disturb and any other status leaves the switch
                    // unchecked. This is the same mapping the presenter's setConverstionNotif uses
                    // when it writes the status.
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        mSWGroupNotifacation.setChecked(true);
                    } else {
                        mSWGroupNotifacation.setChecked(false);
                    }
                    mSWGroupNotifacation.setOnCheckedChangeListener(GroupDetailActivity.this);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this listener and are told apart by view id. With a null group id
        // nothing is sent, but the switch keeps its new position.
        int id = buttonView.getId();
        if (id == R.id.sw_group_top) {
            if (isChecked) {
                if (fromConversationId != null) {
                    mPresenter.setConversationTop(mContext, Conversation.ConversationType.GROUP, fromConversationId, true);
                }
            } else {
                if (fromConversationId != null) {
                    mPresenter.setConversationTop(mContext, Conversation.ConversationType.GROUP, fromConversationId, false);
                }
            }
        } else if (id == R.id.sw_group_notfaction) {
            if (isChecked) {
                if (fromConversationId != null) {
                    mPresenter.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, fromConversationId, true);
                }
            } else {
                if (fromConversationId != null) {
                    mPresenter.setConverstionNotif(mContext, Conversation.ConversationType.GROUP, fromConversationId, false);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.group_clean) {
            // On confirm, local messages are cleared with a toast for the result. Separately, a
            // remote cleanup is requested; it has no callback, so its outcome is never shown.
            BbDialog bbDialog = new BbBuild()
                    .makeClickListener(new BbDialogClickListener() {
                        @Override
                        public void cancle() {

                        }

                        @Override
                        public void confrim() {

                            if (RongIM.getInstance() != null) {
                                if (fromConversationId != null) {
                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            showToast("清除成功");
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                            showToast("清除失败");
                                        }
                                    });
                                    // The current time is the cutoff, so remote history up to this
                                    // moment is removed.
                                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, fromConversationId, System.currentTimeMillis(), null);
                                }
                            }
                        }
                    })
                    .makeTitle("提示")
                    .makeContent("是否确认删除聊天数据")
                    .makeNoCenterContent(Gravity.CENTER)
                    .build(mContext);
            bbDialog.show();


        } else if (id == R.id.group_quit) {
            BbDialog bbDialog = new BbBuild()
                    .makeClickListener(new BbDialogClickListener() {
                        @Override
                        public void cancle() {

                        }

                        @Override
                        public void confrim() {

                            if (RongIM.getInstance() != null) {
                                if (fromConversationId != null) {
                                    // Only starts the server request. The screen's cleanup happens
                                    // later in quitGroup, which the presenter calls when the
                                    // server accepts.
                                    mPresenter.quitGroup(fromConversationId);
                                }
                            }

                        }
                    })
                    .makeTitle("提示")
                    .makeContent("是否确认退出群组")
                    .makeNoCenterContent(Gravity.CENTER)
                    .build(mContext);
            bbDialog.show();
        }
    }

    /**
     * Called by the presenter only after the server returns resultstate 1. Local cleanup is
     * chained: first the conversation is fetched, then its messages are cleared, and the
     * conversation is removed only if the clear succeeds. The chain is asynchronous, so setResult
     * and finish run without waiting for it.
     */
    @Override
    public void quitGroup(EntityBean result) {
        AppUtil.showToast("退出成功");
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, fromConversationId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        //信息清空后，删除消息列表中
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, fromConversationId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

        // Result code 1102 with an empty Intent is set before finish so that the launching screen
        // receives it.
        setResult(1102, new Intent());
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the presenter finished so that a quit response arriving later returns before it
        // touches this destroyed view.
        if (mPresenter != null) {
            mPresenter.setFinished();
        }
    }

}
