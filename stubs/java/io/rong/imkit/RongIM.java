// Stand-in for RongCloud IMKit: local client with no server; connect succeeds for a non-empty token, conversations and sent messages are kept in memory;
// the groups whose info the app hands in are listed as conversations; the conversation screen is the app's own rong://…/conversation/… activity.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Context sContext;
    private static GroupInfoProvider sGroupInfoProvider;
    private static UserInfoProvider sUserInfoProvider;
    private static RongIMClient.OnReceiveMessageListener sReceiveListener;
    private static ConversationClickListener sClickListener;
    private static final List<Class<? extends MessageContent>> sMessageTypes = new ArrayList<>();
    private static final List<IContainerItemProvider.MessageProvider> sTemplates = new ArrayList<>();

    private RongIMClient.ConnectionStatusListener.ConnectionStatus mStatus =
            RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private UserInfo mCurrentUser;
    private OnSendMessageListener mSendListener;
    private final Map<String, UserInfo> mUserCache = new HashMap<>();
    private final Map<String, Group> mGroupCache = new HashMap<>();
    /** Conversations (settings and latest message) and their messages, oldest first, by "type:targetId". */
    private final Map<String, Conversation> mSettings = new HashMap<>();
    private final Map<String, List<Message>> mMessages = new HashMap<>();
    private final List<Runnable> mObservers = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Answers on the main thread: an empty token is rejected, any other token connects. */
    public static RongIMClient connect(final String token, final RongIMClient.ConnectCallback callback) {
        // No server is contacted, and a non-empty token is never checked. IMKit instead sends the
        // token to its server, which can reject it or fail to connect.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    INSTANCE.mStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                INSTANCE.mStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
                // IMKit reports the user id the server assigns to the token. Here the id is the
                // current user's id, if setCurrentUserInfo was called first, or else the token
                // itself.
                String userId = INSTANCE.mCurrentUser != null ? INSTANCE.mCurrentUser.getUserId() : token;
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
        return RongIMClient.getInstance();
    }

    /**
     * The isCacheGroupInfo flag is ignored. title() asks the provider on every lookup and never
     * keeps its result, whereas IMKit caches provider results when the flag is true.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
    }

    /**
     * The isCacheUserInfo flag is ignored. getUserInfo asks the provider on each cache miss and
     * never stores its answer, whereas IMKit caches provider results when the flag is true.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    /**
     * The listener is only stored. Nothing is ever received here, so it is never called, unlike
     * IMKit, which calls it for each incoming message.
     */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        sClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return sClickListener;
    }

    /**
     * Registered types are only collected here. Nothing decodes messages with them, as IMKit does
     * for incoming content.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (!sMessageTypes.contains(type)) {
            sMessageTypes.add(type);
        }
    }

    /**
     * Templates are only collected here. The conversation screen never renders messages through
     * them, as IMKit does.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        sTemplates.add(provider);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    /**
     * Only the status changes. The current user, the caches and the stored conversations and
     * messages all stay. IMKit's logout also disconnects from the server and stops push
     * notifications.
     */
    public void logout() {
        mStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        mCurrentUser = userInfo;
        if (userInfo != null) {
            mUserCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /**
     * This is ignored here. IMKit attaches the current user's info to each outgoing message when
     * the flag is true.
     */
    public void setMessageAttachedUserInfo(boolean attached) {
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendListener = listener;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            mUserCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The group is the user's: it is listed as a conversation (under this name) even before it holds messages. */
    public void refreshGroupInfoCache(Group group) {
        if (group != null) {
            mGroupCache.put(group.getId(), group);
            changed();
        }
    }

    /** The user as cached or given by the provider; an unknown user has its id for a name. */
    public UserInfo getUserInfo(String userId) {
        UserInfo u = mUserCache.get(userId);
        if (u == null && sUserInfoProvider != null) u = sUserInfoProvider.getUserInfo(userId);
        return u != null ? u : new UserInfo(userId, userId, null);
    }

    /**
     * This does nothing here, where IMKit shows a new-message icon in the conversation screen.
     */
    public void enableNewComingMessageIcon(boolean state) {
    }

    /**
     * This does nothing here, where IMKit shows an unread-count icon in the conversation screen.
     */
    public void enableUnreadMessageIcon(boolean state) {
    }

    /** Nothing is ever unread here: reports 0 once. */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        if (observer != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    observer.onCountChanged(0);
                }
            });
        }
    }

    /** No observer is kept here (each is told 0 once), so there is nothing to remove. */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        success(callback, 0);
    }

    /** The conversations of the given types (all if none) that hold messages, and the user's groups: top ones first, then the latest first. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        List<Conversation> out = new ArrayList<>();
        List<Conversation.ConversationType> wanted = java.util.Arrays.asList(types == null ? new Conversation.ConversationType[0] : types);
        Map<String, Conversation> all = new HashMap<>();
        for (String id : mGroupCache.keySet()) {
            all.put(key(Conversation.ConversationType.GROUP, id), Conversation.obtain(Conversation.ConversationType.GROUP, id, null));
        }
        for (Map.Entry<String, Conversation> e : mSettings.entrySet()) {
            if (e.getValue().getLatestMessage() != null || all.containsKey(e.getKey())) {
                all.put(e.getKey(), e.getValue());
            }
        }
        for (Conversation c : all.values()) {
            if (wanted.isEmpty() || wanted.contains(c.getConversationType())) {
                c.setConversationTitle(title(c));
                out.add(c);
            }
        }
        java.util.Collections.sort(out, new java.util.Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        success(callback, out);
    }

    /** The latest messages of a conversation, newest first, at most count. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        List<Message> all = mMessages.get(key(type, targetId));
        List<Message> out = new ArrayList<>();
        for (int i = all == null ? -1 : all.size() - 1; i >= 0 && out.size() < count; i--) {
            out.add(all.get(i));
        }
        success(callback, out);
    }

    /** Called (on the main thread) whenever a conversation or its messages change; the list screen uses it. */
    public void addConversationObserver(Runnable observer) {
        mObservers.add(observer);
    }

    public void removeConversationObserver(Runnable observer) {
        mObservers.remove(observer);
    }

    private String title(Conversation c) {
        String id = c.getTargetId();
        if (c.getConversationType() == Conversation.ConversationType.GROUP) {
            Group g = mGroupCache.get(id);
            if (g == null && sGroupInfoProvider != null) g = sGroupInfoProvider.getGroupInfo(id);
            return g != null ? g.getName() : id;
        }
        return getUserInfo(id).getName();
    }

    private void changed() {
        for (Runnable r : new ArrayList<>(mObservers)) {
            r.run();
        }
    }

    /** Null when the conversation holds no messages and nothing was set for it. */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        success(callback, mSettings.get(key(type, targetId)));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation c = mSettings.get(key(type, targetId));
        success(callback, c != null ? c.getNotificationStatus() : Conversation.ConversationNotificationStatus.NOTIFY);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        settings(type, targetId).setNotificationStatus(status);
        success(callback, status);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        settings(type, targetId).setTop(isTop);
        success(callback, Boolean.TRUE);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        mMessages.remove(key(type, targetId));
        Conversation c = mSettings.get(key(type, targetId));
        if (c != null) {
            c.setLatestMessage(null);
        }
        changed();
        success(callback, Boolean.TRUE);
    }

    /**
     * No unread state is kept, so there is nothing to clear; the callback is still told true.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        success(callback, Boolean.TRUE);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        mSettings.remove(key(type, targetId));
        mMessages.remove(key(type, targetId));
        if (type == Conversation.ConversationType.GROUP) {
            mGroupCache.remove(targetId);
        }
        changed();
        success(callback, Boolean.TRUE);
    }

    /** Goes through the send listener, is kept in its conversation, then reports attached and sent; nothing leaves the device. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here; IMKit passes them to its push service for the
        // receiver's notification.
        if (mSendListener != null) {
            message = mSendListener.onSend(message);
            if (message == null) {
                return;
            }
        }
        final Message m = message;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(m);
                }
                m.setSentStatus(Message.SentStatus.SENT);
                if (m.getSenderUserId() == null && mCurrentUser != null) {
                    m.setSenderUserId(mCurrentUser.getUserId());
                }
                String k = key(m.getConversationType(), m.getTargetId());
                List<Message> list = mMessages.get(k);
                if (list == null) {
                    list = new ArrayList<>();
                    mMessages.put(k, list);
                }
                list.add(m);
                Conversation c = settings(m.getConversationType(), m.getTargetId());
                c.setLatestMessage(m.getContent());
                c.setSentTime(m.getSentTime());
                changed();
                if (callback != null) {
                    callback.onSuccess(m);
                }
                if (mSendListener != null) {
                    // The error code is always null, because sending cannot fail here; IMKit
                    // passes a code when the server rejects a message.
                    mSendListener.onSent(m, null);
                }
            }
        });
    }

    public void startConversationList(Context context) {
        startRongScreen(context, "conversationlist", null, null, null, false);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startRongScreen(context, "conversation", type, targetId, title, true);
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    /** Opens the rong:// screen the app declares; without one the user is told. */
    private void startRongScreen(Context context, String path, Conversation.ConversationType type, String targetId,
                                 String title, boolean userAction) {
        if (context == null) {
            return;
        }
        Uri.Builder b = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon().appendPath(path);
        if (type != null) {
            b.appendPath(type.getName()).appendQueryParameter("targetId", targetId).appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, b.build());
        PackageManager pm = context.getPackageManager();
        if (pm != null && intent.resolveActivity(pm) != null) {
            context.startActivity(intent);
        } else {
            Log.i(TAG, "no chat screen for " + intent.getData());
            if (userAction) {
                Toast.makeText(context, "聊天功能暂不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Conversation settings(Conversation.ConversationType type, String targetId) {
        String k = key(type, targetId);
        Conversation c = mSettings.get(k);
        if (c == null) {
            c = Conversation.obtain(type, targetId, null);
            mSettings.put(k, c);
        }
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return (type != null ? type.getName() : "") + ":" + targetId;
    }

    private static <T> void success(final RongIMClient.ResultCallback<T> callback, final T value) {
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public enum SentMessageErrorCode {
        UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, FORBIDDEN_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }
}
