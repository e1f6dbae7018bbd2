// Stand-in for RongCloud IMKit: list adapter over UIMessages, one row per message: the sender's portrait (a coloured square with the first
// letter of the name; a tap goes to RongIM's conversation click listener) and the text.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class MessageListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<UIMessage> mList = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIMessage item) {
        mList.add(item);
    }

    public void add(UIMessage item, int index) {
        mList.add(Math.max(0, Math.min(index, mList.size())), item);
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message m = getItem(position).getMessage();
        final UserInfo sender = RongIM.getInstance().getUserInfo(m.getSenderUserId());
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(16, 12, 16, 12);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
        TextView portrait = new TextView(mContext);
        portrait.setGravity(Gravity.CENTER);
        portrait.setBackgroundColor(Color.rgb(0x4A, 0x90, 0xE2));
        portrait.setTextColor(Color.WHITE);
        String name = sender.getName() == null || sender.getName().isEmpty() ? "?" : sender.getName();
        portrait.setText(name.substring(0, 1));
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                if (l != null) {
                    l.onUserPortraitClick(mContext, m.getConversationType(), sender, m.getTargetId());
                }
            }
        });
        row.addView(portrait, new LinearLayout.LayoutParams(size, size));
        TextView tv = new TextView(mContext);
        tv.setPadding(16, 0, 0, 0);
        // Only text and information-notification contents get text in this stub; any other content
        // shows an empty row, whereas IMKit draws each message type through its registered item
        // provider.
        MessageContent c = m.getContent();
        String text = "";
        if (c instanceof TextMessage) {
            text = ((TextMessage) c).getContent();
        } else if (c instanceof InformationNotificationMessage) {
            text = ((InformationNotificationMessage) c).getMessage();
        }
        tv.setText(text);
        row.addView(tv);
        return row;
    }
}
