// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.MsgService (the vendor's SDK only works against its vendor's cloud):
// keeps every session's messages in memory, in the order they were sent or delivered. deliver(IMMessage) is a
// stand-in addition doing the IM server's part: it stores a message from another member and hands it to the
// observers of MsgServiceObserve.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    /** Session key (type/id) to its messages, oldest first. */
    private static final Map<String, List<IMMessage>> sessions = new HashMap<>();

    /** Stand-in addition: a message from another member arrives, as the IM server would push it. */
    public static void deliver(IMMessage message) {
        store(message);
        MsgServiceObserve.notifyReceived(Collections.singletonList(message));
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        store(message);
        return new InvocationFuture<>(null);
    }

    /** Unread counts are not kept by this stand-in; nothing reads them back. */
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
    }

    /**
     * Up to limit messages of the anchor's session older than the anchor: those stored before it when it is a stored
     * message, else those not later than its time. Newest first unless asc.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        List<IMMessage> older = new ArrayList<>();
        synchronized (sessions) {
            for (IMMessage message : history(anchor.getSessionId(), anchor.getSessionType())) {
                if (message.getUuid().equals(anchor.getUuid())) {
                    break;
                }
                if (message.getTime() <= anchor.getTime()) {
                    older.add(message);
                }
            }
        }
        List<IMMessage> page = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
        if (!asc) {
            Collections.reverse(page);
        }
        return new InvocationFuture<>(page);
    }

    private static void store(IMMessage message) {
        synchronized (sessions) {
            history(message.getSessionId(), message.getSessionType()).add(message);
        }
    }

    private static List<IMMessage> history(String sessionId, SessionTypeEnum sessionType) {
        String key = sessionType + "/" + sessionId;
        List<IMMessage> messages = sessions.get(key);
        if (messages == null) {
            messages = new ArrayList<>();
            sessions.put(key, messages);
        }
        return messages;
    }
}
