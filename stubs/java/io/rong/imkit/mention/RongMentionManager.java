// Stand-in for RongCloud IMKit: hands a typed "@" to the app's listener and puts the member it picks into the message being typed.
package io.rong.imkit.mention;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {

    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private final List<UserInfo> mMentioned = new ArrayList<>();
    private IMentionedInputListener mListener;
    private EditText mInput;

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mListener = listener;
    }

    public IMentionedInputListener getMentionedInputListener() {
        return mListener;
    }

    /** The conversation screen's input (null when it closes); a typed "@" there goes to the listener. */
    public void setInput(EditText input) {
        mInput = input;
        mMentioned.clear();
    }

    /** Forgets the input when it is this one: a screen closing after a newer one opened leaves that one's input. */
    public void dropInput(EditText input) {
        if (mInput == input) {
            setInput(null);
        }
    }

    /** True when the listener took the "@" (opened its own member picker). */
    public boolean onMentionedInput(Conversation.ConversationType type, String targetId) {
        return mListener != null && mListener.onMentionedInput(type, targetId);
    }

    /** Writes the member's name after the "@" in the input; the message sent next mentions them. */
    public void mentionMember(UserInfo userInfo) {
        if (userInfo != null) {
            mMentioned.add(userInfo);
            if (mInput != null) {
                int at = mInput.getSelectionEnd();
                mInput.getText().insert(at < 0 ? mInput.length() : at, userInfo.getName() + " ");
            }
        }
    }

    /** The mention of the message being sent (null if it mentions nobody); the next message starts afresh. */
    public MentionedInfo takeMentionedInfo() {
        if (mMentioned.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (UserInfo u : mMentioned) {
            ids.add(u.getUserId());
        }
        mMentioned.clear();
        return new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
    }

    public interface IMentionedInputListener {
        /** Return true to handle the "@" (e.g. open a member picker). */
        boolean onMentionedInput(Conversation.ConversationType type, String targetId);
    }
}
