// Stand-in for RongCloud IMLib: who a message mentions (@all or listed users).
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {

    private MentionedType type;
    private List<String> userIdList;
    private String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.userIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    public List<String> getMentionedUserIdList() {
        return userIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    public enum MentionedType {
        NONE, ALL, PART
    }
}
