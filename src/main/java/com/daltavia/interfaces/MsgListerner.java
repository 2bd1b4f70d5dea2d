package com.daltavia.interfaces;

import com.daltavia.model.Msg;
import com.daltavia.model.TeamRequest;

import java.io.Serializable;

/**
 * Events of a conversation screen's message list and input area.
 */
public interface MsgListerner {

    /**
     * A view of a message was clicked; an avatar click passes the member id.
     */
    void onClickView(Object bean);

    /**
     * Send a message: for Msg.Type.Text the text itself, otherwise the picked file.
     */
    void onSend(Msg.Type type, Serializable filePathAndName);

    void onTeamInviteClick(TeamRequest teamRequest, boolean isAgree);
}
