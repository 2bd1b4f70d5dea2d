package com.daltavia.model;

/**
 * Count of unseen moments, posted on AppBus for the tab badge.
 */
public class MomentUnreadCount {
    public int count;
}
