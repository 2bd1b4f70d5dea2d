/*
 * Typed getters and setters over one private SharedPreferences file, looked up again on each call
 * through prefs(). Writes use apply(), which updates the in-memory values at once and saves to
 * disk in the background, so a read right after a put sees the new value. getConfig deserializes
 * the stored JSON with the shared Gson.
 */
package com.elvavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltavia.model.Configuration;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;

/**
 * The app's preferences, all in the "daltavia" file.
 */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CommonDefine.APP_PREF_FILE, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as null, which getConfig uses to tell that no configuration is
        // stored.
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The configuration stored as JSON under "configuration", or null when none is stored.
     */
    public static Configuration getConfig(Context context) {
        String json = getString(context, CommonDefine.PREF_KEY_CONFIGURATION);
        if (json == null) {
            return null;
        }
        return CommonUtils.gson().fromJson(json, Configuration.class);
    }
}
