package com.daltavia.model.live.custom;

import android.content.Context;

import com.daltavia.model.live.Gift;
import com.elvavik.model.CurrentMember;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * A custom IM message (gift, guardian, gag...), carried as JSON in the message attachment.
 */
public class CustomMsg implements Serializable {
    public CustomMsgType msgType;
    public Gift gift;
    public String account;
    public String toAccount;
    public String content;
    public GiftConsumeRecord giftConsumeRecord;

    public CustomMsg(CustomMsgType msgType) {
        this.msgType = msgType;
    }

    public String toJson(boolean pretty) {
        Gson gson = pretty ? new GsonBuilder().setPrettyPrinting().create() : new Gson();
        return gson.toJson(this);
    }

    public static class GiftConsumeRecord implements Serializable {
        public String member_id;
        public String target_id;
        public Gift gift;
        public int count;

        public boolean isMeSend(Context context) {
            CurrentMember me = CurrentMember.mine(context);
            return me != null && me.id != null && me.id.equals(member_id);
        }
    }
}
