// Stand-in for RongCloud IMKit: the conversation screen's body for rong://pkg/conversation/{type}?targetId=…: the conversation's messages
// from RongIM's store, oldest first, in the given adapter, and an input whose text is sent as a TextMessage through RongIM; a typed "@"
// goes to RongMentionManager.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private Uri mUri;
    private MessageListAdapter mAdapter;
    private EditText mInput;
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
    }

    private Conversation.ConversationType type() {
        return Conversation.ConversationType.valueOf(mUri.getLastPathSegment().toUpperCase(Locale.US));
    }

    private String targetId() {
        return mUri.getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) {
            mAdapter = new MessageListAdapter(inflater.getContext());
        }
        // The screen is only a message list and a text bar built in code. IMKit's input with
        // emoji, voice and plugin panels is not present.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(mAdapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(inflater.getContext());
        mInput = new EditText(inflater.getContext());
        mInput.setHint("输入消息");
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    RongMentionManager.getInstance().onMentionedInput(type(), targetId());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar);
        RongMentionManager.getInstance().setInput(mInput);
        RongIM.getInstance().addConversationObserver(mReload);
        load();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.getInstance().removeConversationObserver(mReload);
        RongMentionManager.getInstance().dropInput(mInput);
        super.onDestroyView();
    }

    private void send() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        TextMessage content = TextMessage.obtain(text);
        content.setMentionedInfo(RongMentionManager.getInstance().takeMentionedInfo());
        RongIM.getInstance().sendMessage(Message.obtain(targetId(), type(), content), null, null, null);
        mInput.setText("");
    }

    private void load() {
        // Every change reloads all of the conversation's messages at once, whereas IMKit loads
        // history in pages as the user scrolls back.
        RongIM.getInstance().getLatestMessages(type(), targetId(), Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (getView() == null) {
                    return;
                }
                mAdapter.clear();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    mAdapter.add(UIMessage.obtain(messages.get(i)));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
