// Stand-in for RongCloud IMKit: the conversation list screen; one row per conversation with messages (title, latest message); a tap opens it.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {

    private Uri mUri;
    private ListView mList;
    private ArrayAdapter<String> mAdapter;
    private final List<Conversation> mShown = new ArrayList<>();
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    /** The list view, once the view is created. */
    public ListView getListView() {
        return mList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mList = new ListView(inflater.getContext());
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = mShown.get(position);
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), c.getConversationTitle());
            }
        });
        TextView empty = new TextView(inflater.getContext());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(mList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mList.setEmptyView(empty);
        RongIM.getInstance().addConversationObserver(mReload);
        load();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeConversationObserver(mReload);
        super.onDestroyView();
    }

    /** The conversation types named in the uri's query ("rong://pkg/conversationlist?private=false&group=true"). */
    private Conversation.ConversationType[] types() {
        List<Conversation.ConversationType> out = new ArrayList<>();
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (mUri == null ? t != Conversation.ConversationType.CHATROOM : mUri.getQueryParameter(t.getName()) != null) {
                out.add(t);
            }
        }
        return out.toArray(new Conversation.ConversationType[0]);
    }

    private void load() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (mAdapter == null || getView() == null) {
                    return;
                }
                mAdapter.clear();
                mShown.clear();
                mShown.addAll(conversations);
                for (Conversation c : conversations) {
                    // Each row is plain text in this stub, the title and latest message only,
                    // while IMKit's conversation list also shows the portrait, the time and the
                    // unread count.
                    mAdapter.add(c.getConversationTitle() + "\n" + text(c.getLatestMessage()));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types());
    }

    /**
     * Contents other than text and information notifications all read "[消息]" here, whereas IMKit
     * takes each type's summary from its item provider.
     */
    private static String text(MessageContent c) {
        if (c == null) {
            return "";
        }
        if (c instanceof TextMessage) {
            return ((TextMessage) c).getContent();
        }
        if (c instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) c).getMessage();
        }
        return "[消息]";
    }
}
