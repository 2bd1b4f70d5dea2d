package com.daltavia.model;

import android.content.Context;

import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.elvavik.model.CurrentMember;

import java.io.Serializable;

/**
 * A conversation message, as the server sends it (also inside push messages).
 */
public class Msg implements Serializable {
    public String id;
    public String conversation_id;
    public V2Member member;
    public Hint hint;
    public Media audio;
    public Media image;
    public Distance distance;
    public Answer answer;
    public ConsumeRecord consume_record;
    public VideoBlindDateRequest videoBlindDateRequest;
    public VideoCall videoCall;
    public Text text;
    public String created_at;

    public enum Type {
        Text("text"), Image("image"), Audio("audio");

        public final String type;

        Type(String type) {
            this.type = type;
        }
    }

    /**
     * A system hint: one text for the member who caused it, another for the other side.
     */
    public static class Hint implements Serializable {
        public String member_id;
        public String content;
        public String my_content;

        public String getContent(Context context) {
            CurrentMember me = CurrentMember.mine(context);
            if (me != null && me.id != null && me.id.equals(member_id)) {
                return my_content;
            }
            return content;
        }
    }

    public static class Media implements Serializable {
        public String url;
        public int duration;
    }

    public static class Distance implements Serializable {
        public String content;
    }

    public static class Answer implements Serializable {
        public String question;
        public String content;
    }

    public static class ConsumeRecord implements Serializable {
        public Gift gift;
        public int count;
    }

    public static class VideoCall implements Serializable {
        public String id;
        public String status;
    }

    public static class Text implements Serializable {
        public String content;
    }
}
