package com.elvavik.network.response;

import java.util.List;

/**
 * The daily remind for female members: a title, a text and a few tips.
 */
public class RemindResponse {
    public String title;
    public String content;
    public List<String> tips;
}
