// Stand-in for RongCloud IMKit: keeps the members picked for an @-mention in the message being typed.
package io.rong.imkit.mention;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.UserInfo;

public class RongMentionManager {

    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private final List<UserInfo> mMentioned = new ArrayList<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void mentionMember(UserInfo userInfo) {
        if (userInfo != null) {
            mMentioned.add(userInfo);
        }
    }
}
