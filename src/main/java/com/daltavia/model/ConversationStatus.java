package com.daltavia.model;

import com.orm.SugarRecord;

/**
 * Local row per conversation with its unread count. Sugar names the columns from the field
 * names, so conversationid is stored in column CONVERSATIONID.
 */
public class ConversationStatus extends SugarRecord {
    public String conversationid;
    public int unreadcount;

    public ConversationStatus() {
    }

    public ConversationStatus(String conversationid, int unreadcount) {
        this.conversationid = conversationid;
        this.unreadcount = unreadcount;
    }
}
