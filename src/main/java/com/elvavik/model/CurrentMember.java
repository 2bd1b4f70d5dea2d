/*
 * Models the signed-in member and provides a static reader that parses it from private shared
 * preferences with a new Gson on every call.
 */
package com.elvavik.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in member, stored as JSON in the "daltavia" prefs under "current_member".
 */
public class CurrentMember {
    public String id;
    public String nickname;
    public String avatar_url;
    public int sex;
    /**
     * Maps the JSON key is_matchmaker to a camel-case field; the other fields use their JSON names
     * as they stand.
     */
    @SerializedName("is_matchmaker")
    public boolean isMatchmaker;
    public int rose_count;
    public Permission permission;

    /**
     * The signed-in member, or null when nobody signed in.
     */
    public static CurrentMember mine(Context context) {
        String json = context.getSharedPreferences("daltavia", Context.MODE_PRIVATE).getString("current_member", null);
        if (json == null) {
            return null;
        }
        // Returns a new object on each call, and changes made to it are not written back to the
        // prefs.
        return new Gson().fromJson(json, CurrentMember.class);
    }

    public static class Permission {
        public boolean moments;
        public boolean moments_condition;

        public boolean getMoments() {
            return moments;
        }

        public boolean getMoments_condition() {
            return moments_condition;
        }
    }
}
