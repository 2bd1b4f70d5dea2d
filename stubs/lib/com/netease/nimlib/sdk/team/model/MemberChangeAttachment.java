// Stand-in for the IM SDK's com.netease.nimlib.sdk.team.model.MemberChangeAttachment (the vendor's SDK only works against its
// vendor's cloud): a team notification about members (invited, kicked, made or unmade manager), with their accounts.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;

public class MemberChangeAttachment extends NotificationAttachment {
    private final ArrayList<String> targets;

    public MemberChangeAttachment(NotificationType type, ArrayList<String> targets) {
        super(type);
        this.targets = targets;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }
}
