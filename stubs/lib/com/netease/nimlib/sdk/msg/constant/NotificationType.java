// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.constant.NotificationType (the vendor's SDK only works against its
// vendor's cloud): kinds of team notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember,
    KickMember,
    AddTeamManager,
    RemoveTeamManager
}
