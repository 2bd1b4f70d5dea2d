package com.daltavia.interfaces;

/**
 * The actions a member dialog reports through ButtonCallBack.
 */
public enum ActionType {
    CHAT,
    GIVE_GIFT_CHAT,
    GIVE_GIFT,
    AT,
    END,
    ADMIN_SETTING
}
