// Stand-in for RongCloud IMKit: list adapter over UIMessages, one text row per message.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;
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
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        MessageContent c = getItem(position).getContent();
        String text = "";
        if (c instanceof TextMessage) {
            text = ((TextMessage) c).getContent();
        } else if (c instanceof InformationNotificationMessage) {
            text = ((InformationNotificationMessage) c).getMessage();
        }
        tv.setText(text);
        return tv;
    }
}
