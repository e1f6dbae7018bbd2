/*
 * Message list adapter that filters both add overloads. A text message whose extra equals
 * "chatroomExtra" is silently dropped, and every other message is passed to the parent adapter.
 * The constant is compared first, so a text message with a null extra is kept.
 */
package com.quarador.android.byjk.plugins.im;

import android.content.Context;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.message.TextMessage;

public class MessageListAdapterEx extends MessageListAdapter {


    public MessageListAdapterEx(Context context) {
        super(context);
    }

    @Override
    public void add(UIMessage item) {
        if (item.getContent() instanceof TextMessage) {
            TextMessage msg = (TextMessage) (item.getContent());
            if (!"chatroomExtra".equals(msg.getExtra())) {
                super.add(item);
            }
        } else {
            super.add(item);
        }
    }

    @Override
    public void add(UIMessage item, int index) {
        if (item.getContent() instanceof TextMessage) {
            TextMessage msg = (TextMessage) (item.getContent());
            if (!"chatroomExtra".equals(msg.getExtra())) {
                // The index is passed through unchanged. A dropped message is not inserted at all,
                // so no other item shifts.
                super.add(item, index);
            }
        } else {
            super.add(item, index);
        }
    }

}
