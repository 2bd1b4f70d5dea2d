package com.elvavik.notification.utils;

import android.content.Context;
import android.text.Html;

/**
 * Text helpers. isEmpty takes nulls; an object is empty when it is null or prints as "".
 */
public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Object object) {
        return object == null || isEmpty(object.toString());
    }

    public static CharSequence fromHtml(Context context, String html) {
        return Html.fromHtml(html);
    }
}
