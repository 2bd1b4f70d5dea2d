package com.daltavia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A cupid (matchmaker) with the member behind it.
 */
public class Cupid implements Serializable {
    public String cupid_id;
    public CupidMember member;
    public String video_url;
    public boolean has_conversation;

    /**
     * The first three tags of the member, for the short tag row.
     */
    public List<String> getShortTags() {
        List<String> list = new ArrayList<>();
        if (member != null && member.tags != null) {
            for (int i = 0; i < member.tags.length && i < 3; i++) {
                list.add(member.tags[i]);
            }
        }
        return list;
    }

    public static class CupidMember implements Serializable {
        public String member_id;
        public String avatar_url;
        public String nickname;
        public int age;
        public int height;
        public String location;
        public int sex;
        public String[] tags;
    }
}
