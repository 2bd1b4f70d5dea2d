package com.elvavik.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Where downloaded files (such as an update APK) are kept.
 */
public class AdvUtils {

    /**
     * The file in the app's files dir named after the URL's last path segment; null when the URL
     * is empty or has no file name.
     */
    public static File getFile(Context context, String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.length() == 0) {
            return null;
        }
        return new File(context.getFilesDir(), name);
    }
}
