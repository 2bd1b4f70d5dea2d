package com.elvavik.notification.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day stamps in the form "yyyy-MM-dd", used as preference values and key prefixes.
 */
public class DateUtils {

    private static final String DAY_FORMAT = "yyyy-MM-dd";

    public static String today() {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(new Date());
    }

    /**
     * True when the stamp is today's; a null or empty stamp is not today.
     */
    public static boolean isToday(String date) {
        return date != null && date.equals(today());
    }
}
