package com.elvavik.model;

import java.io.Serializable;

/**
 * A push message as the push SDK delivers it.
 */
public class PushMsg implements Serializable {
    public String action;
    public String title;
    public String content;
    public String type;

    @Override
    public String toString() {
        return "PushMsg{action=" + action + ", title=" + title + ", content=" + content + ", type=" + type + "}";
    }
}
