package com.daltavia.model.live.custom;

/**
 * Kinds of custom IM messages.
 */
public enum CustomMsgType {
    SEND_GIFT_ROSE, TEAM_GIFT, GUARDIAN, GAG_MSG
}
