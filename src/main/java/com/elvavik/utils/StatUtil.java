package com.elvavik.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events, sent through Umeng: the event id with the page or value as its label.
 */
public class StatUtil {

    /**
     * Counts a click or action on a page; a null page sends the event alone.
     */
    public static void count(Context context, String event, String page) {
        onEvent(context, event, page);
    }

    /**
     * Sends an event with a value, such as the member id; a null value sends the event alone.
     */
    public static void stat(Context context, String event, String value) {
        onEvent(context, event, value);
    }

    /**
     * Counts a view of a page.
     */
    public static void viewPage(Context context, String page) {
        onEvent(context, "view_page", page);
    }

    private static void onEvent(Context context, String event, String label) {
        if (label == null) {
            MobclickAgent.onEvent(context, event);
        } else {
            MobclickAgent.onEvent(context, event, label);
        }
    }
}
