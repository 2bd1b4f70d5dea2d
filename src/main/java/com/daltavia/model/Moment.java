package com.daltavia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A moment (post) with text and images or a video.
 */
public class Moment implements Serializable {
    public String id;
    public String content;
    public List<String> images;
    public String video_url;
    public String status;
    public boolean is_like;
    public int like_count;
    public MomentMember member;
    public String cupid_id;
    public String created_at;

    public enum Status {
        NORMAL("normal"), HIDE("hide");

        private final String value;

        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class MomentMember implements Serializable {
        public String id;
        public String nickname;
        public String avatar_url;
        public int sex;
        public boolean is_matchmaker;
        public boolean is_baby_cupid;
    }
}
