package com.daltavia.model;

import android.content.Context;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.List;

/**
 * A one-to-one conversation with another member. The unread counts of all conversations are
 * kept in the local ConversationStatus table (AppUtils.loadUnReadMsg fills it).
 */
public class Conversation implements Serializable {
    public String id;
    public V2Member member;
    public int unread_count;
    public String last_msg;
    public String updated_at;

    /**
     * Unread messages over all conversations.
     */
    public static int allUnreadMsgCount(Context context) {
        int count = 0;
        for (ConversationStatus status : statuses()) {
            count += status.unreadcount;
        }
        return count;
    }

    /**
     * Conversations that have unread messages.
     */
    public static int unreadCount() {
        int count = 0;
        for (ConversationStatus status : statuses()) {
            if (status.unreadcount > 0) {
                count++;
            }
        }
        return count;
    }

    private static List<ConversationStatus> statuses() {
        return SugarRecord.listAll(ConversationStatus.class);
    }
}
